/*
 * Bar of filter buttons, with an optional small search box, that opens a shared filter dialog on
 * the section matching the pressed button. bindQuery must come first: it stores the query that the
 * dialog and search box work on and clears any cached dialog. setAttributes then builds the button
 * tag list and installs a new FilterButtonsAdapter over this view, and buttonClickListener picks
 * the dialog section by tag, shows the dialog and notifies the FilterButtonsListener. Submitting a
 * search writes the text into the query and calls onQueryChanged, while hide and show slide the
 * bar by translationY.
 */
package ir.obverio.views.searchfilter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import h.m.a.z;

import ir.obverio.R;
import ir.obverio.models.Attribute;
import ir.obverio.models.SearchQuery;
import ir.obverio.views.baseproduct.HorizontalRecyclerView;
import ir.obverio.views.search.SearchView;

import java.util.ArrayList;

import app.core.binding.FilterButtonsBinding;
import app.core.util.DpConverter;
import app.core.view.filter.CategoryFilterView;
import app.core.view.filter.FilterButtonsAdapter;
import app.core.view.filter.FilterDialog;

public class FilterButtonsView extends RelativeLayout implements SearchView.OnSearchListener {
    public final FilterButtonsBinding binding;
    public SearchQuery query;
    public ArrayList<Attribute> attributes;
    /**
     * Curve used by animateTranslationY; because it is a public field, it can be replaced before
     * an animation starts.
     */
    public Interpolator interpolator = new h.n.a.a.b();
    /**
     * Starts true; hide() acts only while it is true and show() only while it is false.
     */
    public boolean isShown = true;

    /**
     * Also decides how far hide() moves the bar, and is copied into a newly created dialog.
     */
    public boolean hideSearchBox = true;


    public FilterButtonsListener listener;

    /**
     * Created on the first button click after bindQuery and reused for later clicks until
     * bindQuery clears it.
     */
    public FilterDialog filterDialog;
    public View.OnClickListener voiceIconClickListener;

    public FilterButtonsView(Context context) {
        this(context, null);
    }

    public FilterButtonsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.vg_search_filters, this);
        String missingId = "buttonsRecycler";
        HorizontalRecyclerView buttonsRecycler = (HorizontalRecyclerView) findViewById(R.id.buttons_recycler);
        if (buttonsRecycler != null) {
            missingId = "svSearch";
            SearchView svSearch = (SearchView) findViewById(R.id.sv_search);
            if (svSearch != null) {
                binding = new FilterButtonsBinding(this, buttonsRecycler, svSearch);
                // The wrapper reads voiceIconClickListener at click time, so a listener set later
                // with setOnVoiceIconClickListener still receives clicks; with none set, the click
                // is ignored.
                binding.svSearch.setOnVoiceIconClickListener(v -> {
                    if (voiceIconClickListener != null)
                        voiceIconClickListener.onClick(v);
                });
                this.setBackgroundColor(Color.WHITE);
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }

    public FilterButtonsBinding getBinding() {
        return binding;
    }

    public SearchQuery getQuery() {
        return query;
    }

    public void bindQuery(SearchQuery query, boolean hideSearchBox) {
        this.query = query;
        // Dropping the dialog makes the next click build a new one for the new query and the
        // current hideSearchBox.
        filterDialog = null;
        this.hideSearchBox = hideSearchBox;

        // Passing false leaves the search box's visibility as it is rather than showing it.
        if (hideSearchBox)
            binding.svSearch.setVisibility(GONE);

        binding.svSearch.setOnSearchClickedListener(this);
        binding.svSearch.setSearchBoxSetting(SearchView.SearchBoxSize.SMALL);
        if (query.getSearchString() != null)
            binding.svSearch.setText(query.getSearchString());
        if (query.getCategory() != null) {
            // The buttons_hint string is a format pattern that receives the category title.
            String hint = String.format(this.getResources().getString(R.string.buttons_hint), query.getCategory().getTitle());
            binding.svSearch.setHintText(hint);
        }
    }

    public void setAttributes(ArrayList<Attribute> attributes) {
        this.attributes = attributes;
        // With no bound query, only the attributes are stored, so bindQuery must run first for any
        // buttons to appear.
        if (query != null) {
            buttonTags.clear();

            if (attributes != null && attributes.size() > 0) {
                // Adds the brand tag at most once, as the first tag, if any attribute has type
                // "brand"; each attribute's type before the match must be non-null.
                for (Attribute attribute : attributes) {
                    if (attribute.getType().equals("brand")) {
                        buttonTags.add(getResources().getString(R.string.filter_tag_brand));
                        break;
                    }
                }
            }
            // For example, attributes with a brand and a query with a category give brand, sort,
            // online, cost; no attributes and no category give category, sort, online, cost.
            if (query.getCategory() == null)
                buttonTags.add(getResources().getString(R.string.filter_tag_category));

            buttonTags.add(getResources().getString(R.string.filter_sort_item));
            buttonTags.add(getResources().getString(R.string.filter_tag_online_product));
            buttonTags.add(getResources().getString(R.string.filter_tag_cost));

            // A new adapter over this view is installed on every call, replacing the previous one.
            FilterButtonsAdapter recyclerAdapter = new FilterButtonsAdapter(FilterButtonsView.this);
            binding.buttonsRecycler.setAdapter(recyclerAdapter);
        }
    }

    public void setListener(FilterButtonsListener l) {
        this.listener = l;
    }

    /**
     * Filled in order by setAttributes and cleared at the start of each call that has a query.
     */
    public final ArrayList<String> buttonTags = new ArrayList<>();

    /*
    opens the filter dialog on the section named by the clicked button's tag
     */
    public final View.OnClickListener buttonClickListener = v -> {
        // The clicked view must carry a tag; its text is compared below with the resource strings
        // that setAttributes uses.
        String tag = v.getTag().toString();
        if (query != null) {
            if (filterDialog == null) {
                filterDialog = new FilterDialog(getContext(), FilterButtonsView.this.popupCallback, query);
                filterDialog.hideSearchBox = hideSearchBox;
            }
            // Each branch below shows exactly one dialog section and hides the other four; a tag
            // that matches none leaves the section visibility from the previous click.
            filterDialog.selectedTag = tag;
            Resources res = filterDialog.getContext().getResources();
            filterDialog.binding.title.setText(String.format(res.getString(R.string.filter_dialog_text), tag));
            if (tag.equals(res.getString(R.string.filter_tag_brand))) {
                filterDialog.binding.brandFilter.setVisibility(VISIBLE);
                filterDialog.binding.priceFilter.setVisibility(GONE);
                filterDialog.binding.onlineFilter.setVisibility(GONE);
                filterDialog.binding.sortOptions.setVisibility(GONE);
                filterDialog.binding.categoryContainer.setVisibility(GONE);
            } else if (tag.equals(res.getString(R.string.filter_tag_cost))) {
                filterDialog.binding.priceFilter.setVisibility(VISIBLE);
                filterDialog.binding.brandFilter.setVisibility(GONE);
                filterDialog.binding.onlineFilter.setVisibility(GONE);
                filterDialog.binding.sortOptions.setVisibility(GONE);
                filterDialog.binding.categoryContainer.setVisibility(GONE);
            } else if (tag.equals(res.getString(R.string.filter_tag_online_product))) {
                filterDialog.binding.onlineFilter.setVisibility(VISIBLE);
                filterDialog.binding.brandFilter.setVisibility(GONE);
                filterDialog.binding.priceFilter.setVisibility(GONE);
                filterDialog.binding.sortOptions.setVisibility(GONE);
                filterDialog.binding.categoryContainer.setVisibility(GONE);
            } else if (tag.equals(res.getString(R.string.filter_sort_item))) {
                filterDialog.binding.sortOptions.setVisibility(VISIBLE);
                filterDialog.binding.brandFilter.setVisibility(GONE);
                filterDialog.binding.priceFilter.setVisibility(GONE);
                filterDialog.binding.onlineFilter.setVisibility(GONE);
                filterDialog.binding.categoryContainer.setVisibility(GONE);
                // Sort rows are rebuilt on every open: one row per SORT_OPTIONS key, labelled with
                // the string resource mapped to that key and tagged with the key for
                // onOrderItemClicked.
                filterDialog.binding.sortOptions.removeAllViews();
                FilterDialog dialog = filterDialog;
                for (String key : SearchQuery.SORT_OPTIONS.keySet()) {
                    View item = LayoutInflater.from(filterDialog.getContext()).inflate(R.layout.popup_order_item, null, false);
                    if (item == null) {
                        throw new NullPointerException("rootView");
                    }
                    ((TextView) item).setText(filterDialog.getContext().getString(SearchQuery.SORT_OPTIONS.get(key)));
                    item.setOnClickListener((popupItem) -> dialog.onOrderItemClicked(popupItem));
                    item.setTag(key);
                    // The row whose key equals the query's current order is drawn in a highlight
                    // color.
                    if (filterDialog.query.getOrder() != null && filterDialog.query.getOrder().equals(key)) {
                        ((TextView) item).setTextColor(Color.parseColor("#d73948"));
                    }
                    filterDialog.orderItems.add((TextView) item);
                    filterDialog.binding.sortOptions.addView(item);
                }
            } else if (tag.equals(res.getString(R.string.filter_tag_category))) {
                // A fresh CategoryFilterView replaces the previous one each time this tag is
                // clicked.
                filterDialog.categoryFilter = new CategoryFilterView(filterDialog, filterDialog.getContext(), true);
                filterDialog.binding.categoryContainer.removeAllViews();
                filterDialog.binding.categoryContainer.addView(filterDialog.categoryFilter);
                filterDialog.binding.categoryContainer.setVisibility(VISIBLE);
                filterDialog.binding.sortOptions.setVisibility(GONE);
                filterDialog.binding.brandFilter.setVisibility(GONE);
                filterDialog.binding.priceFilter.setVisibility(GONE);
                filterDialog.binding.onlineFilter.setVisibility(GONE);

            }

            // The brand section is found by slug here, while the brand button was added by type;
            // the first attribute with slug "brand" is handed to the brand filter.
            if (FilterButtonsView.this.attributes != null) {
                for (Attribute attribute : FilterButtonsView.this.attributes) {
                    if (attribute.getSlug().equals("brand")) {
                        filterDialog.binding.brandSection.setVisibility(VISIBLE);
                        filterDialog.binding.brandFilter.setBrandAttribute(attribute);
                        break;
                    }
                }
            }

            // onFiltersChanged fires when the dialog opens, before any choice is made in it.
            filterDialog.show();
            if (FilterButtonsView.this.listener != null) {
                FilterButtonsView.this.listener.onFiltersChanged();
            }
        }
    };

    /**
     * An anonymous class with no body compiles only because Callback leaves nothing abstract to
     * implement.
     */
    public final FilterDialog.Callback popupCallback = new FilterDialog.Callback() {

    };

    public void setOnVoiceIconClickListener(View.OnClickListener voiceIconClickListener) {
        this.voiceIconClickListener = voiceIconClickListener;
    }

    public void setVisibile(int visibility) {
        // Applies the same visibility to the button list and to the whole bar.
        binding.buttonsRecycler.setVisibility(visibility);
        this.setVisibility(visibility);
    }

    public final void animateTranslationY(int newTranslationY) {
        clearAnimation();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", newTranslationY).setDuration(300);
        animator.setInterpolator(interpolator);
        animator.start();
    }

    public void hide(boolean animate) {
        if (isShown) {
            isShown = false;
            // Moves up by 64 dp with the search box and 48 dp without, after conversion to pixels;
            // for example, at 2 px per dp, translationY becomes -128 or -96.
            float height = 64F;
            if (hideSearchBox)
                height = (float) 48;
            int translationValue = -(int) DpConverter.dpToPx(height);
            if (animate) {
                animateTranslationY(translationValue);
            } else {
                this.setTranslationY(translationValue);
            }
        }
    }

    public interface FilterButtonsListener {
        void onFiltersChanged();

        void onQueryChanged();
    }

    public void show(boolean animate) {
        if (!isShown) {
            isShown = true;
            if (animate) {
                animateTranslationY(0);
            } else {
                this.setTranslationY(0);
            }
        }
    }

    public void setManager(z fragmentManager) {

    }

    @Override
    public void onSearch(String query) {
        // Both query and listener must be set, by bindQuery and setListener, before a search is
        // submitted, or these calls throw NullPointerException.
        FilterButtonsView.this.query.setSearchString(query);
        FilterButtonsView.this.listener.onQueryChanged();
    }
}

/*
 * Shows one category's products as a paged, filterable list built on BaseListFragment. The query
 * arrives in the arguments and is reset to page 0. It supplies the category, whose title heads the
 * toolbar. loadProducts then writes each requested page number onto that same query before sending
 * it to the search endpoint. Applying or resetting a filter clears the scroll listener and the
 * list and updates the adapter. An EventBus registration lasts from onCreate to onDestroy and
 * refreshes the adapter on each DataChangedEvent.
 */
package ir.obverio.Fragments.baseproduct.list;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;

import ir.obverio.R;
import ir.obverio.events.DataChangedEvent;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.Category;
import ir.obverio.models.SearchQuery;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.utils.recyclerView.EndlessScrollListener2;
import ir.obverio.views.EmptySearchCard;
import ir.obverio.views.ProfileEmptyList;
import ir.obverio.views.Toolbar;
import ir.obverio.views.searchfilter.FilterButtons;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CategoryFilteredListFragment extends BaseListFragment implements FilterButtons.FilterButtonsListener {

    private SearchQuery searchQuery;
    private Category category;
    /**
     * Anonymous subclass with no overrides; it is kept as a field so onFilterApplied and
     * onFilterReset can reset it along with the list.
     */
    private EndlessScrollListener2 scrollListener = new EndlessScrollListener2() {
    };

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.filter_btn) FilterButtons filterButtons;

    @Override protected final SearchQuery getSearchQuery() {
        return searchQuery;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so this fragment is registered once for its
        // whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views exist only after onCreateView, so binding happens here, before any toolbar,
        // list or filter call below.
        ButterKnife.bind(this, getView());

        searchQuery = getArguments().getParcelable("guerry");
        // Starts from page 0 whatever page the passed query carried; the category read from the
        // query must not be null, since its title is used right after.
        searchQuery.withPageNumber(0);

        this.category = searchQuery.getCategory();
        loadFirstPage();
        toolbar.setSearchVisibility(View.GONE);
        toolbar.setTitle(category.getTitle());
        toolbar.setIconsColor(Color.BLACK);
        toolbar.setMenuState(MaterialMenuDrawable.IconState.ARROW);

        recyclerView.addOnScrollListener(scrollListener);
        // Hands over the live query rather than a clone, unlike the search screen, so the buttons
        // and loadProducts hold one and the same query object.
        filterButtons.setQuery(searchQuery, true);
        filterButtons.setListener(this);
        filterButtons.setTextColor(Color.parseColor("#333333"));
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.category_filtered_list_activity, container, false);
    }

    @Override protected final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Called with the page to fetch; the page number goes into the shared query before its
     * parameter map is built, so the request always carries the requested page.
     */
    @Override protected final void loadProducts(final int page_num, ApiCallback<ArrayList<BaseProduct>> callback) {
        searchQuery.withPageNumber(page_num);
        ApiClient.service.getSearchResults(searchQuery.getParamsAsMap()).enqueue(callback);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override public final void showEmptyMessage() {
        if (emptySearchCard==null) return;
        SpannableString text1 = new SpannableString("");
        // With a price limit, a bulleted hint follows the bold headline; otherwise text1 stays
        // empty and adds nothing to the concatenated text.
        if (searchQuery.hasPriceLimit()) {
            text1 = new SpannableString("محدوده قیمت را حذف کنید\n");
            text1.setSpan(new BulletSpan(15), 0, text1.length(), 0);
        }
        SpannableString text2 = new SpannableString("جستجو با این محدوده نتیجه ای در بر نداشت\n");
        // StyleSpan(1) is Typeface.BOLD, so the headline is bold over its full length.
        text2.setSpan(new StyleSpan(1), 0, text2.length(), 0);
        emptySearchCard.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        emptySearchCard.getTextView().setText(TextUtils.concat(text2, text1));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override public final void onFilterApplied() {
        scrollListener.reset();
        resetList();
        adapter.update();
    }

    @Override public final void onFilterReset() {
        scrollListener.reset();
        resetList();
        adapter.update();
    }

    @Subscribe public void onEvent(DataChangedEvent event) {
        adapter.update();
    }

    @Override public final ProfileEmptyList.EmptyListInfo getEmptyListInfo() {
        return null;
    }

    @Override protected final boolean isFilterable() {
        return true;
    }
}

/*
 * Full-screen dialog that edits a SearchQuery's category, search text, price range and
 * availability flag. show copies the query into the dialog's own fields and views, and the user
 * edits those. Only OK writes them back into the same query object and calls the RefineListener,
 * so closing leaves the query as it was. CategoryPicker and PriceLimitView report back through the
 * two listener methods, and after each change updateTitle recounts the active filters. The content
 * appears with a circular reveal and, when one ran, leaves with the reverse before the window
 * closes.
 */
package ir.obverio.views.searchfilter;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Interpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ir.obverio.R;
import ir.obverio.models.Category;
import ir.obverio.models.SearchQuery;
import ir.obverio.utils.AppUtils;

import java.util.List;

class RefineDialog extends AppCompatDialog implements CategoryPicker.CategorySelectListener, PriceLimitView.PriceLimitListener {

    /**
     * The caller shares this query, and OK modifies it in place.
     */
    private SearchQuery searchQuery;
    /**
     * Pending category choice, with null meaning no category. It is read from the query on each
     * show and written back on OK.
     */
    private Category category;
    /**
     * Current search text. It is null once the field is emptied.
     */
    private String searchString;
    private RefineListener listener;

    @BindView(R.id.base)
    View baseView;

    @BindView(R.id.dialog_title)
    TextView dialog_title;

    @BindView(R.id.pick_category)
    View pick_category;
    @BindView(R.id.radio_btn)
    CheckBox checkbox_btn;
    @BindView(R.id.price_limit)
    PriceLimitView priceLimit;
    @BindView(R.id.category_subheader)
    TextView category_subheader;
    @BindView(R.id.category_header)
    TextView category_header;
    private Animator revealAnimator;
    /**
     * Center and end radius of the last reveal, kept so that dismiss can run the same circle back
     * down to zero.
     */
    private int revealCx, revealCy;
    private float revealRadius;
    /**
     * The picker is created on first use and then reused, so its tree keeps its selection between
     * openings.
     */
    private CategoryPicker categoryPicker;
    /**
     * Set by onPriceLimitChanged. It is true while the range bar is not at its full span.
     */
    private boolean priceFiltered;
    @BindView(R.id.availability_title)
    RelativeLayout availability_title;
    @BindView(R.id.availability_icon)
    ImageView availability_icon;
    @BindView(R.id.availability_status)
    LinearLayout availability_status;
    @BindView(R.id.price_icon)
    ImageView price_icon;
    @BindView(R.id.price_title)
    RelativeLayout price_title;
    @BindView(R.id.search_edit_text)
    EditText search_edit_text;
    @BindView(R.id.search_RL)
    RelativeLayout search_RL;
    @BindView(R.id.category_RL)
    RelativeLayout category_RL;
    /**
     * These run later rather than at once: showRunnable 100 ms after show, and hideRunnable 300 ms
     * into the closing reveal.
     */
    private Runnable showRunnable = () -> revealBaseView();
    private Runnable hideRunnable = () -> dismissWithoutAnimation();
    /**
     * When this is false, the category is fixed. The picker is refused and reset keeps the
     * category, while the search text is counted, cleared by reset and written on OK.
     */
    boolean canChangeCategory = true;

    public RefineDialog(Context context, RefineListener listener, SearchQuery query) {

        super(context, R.style.DialogTheme_FullScreen);
        setContentView(R.layout.obverio_advanced_filter);
        ButterKnife.bind(this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        this.listener = listener;
        this.searchQuery = query;

        priceLimit.setListener(this);
        // The hint depends on whether the query has a category, and includes that category's title
        // when it does.
        if (query.getCategory() != null)
            search_edit_text.setHint("\u062c\u0633\u062a\u062c\u0648 \u062f\u0631 \u0647\u0645\u0647 \u06a9\u0627\u0644\u0627\u0647\u0627\u06cc " + query.getCategory().getTitle());
        else
            search_edit_text.setHint("\u062c\u0633\u062a\u062c\u0648 \u062f\u0631 \u0647\u0645\u0647 \u06a9\u0627\u0644\u0627\u0647\u0627\u06cc \u0647\u0645\u0647 \u062f\u0633\u062a\u0647\u200c\u0647\u0627");
        search_edit_text.setText(query.getSearchString());
        search_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field is stored as null so that updateTitle does not count it.
                searchString = editable.length() > 0 ? editable.toString() : null;
                updateTitle();
            }
        });

        checkbox_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                updateTitle();
            }
        });
    }

    private Interpolator interpolator = new LinearOutSlowInInterpolator();

    @Override
    public void show() {
        // The content stays hidden until the reveal, started 100 ms later, makes it visible.
        baseView.setVisibility(View.INVISIBLE);
        baseView.postDelayed(showRunnable, 100);
        // Each field is reloaded from the query every time, which discards edits from an earlier
        // opening that were not confirmed with OK.
        category = searchQuery.getCategory();
        search_edit_text.setText(searchQuery.getSearchString());
        searchString = searchQuery.getSearchString();
        updateCategoryLabel();
        priceLimit.setPriceRange(searchQuery.getPriceFrom(), searchQuery.getPriceTo());
        checkbox_btn.setChecked(searchQuery.onlyAvailables());
        updateTitle();
        super.show();
    }

    private void revealBaseView() {
        final View v = baseView;
        v.setVisibility(View.VISIBLE);
        // Below Lollipop, or when the view is not attached, the content just appears and
        // revealAnimator is not set. On a first show it therefore stays null, and dismiss closes
        // without animating.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && v.isAttachedToWindow()) {

            // The circle is centered horizontally, 200 px below the view's bottom, and grows to
            // 1.5 times the view's height. For a view 1000 px tall, cy is 1200 and the end radius
            // is 1500.
            int cx = v.getMeasuredWidth() / 2;
            int cy = v.getHeight() + 200;

            float startRadius = 0, endRadius = v.getHeight() * 1.5f;

            revealAnimator = ViewAnimationUtils.createCircularReveal(v, cx, cy, startRadius, endRadius);
            revealCx = cx;
            revealCy = cy;
            revealRadius = endRadius;
            revealAnimator.setDuration(400);
            revealAnimator.setInterpolator(interpolator);
            revealAnimator.start();

        }
    }

    @OnClick(R.id.pick_category)
    void openCategoryPicker() {
        // With the category fixed, the picker is not opened and a long toast is shown instead.
        if (!canChangeCategory) {
            Toast.makeText(getContext(), "\u062a\u063a\u06cc\u06cc\u0631 \u062f\u0633\u062a\u0647\u200c\u0628\u0646\u062f\u06cc\u200c \u062f\u0631 \u0635\u0641\u062d\u0647 \u062f\u0633\u062a\u0647\u200c\u0628\u0646\u062f\u06cc \u0627\u0645\u06a9\u0627\u0646 \u067e\u0630\u06cc\u0631 \u0646\u06cc\u0633\u062a", Toast.LENGTH_LONG).show();
            return;
        }
        if (categoryPicker == null) {
            categoryPicker = new CategoryPicker(getContext(), this);
        }
        categoryPicker.show();
    }

    @OnClick(R.id.checkbox_text)
    void click_checkbox_text() {
        checkbox_btn.setChecked(!checkbox_btn.isChecked());
        updateTitle();
    }

    @OnClick(R.id.close)
    void close_dialog() {
        dismiss();
    }

    @OnClick(R.id.availability_title)
    void toggleAvailable() {
        // The tag is null until the first tap, so the first tap expands the section and later taps
        // alternate between the two states.
        if (availability_title.getTag() != null && availability_title.getTag() == "expanded") {
            setAvailabilityState(View.GONE, "collapsed", R.drawable.baseline_expand_more_white_24);
        } else {
            setAvailabilityState(View.VISIBLE, "expanded", R.drawable.baseline_expand_less_white_24);
        }
    }

    /**
     * Keeps the section's visibility, tag and arrow icon in step, since the tag is what the next
     * toggle reads.
     */
    private void setAvailabilityState(int vis, String text, int icon) {
        availability_status.setVisibility(vis);
        availability_title.setTag(text);
        availability_icon.setImageResource(icon);
    }

    @OnClick(R.id.price_title)
    void togglePrice() {
        // As with availability, an untouched price section expands on its first tap.
        if (price_title.getTag() != null && price_title.getTag() == "expanded") {
            setPriceState(View.GONE, "collapsed", R.drawable.baseline_expand_more_white_24);
        } else {
            setPriceState(View.VISIBLE, "expanded", R.drawable.baseline_expand_less_white_24);
        }
    }

    private void setPriceState(int vis, String text, int icon) {
        priceLimit.setVisibility(vis);
        price_title.setTag(text);
        price_icon.setImageResource(icon);
    }

    @Override
    public final void onCategoriesChosen(List<Category> selectedValues) {
        // A null or empty list clears the category. Otherwise only the first chosen category is
        // kept, so [A, B] becomes A.
        if (selectedValues == null)
            category = null;
        else if (selectedValues.size() == 0)
            category = null;
        else category = selectedValues.get(0);
        updateCategoryLabel();
        updateTitle();
    }

    private void updateCategoryLabel() {
        // A null category shows the all-categories label in grey, and a chosen one shows its title
        // in the primary dark color.
        if (category != null) {
            setCategoryLabel("\u062f\u0631 " + category.getTitle(), false);
        } else {
            setCategoryLabel("\u062f\u0631 \u0647\u0645\u0647 \u062f\u0633\u062a\u0647\u200c\u0628\u0646\u062f\u06cc\u200c\u0647\u0627", true);
        }
    }

    private void setCategoryLabel(String categoryName, boolean isGray) {
        category_subheader.setText(categoryName);
        if (isGray) category_subheader.setTextColor(getContext().getResources().getColor(R.color.md_grey_500));
        else category_subheader.setTextColor(getContext().getResources().getColor(R.color.primary_dark));
    }

    @OnClick(R.id.ok)
    void clickOk() {
        // the query is updated in place
        searchQuery.withCategory(category);
        // The category is written even when it is fixed; it is then still the query's own value,
        // because the picker and reset cannot change it.
        searchQuery.withOnlyAvailables(checkbox_btn.isChecked());
        searchQuery.withPriceLimit(priceLimit.getMinPriceInt(), priceLimit.getMaxPriceInt());
        // Only in fixed-category mode does the typed text reach the query.
        if (!canChangeCategory) searchQuery.setSearchString(search_edit_text.getText().toString());

        if (listener != null)
            listener.onRefined();
        Log.d("AdvancedFilter", "clickOk() called with: query" + searchQuery);
        dismiss();
    }

    @Override
    public void dismiss() {
        try {
            // Without a reveal shown there is none to reverse: the dialog closes at once.
            if (revealAnimator == null) throw new NullPointerException("revealAnimator");
            Animator rempved = ViewAnimationUtils.createCircularReveal(baseView, revealCx, revealCy, revealRadius, 0);
            rempved.setDuration(400);
            rempved.setInterpolator(interpolator);
            rempved.start();
        } catch (NullPointerException exp) {
            super.dismiss();
            return;
        }

        // The window closes 300 ms after the reverse reveal starts.
        baseView.postDelayed(this.hideRunnable, 300);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void updateTitle() {
        int count = 0;
        count += priceFiltered ? 1 : 0;
        // Each active filter adds one: a changed price, a category in normal mode, non-empty
        // search text in fixed-category mode, and the availability checkbox. For example, a
        // narrowed price with a chosen category and the checkbox on gives 3, shown in parentheses
        // after the title.
        count += (category != null && canChangeCategory) ? 1 : 0;
        count += (this.searchString != null && !this.searchString.equals("") && !canChangeCategory) ? 1 : 0;
        count += checkbox_btn.isChecked() ? 1 : 0;

        // With no active filters, the title is shown without a count.
        String title = count > 0 ? "\u0645\u062d\u062f\u0648\u062f\u0647 \u062c\u0633\u062a\u062c\u0648 (" + AppUtils.formatNumber((long) count) + ")" : "\u0645\u062d\u062f\u0648\u062f\u0647 \u062c\u0633\u062a\u062c\u0648";
        dialog_title.setText(title);
    }


    @OnClick(R.id.cancel)
    void clickCancel() {
        // Only the dialog's fields and views are reset, with -1 passed for both price bounds. The
        // query changes only if OK is pressed afterwards.
        priceLimit.setPriceRange(-1L, -1L);
        checkbox_btn.setChecked(false);
        // This mirrors updateTitle: normal mode clears the category, and fixed-category mode
        // clears the search text.
        if (canChangeCategory) category = null;
        else {
            search_edit_text.setText("");
            searchString = null;
        }

        updateCategoryLabel();
        updateTitle();
    }

    @Override
    public final void onPriceLimitChanged() {
        PriceLimitView priceLimit = this.priceLimit;
        // The price counts as filtered when the range differs from the full 0 to 471 (no bounds).
        priceFiltered = priceLimit.maxPriceIndex != 471 || priceLimit.minPriceIndex != 0;

        updateTitle();
    }

    /**
     * hideRunnable calls this. It goes straight to the dialog's own dismiss, skipping the
     * overridden one, so no second reverse reveal starts.
     */
    private void dismissWithoutAnimation() {
        super.dismiss();
    }

    public interface RefineListener {
        void onRefined();
    }

}

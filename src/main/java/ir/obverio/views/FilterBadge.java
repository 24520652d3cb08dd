package ir.obverio.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ir.obverio.Fragments.baseproduct.list.SearchFragment;
import ir.obverio.R;
import ir.obverio.activities.BaseActivity;
import ir.obverio.models.FilterBadgeModel;
import ir.obverio.models.SearchQuery;
import ir.obverio.utils.AppUtils;

/**
 * A removable filter chip whose close icon reopens the list with one filter dropped.
 */
public class FilterBadge extends LinearLayout {
    @BindView(R.id.close_icon)
    ImageView close;

    @BindView(R.id.badge_text)
    TextView title;

    FilterBadgeModel.BadgeType badgeType;
    SearchQuery searchQuery;
    OnQueryChangedListener queryChangedListener;

    public void setonQueryChangedListener(OnQueryChangedListener listener) {
        queryChangedListener = listener;
    }

    /** Takes the query without this badge's filter instead of the badge reopening the list. */
    public interface OnQueryChangedListener {
        void onQueryChanged(SearchQuery query);
    }

    public FilterBadge(Context context) {
        super(context, null, 0);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.filter_badge, this, true);
        ButterKnife.bind(this, root);
        setBackgroundResource(R.drawable.badge_background);
        // The 8dp left margin puts a gap between badges placed side by side.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margins = (int) AppUtils.dpToPx(8f);
        layoutParams.setMargins(margins, 0, 0, 0);
        setLayoutParams(layoutParams);
    }

    @OnClick(R.id.close_icon)
    public void close() {
        try {
            // The clone is edited so the query held by this badge stays unchanged.
            SearchQuery newQuery = this.searchQuery.clone();
            // badgeType and searchQuery must be set before a click, or a NullPointerException is
            // thrown here.
            switch (badgeType) {
                case SEARCH:
                    newQuery.setSearchString("");
                    break;
                case CATEGORY:
                    newQuery.withCategory(null);
                    break;

                case AVAILABILITY:
                    newQuery.withOnlyAvailables(false);
                    break;

                case PRICETO:
                    // -1 is passed to setPriceTo and setPriceFrom when their badge is closed.
                    newQuery.setPriceTo(-1L);
                    break;
                case PRICEFROM:
                    newQuery.setPriceFrom(-1L);
                    break;

                case SORT:
                    newQuery.withOrder("");
                    break;
            }
            if (queryChangedListener != null) {
                queryChangedListener.onQueryChanged(newQuery);
                return;
            }
            // The query is reopened in the same kind of screen it came from, search or category.
            if (this.searchQuery.isFromSearchFragment()) {
                ((BaseActivity) getContext()).showFragment(SearchFragment.newInstance(newQuery));
            }/* TEMPORARY until CategoryFragment is in the build: revert this commit then.
            else{
                ((BaseActivity) getContext()).showFragment(CategoryFragment.newInstance(newQuery)) ;
            }*/
        } catch (CloneNotSupportedException e) {
            // When cloning fails the click does nothing beyond logging the stack trace.
            e.printStackTrace();
        }
    }
}

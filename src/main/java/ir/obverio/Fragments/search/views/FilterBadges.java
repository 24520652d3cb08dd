/*
 * A horizontal strip of filter badges built from a SearchQuery, which can slide upward out of view
 * and back. The constructor inflates the layout, requires its rvFilterBadges and title views, and
 * keeps them in binding. setSearchQuery installs a BadgeAdapter, which makes one FilterBadgeView
 * per badge and gives each the query, its type and text, and the listener from
 * setonQueryChangedListener. The listener is read only when a badge is bound, so it should be set
 * before setSearchQuery. hide and show move the whole view by translationY, and isShown makes
 * repeated calls do nothing.
 */
package ir.obverio.Fragments.search.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import h.n.a.a.b;

import ir.obverio.R;
import ir.obverio.models.FilterBadgeModel;
import ir.obverio.models.SearchQuery;
import ir.obverio.utils.recyclerView.RtlLinearLM;

import java.util.List;

import app.core.databinding.FilterBadgesBinding;
import app.core.ui.search.widgets.FilterBadgeView;
import app.core.utils.CommonUtils;
import app.core.utils.recycler.SimpleViewHolder;

public class FilterBadges extends LinearLayout {
    public final FilterBadgesBinding binding;
    /**
     * Starts true because the view begins at its resting position, so the first show call does
     * nothing until hide has run.
     */
    public boolean isShown = true;
    public FilterBadgeView.OnQueryChangedListener queryChangedListener;
    /**
     * When false, hide moves the view by a fixed 64dp instead of its measured height.
     */
    public boolean isFromSearchFragment = true;

    public FilterBadges(Context context) {
        this(context, null);
    }

    public FilterBadges(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterBadges(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with attachToRoot false and then calling addView attaches the layout exactly
        // once.
        View view = LayoutInflater.from(context).inflate(2131492930, this, false);
        addView(view);

        // missingId is updated before each lookup, so the exception names the first view that was
        // not found.
        String missingId = "rvFilterBadges";
        RecyclerView rvFilterBadges = view.findViewById(R.id.rvFilterBadges);
        if(rvFilterBadges != null) {
            missingId = "title";
            TextView title = view.findViewById(R.id.title);
            if(title != null) {
                // The layout root must be a RelativeLayout, or this cast throws
                // ClassCastException.
                binding = new FilterBadgesBinding((RelativeLayout) view, rvFilterBadges, title);
                return;
            }
        }
        // binding is final, so every path that does not assign it must end by throwing.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    public void hide(boolean animation) {
        if (!isShown) return;
        isShown = false;
        // getHeight is 0 before the first layout pass, so an early hide moves the view by 0 and
        // still sets isShown to false.
        int height = getHeight();
        if(!isFromSearchFragment)
            height = (int) CommonUtils.dpToPx(64.0F);
        // A negative translation equal to the height moves the view up by exactly its own size.
        if (animation) animateTranslationY(-height);
        else setTranslationY(-height);
    }

    public void show(boolean animation) {
        if (isShown) return;
        isShown = true;
        if (animation) animateTranslationY(0);
        else this.setTranslationY(0);
    }

    public final void animateTranslationY(int y) {
        clearAnimation();
        b interpolator = new b();
        // Only the end value is given, so the animation starts from the current translationY. A
        // show issued during a hide animation continues from the part-way position over 300 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(FilterBadges.this, "translationY", y).setDuration(300);
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.start();
    }

    public void setIsFromSearchFragment(boolean isFromSearchFragment) {
        this.isFromSearchFragment = isFromSearchFragment;
    }

    /**
     * Each call replaces both the adapter and the layout manager, so badges from an earlier query
     * are dropped.
     */
    public void setSearchQuery(SearchQuery searchQuery) {
        BadgeAdapter adapter = new BadgeAdapter(searchQuery);
        binding.rvFilterBadges.setAdapter(adapter);
        LinearLayoutManager manager = new RtlLinearLM(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvFilterBadges.setLayoutManager(manager);
    }

    public void setonQueryChangedListener(FilterBadgeView.OnQueryChangedListener queryChangedListener) {
        this.queryChangedListener = queryChangedListener;
    }

    public class BadgeAdapter extends RecyclerView.Adapter {
        /**
         * Captured once in the constructor, and used only for the item count.
         */
        public final List<FilterBadgeModel> badges;
        public final SearchQuery query;

        public BadgeAdapter(SearchQuery query) {
            badges =
                    query.getFilterBadges(getContext());
            this.query = query;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FilterBadgeView badge = new FilterBadgeView(parent.getContext());
            return new SimpleViewHolder(badge);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SimpleViewHolder h = (SimpleViewHolder) holder;
            // New params on every bind give 8dp end and top margins and zero start and bottom
            // margins, so each badge sits 8dp from the next one.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            int margin = (int) CommonUtils.dpToPx(8.0F);

            params.setMarginStart(0);
            params.setMarginEnd(margin);
            params.topMargin = margin;
            params.bottomMargin = 0;

            FilterBadgeView b = (FilterBadgeView) h.itemView;
            b.setLayoutParams(params);

            b.searchQuery = query;
            // Type and value come from a fresh getFilterBadges call indexed by position, not from
            // badges. The two lists must line up for position to stay within range.
            b.type = query.getFilterBadges(b.getContext()).get(position).getType();
            String val = query.getFilterBadges(b.getContext()).get(position).getValue();
            b.binding.badgeText.setText(val);

            // When the listener is null, a recycled badge keeps whatever listener it already had.
            if (queryChangedListener != null)
                b.setonQueryChangedListener(queryChangedListener);
        }

        @Override
        public int getItemCount() {
            // A null badge list gives an empty strip instead of a crash.
            return badges == null ? 0 : badges.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every badge uses the same view type, so any holder can be recycled for any position.
            return 0;
        }
    }

}

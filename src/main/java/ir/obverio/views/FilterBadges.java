/*
 * Horizontal strip of filter badges that slides vertically out of view and back. setSearchQuery
 * installs an adapter that creates one FilterBadge per entry of the query's getFilterBadges list,
 * laid out by an RtlLinearLM set to horizontal. Each bound badge receives the query, its type and
 * its text, plus the listener stored by setonQueryChangedListener if one was set before binding.
 * hide and show move the view through translationY, either animated over 300 ms or at once, and
 * the isHidden flag stops repeated calls from restarting the move.
 */
package ir.obverio.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import ir.obverio.R;
import ir.obverio.models.FilterBadgeModel;
import ir.obverio.models.SearchQuery;
import ir.obverio.utils.AppUtils;
import ir.obverio.utils.recyclerView.RtlLinearLM;

import java.util.List;

import app.core.binding.FilterBadgesBinding;
import app.core.util.list.SimpleViewHolder;

public class FilterBadges extends LinearLayout {

    public FilterBadge.OnQueryChangedListener queryChangedListener;
    public boolean isFromSearchFragment = true;
    /**
     * Starts true; hide() acts only while it is true and clears it, and show() acts only while it
     * is false and sets it back, so the two calls alternate.
     */
    public boolean isHidden = true;
    public final FilterBadgesBinding binding;

    public FilterBadges(Context context) {
        this(context, null);
    }

    public FilterBadges(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterBadges(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false and then added, so the layout's root becomes the single
        // child; the binding casts that root to RelativeLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.filter_badges, this, false);
        addView(rootView);
        String missingId = "rvFilterBadges";
        RecyclerView rvFilterBadges = (RecyclerView) rootView.findViewById(R.id.rv_filter_badges);
        if (rvFilterBadges != null) {
            missingId = "title";
            TextView title = (TextView) rootView.findViewById(R.id.title);
            if (title != null) {
                binding = new FilterBadgesBinding((RelativeLayout) rootView, rvFilterBadges, title);
                return;
            }
        }
        // Reached when either lookup fails; missingId names the first view in check order that was
        // absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public void hide(boolean animate) {
        if (isHidden) {
            isHidden = false;
            // Slides up by the view's full current height, or by 64 dp when not shown from the
            // search fragment; for example, a 120 px tall view moves to translationY -120.
            int translationValue = this.getHeight();
            if (!isFromSearchFragment) {
                translationValue = (int) AppUtils.dpToPx(64);
            }
            if (animate) {
                animateTranslationY(-translationValue);
            } else {
                this.setTranslationY(-translationValue);
            }
        }
    }

    public void hide() {
        hide(true);
    }

    public void show() {
        show(true);
    }

    public void show(boolean animate) {
        if (!isHidden) {
            isHidden = true;
            if (animate) {
                animateTranslationY(0);
            } else {
                this.setTranslationY(0);
            }
        }
    }

    public void setIsFromSearchFragment(boolean isFromSearchFragment) {
        this.isFromSearchFragment = isFromSearchFragment;
    }

    public void setSearchQuery(SearchQuery query) {
        // Each call builds a new adapter and a new layout manager, replacing any previous ones.
        binding.rvFilterBadges.setAdapter(new FilterBadgeAdapter(query));
        LinearLayoutManager manager = new RtlLinearLM(getContext(), null, 0, 0);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvFilterBadges.setLayoutManager(manager);
    }


    public class FilterBadgeAdapter extends RecyclerView.Adapter {

        public final List<FilterBadgeModel> badges;
        public final SearchQuery query;

        public FilterBadgeAdapter(SearchQuery query) {
            // The badge list is fetched once here and only drives getItemCount, which treats a
            // null list as empty.
            this.badges = query.getFilterBadges(getContext());
            this.query = query;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FilterBadge v = new FilterBadge(parent.getContext());
            return new SimpleViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            // Each badge gets an 8 dp gap at its end and top and none at its start and bottom; the
            // end side follows the layout direction.
            int margin = (int) AppUtils.dpToPx(8);
            params.setMarginEnd(margin);
            params.setMarginStart(0);
            params.topMargin = margin;
            params.bottomMargin = 0;
            FilterBadge voiceInputButton = (FilterBadge) viewHolder.itemView;
            voiceInputButton.setLayoutParams(params);
            voiceInputButton.searchQuery = query;
            // Type and text come from a new getFilterBadges call at the bound position, not from
            // the list captured in the constructor.
            voiceInputButton.badgeType = query.getFilterBadges(voiceInputButton.getContext()).get(position).getType();
            String value = query.getFilterBadges(voiceInputButton.getContext()).get(position).getValue();
            voiceInputButton.title.setText(value);
            // Only assigned when a listener exists, so a recycled badge keeps its earlier listener
            // when none is set now.
            if (queryChangedListener != null) {
                voiceInputButton.setonQueryChangedListener(queryChangedListener);
            }
        }

        @Override
        public int getItemCount() {
            if (badges == null)
                return 0;
            return badges.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }

    public final void animateTranslationY(int newTranslationY) {
        clearAnimation();
        Interpolator interpolator = new FastOutSlowInInterpolator();
        // Animates from the current translation to the target over 300 ms with a fast-out, slow-in
        // curve.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", newTranslationY).setDuration(300);
        animator.setInterpolator(interpolator);
        animator.start();
    }

    public void setonQueryChangedListener(FilterBadge.OnQueryChangedListener l) {
        queryChangedListener = l;
    }
}

/*
 * Holds the badge strip's root layout, badge list and title as handed in by the code that inflated
 * the layout; it looks nothing up and checks nothing.
 */
package app.core.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The filter badges strip's views (layout filter_badges). */
public class FilterBadgesBinding {
    public final RelativeLayout root;
    public final RecyclerView rvFilterBadges;
    public final TextView title;

    public FilterBadgesBinding(RelativeLayout root, RecyclerView rvFilterBadges, TextView title) {
        this.root = root;
        this.rvFilterBadges = rvFilterBadges;
        this.title = title;
    }
}

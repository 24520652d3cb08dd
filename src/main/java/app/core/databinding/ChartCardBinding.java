/*
 * Holds the chart card's root, the container the chart goes into and the list-price changes
 * caption, exactly as passed in; nothing is looked up.
 */
package app.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of the chart card layout (chart_card). */
public final class ChartCardBinding {
    public final LinearLayout rootView;
    public final LinearLayout llChartContainer;
    public final TextView tvChangesOfListPrice;

    public ChartCardBinding(LinearLayout rootView, LinearLayout llChartContainer, TextView tvChangesOfListPrice) {
        this.rootView = rootView;
        this.llChartContainer = llChartContainer;
        this.tvChangesOfListPrice = tvChangesOfListPrice;
    }
}

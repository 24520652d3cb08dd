/*
 * Formats chart values with grouping separators and no fraction digits, so 1250000.0 becomes
 * 1,250,000 (the separator follows the default locale).
 */
package ir.obverio.Fragments.baseproduct.price_history;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/** Writes the price axis values with thousands separators (unit shown beside the chart). */
public class PriceValueFormatter implements IAxisValueFormatter {

    /**
     * Groups every three digits and drops fractions, rounding half-even.
     */
    private final DecimalFormat format = new DecimalFormat("###,###,###");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format.format(value);
    }
}

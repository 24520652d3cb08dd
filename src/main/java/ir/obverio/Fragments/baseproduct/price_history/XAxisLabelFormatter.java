/*
 * Maps a float x value to a label by rounding it to the nearest index: 2.4 gives labels.get(2) and
 * 2.6 gives labels.get(3).
 */
package ir.obverio.Fragments.baseproduct.price_history;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/** Writes an x value (an index into the chart's labels) as its label, e.g. a date. */
public class XAxisLabelFormatter implements IAxisValueFormatter {

    private final List<String> labels;

    public XAxisLabelFormatter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int i = Math.round(value);
        // A null list or an index outside the list gives an empty label instead of an exception,
        // so axis ticks beyond the data stay blank.
        if (labels == null || i < 0 || i >= labels.size()) return "";
        return labels.get(i);
    }
}

/*
 * Chart tooltip that, each time a point is highlighted, writes the point's x through an
 * XAxisLabelFormatter and its y through a PriceValueFormatter into the two text views of
 * view_price_marker. Labels are handed over with setLabels; until then the label formatter has no
 * list and writes an empty label.
 */
package ir.obverio.Fragments.baseproduct.price_history;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import ir.obverio.R;

import java.util.List;

/** Tooltip over the selected chart point: its label (date) and its price. */
public class PriceMarkerView extends MarkerView {

    private final TextView label;
    private final TextView price;
    private final PriceValueFormatter priceFormatter = new PriceValueFormatter();
    /**
     * Replaced whole by setLabels, never changed in place.
     */
    private XAxisLabelFormatter labelFormatter = new XAxisLabelFormatter(null);

    public PriceMarkerView(Context context) {
        super(context, R.layout.view_price_marker);
        label = findViewById(R.id.marker_label);
        price = findViewById(R.id.marker_price);
    }

    public void setLabels(List<String> labels) {
        labelFormatter = new XAxisLabelFormatter(labels);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        label.setText(labelFormatter.getFormattedValue(e.getX(), null));
        price.setText(priceFormatter.getFormattedValue(e.getY(), null));
        // The base call comes after the texts are set, so the marker is laid out with the new
        // content.
        super.refreshContent(e, highlight);
    }
}

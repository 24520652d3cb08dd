/*
 * Holds one chart series (its points, label and a color string) and builds a styled MPAndroidChart
 * LineDataSet from them. The line color is resolved once and cached, and the circle color is
 * derived from it.
 */
package ir.obverio.models;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

import t6.PriceFormatter;

public class LineChartDataSet {
    public List<Entry> entries;
    public String label;
    public String color;
    /**
     * -1 marks the color as not yet resolved. Opaque white is also -1 as an int, so that color is
     * parsed again on every call.
     */
    private int internalColor = -1;

    // line color with its brightness moved halfway towards full
    public int getCircleColor() {
        float[] hsv = new float[3];
        Color.colorToHSV(getLineColor(), hsv);
        // Example: a brightness of 0.4 becomes 1 - 0.6 × 0.5 = 0.7, and full brightness stays 1.
        hsv[2] = 1.0f - (1.0f - hsv[2]) * 0.5f;
        return Color.HSVToColor(hsv);
    }

    public int getLineColor() {
        // A null or unparsable color string falls back to PriceFormatter's default color, which is
        // then cached like a parsed one.
        if (internalColor != -1) return internalColor;
        if (color == null) {
           return internalColor = PriceFormatter.getDefaultColor();
        }
        try {
            internalColor = Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            internalColor = PriceFormatter.getDefaultColor();
        }
        return internalColor;
    }

    public LineDataSet getLineDataSet(Typeface typeface) {
        ArrayList<Entry> values = new ArrayList<>();

        Entry tmp;

        // swap x and y of each entry
        for (int i = 0; i < entries.size(); i++) {
            tmp = entries.get(i);
            float x = tmp.getX();
            float y = tmp.getY();
            // Example: an entry at x 3, y 10 becomes one at x 10, y 3.
            values.add(new Entry(y, x));         // add the data
        }

        LineDataSet d1 = new LineDataSet(values, label);

        d1.setDrawCircleHole(false);

        d1.setColor(getLineColor());
        d1.setCircleColor(getCircleColor());
        d1.setLineWidth(1.8f);
        d1.setCircleRadius(2f);
        d1.setDrawValues(false);
        // Circles are turned off, so the circle color and radius set above only show if circle
        // drawing is enabled later.
        d1.setDrawCircles(false);
        d1.setCubicIntensity(0.08f);

        d1.setValueTypeface(typeface);
        return d1;
    }
}

package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** Stand-in for MPAndroidChart 3.0's LineDataSet: the points of one line and how it is drawn. */
public class LineDataSet implements ILineDataSet {
    private final List<Entry> values;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = color;
    private int highLightColor = Color.rgb(255, 187, 115);
    private float lineWidth = 2.5f;
    private float circleRadius = 8f;
    private float cubicIntensity = 0.2f;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private boolean drawHighlightIndicators = true;
    private Typeface valueTypeface;

    public LineDataSet(List<Entry> yVals, String label) {
        this.values = yVals;
        this.label = label;
    }

    @Override public List<Entry> getValues() { return values; }
    @Override public String getLabel() { return label; }
    public int getEntryCount() { return values == null ? 0 : values.size(); }

    public void setColor(int color) { this.color = color; }
    @Override public int getColor() { return color; }
    public void setCircleColor(int color) { this.circleColor = color; }
    @Override public int getCircleColor() { return circleColor; }
    public void setHighLightColor(int color) { this.highLightColor = color; }
    @Override public int getHighLightColor() { return highLightColor; }
    /**
     * Stored as given. MPAndroidChart clamps the width to 0.2–10 dp and converts it to pixels.
     */
    public void setLineWidth(float width) { this.lineWidth = width; }
    @Override public float getLineWidth() { return lineWidth; }
    public void setCircleRadius(float radius) { this.circleRadius = radius; }
    @Override public float getCircleRadius() { return circleRadius; }
    /**
     * Kept as given and read nowhere here. MPAndroidChart clamps the intensity to 0.05–1.
     */
    public void setCubicIntensity(float intensity) { this.cubicIntensity = intensity; }
    public void setDrawCircles(boolean enabled) { this.drawCircles = enabled; }
    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setDrawCircleHole(boolean enabled) { this.drawCircleHole = enabled; }
    public void setDrawValues(boolean enabled) { this.drawValues = enabled; }
    public void setHighlightEnabled(boolean enabled) { this.highlightEnabled = enabled; }
    @Override public boolean isHighlightEnabled() { return highlightEnabled; }
    public void setDrawHighlightIndicators(boolean enabled) { this.drawHighlightIndicators = enabled; }
    public void setValueTypeface(Typeface tf) { this.valueTypeface = tf; }
}

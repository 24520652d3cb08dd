package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/** Stand-in for MPAndroidChart 3.0's ILineDataSet: what the chart reads from a line. */
public interface ILineDataSet {
    List<Entry> getValues();
    String getLabel();
    int getColor();
    float getLineWidth();
    boolean isHighlightEnabled();
    int getHighLightColor();
    boolean isDrawCirclesEnabled();
    int getCircleColor();
    float getCircleRadius();
}

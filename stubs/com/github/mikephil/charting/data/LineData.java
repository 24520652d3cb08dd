package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for MPAndroidChart 3.0's LineData: the lines of a chart and their bounds. */
public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<>() : dataSets;
    }

    public List<ILineDataSet> getDataSets() { return dataSets; }
    public int getDataSetCount() { return dataSets.size(); }

    public int getEntryCount() {
        int n = 0;
        for (ILineDataSet set : dataSets) n += set.getValues() == null ? 0 : set.getValues().size();
        return n;
    }

    /** {xMin, xMax, yMin, yMax} over all points, or null when there are none. */
    public float[] getBounds() {
        float[] b = null;
        for (ILineDataSet set : dataSets) {
            if (set.getValues() == null) continue;
            for (Entry e : set.getValues()) {
                if (b == null) b = new float[]{e.getX(), e.getX(), e.getY(), e.getY()};
                b[0] = Math.min(b[0], e.getX());
                b[1] = Math.max(b[1], e.getX());
                b[2] = Math.min(b[2], e.getY());
                b[3] = Math.max(b[3], e.getY());
            }
        }
        return b;
    }
}

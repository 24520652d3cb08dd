/*
 * Holds the series of a line chart and the labels that go with them.
 */
package ir.obverio.models;

import java.util.List;

public class LineChartData {
    public List<LineChartDataSet> dataSets;

    public List<String> labels;
}

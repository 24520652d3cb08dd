package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 3.0's Description: a text drawn in a chart corner. */
public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) { this.text = text; }
    public String getText() { return text; }
}

// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served.
// Only the axis switches the app calls: grid lines and axis line.
package com.github.mikephil.charting.components;

/** An axis of a chart (the stand-in draws no axes). */
public abstract class AxisBase extends ComponentBase {

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }
}

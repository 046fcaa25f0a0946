// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served.
// Only what the app uses: the switches of AxisBase and ComponentBase.
package com.github.mikephil.charting.components;

/** A vertical axis of a LineChart: the left one or the right one. */
public class YAxis extends AxisBase {
}

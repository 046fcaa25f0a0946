// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served.
// Only what the app uses: the switches of AxisBase and ComponentBase.
package com.github.mikephil.charting.components;

/** The horizontal axis of a LineChart. */
public class XAxis extends AxisBase {
}

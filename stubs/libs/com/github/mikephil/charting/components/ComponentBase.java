// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served.
// Only the members the app calls: setEnabled(boolean) on the axes, legend and description.
package com.github.mikephil.charting.components;

/** A part of a chart that can be switched off (the stand-in draws none of them). */
public abstract class ComponentBase {

    public void setEnabled(boolean enabled) {
    }
}

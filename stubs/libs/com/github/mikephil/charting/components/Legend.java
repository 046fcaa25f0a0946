// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served.
// Only what the app uses: setEnabled of ComponentBase.
package com.github.mikephil.charting.components;

/** The legend of a chart (not drawn by this stand-in). */
public class Legend extends ComponentBase {
}

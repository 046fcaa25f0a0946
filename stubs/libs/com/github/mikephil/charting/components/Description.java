// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served.
// Only what the app uses: setEnabled of ComponentBase.
package com.github.mikephil.charting.components;

/** The description text of a chart (not drawn by this stand-in: the app gives it no text). */
public class Description extends ComponentBase {
}

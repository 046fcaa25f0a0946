// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served.
// Only the members the app calls. The LineChart stand-in draws the points in the line's colour;
// the other styling calls are taken and change nothing.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.List;

/** One line of a LineChart: its points and its colour. */
public class LineDataSet {
    /** How the points are joined (the stand-in joins them with straight lines). */
    public enum Mode {
        /**
         * The library's Mode also has LINEAR, STEPPED and HORIZONTAL_BEZIER.
         */
        CUBIC_BEZIER
    }

    private final List<Entry> values;
    private int color = Color.rgb(140, 234, 255);

    public LineDataSet(List<Entry> values, String label) {
        // The label is dropped; the library keeps it for getLabel and the legend.
        this.values = values;
    }

    public List<Entry> getValues() {
        return values;
    }

    public void setMode(Mode mode) {
    }

    /** Colour of the line. */
    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setLineWidth(float width) {
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    public void setCircleColor(int color) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setValueTextSize(float size) {
    }

    public void setDrawFilled(boolean enabled) {
    }

    public void setFillDrawable(Drawable drawable) {
    }
}

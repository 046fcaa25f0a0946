// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served.
// Only what the app uses: new LineData(set) and setValueTextSize; LineChart reads the sets.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

/** The data sets one LineChart draws. */
public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    /** Value labels are not drawn by the stand-in. */
    public void setValueTextSize(float size) {
    }
}

// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting), which is not served: a
// chart renderer, so a plain one. It keeps the data setData gets and draws each data set as one
// plain polyline in its colour, scaled to the view. The styling calls the app makes (axes,
// legend, description, grid background, border, touch, animateX) are taken and change nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint();
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setBorderColor(int color) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void animateX(int durationMillis) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn; the library instead writes its no-data text in the view.
        if (data == null) {
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        float xSpan = Math.max(xMax - xMin, 1f), ySpan = Math.max(yMax - yMin, 1f);
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            List<Entry> values = set.getValues();
            for (int i = 1; i < values.size(); i++) {
                Entry a = values.get(i - 1), b = values.get(i);
                // Points span the whole view edge to edge, with no room left for axes or labels as
                // the library leaves; a flat set, where the span is clamped to 1, lies on the
                // bottom edge.
                canvas.drawLine((a.getX() - xMin) / xSpan * getWidth(), (1 - (a.getY() - yMin) / ySpan) * getHeight(),
                        (b.getX() - xMin) / xSpan * getWidth(), (1 - (b.getY() - yMin) / ySpan) * getHeight(), paint);
            }
        }
    }
}

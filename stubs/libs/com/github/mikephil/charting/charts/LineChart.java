// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served.
// Only the members the app calls (MyWalletActivity): the axes, legend and description getters,
// setDrawGridBackground, setBorderColor, setData, setTouchEnabled and animateX
// (View gives setBackgroundColor and invalidate). A plain View that keeps the data and draws
// each set as a line (straight or smoothed), with its fill, circles and values, and the enabled
// axes as lines, grid lines and min/max labels.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LineChart extends View {
    private static final int GRID_LINES = 4;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private LineData data;
    private boolean drawGridBackground = true;
    private final int gridBackgroundColor = Color.rgb(240, 240, 240);
    private int borderColor = Color.BLACK;
    private boolean touchEnabled = true;
    private float phaseX = 1f;
    private float phaseY = 1f;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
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
        drawGridBackground = enabled;
    }

    /** Colour of the chart's border (drawn only with borders switched on, which the app never does). */
    public void setBorderColor(int color) {
        borderColor = color;
    }

    /** With touch off the chart ignores touches. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    /** Draws the lines in from left to right over the given time. */
    public void animateX(int durationMillis) {
        runAnimation(durationMillis, true);
    }

    private void runAnimation(int durationMillis, final boolean alongX) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            if (alongX) {
                phaseX = (float) a.getAnimatedValue();
            } else {
                phaseY = (float) a.getAnimatedValue();
            }
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = 12 * density;
        RectF content = new RectF(getPaddingLeft() + pad, getPaddingTop() + pad,
                getWidth() - getPaddingRight() - pad, getHeight() - getPaddingBottom() - pad);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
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
        if (xMin > xMax) {
            return; // no entries
        }
        drawAxes(canvas, content, yMin, yMax);
        for (LineDataSet set : data.getDataSets()) {
            drawSet(canvas, content, set, xMin, xMax, yMin, yMax);
        }
    }

    private void drawAxes(Canvas canvas, RectF content, float yMin, float yMax) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.GRAY);
        paint.setTextSize(10 * density);
        boolean gridX = xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled();
        boolean gridY = (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled())
                || (axisRight.isEnabled() && axisRight.isDrawGridLinesEnabled());
        for (int i = 0; i <= GRID_LINES; i++) {
            if (gridY) {
                float y = content.top + content.height() * i / GRID_LINES;
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (gridX) {
                float x = content.left + content.width() * i / GRID_LINES;
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label(yMax), content.left, content.top, paint);
            canvas.drawText(label(yMin), content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(label(yMax), content.right, content.top, paint);
            canvas.drawText(label(yMin), content.right, content.bottom, paint);
        }
    }

    private void drawSet(Canvas canvas, RectF content, LineDataSet set,
                         float xMin, float xMax, float yMin, float yMax) {
        List<PointF> points = new ArrayList<>();
        for (Entry e : set.getValues()) {
            float fx = xMax > xMin ? (e.getX() - xMin) / (xMax - xMin) : 0.5f;
            float fy = yMax > yMin ? (e.getY() - yMin) / (yMax - yMin) : 0.5f;
            points.add(new PointF(content.left + fx * content.width(),
                    content.bottom - fy * phaseY * content.height()));
        }
        Path line = path(points, set.getMode());
        canvas.save();
        // animateX reveals the chart from the left.
        canvas.clipRect(content.left - content.width(), 0, content.left + content.width() * phaseX, getHeight());
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(points.get(points.size() - 1).x, content.bottom);
            fill.lineTo(points.get(0).x, content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < points.size(); i++) {
            PointF p = points.get(i);
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(p.x, p.y, set.getCircleRadius() * density, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(p.x, p.y, set.getCircleRadius() * density / 2, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(Color.BLACK);
                paint.setTextSize(set.getValueTextSize() * density);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label(set.getValues().get(i).getY()), p.x, p.y - 6 * density, paint);
            }
        }
        canvas.restore();
    }

    /** The line through the points: straight, stepped or smoothed (cubic through neighbours). */
    private static Path path(List<PointF> p, LineDataSet.Mode mode) {
        Path path = new Path();
        path.moveTo(p.get(0).x, p.get(0).y);
        for (int i = 1; i < p.size(); i++) {
            PointF prev = p.get(i - 1), cur = p.get(i);
            switch (mode) {
                case STEPPED:
                    path.lineTo(cur.x, prev.y);
                    path.lineTo(cur.x, cur.y);
                    break;
                case HORIZONTAL_BEZIER: {
                    float mid = (prev.x + cur.x) / 2;
                    path.cubicTo(mid, prev.y, mid, cur.y, cur.x, cur.y);
                    break;
                }
                case CUBIC_BEZIER: {
                    PointF before = p.get(Math.max(i - 2, 0)), next = p.get(Math.min(i + 1, p.size() - 1));
                    float k = 0.2f; // how far the control points reach towards the neighbours
                    path.cubicTo(prev.x + (cur.x - before.x) * k, prev.y + (cur.y - before.y) * k,
                            cur.x - (next.x - prev.x) * k, cur.y - (next.y - prev.y) * k, cur.x, cur.y);
                    break;
                }
                default:
                    path.lineTo(cur.x, cur.y);
            }
        }
        return path;
    }

    private static String label(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
    }
}

/*
 * Grid layout manager that always lays its items out right to left, whatever the device's layout
 * direction.
 */
package app.pay98;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class RtlGridLayoutManager extends GridLayoutManager {
    public RtlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public RtlGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * With 3 spans, the first item sits in the rightmost column.
     */
    @Override
    protected boolean isLayoutRTL() {
        return true;
    }
}

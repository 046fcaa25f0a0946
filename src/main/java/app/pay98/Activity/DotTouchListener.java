/*
 * Touch listener bound to one page-indicator dot in DetailActivity that moves the ViewPager to
 * that dot's page.
 */
package app.pay98.Activity;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touched indicator dot shows its page.
 */
class DotTouchListener implements View.OnTouchListener {

    private final DetailActivity activity;
    private final ViewPager viewPager;
    /**
     * Zero-based page index of this dot, fixed when the listener is made.
     */
    private final int index;

    DotTouchListener(DetailActivity activity, ViewPager viewPager, int index) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.index = index;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        viewPager.setCurrentItem(index);
        // The event is consumed, so every event of a touch, from down to up, reaches here and
        // selects the same page again.
        return true;
    }
}

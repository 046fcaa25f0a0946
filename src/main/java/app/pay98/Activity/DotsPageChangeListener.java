/*
 * Page listener that keeps DetailActivity's indicator dots in step with the ViewPager. Only page
 * selection matters; both scroll callbacks are left empty.
 */
package app.pay98.Activity;

import android.support.v4.view.ViewPager;

import app.pay98.R;

/**
 * Marks the dot of the page shown as active and the others as inactive.
 */
class DotsPageChangeListener implements ViewPager.OnPageChangeListener {

    private final DetailActivity activity;

    DotsPageChangeListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // All dotCount dots are reset first, so exactly one is active afterwards. dotViews must
        // hold at least dotCount entries.
        for (int i = 0; i < activity.dotCount; i++) {
            activity.dotViews[i].setImageResource(R.drawable.inactive_dot);
        }
        // position indexes dotViews directly, so there must be a dot for every page. With 3 pages
        // and position 1, dots 0 and 2 end inactive.
        activity.dotViews[position].setImageResource(R.drawable.active_dot);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

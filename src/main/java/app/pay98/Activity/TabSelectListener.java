/*
 * Keeps ParentActivity's pager in step with its tab strip. Selecting a tab moves the pager to that
 * tab's index, and the other two callbacks do nothing.
 */
package app.pay98.Activity;

import android.support.design.widget.TabLayout;

/**
 * Shows the page of the selected tab (tabs and pages share positions).
 */
class TabSelectListener implements TabLayout.OnTabSelectedListener {

    private final ParentActivity activity;

    TabSelectListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.pager.setCurrentItem(tab.getPosition());
    }

    /**
     * Leaving or reselecting a tab needs no work, since the pager already shows the selected tab's
     * page.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}

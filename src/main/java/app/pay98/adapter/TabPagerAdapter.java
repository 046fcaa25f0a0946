/*
 * Gives a pager a fixed number of pages, set at construction. Every position gets a new empty
 * Fragment, so the pages carry no content of their own.
 */
package app.pay98.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * One page per tab of DetailActivity's pagers; each page is a plain, empty fragment.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final int numOfTabs;

    public TabPagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.numOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is ignored. FragmentPagerAdapter keeps each created fragment, so this
        // normally runs once per position.
        return new Fragment();
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}

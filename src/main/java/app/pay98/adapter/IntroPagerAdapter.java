/*
 * Serves fragments from an internal list that the caller fills through addFragment. Position i
 * returns the i-th fragment added, and the page count is the list size.
 */
package app.pay98.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over the fragments added to it, in the order they were added (the intro's notice
 * pages, the main screen's tabs).
 */
public class IntroPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public IntroPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * getCount reads the list size, so add pages before the pager is attached, or call
     * notifyDataSetChanged after adding.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // This returns the stored instance. FragmentPagerAdapter asks only when it holds no
        // fragment for that position yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

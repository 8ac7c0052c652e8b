/*
 * Supplies a two-page pager whose two fragments are built once in the constructor and handed back
 * by position. Page 0 is always the same selection fragment and page 1 the same courses fragment.
 * The pager calls getCount for the page total and getItem when it needs a page it has not yet
 * made. destroyItem logs the position before the normal teardown.
 */
package com.jalleren.eduapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.jalleren.eduapp.fragment.discover.CoursesFragment;
import com.jalleren.eduapp.fragment.discover.SelectionFragment;

public class DiscoverFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Must stay in step with the cases in getItem, which only knows positions 0 and 1.
     */
    private final int pageCount = 2;
    private SelectionFragment selectionFragment;
    private CoursesFragment coursesFragment;

    public DiscoverFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        selectionFragment = new SelectionFragment();
        coursesFragment = new CoursesFragment();
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 leaves this null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = selectionFragment;
                break;
            case 1:
                fragment = coursesFragment;
                break;
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.v("", "position Destroy" + position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}

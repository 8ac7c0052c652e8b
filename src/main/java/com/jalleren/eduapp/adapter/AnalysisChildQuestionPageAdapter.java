/*
 * Serves a ViewPager from a fragment list that the caller owns. The list is held by reference, not
 * copied, so the caller's later edits to it change what getItem and getCount report.
 */
package com.jalleren.eduapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class AnalysisChildQuestionPageAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;

    public AnalysisChildQuestionPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Position must be below the list's size, or get throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    // Pages are kept alive; nothing is destroyed here
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}

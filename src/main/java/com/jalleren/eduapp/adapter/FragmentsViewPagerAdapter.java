/*
 * Serves pages straight from the list it was given, so the page count and each page follow that
 * list. Titles come from BaseFragment.getTitle.
 */
package com.jalleren.eduapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalleren.eduapp.common.BaseFragment;

import java.util.List;

/**
 * Pages over a fixed list of fragments; a BaseFragment names its own tab.
 */
public class FragmentsViewPagerAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> fragments;

    public FragmentsViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment f = fragments.get(position);
        // A fragment that is not a BaseFragment gets a null title. The position must be within the
        // list, or get throws.
        return f instanceof BaseFragment ? ((BaseFragment) f).getTitle() : null;
    }
}

/*
 * Serves a ViewPager with fragments and tab titles that are supplied together through setTabs. The
 * title list sets the page count, and getItem and getPageTitle look up the fragment and title at
 * the requested page index.
 */
package com.jalleren.eduapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import java.util.ArrayList;

public class PersonalLetterTabFragmentAdapter extends FragmentPagerAdapter {

    private String titleArray[] = null;//tab 标题
    private ArrayList<String> titles = null;
    private ArrayList<Fragment> fragments;


    public PersonalLetterTabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }


    /**
     * The passed lists are kept as they are, not copied. A null fragment list becomes empty, so
     * getItem then returns null for every page while the titles still decide getCount.
     */
    public void setTabs(ArrayList<String> titles, ArrayList<Fragment> fragments) {
        if (this.titles == null) {
            this.titles = new ArrayList<>();
        }
        this.titles = titles;
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;

    }


    @Override
    public Fragment getItem(int index) {
        if (fragments != null && fragments.size() > 0) {
            return fragments.get(index);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        Log.d("tabtitle==", titles.get(i));
        // An index past the end of the titles gives an empty title.
        if (titles == null || titles.size() <= i) {
            return "";
        } else {
            return titles.get(i);
        }

    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

}

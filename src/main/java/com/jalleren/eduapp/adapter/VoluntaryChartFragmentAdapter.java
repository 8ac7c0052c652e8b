/*
 * Two fixed pages in a pager: the score chart fragment at position 0 and the map data fragment at
 * position 1. Both fragments are created once along with the adapter, and getItem hands back those
 * same instances.
 */
package com.jalleren.eduapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.jalleren.eduapp.fragment.VoluntaryMapDataFragment;
import com.jalleren.eduapp.fragment.VoluntaryScoreChartFragment;

public class VoluntaryChartFragmentAdapter extends FragmentStatePagerAdapter {

    private VoluntaryMapDataFragment mapDataFragment = new VoluntaryMapDataFragment();
    private VoluntaryScoreChartFragment scoreChartFragment = new VoluntaryScoreChartFragment();

    public VoluntaryChartFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = scoreChartFragment;
                break;
            case 1:
                fragment = mapDataFragment;
                break;
        }
        // Positions other than 0 and 1 yield null; getCount keeps requests within those two.
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Logs each destroyed position at verbose level with an empty tag, then lets the
        // superclass remove the page.
        Log.v("", "position Destroy" + position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page reports POSITION_NONE, so notifyDataSetChanged makes the pager recreate both
        // pages.
        return POSITION_NONE;
    }
}

/*
 * Serves a fixed two-page pager holding the new-mistakes and completed-mistakes fragments. Both
 * are created once in the constructor and returned by getItem for positions 0 and 1.
 * instantiateItem and destroyItem defer to the base adapter, and destroyItem also logs the
 * position.
 */
package com.jalleren.eduapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.jalleren.eduapp.fragment.PublicFragment;
import com.jalleren.eduapp.fragment.mistake.MistakeCompleteFragment;
import com.jalleren.eduapp.fragment.mistake.MistakeNewFragment;

public class MistakeFragmentAdapter extends FragmentPagerAdapter {
    private MistakeNewFragment newFragment;
    private MistakeCompleteFragment completeFragment;
    private final int pageCount = 2;


    public MistakeFragmentAdapter(FragmentManager fm) {
        super(fm);
        newFragment = new MistakeNewFragment();
        completeFragment = new MistakeCompleteFragment();
    }


    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 leaves f null. A getCount of 2 keeps the pager from
        // asking for those positions.
        PublicFragment f = null;
        switch (position) {
            case 0:
                // Returns the same instance every time rather than creating a new fragment.
                f = newFragment;
                break;
            case 1:
                f = completeFragment;
                break;
        }
        return f;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.v("", "position Destroy" + position);
        super.destroyItem(container, position, object);
    }
}

/*
 * Supplies a ViewPager with two fixed pages, the unanswered and the answered lists. Both fragments
 * are created once in the constructor, and getItem returns these same instances by index.
 */
package com.jalleren.eduapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.jalleren.eduapp.fragment.seniorAnswer.AnsweredFragment;
import com.jalleren.eduapp.fragment.seniorAnswer.NoAnswerFragment;

public class SeniorAnswerFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The count is fixed at two, matching the two cases in getItem.
     */
    private final int pageCount = 2;

    private NoAnswerFragment noAnswerFragment;
    private AnsweredFragment answeredFragment;

    public SeniorAnswerFragmentAdapter(FragmentManager fm) {
        super(fm);
        // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
        // that page, so after a restore the restored fragments are shown instead of these.
        noAnswerFragment = new NoAnswerFragment();
        answeredFragment = new AnsweredFragment();
    }

    @Override
    public Fragment getItem(int index) {
        Fragment fragment = null;
        // Any index other than 0 or 1 returns null.
        switch (index) {
            case 0:

                fragment = noAnswerFragment;
                break;
            case 1:

                fragment = answeredFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup arg0, int arg1) {
        return super.instantiateItem(arg0, arg1);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The position is logged at verbose level before the superclass detaches the page's
        // fragment.
        Log.v("", "position Destroy" + position);
        super.destroyItem(container, position, object);
    }

}

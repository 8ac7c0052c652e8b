/*
 * Builds a five-page pager for one college from introduction, enrollment, employment, senior and
 * target-friend fragments, all given a single Bundle carrying the college id. The adapter keeps
 * every fragment instance. It swaps its fragments list between a five-page order and a four-page
 * order without the employment page, then calls notifyDataSetChanged so the pager re-reads
 * getCount and getItem.
 */
package com.jalleren.eduapp.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalleren.eduapp.fragment.college.EmploymentFragment;
import com.jalleren.eduapp.fragment.college.EnrollFragment;
import com.jalleren.eduapp.fragment.college.IntroductionFragment;
import com.jalleren.eduapp.fragment.college.SeniorFragment;
import com.jalleren.eduapp.fragment.college.TargetFriendFragment;

import java.util.ArrayList;
import java.util.List;

public class CollegeFragmentAdapter extends FragmentStatePagerAdapter {
    private IntroductionFragment introductionFragment;
    private EnrollFragment enrollFragment;
    private SeniorFragment seniorFragment;
    private TargetFriendFragment targetFriendFragment;
    private EmploymentFragment employmentFragment;
    private List<Fragment> fragments;
    private final int pageCount = 5;

    public CollegeFragmentAdapter(FragmentManager fm, int collegeId) {
        super(fm);
        // One Bundle object is shared by all five fragments, so each reads the same "collegeId"
        // key.
        Bundle bundle = new Bundle();
        bundle.putInt("collegeId", collegeId);
        introductionFragment = new IntroductionFragment();
        enrollFragment = new EnrollFragment();
        seniorFragment = new SeniorFragment();
        targetFriendFragment = new TargetFriendFragment();
        employmentFragment = new EmploymentFragment();
        introductionFragment.setArguments(bundle);
        enrollFragment.setArguments(bundle);
        seniorFragment.setArguments(bundle);
        targetFriendFragment.setArguments(bundle);
        employmentFragment.setArguments(bundle);

        //默认显示就业
        fragments = new ArrayList<>();
        // The order sets the page indexes: 0 introduction, 1 enroll, 2 employment, 3 senior, 4
        // target friend.
        fragments.add(introductionFragment);
        fragments.add(enrollFragment);
        fragments.add(employmentFragment);
        fragments.add(seniorFragment);
        fragments.add(targetFriendFragment);
    }

    /**
     * 隐藏就业展示
     */
    public void hideEmployment() {
        // Rebuilding from scratch means repeated calls give the same result. After this, index 2
        // is the senior page and getCount is 4.
        fragments.clear();
        fragments.add(introductionFragment);
        fragments.add(enrollFragment);
        fragments.add(seniorFragment);
        fragments.add(targetFriendFragment);
        notifyDataSetChanged();
    }

    /**
     * 显示就业展示
     */
    public void showEmployment() {
        // Restores the constructor's five-page order, so the same fragment instances return at
        // their original indexes.
        fragments.clear();
        fragments.add(introductionFragment);
        fragments.add(enrollFragment);
        fragments.add(employmentFragment);
        fragments.add(seniorFragment);
        fragments.add(targetFriendFragment);
        notifyDataSetChanged();
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

/*
 * Builds the major-detail pager from three fragments: basic info, employment and college list. All
 * three receive one Bundle holding the major id, gender ratios, college distribution list and
 * introduction text. hideEmployment and showEmployment rebuild the fragments list in place and
 * call notifyDataSetChanged, switching between three pages and two.
 */
package com.jalleren.eduapp.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalleren.eduapp.fragment.major.MajorBasicInfoFragment;
import com.jalleren.eduapp.fragment.major.MajorCollegeListFragment;
import com.jalleren.eduapp.fragment.major.MajorEmploymentFragment;
import com.jalleren.eduapp.model.response.vo.CollegeDistribution;

import java.util.ArrayList;
import java.util.List;

/****************************************
 * Desc :专业详情-Pager适配器
 ***************************************/
public class MajorDetailPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private MajorBasicInfoFragment basicInfoFragment;
    private MajorEmploymentFragment employmentFragment;
    private MajorCollegeListFragment collegeListFragment;

    /**
     * majorId must not be null, since putInt unboxes it and a null would throw
     * NullPointerException.
     */
    public MajorDetailPagerAdapter(FragmentManager fm, Integer majorId, int maleRatio, int femaleRatio, ArrayList<CollegeDistribution> collegeDistributions, String introduction) {
        super(fm);
        Bundle bundle = new Bundle();
        bundle.putInt("majorId", majorId);
        bundle.putInt("maleRatio", maleRatio);
        bundle.putInt("femaleRatio", femaleRatio);
        // The parameter is typed ArrayList rather than List because putSerializable needs a
        // Serializable value.
        bundle.putSerializable("collegeDistributions", collegeDistributions);
        bundle.putString("introduction", introduction);
        basicInfoFragment = new MajorBasicInfoFragment();
        employmentFragment = new MajorEmploymentFragment();
        collegeListFragment = new MajorCollegeListFragment();
        basicInfoFragment.setArguments(bundle);
        employmentFragment.setArguments(bundle);
        collegeListFragment.setArguments(bundle);

        //默认显示就业
        fragments = new ArrayList<>();
        // Page indexes: 0 basic info, 1 employment, 2 college list.
        fragments.add(basicInfoFragment);
        fragments.add(employmentFragment);
        fragments.add(collegeListFragment);
    }

    /**
     * 隐藏就业展示
     */
    public void hideEmployment() {
        // After hiding, index 1 is the college list and getCount is 2. The employment fragment
        // instance is kept for showEmployment.
        fragments.clear();
        fragments.add(basicInfoFragment);
        fragments.add(collegeListFragment);
        notifyDataSetChanged();
    }

    /**
     * 显示就业展示
     */
    public void showEmployment() {
        fragments.clear();
        fragments.add(basicInfoFragment);
        fragments.add(employmentFragment);
        fragments.add(collegeListFragment);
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

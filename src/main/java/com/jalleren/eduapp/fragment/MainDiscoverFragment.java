/*
 * Hosts two discover pages in a pager and keeps a pair of radio tabs in step with it in both
 * directions. onCreateView inflates the layout and binds the views, then onActivityCreated builds
 * the pager adapter and wires the listeners, so the views are bound before initViews runs.
 * Checking a tab moves the pager, and a swipe checks the matching tab.
 */
package com.jalleren.eduapp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.DiscoverFragmentAdapter;

public class MainDiscoverFragment extends Fragment {
    @Bind(R.id.discover_tab)
    RadioGroup tabGroup;
    @Bind(R.id.discover_tab_selection)
    RadioButton tabSelection;
    @Bind(R.id.discover_tab_courses)
    RadioButton tabCourses;
    @Bind(R.id.discover_view_pager)
    ViewPager viewPager;

    private View rootView;
    private Activity hostActivity;
    private DiscoverFragmentAdapter pagerAdapter;

    private void initViews() {

        // The child fragment manager ties the page fragments' lifecycle to this fragment rather
        // than to the activity.
        pagerAdapter = new DiscoverFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab ids map to adapter positions: selection is 0 and courses is 1.
                switch (checkedId) {
                    case R.id.discover_tab_selection:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.discover_tab_courses:
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When the pager starts settling, its current item is already the page it will
                // land on, so the tab switches before the animation ends. Checking the tab fires
                // the group's listener, which asks the pager for the page it already has.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    switch (viewPager.getCurrentItem()) {
                        case 0:
                            tabSelection.setChecked(true);
                            break;
                        case 1:
                            tabCourses.setChecked(true);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hostActivity = getActivity();
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

}

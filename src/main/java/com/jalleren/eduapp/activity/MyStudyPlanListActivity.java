/*
 * Study-plan list screen with two tabs, ongoing plans first and finished plans second, shown as
 * fragments in a view pager under a tab strip. onCreate sets the layout, shows the back button and
 * title, and then builds the pager. The back button closes the screen.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.FragmentsViewPagerAdapter;
import com.jalleren.eduapp.fragment.FinishStudyplanFragment;
import com.jalleren.eduapp.fragment.OngoingStudyplanFragment;
import com.jalleren.eduapp.view.ui.tabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;

public class MyStudyPlanListActivity extends BaseActivity {

    /**
     * Set to the activity itself in onCreate.
     */
    private Context context;
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.id_stickynavlayout_indicator)
    PagerSlidingTabStrip pagerSlidingTabStrip;
    @Bind(R.id.id_stickynavlayout_viewpager)
    ViewPager viewPager;

    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout btnBack){
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyStudyPlanListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_plan_list);

        // The back button is made visible here in code and, via btnBack, closes the activity.
        btnBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("我的考案");

        this.context = this;
        initViews();
    }

    /**
     * Each override only calls the super implementation, so page changes cause no extra work here.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    private void initViews(){

        // 页卡视图集合
        ArrayList fragments = new ArrayList<>();
        OngoingStudyplanFragment ongoingFragment = new OngoingStudyplanFragment();
        FinishStudyplanFragment finishFragment = new FinishStudyplanFragment();
        fragments.add(ongoingFragment);
        fragments.add(finishFragment);

        FragmentsViewPagerAdapter adapter = new FragmentsViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The strip is linked after the pager has its adapter, so it can take its tabs from those
        // pages.
        pagerSlidingTabStrip.setViewPager(viewPager);
        // The page listener is given to the strip, not the pager, because the strip is the object
        // that now follows the pager's page changes.
        pagerSlidingTabStrip.setOnPageChangeListener(pageChangeListener);
    }
}

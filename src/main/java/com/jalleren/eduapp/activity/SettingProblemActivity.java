/*
 * Hosts the settings help screen as two swipeable pages, FeedBackFragment first and FQFragment
 * second, with a tab strip bound to the pager. onCreate inflates the layout, builds the adapter
 * over the fragment list, attaches the pager and strip, then sets the header title. start is the
 * entry point other screens use to open it.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.FragmentsViewPagerAdapter;
import com.jalleren.eduapp.common.BaseFragment;
import com.jalleren.eduapp.fragment.FQFragment;
import com.jalleren.eduapp.fragment.FeedBackFragment;
import com.jalleren.eduapp.view.ui.tabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 */
public class SettingProblemActivity extends BaseFragmentActivity {
    @Bind(R.id.text_head_title)
    TextView tvTitle;

    @Bind(R.id.btn_back)
    RelativeLayout btnBack;

    @Bind(R.id.pagerSlidingTabStrip)
    PagerSlidingTabStrip pagerSlidingTabStrip;

    @Bind(R.id.vviewPager)
    ViewPager vviewPager;

    private FeedBackFragment feedBackFragment;
    private FQFragment faqFragment;
    /**
     * Page order follows insertion order in initTabs: index 0 is the feedback page and index 1 is
     * the FQFragment.
     */
    private List<Fragment> fragments=new ArrayList<>();

    /**
     * Launches this screen with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SettingProblemActivity.class);
        context.startActivity(starter);
    }

    @OnClick(R.id.btn_back)
    public void btnBack(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_setting_problem);

        // initTabs uses the bound views, so it must follow setContentView.
        initTabs();
        initTitle();
    }

    /**
     * 初始化ViewPager
     */
    private void initTabs() {
        btnBack.setVisibility(View.VISIBLE);
        feedBackFragment=new FeedBackFragment();
        faqFragment=new FQFragment();
        fragments.add(feedBackFragment);
        fragments.add(faqFragment);
        // The adapter receives the fragments list itself, filled with new fragment instances on
        // each onCreate.
        FragmentsViewPagerAdapter fragmentsViewPagerAdapter=new FragmentsViewPagerAdapter(getSupportFragmentManager(),fragments);
        vviewPager.setAdapter(fragmentsViewPagerAdapter);
        pagerSlidingTabStrip.setViewPager(vviewPager);
        // pageListener is set by its field initializer when the activity is constructed, so it is
        // non-null here.
        pagerSlidingTabStrip.setOnPageChangeListener(pageListener);
    }

    /**
     * Every override only calls super, whose methods are empty, so this listener adds no
     * behaviour.
     */
    private ViewPager.OnPageChangeListener pageListener=new ViewPager.SimpleOnPageChangeListener(){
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

    private void initTitle() {
        tvTitle.setText("常见问题");
    }
}

/*
 * Shows the user's orders as four swipeable tabs: all, awaiting payment, paid and refunded.
 * onCreate sets the status bar tint and the layout, then initViews prepares the header and creates
 * the empty title and fragment lists. setupPager then fills both lists in matching order, hands
 * them to a tab adapter and links the TabLayout to the pager. initViews has to run first, because
 * setupPager adds to lists that only initViews creates.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.PersonalLetterTabFragmentAdapter;
import com.jalleren.eduapp.fragment.MyOrder.AllOrderFragment;
import com.jalleren.eduapp.fragment.MyOrder.NoPayFragment;
import com.jalleren.eduapp.fragment.MyOrder.PassedFragment;
import com.jalleren.eduapp.fragment.MyOrder.RefundFragment;

import java.util.ArrayList;

/**
 * 订单列表界面
 */
public class MyOrderActivity extends BaseActivity {

    private static final String TAG = MyOrderActivity.class.getSimpleName();
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;

    @Bind(R.id.pager)
    ViewPager mPager;

    @Bind(R.id.sliding_tabs)
    TabLayout tabLayout;

    private PersonalLetterTabFragmentAdapter adapter;
    /**
     * fragments and titles are parallel lists: the title at each index labels the fragment at the
     * same index.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles = null;

    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout btn) {
        finish();
    }

    /**
     * The screen reads no extras, so a bare intent is enough to open it.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyOrderActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_my_order);
        initViews();
        setupPager();
    }

    /**
     * tvHeadTitle and btnBack are used directly, so they must already be bound when setContentView
     * returns; the pager and tab strip are looked up again by id.
     */
    private void initViews() {
        tvHeadTitle.setText("我的订单");
        btnBack.setVisibility(View.VISIBLE);
        mPager = (ViewPager) findViewById(R.id.pager);
        if (fragments == null)
            fragments = new ArrayList<Fragment>();

        if (titles == null)
            titles = new ArrayList<String>();
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void setupPager() {

        titles.add("全部");
        titles.add("待支付");
        titles.add("已支付");
        titles.add("退款订单");

        fragments.add(new AllOrderFragment());
        fragments.add(new NoPayFragment());
        fragments.add(new PassedFragment());
        fragments.add(new RefundFragment());
        adapter = new PersonalLetterTabFragmentAdapter(getSupportFragmentManager());
        adapter.setTabs(titles, fragments);
        // The limit is raised to the fragment count once the adapter is set. With four fragments,
        // every page stays within range of the current one, so no page is destroyed when it is
        // swiped away.
        mPager.setOffscreenPageLimit(0);
        mPager.setAdapter(adapter);
        mPager.setOffscreenPageLimit(fragments.size());
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            // Selecting a page only logs its index; no data is loaded here.
            @Override
            public void onPageSelected(final int position) {
                Log.d(TAG, "onPageSelected position ==> " + position);
                if (fragments.get(position) == null) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mPager.setCurrentItem(0);
        // setupWithViewPager builds one tab per adapter page from the adapter's page titles and
        // keeps tab taps and swipes in step, so it must come after setAdapter.
        tabLayout.setupWithViewPager(mPager);
        adapter.notifyDataSetChanged();
    }
}

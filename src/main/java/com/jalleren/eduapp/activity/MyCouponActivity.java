package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.FragmentsViewPagerAdapter;
import com.jalleren.eduapp.fragment.coupon.CouponOverdueFragment;
import com.jalleren.eduapp.fragment.coupon.CouponUnusedFragment;
import com.jalleren.eduapp.fragment.coupon.CouponUsedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券: unused, used and expired coupons in three tabs; a tab shows its count once loaded.
 */
public class MyCouponActivity extends BaseActivity {

    private RadioGroup tabs;
    private ViewPager pager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCouponActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_my_coupon);
        initBackBtn();
        initTitle("我的优惠券");
        tabs = (RadioGroup) findViewById(R.id.coupon_tabs);
        pager = (ViewPager) findViewById(R.id.coupon_pager);

        final RadioButton unusedTab = (RadioButton) findViewById(R.id.coupon_tab_unused);
        final RadioButton overdueTab = (RadioButton) findViewById(R.id.coupon_tab_overdue);
        CouponUnusedFragment unused = new CouponUnusedFragment();
        unused.setListener(new CouponUnusedFragment.UnusedTitleListener() {
            @Override
            public void onTitleUpdated(String titleTxt) {
                unusedTab.setText(titleTxt);
            }
        });
        CouponOverdueFragment overdue = new CouponOverdueFragment();
        overdue.setListener(new CouponOverdueFragment.OverdueTitleListener() {
            @Override
            public void onTitleUpdated(String titleTxt) {
                overdueTab.setText(titleTxt);
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(unused);
        fragments.add(new CouponUsedFragment());
        fragments.add(overdue);
        pager.setAdapter(new FragmentsViewPagerAdapter(getSupportFragmentManager(), fragments));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabs.check(tabs.getChildAt(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                pager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
    }
}

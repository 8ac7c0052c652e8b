package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.FragmentsViewPagerAdapter;
import com.jalleren.eduapp.fragment.coupon.UsefulCouponFragment;
import com.jalleren.eduapp.fragment.coupon.UselessCouponFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券: usable coupons for a product (the chosen one goes back to the caller) and unusable
 * ones, in two tabs.
 */
public class UseCouponActivity extends BaseActivity {

    private RadioGroup tabs;
    private ViewPager pager;
    private String useSource;

    public static void start(Activity activity, int reqCode, String productId) {
        Intent intent = new Intent(activity, UseCouponActivity.class);
        intent.putExtra("USE_SOURCE", productId);
        activity.startActivityForResult(intent, reqCode);
    }

    public String getUseSource() {
        return useSource;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_use_coupon);
        useSource = getIntent().getStringExtra("USE_SOURCE");
        initBackBtn();
        initTitle("选择优惠券");
        tabs = (RadioGroup) findViewById(R.id.coupon_tabs);
        pager = (ViewPager) findViewById(R.id.coupon_pager);

        final RadioButton usefulTab = (RadioButton) findViewById(R.id.coupon_tab_useful);
        UsefulCouponFragment useful = new UsefulCouponFragment();
        useful.setTitleListener(new UsefulCouponFragment.TitleChangeListener() {
            @Override
            public void onTitleChanged(String title) {
                usefulTab.setText(title);
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(useful);
        fragments.add(new UselessCouponFragment());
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

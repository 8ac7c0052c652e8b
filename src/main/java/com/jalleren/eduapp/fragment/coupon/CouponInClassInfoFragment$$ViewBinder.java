/*
 * Binds the single couponList field of CouponInClassInfoFragment to the view with id coupon_list,
 * failing if the view is absent or not a ListView. unbind sets the field back to null.
 */
package com.jalleren.eduapp.fragment.coupon;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class CouponInClassInfoFragment$$ViewBinder<T extends CouponInClassInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.couponList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.coupon_list, "field 'couponList'"), R.id.coupon_list, "field 'couponList'");
    }

    @Override
    public void unbind(T target) {
        target.couponList = null;
    }
}

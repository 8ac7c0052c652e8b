/*
 * Binds the three views of CouponUnusedFragment, the coupon list, the no-data text and the count
 * text, by id from the given source. Binding fails if a view is missing or of the wrong type.
 */
package com.jalleren.eduapp.fragment.coupon;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class CouponUnusedFragment$$ViewBinder<T extends CouponUnusedFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.couponsView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.coupons_view, "field 'couponsView'"), R.id.coupons_view, "field 'couponsView'");
        target.tv_nodata = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_nodata, "field 'tv_nodata'"), R.id.tv_nodata, "field 'tv_nodata'");
        target.countView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.coupons_count, "field 'countView'"), R.id.coupons_count, "field 'countView'");
    }

    /**
     * unbind sets the same three fields to null so no reference to the released views remains.
     */
    @Override
    public void unbind(T target) {
        target.couponsView = null;
        target.tv_nodata = null;
        target.countView = null;
    }
}

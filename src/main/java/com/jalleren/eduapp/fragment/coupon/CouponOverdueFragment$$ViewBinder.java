/*
 * Binds the three views that CouponOverdueFragment uses: the coupon list, the no-data text and the
 * count text. Each is looked up by id in the source and cast to its field's type.
 */
package com.jalleren.eduapp.fragment.coupon;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class CouponOverdueFragment$$ViewBinder<T extends CouponOverdueFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.couponsView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.coupons_view, "field 'couponsView'"), R.id.coupons_view, "field 'couponsView'");
        target.tv_nodata = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_nodata, "field 'tv_nodata'"), R.id.tv_nodata, "field 'tv_nodata'");
        target.countView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.coupons_count, "field 'countView'"), R.id.coupons_count, "field 'countView'");
    }

    /**
     * Clearing all three fields once the view is gone keeps the fragment from holding on to the
     * old views.
     */
    @Override
    public void unbind(T target) {
        target.couponsView = null;
        target.tv_nodata = null;
        target.countView = null;
    }
}

/*
 * Connects the views of CouponConvertProductFragment to its bound fields. bind looks up the root
 * frame, the course list and the name text by id in the given source, and unbind clears the same
 * three fields.
 */
package com.jalleren.eduapp.fragment.coupon;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class CouponConvertProductFragment$$ViewBinder<T extends CouponConvertProductFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.rootView = (View) finder.findRequiredView(source, R.id.frame_root, "field 'rootView'");
        target.courseList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.course_list, "field 'courseList'"), R.id.course_list, "field 'courseList'");
        target.convertName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.convert_name, "field 'convertName'"), R.id.convert_name, "field 'convertName'");
    }

    /**
     * Nulling the fields drops the references to the old view tree; they stay null until bind runs
     * again.
     */
    @Override
    public void unbind(T target) {
        target.rootView = null;
        target.courseList = null;
        target.convertName = null;
    }
}

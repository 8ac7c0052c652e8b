/*
 * Wires the course detail screen's layout views into the activity's fields and attaches its click
 * handlers. bind runs first: it looks up every view by resource id, casts it to the field's type,
 * and assigns it. It also hooks the back button and the pay button to the activity's btnBack and
 * tvPay methods. unbind clears the same fields, so the activity stops holding views after
 * teardown. The binding library calls bind once the content view is set, and unbind when the
 * binding is released.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

/**
 * Generic over T so subclasses of CourseDetailActivity can reuse the same binder; every assignment
 * writes directly to package-visible fields of the target.
 */
public class CourseDetailActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.CourseDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The back button is needed both as a field and as a click source, so the found view is
        // kept in a local and reused for the listener below.
        view = finder.findRequiredView(source, R.id.video_back_btn, "field 'btnBack' and method 'btnBack'");
        target.btnBack = finder.castView(view, R.id.video_back_btn, "field 'btnBack'");
        // A debouncing listener drops a second click that arrives before the first has finished
        // dispatching, so a double tap does not finish the screen twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.btnBack();
            }
        });
        // Each remaining line follows one pattern: find the required view, then cast it to the
        // field's declared type. Both steps carry the description string, so a missing or
        // wrong-typed view fails with a message naming the field.
        target.videoLayout = finder.castView(finder.findRequiredView(source, R.id.video_title_contianer, "field 'videoLayout'"), R.id.video_title_contianer, "field 'videoLayout'");
        target.videoTitle = finder.castView(finder.findRequiredView(source, R.id.video_title, "field 'videoTitle'"), R.id.video_title, "field 'videoTitle'");
        target.shareBtn = finder.castView(finder.findRequiredView(source, R.id.video_share_btn, "field 'shareBtn'"), R.id.video_share_btn, "field 'shareBtn'");
        target.contentView = finder.castView(finder.findRequiredView(source, R.id.course_detail_content, "field 'contentView'"), R.id.course_detail_content, "field 'contentView'");
        target.courseRecommendList = finder.castView(finder.findRequiredView(source, R.id.course_recommend_list, "field 'courseRecommendList'"), R.id.course_recommend_list, "field 'courseRecommendList'");
        target.courseInfoTabs = finder.castView(finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'courseInfoTabs'"), R.id.id_stickynavlayout_indicator, "field 'courseInfoTabs'");
        target.viewPager = finder.castView(finder.findRequiredView(source, R.id.course_viewpager, "field 'viewPager'"), R.id.course_viewpager, "field 'viewPager'");
        // payView, classDetailPayView and productOrigPriceView are plain View fields, so the found
        // view is assigned without a cast.
        target.payView = finder.findRequiredView(source, R.id.lr_pay, "field 'payView'");
        target.joinClass = finder.castView(finder.findRequiredView(source, R.id.class_detail_join, "field 'joinClass'"), R.id.class_detail_join, "field 'joinClass'");
        target.classDetailPayView = finder.findRequiredView(source, R.id.class_detail_pay_view, "field 'classDetailPayView'");
        target.productOrigPriceView = finder.findRequiredView(source, R.id.product_orig_price_view, "field 'productOrigPriceView'");
        target.productOrigPriceText = finder.castView(finder.findRequiredView(source, R.id.product_orig_price_text, "field 'productOrigPriceText'"), R.id.product_orig_price_text, "field 'productOrigPriceText'");
        target.productPriceText = finder.castView(finder.findRequiredView(source, R.id.product_price_text, "field 'productPriceText'"), R.id.product_price_text, "field 'productPriceText'");
        target.playBtn = finder.castView(finder.findRequiredView(source, R.id.video_player_check_btn, "field 'playBtn'"), R.id.video_player_check_btn, "field 'playBtn'");
        target.mSeekBar = finder.castView(finder.findRequiredView(source, R.id.progress, "field 'mSeekBar'"), R.id.progress, "field 'mSeekBar'");
        target.mTipView = finder.castView(finder.findRequiredView(source, R.id.text_tip, "field 'mTipView'"), R.id.text_tip, "field 'mTipView'");
        target.mCurDurationView = finder.castView(finder.findRequiredView(source, R.id.current_duration, "field 'mCurDurationView'"), R.id.current_duration, "field 'mCurDurationView'");
        target.mErrInfoView = finder.castView(finder.findRequiredView(source, R.id.error_info, "field 'mErrInfoView'"), R.id.error_info, "field 'mErrInfoView'");
        target.imgFull = finder.castView(finder.findRequiredView(source, R.id.img_full, "field 'imgFull'"), R.id.img_full, "field 'imgFull'");
        target.mTipLayout = finder.castView(finder.findRequiredView(source, R.id.tip_layout, "field 'mTipLayout'"), R.id.tip_layout, "field 'mTipLayout'");
        target.centerPlayBtn = finder.castView(finder.findRequiredView(source, R.id.video_play_btn, "field 'centerPlayBtn'"), R.id.video_play_btn, "field 'centerPlayBtn'");
        target.progressLayout = finder.castView(finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'"), R.id.progress_layout, "field 'progressLayout'");
        target.titleLayout = finder.castView(finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'"), R.id.title_layout, "field 'titleLayout'");
        target.container = finder.castView(finder.findRequiredView(source, R.id.video_container, "field 'container'"), R.id.video_container, "field 'container'");
        // The pay button has no field; it is only looked up to receive a click listener, which is
        // why unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.class_detail_pay, "method 'tvPay'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                // castParam casts the clicked view to TextView to match tvPay's parameter, so
                // class_detail_pay must be a TextView in the layout.
                target.tvPay(finder.<android.widget.TextView>castParam(p0, "doClick", 0, "tvPay", 0));
            }
        });
    }

    /**
     * Nulls exactly the 25 fields that bind assigned; the click listeners stay attached to their
     * views.
     */
    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.videoLayout = null;
        target.videoTitle = null;
        target.shareBtn = null;
        target.contentView = null;
        target.courseRecommendList = null;
        target.courseInfoTabs = null;
        target.viewPager = null;
        target.payView = null;
        target.joinClass = null;
        target.classDetailPayView = null;
        target.productOrigPriceView = null;
        target.productOrigPriceText = null;
        target.productPriceText = null;
        target.playBtn = null;
        target.mSeekBar = null;
        target.mTipView = null;
        target.mCurDurationView = null;
        target.mErrInfoView = null;
        target.imgFull = null;
        target.mTipLayout = null;
        target.centerPlayBtn = null;
        target.progressLayout = null;
        target.titleLayout = null;
        target.container = null;
    }
}

/*
 * Connects each view field of StudyPlanIntelligenceReportActivity to its view in the inflated
 * report layout, and later releases those references. bind looks up every view by resource id
 * through the supplied finder and casts it to the field's declared type, and unbind sets the same
 * twenty-seven fields back to null. ButterKnife.bind(this) in the activity's onCreate runs after
 * setContentView, which resolves this binder, so every id must already be present in the view tree
 * when bind runs.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.ScrollInternalListView;

import rorbin.q.radarview.RadarView;

/**
 * The type parameter lets the binder also fill subclasses of the activity, because it only touches
 * fields declared on StudyPlanIntelligenceReportActivity, which are package-private so they can be
 * assigned from here.
 */
public class StudyPlanIntelligenceReportActivity$$ViewBinder<T extends StudyPlanIntelligenceReportActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each findRequiredView result is only valid
        // until the next pair of lines overwrites it.
        View view;
        // findRequiredView fails with an exception naming the quoted field when the id is missing,
        // so a layout that drops any of these ids breaks the screen at bind time rather than later
        // with a null field. castView likewise fails on a type mismatch, for example if btn_image
        // stopped being an ImageView.
        view = finder.findRequiredView(source, R.id.btn_image, "field 'btnImage'");
        target.btnImage = finder.castView(view, R.id.btn_image, "field 'btnImage'");
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.text_head_title, "field 'textHeadTitle'");
        target.textHeadTitle = finder.castView(view, R.id.text_head_title, "field 'textHeadTitle'");
        view = finder.findRequiredView(source, R.id.header_share_btn, "field 'ivHeader1Share'");
        target.ivHeader1Share = finder.castView(view, R.id.header_share_btn, "field 'ivHeader1Share'");
        view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
        target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
        view = finder.findRequiredView(source, R.id.my_measure_medal, "field 'myMeasureMedal'");
        target.myMeasureMedal = finder.castView(view, R.id.my_measure_medal, "field 'myMeasureMedal'");
        view = finder.findRequiredView(source, R.id.my_measure_course, "field 'myMeasureCourse'");
        target.myMeasureCourse = finder.castView(view, R.id.my_measure_course, "field 'myMeasureCourse'");
        view = finder.findRequiredView(source, R.id.my_measure_icon_flower, "field 'myMeasureIconFlower'");
        target.myMeasureIconFlower = finder.castView(view, R.id.my_measure_icon_flower, "field 'myMeasureIconFlower'");
        view = finder.findRequiredView(source, R.id.my_study_plan_intelligence, "field 'myStudyPlanIntelligence'");
        target.myStudyPlanIntelligence = finder.castView(view, R.id.my_study_plan_intelligence, "field 'myStudyPlanIntelligence'");
        view = finder.findRequiredView(source, R.id.my_measure_header, "field 'myMeasureHeader'");
        target.myMeasureHeader = finder.castView(view, R.id.my_measure_header, "field 'myMeasureHeader'");
        view = finder.findRequiredView(source, R.id.my_measure_name, "field 'myMeasureName'");
        target.myMeasureName = finder.castView(view, R.id.my_measure_name, "field 'myMeasureName'");
        // The lines field is declared as a plain View, so the found view is assigned without a
        // cast and any widget type is accepted for this id.
        view = finder.findRequiredView(source, R.id.lines, "field 'lines'");
        target.lines = view;
        view = finder.findRequiredView(source, R.id.my_measure_warn, "field 'myMeasureWarn'");
        target.myMeasureWarn = finder.castView(view, R.id.my_measure_warn, "field 'myMeasureWarn'");
        view = finder.findRequiredView(source, R.id.my_measure_statistics_title, "field 'myMeasureStatisticsTitle'");
        target.myMeasureStatisticsTitle = finder.castView(view, R.id.my_measure_statistics_title, "field 'myMeasureStatisticsTitle'");
        view = finder.findRequiredView(source, R.id.my_measure_report_radar, "field 'myMeasureReportRadar'");
        target.myMeasureReportRadar = finder.castView(view, R.id.my_measure_report_radar, "field 'myMeasureReportRadar'");
        view = finder.findRequiredView(source, R.id.my_measure_report_tips, "field 'myMeasureReportTips'");
        target.myMeasureReportTips = finder.castView(view, R.id.my_measure_report_tips, "field 'myMeasureReportTips'");
        view = finder.findRequiredView(source, R.id.my_measure_improve_warn, "field 'myMeasureImproveWarn'");
        target.myMeasureImproveWarn = finder.castView(view, R.id.my_measure_improve_warn, "field 'myMeasureImproveWarn'");
        view = finder.findRequiredView(source, R.id.my_measure_improve_list, "field 'myMeasureImproveList'");
        target.myMeasureImproveList = finder.castView(view, R.id.my_measure_improve_list, "field 'myMeasureImproveList'");
        view = finder.findRequiredView(source, R.id.my_measure_ll_improve, "field 'myMeasureLlImprove'");
        target.myMeasureLlImprove = finder.castView(view, R.id.my_measure_ll_improve, "field 'myMeasureLlImprove'");
        view = finder.findRequiredView(source, R.id.course_list, "field 'courseList'");
        target.courseList = finder.castView(view, R.id.course_list, "field 'courseList'");
        // courseLayout is also a plain View field, so it is assigned directly; the activity only
        // toggles its visibility, which needs no narrower type.
        view = finder.findRequiredView(source, R.id.ll_course, "field 'courseLayout'");
        target.courseLayout = view;
        view = finder.findRequiredView(source, R.id.study_plan_intelligence_placeholder, "field 'placeHolderView'");
        target.placeHolderView = finder.castView(view, R.id.study_plan_intelligence_placeholder, "field 'placeHolderView'");
        view = finder.findRequiredView(source, R.id.study_plan_intelligence_placeholder_tips, "field 'tips'");
        target.tips = finder.castView(view, R.id.study_plan_intelligence_placeholder_tips, "field 'tips'");
        view = finder.findRequiredView(source, R.id.my_measure_scroll, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.my_measure_scroll, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.activity_study_plan_intelligence_report, "field 'activityStudyPlanIntelligenceReport'");
        target.activityStudyPlanIntelligenceReport = finder.castView(view, R.id.activity_study_plan_intelligence_report, "field 'activityStudyPlanIntelligenceReport'");
        view = finder.findRequiredView(source, R.id.my_study_plan_intelligence_correct, "field 'myStudyPlanIntelligenceCorrect'");
        target.myStudyPlanIntelligenceCorrect = finder.castView(view, R.id.my_study_plan_intelligence_correct, "field 'myStudyPlanIntelligenceCorrect'");
        view = finder.findRequiredView(source, R.id.my_study_plan_intelligence_mistake, "field 'myStudyPlanIntelligenceMistake'");
        target.myStudyPlanIntelligenceMistake = finder.castView(view, R.id.my_study_plan_intelligence_mistake, "field 'myStudyPlanIntelligenceMistake'");
    }

    @Override
    public void unbind(T target) {
        target.btnImage = null;
        target.btnBack = null;
        target.textHeadTitle = null;
        target.ivHeader1Share = null;
        target.layoutHeader = null;
        target.myMeasureMedal = null;
        target.myMeasureCourse = null;
        target.myMeasureIconFlower = null;
        target.myStudyPlanIntelligence = null;
        target.myMeasureHeader = null;
        target.myMeasureName = null;
        target.lines = null;
        target.myMeasureWarn = null;
        target.myMeasureStatisticsTitle = null;
        target.myMeasureReportRadar = null;
        target.myMeasureReportTips = null;
        target.myMeasureImproveWarn = null;
        target.myMeasureImproveList = null;
        target.myMeasureLlImprove = null;
        target.courseList = null;
        target.courseLayout = null;
        target.placeHolderView = null;
        target.tips = null;
        target.rootView = null;
        target.activityStudyPlanIntelligenceReport = null;
        target.myStudyPlanIntelligenceCorrect = null;
        target.myStudyPlanIntelligenceMistake = null;
    }
}

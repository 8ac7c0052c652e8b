/*
 * Binds the major info fragment's seven views from the source by id and nulls them on unbind. The
 * ratio block and the chart block are kept as plain View containers without a cast, so the
 * fragment can hide each block whole. The inner text views, progress bar, pie chart and
 * introduction text are cast to their field types.
 */
package com.jalleren.eduapp.fragment.major;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class MajorBasicInfoFragment$$ViewBinder<T extends com.jalleren.eduapp.fragment.major.MajorBasicInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids fails at bind time with the
    // quoted field name in the message.
    view = finder.findRequiredView(source, R.id.male_female_ratio_view, "field 'maleFemaleRatioView'");
    target.maleFemaleRatioView = view;
    view = finder.findRequiredView(source, R.id.male_ratio, "field 'maleRatioView'");
    target.maleRatioView = finder.castView(view, R.id.male_ratio, "field 'maleRatioView'");
    view = finder.findRequiredView(source, R.id.female_ratio, "field 'femaleRatioView'");
    target.femaleRatioView = finder.castView(view, R.id.female_ratio, "field 'femaleRatioView'");
    view = finder.findRequiredView(source, R.id.male_female_ratio_bar, "field 'maleFemaleRatioBar'");
    target.maleFemaleRatioBar = finder.castView(view, R.id.male_female_ratio_bar, "field 'maleFemaleRatioBar'");
    view = finder.findRequiredView(source, R.id.distribution_chart_view, "field 'distributionChartView'");
    target.distributionChartView = view;
    view = finder.findRequiredView(source, R.id.distribution_chart, "field 'distributionChart'");
    target.distributionChart = finder.castView(view, R.id.distribution_chart, "field 'distributionChart'");
    view = finder.findRequiredView(source, R.id.major_introduction, "field 'majorIntroductionView'");
    target.majorIntroductionView = finder.castView(view, R.id.major_introduction, "field 'majorIntroductionView'");
  }

  @Override public void unbind(T target) {
    target.maleFemaleRatioView = null;
    target.maleRatioView = null;
    target.femaleRatioView = null;
    target.maleFemaleRatioBar = null;
    target.distributionChartView = null;
    target.distributionChart = null;
    target.majorIntroductionView = null;
  }
}

/*
 * Styles an MPAndroidChart PieChart and fills it with slices passed in by the caller. showPie
 * first stores the chart in a field and applies a fixed style through applyChartStyle. It then
 * builds a data set with a repeating palette taken from the app's color resources. Finally it sets
 * the data, clears any highlight and redraws. The helper keeps one chart at a time, so each
 * showPie call switches it to the chart just passed in.
 */
package com.jalleren.eduapp.utils;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.jalleren.eduapp.R;

import java.util.ArrayList;

public class PieChartHelper {
	/**
	 * Only used in showPie, to read color resources.
	 */
	private Context context;
	/**
	 * showPie sets this before applyChartStyle runs, because the style step works only on this
	 * field.
	 */
	private PieChart chart;

	public PieChartHelper(Context context) {
		this.context = context;
	}

	private void applyChartStyle() {
		// With the PercentFormatter set in showPie, each slice shows its share of the total as a
		// percentage instead of its raw value.
		chart.setUsePercentValues(true);
		chart.setExtraOffsets(5, 10, 5, 5);

		chart.setDragDecelerationFrictionCoef(0.95f);

		chart.setDrawHoleEnabled(true);
		chart.setHoleColor(Color.WHITE);

		chart.setTransparentCircleColor(Color.WHITE);
		chart.setTransparentCircleAlpha(110);

		// The hole covers 58% of the radius and the translucent circle covers 61%, which leaves a
		// thin white ring, 3% wide at alpha 110, around the hole.
		chart.setHoleRadius(58f);
		chart.setTransparentCircleRadius(61f);

		chart.setDrawCenterText(true);

		chart.setDescription("");

		chart.setRotationAngle(0);
		// enable rotation of the chart by touch
		chart.setRotationEnabled(true);
		chart.setHighlightPerTapEnabled(true);

		chart.setEntryLabelColor(Color.GRAY);

		chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

		//图例的设置
		Legend l = chart.getLegend();
		l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
		l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
		l.setOrientation(Legend.LegendOrientation.VERTICAL);
		l.setDrawInside(false);
		// The legend is hidden, so the alignment and orientation set above have no effect unless
		// it is turned back on.
		l.setEnabled(false);
	}

	/**
	 * 显示饼图
	 * 
	 * @param chart
	 * @param entries
	 */
	public void showPie(PieChart chart, ArrayList<PieEntry> entries) {
		// This must come before applyChartStyle, which styles whatever chart this field holds.
		this.chart = chart;
		applyChartStyle();
		PieDataSet dataSet = new PieDataSet(entries, "");

		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);

		// The same 11 color resources are added twice in the same order, and colors are picked by
		// cycling through the list by slice index. So slice 11 gets the color of slice 0, slice 12
		// the color of slice 1, and so on.
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(context.getResources().getColor(R.color.color_c49));
		colors.add(context.getResources().getColor(R.color.color_c39));
		colors.add(context.getResources().getColor(R.color.color_c40));
		colors.add(context.getResources().getColor(R.color.color_c41));
		colors.add(context.getResources().getColor(R.color.color_c42));
		colors.add(context.getResources().getColor(R.color.color_c43));
		colors.add(context.getResources().getColor(R.color.color_c44));
		colors.add(context.getResources().getColor(R.color.color_c45));
		colors.add(context.getResources().getColor(R.color.color_c46));
		colors.add(context.getResources().getColor(R.color.color_c47));
		colors.add(context.getResources().getColor(R.color.color_c48));

		colors.add(context.getResources().getColor(R.color.color_c49));
		colors.add(context.getResources().getColor(R.color.color_c39));
		colors.add(context.getResources().getColor(R.color.color_c40));
		colors.add(context.getResources().getColor(R.color.color_c41));
		colors.add(context.getResources().getColor(R.color.color_c42));
		colors.add(context.getResources().getColor(R.color.color_c43));
		colors.add(context.getResources().getColor(R.color.color_c44));
		colors.add(context.getResources().getColor(R.color.color_c45));
		colors.add(context.getResources().getColor(R.color.color_c46));
		colors.add(context.getResources().getColor(R.color.color_c47));
		colors.add(context.getResources().getColor(R.color.color_c48));

		dataSet.setColors(colors);

		// Value lines start at 80% of the slice radius and lead out to the entry labels placed
		// outside the slices, while the values stay inside.
		dataSet.setValueLinePart1OffsetPercentage(80.f);
		dataSet.setValueLinePart1Length(0.3f);
		dataSet.setValueLinePart2Length(0.6f);
		dataSet.setValueLineColor(Color.GRAY);

		dataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
		dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

		PieData data = new PieData(dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(context.getResources().getColor(R.color.gray1));
		chart.setData(data);

		// undo all highlights
		chart.highlightValues(null);

		// Redraws so that the new data and the cleared highlight appear together.
		chart.invalidate();
	}
}

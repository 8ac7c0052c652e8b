/*
 * List adapter over StudyPlanList items that inflates item_my_study_plans and binds each plan's
 * name, total study minutes, total task count and completion progress. Progress appears both as a
 * '完成…%' label and as the value of a ProgressBar.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.StudyPlanList;

public class StudyPlanAdapter2 extends ArrayAdapter<StudyPlanList> {

	private Context context;
	
	public StudyPlanAdapter2(Context context) {
		super(context, 0);
		this.context = context;
	}

	class ViewHolder {
		TextView dateText;
		
		View undoneLayout;
		TextView subjectNameText;
		TextView aimScoreText;
		TextView knowledgePointsText;
		
		View doneLayout;
		TextView totalMinuteText;
		TextView totalTaskText;

		TextView progressText;
		TextView daysText;
		ProgressBar progressBar;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated with a null parent. The holder caches every child view once and is
		// stored as the row's tag for reuse.
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_my_study_plans, null);
			viewHolder = new ViewHolder();
			viewHolder.dateText = (TextView) convertView.findViewById(R.id.study_plan_date);
			
			viewHolder.undoneLayout = convertView.findViewById(R.id.ll_undone);
			viewHolder.subjectNameText = (TextView) convertView.findViewById(R.id.study_plan_subject_name);
			viewHolder.aimScoreText = (TextView) convertView.findViewById(R.id.study_plan_aim_raise_score);
			viewHolder.knowledgePointsText = (TextView) convertView.findViewById(R.id.study_plan_knowledge_points);
			
			viewHolder.doneLayout = convertView.findViewById(R.id.ll_done);
			viewHolder.totalMinuteText = (TextView) convertView.findViewById(R.id.study_plan_total_minute);
			viewHolder.totalTaskText = (TextView) convertView.findViewById(R.id.study_plan_total_task);
			
			viewHolder.progressText = (TextView) convertView.findViewById(R.id.study_plan_progress);
			viewHolder.daysText = (TextView) convertView.findViewById(R.id.study_plan_days);
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.study_plan_progress_bar);
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		StudyPlanList plan = getItem(position);
		// The plan's name goes into the view held as dateText.
		viewHolder.dateText.setText(plan.name);

		// Concatenating with an empty string turns the numbers into text. An int passed alone to
		// TextView.setText is taken as a string resource id.
		viewHolder.totalMinuteText.setText(plan.totalStudyMinute + "");
		viewHolder.totalTaskText.setText(plan.totalCount + "");

		// The label uses the raw progress value. The bar gets the value cast to int because
		// ProgressBar.setProgress takes an int, so any fraction shows in the label but not in the
		// bar.
		viewHolder.progressText.setText("完成" + plan.progress + "%");
		viewHolder.progressBar.setProgress((int) plan.progress);
		return convertView;
	}

}

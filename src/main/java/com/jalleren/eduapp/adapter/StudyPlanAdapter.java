/*
 * Renders the user's ongoing study plans. Each row shows the plan's name, subject, knowledge
 * points, completion percent with a matching progress bar, and day counter. Items come from
 * ArrayAdapter's internal list. An extra expected-score line appears only for one plan type.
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
import com.jalleren.eduapp.model.response.vo.StudyPlanPreview;

public class StudyPlanAdapter extends ArrayAdapter<StudyPlanPreview> {
    private Context context;

    public StudyPlanAdapter(Context context) {
        // Resource id 0 is passed because getView inflates item_mine_ongoing_studyplan itself.
        super(context, 0);
        this.context = context;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        StudyPlanViewHolder holder;
        // Child views are looked up once per inflated row and kept in the holder stored as the
        // row's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_ongoing_studyplan, null);
            holder = new StudyPlanViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.subjectText = (TextView) convertView.findViewById(R.id.subject_name);
            holder.aimScoreText = (TextView) convertView.findViewById(R.id.aim_raise_score);
            holder.knowledgePointsText = (TextView) convertView.findViewById(R.id.knowledge_points);
            holder.progressText = (TextView) convertView.findViewById(R.id.progress);
            holder.studyDaysText = (TextView) convertView.findViewById(R.id.study_days);
            holder.totalDaysText = (TextView) convertView.findViewById(R.id.days);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);

            convertView.setTag(holder);
        } else {
            holder = (StudyPlanViewHolder) convertView.getTag();
        }
        StudyPlanPreview StudyPlan = getItem(position);
        // Only plan type 1 shows the expected score gain for today, for example "今日预计提升：5分". Every
        // other type hides the line, which also hides it again on a recycled row.
        if (1 == StudyPlan.studyPlanType) {
            holder.aimScoreText.setVisibility(View.VISIBLE);
            holder.aimScoreText.setText("今日预计提升：" + StudyPlan.aimRaiseScore + "分");
        } else {
            holder.aimScoreText.setVisibility(View.GONE);
        }
        holder.nameText.setText(StudyPlan.planName);
        holder.subjectText.setText(StudyPlan.subjectName);
        holder.knowledgePointsText.setText(StudyPlan.knowledgepointNames);
        holder.progressText.setText("完成" + StudyPlan.progress + "%");
        // The counter is split across two views. For example, todayIndex 3 and totalIndex 21 give
        // "3/" and "21天", which read together as "3/21天".
        holder.studyDaysText.setText(StudyPlan.todayIndex + "/");
        holder.totalDaysText.setText(StudyPlan.totalIndex + "天");
        // ProgressBar takes an int, so the cast drops any fractional part of progress, while the
        // text above shows the value as it is.
        holder.progressBar.setProgress((int) StudyPlan.progress);
        return convertView;
    }

    class StudyPlanViewHolder {
        TextView nameText;
        TextView subjectText;
        TextView aimScoreText;
        TextView knowledgePointsText;
        TextView progressText;
        TextView studyDaysText;
        TextView totalDaysText;
        ProgressBar progressBar;

    }
}

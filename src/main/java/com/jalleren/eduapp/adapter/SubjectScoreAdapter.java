/*
 * Shows each subject's name, formatted score and province percentage in a recycled row. A tap
 * opens SinglePointsRankActivity for that subject, passing its ids and score and the raw city,
 * province and school values as extras.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.SinglePointsRankActivity;
import com.jalleren.eduapp.model.SingleSubjectEntity;
import com.jalleren.eduapp.utils.ScoreFormatter;

/**
 * 我的报告里的单科成绩：科目、得分与全省排名百分比，点一行进入该科的排行榜。
 */
public class SubjectScoreAdapter extends ArrayAdapter<SingleSubjectEntity> {

    public SubjectScoreAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder caches the three text views, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_subject_score, null);
            holder = new ViewHolder();
            holder.subjectView = (TextView) convertView.findViewById(R.id.tv_item_subject_name);
            holder.scoreView = (TextView) convertView.findViewById(R.id.tv_item_subject_score);
            holder.perView = (TextView) convertView.findViewById(R.id.tv_item_subject_province_per);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SingleSubjectEntity subject = getItem(position);
        holder.subjectView.setText(subject.getSubjectName());
        holder.scoreView.setText(ScoreFormatter.format(subject.getScores()));
        try {
            // The province value is a fraction turned into a percent with two decimals. For
            // example, "0.12345" gives 1234.5, which rounds to 1235 and is divided as a float by
            // 100 to 12.35; that goes through ScoreFormatter before the % sign.
            float per = (float) Math.round(Float.parseFloat(subject.getProvincePer()) * 10000) / 100;
            holder.perView.setText(ScoreFormatter.format(per + "") + "%");
        } catch (NumberFormatException | NullPointerException e) {
            holder.perView.setText("——");
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SinglePointsRankActivity.class);
                // The extras carry the unrounded province value, not the percentage shown in the
                // row.
                intent.putExtra("type", "single");
                intent.putExtra("subject", subject.getSubjectName());
                intent.putExtra("subjectId", subject.getSubjectId());
                intent.putExtra("testId", subject.getTestId());
                intent.putExtra("cityPer", subject.getCityPer());
                intent.putExtra("provincePer", subject.getProvincePer());
                intent.putExtra("schoolPer", subject.getSchoolPer());
                intent.putExtra("scores", subject.getScores());
                getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView subjectView;
        TextView scoreView;
        TextView perView;
    }
}

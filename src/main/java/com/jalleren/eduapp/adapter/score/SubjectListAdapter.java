/*
 * Shows each subject's name and formatted score, and marks one row, by position, as selected with
 * the color_c1 background while the rest get white.
 */
package com.jalleren.eduapp.adapter.score;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.SingleSubjectEntity;
import com.jalleren.eduapp.utils.ScoreFormatter;

/**
 * 我的成绩里的科目格子：科目名与得分，选中的一格高亮。
 */
public class SubjectListAdapter extends ArrayAdapter<SingleSubjectEntity> {

    /**
     * Starts at 0, so the first subject is highlighted until the caller picks another.
     */
    private int selectedPosition = 0;

    public SubjectListAdapter(Context context) {
        super(context, 0);
    }

    /**
     * Only stores the position; rows change on their next bind, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_subject_list, null);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_item_subject_name);
        TextView scoreView = (TextView) convertView.findViewById(R.id.tv_item_subject_score);
        SingleSubjectEntity subject = getItem(position);
        nameView.setText(subject.getSubjectName());
        scoreView.setText(ScoreFormatter.format(subject.getScores()));
        // Both the selected state and the background are set on every bind, since a recycled row
        // may carry another position's highlight.
        convertView.setSelected(position == selectedPosition);
        convertView.setBackgroundResource(position == selectedPosition ? R.color.color_c1 : R.color.white);
        return convertView;
    }
}

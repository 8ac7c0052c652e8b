/*
 * Shows a college's admission records, one row per EnrollList in the ArrayAdapter's own item list.
 * Each row copies the year, highest, lowest and province scores, minimum rank and batch name into
 * text views, with a placeholder for a missing rank.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.EnrollList;

/**
 * 院校历年录取分数列表的Adapter
 */
public class EnrollListAdapter extends ArrayAdapter<EnrollList> {

    private Context context;// 显示的view所在的activity上下文

    public EnrollListAdapter(Context context) {
        // Passes resource id 0 because getView inflates item_score_college itself.
        super(context, 0);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their holder in the view tag, so findViewById runs only when a row is
        // first inflated.
        CollegeScoreViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_score_college, null);
            holder = new CollegeScoreViewHolder();
            holder.yearView = (TextView) convertView.findViewById(R.id.item_tv_year);
            holder.bestScoreView = (TextView) convertView.findViewById(R.id.item_tv_best);
            holder.leastScoreView = (TextView) convertView.findViewById(R.id.item_tv_least);
            holder.averageScoreView = (TextView) convertView.findViewById(R.id.item_tv_average);
            holder.rankView = (TextView) convertView.findViewById(R.id.item_tv_rank);
            holder.batchView = (TextView) convertView.findViewById(R.id.item_tv_batch);
            convertView.setTag(holder);
        } else {
            holder = (CollegeScoreViewHolder) convertView.getTag();
        }
        // The record's fields are written to the text views as they are, with no formatting.
        EnrollList vo = getItem(position);
        holder.yearView.setText(vo.year);
        holder.bestScoreView.setText(vo.maxScore);
        holder.leastScoreView.setText(vo.minScore);
        holder.averageScoreView.setText(vo.provinceScore);
        // A rank of "0" or an empty rank shows "--". For example, "0" gives "--", and "1523" is
        // shown unchanged.
        if("0".equals(vo.minRank) || TextUtils.isEmpty(vo.minRank)) {
            holder.rankView.setText("--");
        } else {
            holder.rankView.setText(vo.minRank);
        }
        holder.batchView.setText(vo.batchName);
        return convertView;
    }

    class CollegeScoreViewHolder {
        TextView yearView;
        TextView bestScoreView;
        TextView leastScoreView;
        TextView averageScoreView;
        TextView rankView;
        TextView batchView;
    }
}

/*
 * Adapts a list of SingleScoreRank records, one row per subject, showing its score and its rank as
 * a percentage. The list passed in is kept as given, and getCount treats a null list as empty.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.SingleScoreRank;
import com.jalleren.eduapp.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleScoreAdapter extends BaseAdapter {

    private Context context;
    private List<SingleScoreRank> scores = new ArrayList<>();
    private LayoutInflater inflater;

    public SingleScoreAdapter(Context context, List<SingleScoreRank> scores) {
        this.context = context;
        this.scores = scores;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return scores == null ? 0 : scores.size();
    }

    @Override
    public Object getItem(int position) {
        return scores.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SingleScoreViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_single_score, null);

            holder = new SingleScoreViewHolder();
            holder.subjectView = (TextView) convertView.findViewById(R.id.tv_item_single_subject);
            holder.scoreView = (TextView) convertView.findViewById(R.id.tv_item_single_score);
            holder.rankView = (TextView) convertView.findViewById(R.id.tv_item_single_rank);
            convertView.setTag(holder);
        } else {
            holder = (SingleScoreViewHolder) convertView.getTag();
        }
        holder.subjectView.setText(scores.get(position).getSubject());
        holder.scoreView.setText(CommonUtils.trimTrailingZeros(scores.get(position).getScore()));
        // The rank string is parsed as a fraction, scaled by 10000, rounded and divided by 100,
        // which gives a percentage with at most two decimals. For example, "0.12345" becomes
        // 1234.5, rounds to 1235, then becomes 12.35.
        float rank = (float)Math.round(Float.parseFloat(scores.get(position).getRank())*10000) / 100;
        // The string form of that float goes through trimTrailingZeros before the percent sign is
        // added.
        holder.rankView.setText(CommonUtils.trimTrailingZeros(rank + "") + "%");
        return convertView;
    }

    class SingleScoreViewHolder {
        TextView subjectView;
        TextView scoreView;
        TextView rankView;
    }
}

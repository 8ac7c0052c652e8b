/*
 * Shows ScoreCollegeEntity rows, each with a year, best, least and average values, a rank and a
 * batch. getView inflates a row only when no convertView is given and caches its six TextViews in
 * a ViewHolder stored as the view tag. On reuse it only rebinds the text from the list.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.ScoreCollegeEntity;

import java.util.ArrayList;
import java.util.List;

public class ScoreCollegeAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private List<ScoreCollegeEntity> list = new ArrayList<>();

    public ScoreCollegeAdapter(Context context,List<ScoreCollegeEntity> scoreList) {
        this.context = context;
        // Keeps the passed list by reference, so later changes to it appear after
        // notifyDataSetChanged. The initial empty list is discarded.
        list = scoreList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than an exception.
        return list != null ? list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            // Inflated without a parent, so the item root's layout params are not applied here.
            convertView = inflater.inflate(R.layout.item_score_college,null);
            holder.year = (TextView) convertView.findViewById(R.id.item_tv_year);
            holder.best = (TextView) convertView.findViewById(R.id.item_tv_best);
            holder.least = (TextView) convertView.findViewById(R.id.item_tv_least);
            holder.average = (TextView) convertView.findViewById(R.id.item_tv_average);
            holder.rank = (TextView) convertView.findViewById(R.id.item_tv_rank);
            holder.batch = (TextView) convertView.findViewById(R.id.item_tv_batch);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder saved on its tag, skipping the lookups.
            holder = (ViewHolder) convertView.getTag();
        }
        // All six fields are rewritten on each bind, so a recycled row shows none of its previous
        // item's values.
        holder.year.setText(list.get(position).getYear());
        holder.best.setText(list.get(position).getBest());
        holder.least.setText(list.get(position).getLeast());
        holder.average.setText(list.get(position).getAverage());
        holder.rank.setText(list.get(position).getRank());
        holder.batch.setText(list.get(position).getBatch());
        return convertView;
    }

    class ViewHolder{
        TextView year;
        TextView best;
        TextView least;
        TextView average;
        TextView rank;
        TextView batch;
    }
}

/*
 * Shows one radar chart per subject. Each row holds the subject name and a RadarView that compares
 * the average score rate with the user's score rate across that subject's knowledge points. Rows
 * are recycled through a holder in the view tag, and fillRadar resets and refills the chart on
 * every bind.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.SubjectsAndKpRate;
import com.jalleren.eduapp.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rorbin.q.radarview.RadarData;
import rorbin.q.radarview.RadarView;

public class SubjectRadarAdapter extends ArrayAdapter<SubjectsAndKpRate> {

    private Context context;

    public SubjectRadarAdapter(Context context) {
        super(context, 0);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RadarViewHolder holder;
        if (convertView == null) {
            holder = new RadarViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_study_data_radar, null);
            holder.radarView = (RadarView) convertView.findViewById(R.id.study_data_radar);
            holder.subjectNameView = (TextView) convertView.findViewById(R.id.subject_name);
            convertView.setTag(holder);
        } else {
            holder = (RadarViewHolder) convertView.getTag();
        }

        SubjectsAndKpRate item = getItem(position);
        holder.subjectNameView.setText(item.subjectName);
        fillRadar(holder.radarView, item);
        return convertView;
    }

    /**
     * Styles the chart and adds two series built from knowledgePointRate, with one vertex per
     * knowledge point in list order.
     */
    private void fillRadar(RadarView radarView, SubjectsAndKpRate subjectsAndKpRates) {
        radarView.setBackgroundColor(context.getResources().getColor(R.color.white));

        List<Integer> layerColors = new ArrayList<>();
        // Six layer colours, all color_c4, so every web layer looks the same.
        Collections.addAll(layerColors, context.getResources().getColor(R.color.color_c4),
                context.getResources().getColor(R.color.color_c4),
                context.getResources().getColor(R.color.color_c4),
                context.getResources().getColor(R.color.color_c4),
                context.getResources().getColor(R.color.color_c4),
                context.getResources().getColor(R.color.color_c4));
        radarView.setLayerColor(layerColors);
        radarView.setWebMode(2);
        radarView.setRotationEnable(false);
        // Clearing first is needed because a recycled row's chart still holds the series of the
        // subject it showed before; without this the series would pile up.
        radarView.clearRadarData();
        int size = subjectsAndKpRates.knowledgePointRate.size();
        // With no knowledge points, the chart is left styled but without data.
        if (size != 0) {
            List<Float> modelScore = new ArrayList<>();
            List<Float> userScore = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // A null average or user rate is drawn as 0 instead of failing on unboxing.
                modelScore.add((float) (subjectsAndKpRates.knowledgePointRate.get(i).scoreRateAverage != null ? subjectsAndKpRates.knowledgePointRate.get(i).scoreRateAverage : 0));
                userScore.add((float) (subjectsAndKpRates.knowledgePointRate.get(i).scoreRate != null ? subjectsAndKpRates.knowledgePointRate.get(i).scoreRate : 0));
            }
            radarView.setVertexTextSize(DisplayUtils.dpToPx(context, 8));
            radarView.setVertexTextColor(context.getResources().getColor(R.color.color_c6));

            RadarData modelData = new RadarData(modelScore);
            modelData.setLineWidth(DisplayUtils.dpToPx(context, 1));
            modelData.setColor(context.getResources().getColor(R.color.color_c9));
            // The average series is added first with transparency 70, then the user series with
            // transparency 0, both drawn with a 1dp line.
            modelData.setTransparency(70);
            radarView.addData(modelData);

            RadarData userData = new RadarData(userScore);
            userData.setLineWidth(DisplayUtils.dpToPx(context, 1));
            userData.setColor(context.getResources().getColor(R.color.color_c2));
            userData.setTransparency(0);
            radarView.addData(userData);
        }
    }

    /**
     * Caches the chart and name views found at inflation.
     */
    class RadarViewHolder {
        RadarView radarView;
        TextView subjectNameView;
    }
}

/*
 * Renders study plan templates as cards showing a cover image, title, summary, price, learner
 * count and an optional status label. Items come from ArrayAdapter's internal list. getView reuses
 * cached child views and either loads the cover with Picasso or clears the image when the URL is
 * empty.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.StudyplanTemplate;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

/**
 * @Description: 热门学习计划适配器
 */
public class StudyplanTemplateAdapter extends ArrayAdapter<StudyplanTemplate> {
    private Context context;

    public StudyplanTemplateAdapter(Context context) {
        // Resource id 0 is passed because getView inflates item_hot_studyplan itself.
        super(context, 0);
        this.context = context;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        HotStudyplanViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder saved as
        // its tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_studyplan, null);
            holder = new HotStudyplanViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.studyplan_img);
            holder.titleText = (TextView) convertView.findViewById(R.id.studyplan_title);
            holder.introText = (TextView) convertView.findViewById(R.id.studyplan_introduction);
            holder.runningText = (TextView) convertView.findViewById(R.id.studyplan_running);
            holder.priceText = (TextView) convertView.findViewById(R.id.studyplan_price);
            holder.studyCountText = (TextView) convertView.findViewById(R.id.studyplan_study_count);
            convertView.setTag(holder);
        } else {
            holder = (HotStudyplanViewHolder) convertView.getTag();
        }

        StudyplanTemplate studyplanTemplate = getItem(position);
        // Only an exactly empty URL skips loading; any other value is passed through
        // ImageUrlUtils.toImageUrl first.
        if (!"".equals(studyplanTemplate.coverPictureUrl)) {
            // Tagging with the holder groups this row's image request under one Picasso tag.
            Picasso.with(getContext()).load(ImageUrlUtils.toImageUrl(studyplanTemplate.coverPictureUrl)).tag(holder).into(holder.imageView);
        } else {
            // On a recycled row, cancelling stops a pending load for the previous item from
            // filling this ImageView after it has been cleared.
            Picasso.with(getContext()).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        holder.titleText.setText(studyplanTemplate.name);
        holder.introText.setText(studyplanTemplate.summary);
        // The price is shown with a yen sign in front, for example "¥99".
        holder.priceText.setText("¥" + studyplanTemplate.price);
        holder.studyCountText.setText(studyplanTemplate.studyCount + "人学过");
        // statusId is a nullable Integer. Null hides the label, 1 shows "进行中" and 2 shows "已结束".
        if (studyplanTemplate.statusId != null) {
            holder.runningText.setVisibility(View.VISIBLE);
            if (studyplanTemplate.statusId == 1) {
                holder.runningText.setText("进行中");
            } else if (studyplanTemplate.statusId == 2) {
                holder.runningText.setText("已结束");
            }
        } else {
            holder.runningText.setVisibility(View.GONE);
        }
        return convertView;
    }

    class HotStudyplanViewHolder {
        ImageView imageView;
        TextView titleText;
        TextView introText;
        TextView runningText;
        TextView priceText;
        TextView studyCountText;
    }
}

/*
 * Fills a grid of recommended courses. Each cell shows a rounded cover image, name, price and how
 * many people studied the course. Items come from the ArrayAdapter's list, and views are reused
 * through a holder kept in each cell's tag.
 */
package com.jalleren.eduapp.adapter.newAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.model.response.vo.RecommendCourseData;
import com.jalleren.eduapp.view.XCRoundRectImageView;
import com.squareup.picasso.Picasso;

public class RecommendCourseAdapter extends ArrayAdapter<RecommendCourseData>{
    /**
     * Resource 0 is unused since getView inflates item_main_coures_grid itself.
     */
    public RecommendCourseAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final RecommendCourseViewHolder holder;

        if (view == null) {
            holder = new RecommendCourseViewHolder();
            // Passing parent with attachToRoot false applies the layout's own size params without
            // adding the view, which the grid does itself.
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_main_coures_grid, parent, false);
            holder.courseImage = (XCRoundRectImageView) view.findViewById(R.id.course_image);
            holder.titleView = (TextView) view.findViewById(R.id.course_title);
            holder.priceView = (TextView)view.findViewById(R.id.course_price);
            holder.studyCountView = (TextView)view.findViewById(R.id.course_study_count);
            view.setTag(holder);
        } else {
            holder = (RecommendCourseViewHolder)view.getTag();
        }

        RecommendCourseData recommendCourseData = getItem(position);

        // A load is started only when the course has an image URL; otherwise a recycled row's
        // pending load is cancelled and the default picture shown.
        if(!TextUtils.isEmpty(recommendCourseData.img)) {
            ImageHelper.getInstance().loadImage(getContext(), recommendCourseData.img, R.drawable.default_image, holder.courseImage);
        } else {
            Picasso.with(getContext()).cancelRequest(holder.courseImage);
            holder.courseImage.setImageResource(R.drawable.default_image);
        }
        // For example, price 30 and studyCount 120 show "¥30" and "120人学过".
        holder.titleView.setText(recommendCourseData.name);
        holder.priceView.setText("¥" + recommendCourseData.price);
        holder.studyCountView.setText(recommendCourseData.studyCount + "人学过");

        return view;
    }

    /**
     * Holds a cell's views so reused cells skip findViewById.
     */
    class RecommendCourseViewHolder {
        XCRoundRectImageView courseImage;
        TextView titleView;
        TextView priceView;
        TextView studyCountView;
    }
}

/*
 * Fills a list of course cards, each showing a picture, name, teacher, subject and price. getView
 * reuses a recycled row through a ViewHolder kept in the view's tag, loads the picture with
 * Picasso and formats the price, showing a free label for zero.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.Course;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecommendCourseAdapter extends BaseAdapter {
    private Context context;

    private List<Course> courses = new ArrayList<Course>();

    /**
     * The given list is used directly rather than copied, so a null list makes getCount throw.
     */
    public RecommendCourseAdapter(Context context, List<Course> courses) {
        this.context=context;
        this.courses = courses;
    }
    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a new row is inflated, and the holder is stored in the tag
        // so recycled rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course, null);
            holder.pictureView = (ImageView) convertView.findViewById(R.id.item_course_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_course_name);
            holder.teacherView = (TextView) convertView.findViewById(R.id.item_course_teacher);
            holder.subjectView=(TextView)convertView.findViewById(R.id.item_course_subject);
            holder.priceView=(TextView)convertView.findViewById(R.id.item_course_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Course course =(Course)getItem(position);

        // With no image URL any pending load is cancelled and the default picture is shown.
        if (!TextUtils.isEmpty(course.getImg())) {
            // The same default picture is used while loading and on failure, and tagging with the
            // context lets the loads for that context be paused or cancelled as a group.
            Picasso.with(context).load(course.getImg()).placeholder(R.drawable.default_image).error(R.drawable.default_image).tag(context).into(holder.pictureView);
        } else {
            Picasso.with(context).cancelRequest(holder.pictureView);
            holder.pictureView.setImageResource(R.drawable.default_image);
        }

        holder.nameView.setText(course.getName());
        holder.teacherView.setText(course.getTeacher());
        holder.subjectView.setText(course.getSubjectName());
        // Only the exact string "0" shows the free label in colour c1. Any other value, for
        // example "25", shows "¥25" in colour c3, and a null price shows "¥null".
        if("0".equals(course.getPrice())){
            holder.priceView.setText("免费");
            holder.priceView.setTextColor(context.getResources().getColor(R.color.color_c1));
        }else{
            holder.priceView.setText("¥"+course.getPrice());
            holder.priceView.setTextColor(context.getResources().getColor(R.color.color_c3));
        }


        return convertView;
    }

    /**
     * The fields are private, but the outer class still reads and writes them, as Java allows for
     * inner classes.
     */
    class ViewHolder {
        private ImageView pictureView;
        private TextView nameView;
        private TextView teacherView;
        private TextView subjectView;
        private TextView priceView;
    }
}

/*
 * Lists courses kept in the ArrayAdapter's own item list, in one of two modes fixed at
 * construction: price with learner count, or the course's knowledge point names. Every row also
 * shows the title, the teacher with a label prefix, a cover image loaded by Picasso, and a subject
 * badge chosen from the numeric subject id. Rows reuse recycled views through a holder stored in
 * the view tag.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.PaySuccessEntity;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

public class CourseAdapter extends ArrayAdapter<PaySuccessEntity> {
    //true-显示价格和学习人数，false-显示知识点
    private boolean showPurchaseInfo;

    public CourseAdapter(Context context, boolean showPurchaseInfo) {
        // Passes resource id 0 because getView inflates item_course_list itself and never uses
        // ArrayAdapter's default row view.
        super(context, 0);
        this.showPurchaseInfo = showPurchaseInfo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseViewHolder holder;

        if (convertView == null) {
            holder = new CourseViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_course_list, null);
            holder.coverView = (ImageView) convertView.findViewById(R.id.item_course_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_course_title);
            holder.authorView = (TextView) convertView.findViewById(R.id.item_course_author);
            holder.subjectView = (ImageView) convertView.findViewById(R.id.item_course_subject);
            holder.keywordView = (TextView) convertView.findViewById(R.id.item_course_keyword);
            holder.priceView = (TextView) convertView.findViewById(R.id.item_course_price);
            holder.studyCountView = (TextView) convertView.findViewById(R.id.item_course_study_count);
            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder) convertView.getTag();
        }

        // Items come from the adapter's internal list, filled through add or addAll.
        PaySuccessEntity model = getItem(position);

        holder.titleView.setText(model.getName());
        holder.authorView.setText("授课老师:"+model.getTeacher());
        // Each branch sets the visibility of all three mode-dependent views, so a recycled row
        // switches cleanly between modes.
        if (showPurchaseInfo) {
            holder.priceView.setVisibility(View.VISIBLE);
            holder.keywordView.setVisibility(View.GONE);
            holder.studyCountView.setVisibility(View.VISIBLE);
            holder.priceView.setText("¥" + model.getPrice());
            holder.studyCountView.setText(model.getStudyCount()+"人已学习");

        } else {
            holder.priceView.setVisibility(View.GONE);
            holder.keywordView.setVisibility(View.VISIBLE);
            holder.studyCountView.setVisibility(View.GONE);
            // Each name is followed by one space, so ["A","B"] becomes "A B ". When the list is
            // null, keywordView is not written.
            if (model.getKnowledgePointNames() != null) {
                StringBuilder keywords = new StringBuilder();
                for(String keyword : model.getKnowledgePointNames()) {
                    keywords.append(keyword).append(" ");
                }
                holder.keywordView.setText(keywords.toString());
            }
        }
        // The cover is loaded only when an image path is present. The path is turned into a full
        // URL by ImageUrlUtils.toAbsoluteUrl, and the request is tagged with the context.
        if (!TextUtils.isEmpty(model.getImg())) {
            Picasso.with(getContext()).load(ImageUrlUtils.toAbsoluteUrl(model.getImg())).placeholder(R.drawable.default_image).error(R.drawable.default_image).tag(getContext()).into(holder.coverView);
        }
        // The subject id must be a decimal integer string. Integer.parseInt throws
        // NumberFormatException on null or other text.
        int subjectId = Integer.parseInt(model.getSubjectId());
        // Ids 1 to 10 each show a badge, with 2 and 8 sharing the same drawable. Any other id
        // hides the badge, for example 0 or 11.
        switch (subjectId) {
            case 1:
                holder.subjectView.setVisibility(View.VISIBLE);
                holder.subjectView.setImageResource(R.drawable.subject_icon_yuwen);
                break;
            case 2:
            case 8:
                holder.subjectView.setVisibility(View.VISIBLE);
                holder.subjectView.setImageResource(R.drawable.subject_icon_shuxue);
                break;
            case 3:
                holder.subjectView.setVisibility(View.VISIBLE);
                holder.subjectView.setImageResource(R.drawable.subject_icon_yingyu);
                break;
            case 4:
                holder.subjectView.setVisibility(View.VISIBLE);
                holder.subjectView.setImageResource(R.drawable.subject_icon_shengwu);
                break;
            case 5:
                holder.subjectView.setVisibility(View.VISIBLE);
                holder.subjectView.setImageResource(R.drawable.subject_icon_wuli);
                break;
            case 6:
                holder.subjectView.setVisibility(View.VISIBLE);
                holder.subjectView.setImageResource(R.drawable.subject_icon_huaxue);
                break;
            case 7:
                holder.subjectView.setVisibility(View.VISIBLE);
                holder.subjectView.setImageResource(R.drawable.subject_icon_dili);
                break;
            case 9:
                holder.subjectView.setVisibility(View.VISIBLE);
                holder.subjectView.setImageResource(R.drawable.subject_icon_lishi);
                break;
            case 10:
                holder.subjectView.setVisibility(View.VISIBLE);
                holder.subjectView.setImageResource(R.drawable.subject_icon_zhengzhi);
                break;
            default:
                holder.subjectView.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    /**
     * Caches the row's seven child views on the view's tag.
     */
    class CourseViewHolder {
        ImageView coverView;
        TextView titleView;
        TextView authorView;
        ImageView subjectView;
        TextView keywordView;
        TextView priceView;
        TextView studyCountView;
    }
}

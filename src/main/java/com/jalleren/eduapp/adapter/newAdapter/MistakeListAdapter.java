/*
 * Fills each question review row with the question body in a WebView, its type name and printed
 * number, its group name, and up to three knowledge point chips built in code. Bodies containing
 * "base64" are re-encoded and loaded as base64 data. Other bodies go through
 * CommonUtils.rewriteImageUrls and load with no base URL.
 */
package com.jalleren.eduapp.adapter.newAdapter;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.QuestionReview;
import com.jalleren.eduapp.utils.CommonUtils;

/**
 * 试题回顾列表：题干网页、题型题号、分组名与至多三个知识点。
 */
public class MistakeListAdapter extends ArrayAdapter<QuestionReview> {

    public MistakeListAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_mistake_list, null);
            holder = new ViewHolder();
            holder.contentView = (WebView) view.findViewById(R.id.mistake_context);
            holder.knowledgePointsLayout = (LinearLayout) view.findViewById(R.id.mistake_knowledge_points);
            holder.groupNameView = (TextView) view.findViewById(R.id.mistake_group_name);
            holder.typeView = (TextView) view.findViewById(R.id.mistake_type);
            // Hidden once at inflation; recycled rows come from this adapter, so the view stays
            // hidden.
            view.findViewById(R.id.mistake_score_average).setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        QuestionReview question = getItem(position);
        holder.contentView.setVerticalScrollBarEnabled(false);
        // A body mentioning base64 is encoded whole with Base64 and handed to loadData with the
        // base64 encoding and a UTF-8 charset in the MIME type. A null body takes the other
        // branch.
        if (question.context != null && question.context.contains("base64")) {
            holder.contentView.getSettings().setDefaultTextEncodingName("utf-8");
            holder.contentView.loadData(Base64.encodeToString(question.context.getBytes(), Base64.DEFAULT), "text/html; charset=utf-8", "base64");
        } else {
            holder.contentView.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(question.context), "text/html", "UTF-8", null);
        }
        holder.groupNameView.setText(question.groupName);
        // For typeName "T" and printId 3 the text reads "T  第3题", with two spaces before 第.
        holder.typeView.setText(question.typeName + "  第" + question.printId + "题");

        // Recycled rows still hold the chips of their last question, so those are cleared before
        // new ones are added.
        holder.knowledgePointsLayout.removeAllViews();
        // Caps the chips at three: five points show the first three, and a null list shows none.
        int knowledgeCount = question.knowledgepoints == null ? 0 : Math.min(question.knowledgepoints.size(), 3);
        for (int i = 0; i < knowledgeCount; i++) {
            TextView knowledgeView = new TextView(getContext());
            knowledgeView.setText(question.knowledgepoints.get(i));
            knowledgeView.setTextSize(12);
            knowledgeView.setSingleLine();
            knowledgeView.setTextColor(getContext().getResources().getColor(R.color.color_c10));
            knowledgeView.setBackgroundResource(R.drawable.knowledge_point_bg);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The left margin of 15 is in raw pixels and spaces each chip from the one before it.
            layoutParams.setMargins(15, 0, 0, 0);
            knowledgeView.setLayoutParams(layoutParams);
            holder.knowledgePointsLayout.addView(knowledgeView);
        }
        return view;
    }

    class ViewHolder {
        WebView contentView;
        LinearLayout knowledgePointsLayout;
        TextView groupNameView;
        TextView typeView;
    }
}

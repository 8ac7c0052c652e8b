/*
 * Lists a senior's question-and-answer items. Each row shows either an unanswered question with a
 * tag, or the question with its answer, plus like and comment counts. Items live in ArrayAdapter's
 * own list, which callers fill through its add methods, and getItem reads from it. The current
 * user's id, read once from UserDao, decides whether a row shows the delete icon.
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
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.model.response.vo.SeniorAnswer;

/**
 * @Description: 学长回答列表适配器
 */
public class SeniorAnswerAdapter2 extends ArrayAdapter<SeniorAnswer> {
    private Context context;
    private String userId;
    private UserDao userDao;

    public SeniorAnswerAdapter2(Context context) {
        // Resource id 0 is passed because getView inflates its own layout and never relies on
        // ArrayAdapter's default view creation.
        super(context, 0);
        this.context = context;
        userDao = new UserDao(context);
        try {
            // If the stored user can't be read, userId stays null and getView later skips the
            // delete-icon check.
            userId = userDao.getUser().getUserId();
        } catch (Exception e) {
        }
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        SeniorAnswerViewHolder holder;
        // The holder caches every child view once per inflated row; recycled rows get it back from
        // the tag instead of searching the views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_friend_home_senior_answer, null);
            holder = new SeniorAnswerViewHolder();
            holder.noAnswerTitle = (TextView) convertView.findViewById(R.id.item_senior_answer_no_answer_title);
            holder.answerView = convertView.findViewById(R.id.item_senior_answer_view);
            holder.titleText = (TextView) convertView.findViewById(R.id.item_senior_answer_title);
            holder.contentText = (TextView) convertView.findViewById(R.id.item_senior_answer_content);
            holder.noAnswerTag = (TextView) convertView.findViewById(R.id.item_senior_no_answer_tag);
            holder.praiseIcon = (ImageView) convertView.findViewById(R.id.item_senior_answer_btn_praise_count);
            holder.praiseCount = (TextView) convertView.findViewById(R.id.item_senior_answer_praise_count);
            holder.commentIcon = (ImageView) convertView.findViewById(R.id.item_senior_answer_btn_comment_count);
            holder.commentCount = (TextView) convertView.findViewById(R.id.item_senior_answer_comment_count);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.item_senior_answer_btn_delete);
            convertView.setTag(holder);
        } else {
            holder = (SeniorAnswerViewHolder) convertView.getTag();
        }

        SeniorAnswer answer = getItem(position);
        // Both branches set the visibility of all four question views, so a row recycled from the
        // other state switches over completely.
        if (!answer.answered) {
            // An unanswered item shows its question in the separate no-answer title along with the
            // "no answer" tag.
            holder.noAnswerTitle.setText(answer.question);
            holder.noAnswerTitle.setVisibility(View.VISIBLE);
            holder.noAnswerTag.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.titleText.setText(answer.question);
            holder.contentText.setText(answer.answer);
            holder.noAnswerTitle.setVisibility(View.GONE);
            holder.noAnswerTag.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.VISIBLE);
            holder.contentText.setVisibility(View.VISIBLE);
        }

        // Concatenating with "" turns each count into a String, so the text overload of setText is
        // the one used.
        holder.praiseCount.setText(answer.likeCount + "");
        holder.commentCount.setText(answer.commentCount + "");

        // With no user id, the delete icon's visibility is not changed here and keeps what the
        // layout or recycled row had.
        if (!TextUtils.isEmpty(userId)) {
            // Owner check: the icon shows only when the logged-in user wrote the answer; for
            // example, userId "12" matching seniorUserId "12" shows it.
            if (userId.equals(answer.seniorUserId)) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.deleteIcon.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    class SeniorAnswerViewHolder {
        TextView noAnswerTitle;
        View answerView;
        TextView titleText; //问题标题
        TextView contentText; //问题内容

        TextView noAnswerTag;

        ImageView praiseIcon; //点赞图标
        TextView praiseCount; //点赞数
        ImageView commentIcon; //评论图标
        TextView commentCount; //评论数
        ImageView deleteIcon; //删除图标
    }
}

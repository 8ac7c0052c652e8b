/*
 * Displays answered questions from SeniorAnswer items: each row shows the question, the answer,
 * the answering user's nickname, like and comment counts and an avatar. Rows are reused through a
 * holder kept as the view tag. Tapping the avatar opens FriendHomeActivity for the answering user.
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
import com.jalleren.eduapp.activity.FriendHomeActivity;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.model.response.vo.SeniorAnswer;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.squareup.picasso.Picasso;

public class SeniorAnswerAdapter extends ArrayAdapter<SeniorAnswer> {
    private Context context;
    private UserDao userDao;
    private String userId;

    /**
     * Reads the stored user's id once; any exception while reading it is swallowed, leaving userId
     * null.
     */
    public SeniorAnswerAdapter(Context context) {
        super(context, 0);
        this.context = context;
        userDao = new UserDao(context);
        try {
            userId = userDao.getUser().getUserId();
        } catch (Exception e) {
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SeniorAnswerHolder holder;
        // Inflation and lookups happen only for a new row; a recycled row reuses the holder from
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_select_senior_answer, null);
            holder = new SeniorAnswerHolder();
            holder.question = (TextView) convertView.findViewById(R.id.item_senior_answer_title);
            holder.answer = (TextView) convertView.findViewById(R.id.item_senior_answer_content);
            holder.infoView = convertView.findViewById(R.id.item_senior_info_view);
            holder.avatar = (ImageViewPlus) convertView.findViewById(R.id.item_senior_header);
            holder.nickName = (TextView) convertView.findViewById(R.id.item_senior_nick_name);
            holder.praiseIcon = (ImageView) convertView.findViewById(R.id.item_senior_answer_btn_praise_count);
            holder.praiseCount = (TextView) convertView.findViewById(R.id.item_senior_answer_praise_count);
            holder.commentIcon = (ImageView) convertView.findViewById(R.id.item_senior_answer_btn_comment_count);
            holder.commentCount = (TextView) convertView.findViewById(R.id.item_senior_answer_comment_count);

            convertView.setTag(holder);
        } else {
            holder = (SeniorAnswerHolder) convertView.getTag();
        }

        // Final so the avatar listener can capture it; the listener is replaced on every bind, so
        // a recycled row opens the current item's user.
        final SeniorAnswer seniorAnswer = getItem(position);

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The senior user id is passed as a string built by concatenating it with an empty
                // string.
                FriendHomeActivity.start(context, "", "" + seniorAnswer.seniorUserId);
            }
        });
        holder.question.setText(seniorAnswer.question);
        holder.answer.setText(seniorAnswer.answer);

        holder.nickName.setText(seniorAnswer.seniorUserNickName);
        // Numeric counts are turned into text by concatenation.
        holder.praiseCount.setText(seniorAnswer.likeCount + "");
        holder.commentCount.setText(seniorAnswer.commentCount + "");

        // Only an exactly empty image string skips the load; Picasso shows the default header
        // while loading and on error, and the request is tagged with the holder.
        if (!"".equals(seniorAnswer.seniorUserImg)) {
            Picasso.with(context)
                    .load(ImageUrlUtils.toImageUrl(seniorAnswer.seniorUserImg))
                    .placeholder(R.drawable.attention_header)
                    .error(R.drawable.attention_header)
                    .tag(holder)
                    .into(holder.avatar);
        } else {
            // Cancelling keeps an earlier request started for a recycled row from overwriting the
            // default avatar set next.
            Picasso.with(context).cancelRequest(holder.avatar);
            holder.avatar.setImageResource(R.drawable.attention_header);
        }

        // These views are made visible on every bind regardless of the item's contents.
        holder.question.setVisibility(View.VISIBLE);
        holder.answer.setVisibility(View.VISIBLE);
        holder.infoView.setVisibility(View.VISIBLE);

        return convertView;
    }

    /**
     * Caches the row's subviews so each is looked up once per inflated row.
     */
    class SeniorAnswerHolder {
        TextView question;   //问题
        TextView answer;     //回答

        View infoView;
        ImageViewPlus avatar;
        TextView nickName;
        ImageView praiseIcon;    // 点赞按钮
        TextView praiseCount;    //赞数量
        ImageView commentIcon;   // 评论按钮
        TextView commentCount;   //评论数量

    }

}

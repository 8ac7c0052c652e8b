/*
 * Shows the replies to a comment in a list, each with avatar, name, time, like state and text.
 * Rows are reused through a ViewHolder kept in the view's tag. Tapping the avatar opens the
 * replier's home page. The like button posts to an endpoint chosen by the comment type given at
 * construction and flips the local like flag on success. The comment button posts a
 * ReplyCommentEvent through EventManager so other code can start a reply.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.FriendHomeActivity;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.EventManager;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.events.ReplyCommentEvent;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.vo.ReplyComment;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;

import okhttp3.Request;

public class ReplyCommentAdapter extends ArrayAdapter<ReplyComment> {
    /**
     * The values 1, 2 and 3 select the article, dynamic and user-answer reply-like paths.
     */
    private int commentType;

    public ReplyCommentAdapter(Context context,int type) {
        // A resource id of 0 is passed because getView inflates its own layout instead of letting
        // ArrayAdapter do it.
        super(context, 0);
        this.commentType=type;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_reply_comment, null);
            holder.headerView = (ImageViewPlus) convertView.findViewById(R.id.item_reply_comment_header);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_reply_comment_name);
            holder.praiseCountView = (TextView) convertView.findViewById(R.id.item_reply_comment_praise_count);
            holder.praiseBtn = (ImageButton) convertView.findViewById(R.id.item_reply_btn_comment_praise_count);
            holder.commentBtn = (ImageButton) convertView.findViewById(R.id.item_reply_btn_comment_count);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_reply_comment_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.item_reply_comment_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ReplyComment comment = getItem(position);

        ImageHelper.getInstance().loadRawImage(getContext(), comment.userImg, R.drawable.attention_header, holder.headerView);

        // Listeners are set again on every bind, so a recycled row never acts on the comment it
        // showed before.
        holder.headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = comment.userId;
                String name = comment.userNickName;
                FriendHomeActivity.start(getContext(), name, userId);
            }
        });

        // The reply form appears only when both the target id and the target nickname are present;
        // the reply marker and target name are rendered through Html.fromHtml in colour #10CACA
        // after the user's name.
        if(!TextUtils.isEmpty(comment.replyToId)&&!TextUtils.isEmpty(comment.replyToNickName)){
            String name=comment.userNickName+"<font color=\"#10CACA\"> 回复 "+comment.replyToNickName+" : </font>";

            holder.nameView.setText(Html.fromHtml(name));
        }else{
            holder.nameView.setText(comment.userNickName);
        }

        holder.timeView.setText(comment.createTime);
        // A like count of "0" is left blank, and any other value is shown as it is.
        holder.praiseCountView.setText("0".equals(comment.likeCount) ? "" : ("" + comment.likeCount));
        if(comment.like){
            holder.praiseBtn.setImageResource(R.drawable.btn_icon_praised);
        }else{
            holder.praiseBtn.setImageResource(R.drawable.btn_icon_unpraise);
        }

        holder.praiseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other type leaves the path empty.
                String url="";
                if(commentType==1){
                    url="api/article/comment/reply/like";
                }else if (commentType==2){
                    url="api/dynamic/comment/reply/like";
                }else if (commentType==3){
                    url="api/user/answer/comment/reply/like";
                }
                // The post sends the comment id. On success only the like flag is flipped and the
                // list redrawn, so the like count shown keeps its old value.
                EduApiManager.getInstance().postReplyAction(getContext(),comment.id, url, new ResponseListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        comment.like=!comment.like;
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(Request request, String code, String errorMessage) {

                    }
                });
            }
        });

        holder.commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the tapped comment so a subscriber on the event bus can start
                // a reply to it.
                ReplyCommentEvent event=new ReplyCommentEvent();
                event.setData(comment);
                EventManager.getInstance().post(event);
            }
        });

        holder.contentView.setText(comment.content);
        return convertView;

    }

    class ViewHolder {
        ImageViewPlus headerView;
        TextView nameView;
        TextView praiseCountView;
        ImageButton praiseBtn;
        ImageButton commentBtn;
        TextView timeView;
        TextView contentView;
    }
}

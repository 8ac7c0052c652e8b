/*
 * Fills a list of comments and wires each row's taps; the list is for articles, dynamics or
 * answers, chosen by the source type given at construction. getView reuses a cached
 * CommentViewHolder and binds the author, time, counts, like state and a preview of the first
 * reply. It then attaches click handlers that capture that row's Comment. A like goes through
 * EduApiManager to an endpoint picked by sourceType, a comment tap posts a CommentEvent through
 * EventManager, and reply taps start ReplyCommentActivity. Actions needing a session check
 * SessionConfig first; without one they open login and finish the hosting Activity, so the context
 * must be an Activity.
 */
package com.jalleren.eduapp.adapter.newAdapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.FriendHomeActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.activity.ReplyCommentActivity;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.EventManager;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.model.events.CommentEvent;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.vo.Comment;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;

import okhttp3.Request;

public class CommentAdapter extends ArrayAdapter<Comment> {
    //1:文章评论列表 2:动态评论列表 3:答疑评论列表
    private int sourceType;
    /**
     * Layout resource 0 is passed because getView inflates item_comment itself and never uses
     * ArrayAdapter's default row view.
     */
    public CommentAdapter(Context context, int sourceType) {
        super(context, 0);
        this.sourceType = sourceType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CommentViewHolder holder;
        // A null convertView means no recycled row is available, so the child views are looked up
        // once and kept in the tag; recycled rows read them back from the tag instead.
        if (convertView == null) {
            holder = new CommentViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_comment, null);
            holder.header = (ImageViewPlus) convertView.findViewById(R.id.item_comment_header);
            holder.articleTitle = (TextView) convertView.findViewById(R.id.item_comment_article_title);
            holder.praiseCount = (TextView) convertView.findViewById(R.id.item_comment_praise_count);
            holder.praiseButton = (ImageButton)convertView.findViewById(R.id.item_btn_comment_praise_count);
            holder.commentCount = (TextView) convertView.findViewById(R.id.item_comment_count);
            holder.commentButton = (ImageButton)convertView.findViewById(R.id.item_btn_comment_count);
            holder.time = (TextView) convertView.findViewById(R.id.item_comment_time);
            holder.content = (TextView) convertView.findViewById(R.id.item_comment_content);
            holder.replyContainer = (ViewGroup)convertView.findViewById(R.id.item_comment_reply_container);
            holder.replyPerson = (TextView)convertView.findViewById(R.id.item_comment_reply_person);
            holder.replyPersonTo = (TextView)convertView.findViewById(R.id.item_comment_reply_person_to);
            holder.reply = (TextView)convertView.findViewById(R.id.item_comment_reply);
            holder.moreReply = (TextView)convertView.findViewById(R.id.item_comment_more_reply);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        // comment is final so the listeners below capture this position's item; every listener is
        // set again on each bind, so a recycled row never acts on the item it showed before.
        final Comment comment = getItem(position);
        ImageHelper.getInstance().loadRawImage(getContext(), comment.userImg, R.drawable.attention_header, holder.header);
        holder.articleTitle.setText(comment.userNickName);
        holder.time.setText(comment.createTime);
        // A count of exactly "0" is shown as blank and any other value as given; for example,
        // likeCount "3" shows "3" and "0" shows nothing.
        holder.praiseCount.setText("0".equals(comment.likeCount) ? "" : ""+comment.likeCount);
        holder.commentCount.setText("0".equals(comment.replyCount) ? "" : ""+comment.replyCount);
        if(comment.like){
            holder.praiseButton.setImageResource(R.drawable.btn_icon_praised);
        }else {
            holder.praiseButton.setImageResource(R.drawable.btn_icon_unpraise);
        }
        holder.content.setText(comment.content);
        // replyCount is parsed as an integer here and again below, so it must hold a decimal
        // number; with no replies the whole preview block is hidden.
        if(Integer.parseInt(comment.replyCount) > 0){
            holder.replyContainer.setVisibility(View.VISIBLE);
            String person = "";
            // A reply-to id of "0" or an empty target nickname means the first reply answers the
            // comment itself and reads "name: ". Otherwise it reads "name 回复 target: ", and the
            // target label is shown and can be tapped.
            if("0".equals(comment.firstReplyToId) || TextUtils.isEmpty(comment.firstReplyToNickName)){
                person = comment.firstReplierNickName + ": ";
                holder.replyPersonTo.setVisibility(View.GONE);
            } else {
                person = comment.firstReplierNickName + " 回复 ";
                holder.replyPersonTo.setVisibility(View.VISIBLE);
                holder.replyPersonTo.setText(comment.firstReplyToNickName + ": ");
            }
            holder.replyPerson.setText(person);
            holder.reply.setText(comment.firstReplyContent);
            // The link appears only with two or more replies; for example, replyCount "5" shows
            // 共5条回复>, while with one reply the preview already shows it all.
            if(Integer.parseInt(comment.replyCount) > 1){
                holder.moreReply.setVisibility(View.VISIBLE);
                holder.moreReply.setText("共" + comment.replyCount + "条回复>");
            } else {
                holder.moreReply.setVisibility(View.GONE);
            }
        } else {
            holder.replyContainer.setVisibility(View.GONE);
        }
        holder.header.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String nickName = comment.userNickName;
                String userId = comment.userId;
                FriendHomeActivity.start(getContext(), nickName, userId);
            }
        });
        holder.praiseButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v) {

                // When not logged in, the login screen opens and the current screen closes; the
                // cast requires the adapter to have been built with an Activity context.
                if(!SessionConfig.getInstance(getContext()).isLoggedIn()){
                    LoginAndRegisterActivity.start(getContext());
                    ((Activity)getContext()).finish();
                } else {
                    // Picks the like endpoint that matches the list kind held in sourceType.
                    String api = "";
                    if(sourceType == 1){
                        api = "api/article/comment/like";
                    } else if(sourceType == 2){
                        api = "api/dynamic/comment/like";
                    } else if(sourceType == 3){
                        api = "api/user/answer/comment/like";
                    }
                    EduApiManager.getInstance().postCommentAction(getContext(), comment.id, api, new ResponseListener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            // The like flag is inverted only after the server accepts the request,
                            // so the icon changes on the next redraw; the displayed likeCount is
                            // not touched here.
                            comment.like = !comment.like;
                            notifyDataSetChanged();
                        }

                        // A failed request leaves the like flag and icon as they were.
                        @Override
                        public void onFailed(final Request request, String msg, String errMsg) {
                        }
                    });
                }
            }
        });
        holder.commentButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v) {
                if(!SessionConfig.getInstance(getContext()).isLoggedIn()){
                    LoginAndRegisterActivity.start(getContext());
                    ((Activity)getContext()).finish();
                } else {
                    // The comment button opens no screen itself; it posts the tapped comment
                    // through EventManager for whichever subscriber handles replying.
                    CommentEvent event = new CommentEvent();
                    event.setData(comment);

                    EventManager.getInstance().post(event);
                }
            }
        });
        // Tapping a name in the reply preview opens that user's home page, using the first
        // replier's id here and the reply target's id below.
        holder.replyPerson.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String nickName = comment.firstReplierNickName;
                String userId = comment.firstReplierId;
                FriendHomeActivity.start(getContext(), nickName, userId);
            }
        });
        holder.replyPersonTo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String nickName = comment.firstReplyToNickName;
                String userId = comment.firstReplyToId;
                FriendHomeActivity.start(getContext(), nickName, userId);
            }
        });
        holder.reply.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(!SessionConfig.getInstance(getContext()).isLoggedIn()){
                    LoginAndRegisterActivity.start(getContext());
                    ((Activity)getContext()).finish();
                } else {
                  // The reply text and the more-replies link both open this comment's reply
                  // thread, passing sourceType so the thread uses the same kind of list.
                  ReplyCommentActivity.Start(getContext(),comment.id,sourceType);
                }
            }
        });
        holder.moreReply.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(!SessionConfig.getInstance(getContext()).isLoggedIn()){
                    LoginAndRegisterActivity.start(getContext());
                    ((Activity)getContext()).finish();
                } else {
                    ReplyCommentActivity.Start(getContext(),comment.id,sourceType);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated.
     */
    class CommentViewHolder {
        ImageViewPlus header;
        TextView articleTitle;
        TextView praiseCount;
        ImageButton praiseButton;
        TextView commentCount;
        ImageButton commentButton;
        TextView time;
        TextView content;
        ViewGroup replyContainer;
        TextView replyPerson;
        TextView replyPersonTo;
        TextView reply;
        TextView moreReply;
    }
}

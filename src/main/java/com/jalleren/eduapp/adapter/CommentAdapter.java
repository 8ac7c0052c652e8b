/*
 * Binds a list of comments, each row nesting its replies through a ReplyAdapter and handing reply
 * and delete taps to listeners supplied by the owning screen. The signed-in user's id is read once
 * from UserDao at construction and decides, per row, whether reply or delete is offered. addReply
 * and removeComment edit the same list the caller passed in and then call notifyDataSetChanged, so
 * the nested reply lists redraw too. Taps made while logged out open the login screen and finish
 * the hosting activity instead of calling a listener.
 */
package com.jalleren.eduapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.model.comment.CommentItem;
import com.jalleren.eduapp.model.comment.ReplyItem;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.jalleren.eduapp.utils.TextHelper;
import com.jalleren.eduapp.view.MyListView;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CommentItem> comments = new ArrayList<CommentItem>();
    private ReplyListener replyListener;
    private DeleteListener deleteListener;
    private View rootView;
    private UserDao userDao;
    /**
     * Stays null when reading the user fails. Then no comment counts as the user's own, so every
     * row offers reply.
     */
    private String currentUserId;
    /**
     * Passed to the listeners and nested adapters. It is also compared with currentUserId: on a
     * match, delete is shown on every comment.
     */
    private String topicId;


    public CommentAdapter(Context context,String topicId,ArrayList<CommentItem> comments,ReplyListener replyListener, DeleteListener deleteListener,View rootView) {
        this.context = context;
        this.topicId = topicId;
        this.comments = comments;
        this.replyListener = replyListener;
        this.deleteListener = deleteListener;
        this.rootView = rootView;
        userDao = new UserDao(context);
        // Any exception while reading the stored user is swallowed, leaving currentUserId null
        // instead of failing construction.
        try {
            currentUserId = userDao.getUser().getUserId();
        }catch(Exception e){

        }
    }

    /**
     * Returns the live list, so callers' changes affect what the adapter shows.
     */
    public ArrayList<CommentItem> getComments(){
        return comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    public CommentItem getComment(int position){
        return comments.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if(convertView==null){
            holder = new CommentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_comment_item,null);
            holder.headView = (ImageViewPlus) convertView.findViewById(R.id.headIV);
            holder.nameView = (TextView) convertView.findViewById(R.id.nameTV);
            holder.dateView = (TextView) convertView.findViewById(R.id.dateTV);
            holder.deleteView = (TextView) convertView.findViewById(R.id.deleteTV);
            holder.replyView = (TextView) convertView.findViewById(R.id.replyTV);
            holder.contentView = (TextView) convertView.findViewById(R.id.contentTV);
            holder.repliesView = (MyListView) convertView.findViewById(R.id.id_stickynavlayout_innerscrollview);
            convertView.setTag(holder);
        }else{
            holder = (CommentViewHolder) convertView.getTag();
        }
        // Cancels any image request still pending for the previous row that used this view, then
        // resets to the default avatar. This stops a late response from painting the wrong face.
        Picasso.with(context).cancelRequest(holder.headView);
        holder.headView.setImageDrawable(context.getResources().getDrawable(R.drawable.attention_header));
        final CommentItem item = comments.get(position);
        // The avatar is fetched only when an image path is present. tag(context) groups the
        // request with others from the same context.
        if (!TextUtils.isEmpty(item.getCommentImg())) {
            Picasso.with(context).load(ImageUrlUtils.toImageUrl(item.getCommentImg())).placeholder(R.drawable.total_rank_user_header).error(R.drawable.total_rank_user_header).tag(context).into(holder.headView);
        }
        // A nickname that is empty or the literal text "null" is not written.
        if(!TextUtils.isEmpty(item.getCommentNickName()) && !"null".equalsIgnoreCase(item.getCommentNickName())) {
            holder.nameView.setText(item.getCommentNickName());
        }
        // commentTime must hold a decimal long. Long.parseLong throws NumberFormatException on
        // null or non-numeric text.
        holder.dateView.setText(TextHelper.describeTime(Long.parseLong(item.getCommentTime())));
        // The user's own comment offers delete instead of reply.
        if(!TextUtils.isEmpty(currentUserId) && currentUserId.equals(item.getCommentUserId())){
            holder.replyView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.VISIBLE);
        }else{
            holder.replyView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.GONE);
        }
        // When topicId equals the current user id, delete is also shown on other users' comments,
        // next to their reply button.
        if(!TextUtils.isEmpty(topicId) && topicId.equals(currentUserId)){
            holder.deleteView.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on each bind. They look up the comment by the captured position
        // at click time.
        holder.replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be an Activity for the finish cast to work.
                if(!SessionConfig.getInstance(context).isLoggedIn()){
                    LoginAndRegisterActivity.start(context);
                    ((Activity)context).finish();
                }else{
                    replyListener.onReply(topicId,comments.get(position).getId(), comments.get(position).getCommentUserId(),comments.get(position).getCommentNickName());
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!SessionConfig.getInstance(context).isLoggedIn()){
                    LoginAndRegisterActivity.start(context);
                    ((Activity)context).finish();
                }else {
                    // An empty replyId asks for the whole comment to be removed, the same rule
                    // removeComment follows.
                    deleteListener.onDelete(comments.get(position).getId(), "");
                }
            }
        });
        holder.contentView.setText(item.getContent());
        // Each bind creates a new ReplyAdapter over the comment's own reply list, so a reply
        // appended by addReply appears after the redraw.
        holder.repliesView.setAdapter(new ReplyAdapter(context,topicId,item.getId(),item.getReplyRecordList(),replyListener,deleteListener,rootView));
        return convertView;
    }

    /**
     * Appends a reply written by the stored user to the first comment whose id matches, then
     * redraws. It does nothing when id or replyToUserId is empty or when no comment matches.
     * topicId is not read here.
     */
    public void addReply(String topicId ,String id,String replyToUserId,String replyToNickName,String replyContent){
        if(TextUtils.isEmpty(id) || TextUtils.isEmpty(replyToUserId)){
            return;
        }
        for(int i = 0 ;i < comments.size() ; i ++){
            CommentItem item = comments.get(i);
            if(id.equals(item.getId())){
                ReplyItem reply = new ReplyItem();
                // Unlike the constructor, this reads the user without a try block.
                reply.setReplyUserId(userDao.getUser().getUserId());
                reply.setReplyNickName(userDao.getUser().getNickName());
                reply.setReplyToUserId(replyToUserId);
                reply.setReplyToNickName(replyToNickName);
                reply.setReplyContent(replyContent);
                item.getReplyRecordList().add(reply);
                this.notifyDataSetChanged();
                return;
            }
        }
    }

    // An empty replyId removes the whole comment, otherwise only the matching reply
    public void removeComment(String commentId,String replyId){
        if(TextUtils.isEmpty(commentId)){
            return;
        }
        // Only the first comment with a matching id is handled. If replyId is given but no reply
        // matches, the list still redraws unchanged.
        for(int i = 0 ;i < comments.size() ; i ++){
            CommentItem item = comments.get(i);
            if(commentId.equals(item.getId())){
                if(!TextUtils.isEmpty(replyId)){
                    List<ReplyItem> replyList = item.getReplyRecordList();
                    for(int j = 0 ;j < replyList.size(); j++){
                        ReplyItem reply = replyList.get(j);
                        if(replyId.equals(reply.getReplyRecordId())){
                            // Removes only the first reply with that record id.
                            replyList.remove(reply);
                            break;
                        }
                    }
                }else{
                    // Removing during the loop is safe here because the method returns right
                    // after.
                    comments.remove(item);
                }
                this.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * replyId is empty when the whole comment is to be deleted.
     */
    public interface DeleteListener {
        public void onDelete(String commentId,String replyId);
    }

    /**
     * Carries the topic, the comment to reply under, and the user and nickname being answered.
     */
    public interface ReplyListener {
        public void onReply(String topicId, String commentId, String userId, String nickName);
    }

    /**
     * Caches a comment row's child views on the view's tag.
     */
    class CommentViewHolder{
        private ImageViewPlus headView;
        private TextView nameView;
        private TextView dateView;
        private TextView deleteView;
        private TextView replyView;
        private TextView contentView;
        private MyListView repliesView;
    }
}

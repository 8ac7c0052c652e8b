/*
 * Binds one comment's replies, each as a single line of coloured nicknames and content built as
 * HTML. Tapping a reply written by the signed-in user opens a popup at the bottom of the anchor
 * view, and operation 1 in that popup deletes the reply through DeleteListener. Tapping anyone
 * else's reply calls ReplyListener to answer its author under the same comment. The reply list is
 * held by reference, so it is the same list the owning comment keeps.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.model.comment.ReplyItem;
import com.jalleren.eduapp.view.ui.OperationPopWindow;

import java.util.ArrayList;
import java.util.List;

public class ReplyAdapter extends BaseAdapter {

    private Context context;
    private String topicId;
    private List<ReplyItem> replies = new ArrayList<ReplyItem>();
    private CommentAdapter.ReplyListener replyListener;
    private CommentAdapter.DeleteListener deleteListener;
    /**
     * The popup is shown against this view, with bottom gravity.
     */
    private View anchorView;
    private UserDao userDao;
    /**
     * Null if reading the user fails. Then every tap is treated as replying to someone else.
     */
    private String currentUserId;
    private String commentId;
    /**
     * The popup content is created lazily and reused. popupWindow holds the most recently shown
     * window, which is the one operation 1 dismisses.
     */
    private OperationPopWindow operationPopWindow;
    private PopupWindow popupWindow = null;

    public ReplyAdapter(Context context,String topicId,String commentId,List<ReplyItem> replies,CommentAdapter.ReplyListener replyListener,CommentAdapter.DeleteListener deleteListener,View anchorView) {
        this.context = context;
        this.commentId = commentId;
        this.replies = replies;
        this.replyListener = replyListener;
        this.deleteListener = deleteListener;
        this.topicId = topicId;
        this.anchorView = anchorView;
        userDao = new UserDao(context);
        try {
            currentUserId = userDao.getUser().getUserId();
        }catch(Exception e){

        }
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    public ReplyItem getReply(int position){
        return replies.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getReply(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyViewHolder holder;
        if(convertView==null){
            holder = new ReplyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_comment_reply_item,null);
            holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.replyLY);
            holder.replyNameView = (TextView) convertView.findViewById(R.id.replyName);
            holder.replyView = (TextView) convertView.findViewById(R.id.reply);
            holder.replyToNameView = (TextView) convertView.findViewById(R.id.replyToName);
            holder.replyContentView = (TextView) convertView.findViewById(R.id.replyContent);
            convertView.setTag(holder);
        }else{
            holder = (ReplyViewHolder) convertView.getTag();
        }
        final ReplyItem reply = replies.get(position);
        // Set again on each bind, capturing the reply for this row.
        holder.replyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Own replies open the operation popup, others start a reply
                if(!TextUtils.isEmpty(currentUserId) && currentUserId.equals(reply.getReplyUserId())){
                    // The popup content is created once per adapter and reused on later taps; its
                    // listener is set on each tap for the reply tapped.
                    if(operationPopWindow == null) {
                        operationPopWindow = new OperationPopWindow(context);
                    }
                    operationPopWindow.setOperationListener(new OperationPopWindow.OperationListener() {
                        @Override
                        public void onOperation(int operation) {
                            // Only operation 1 acts: it deletes and closes the popup. Other codes
                            // leave the popup open.
                            switch(operation){
                                case 1:
                                    deleteListener.onDelete(commentId, reply.getReplyRecordId());
                                    popupWindow.dismiss();
                                    break;
                                default:
                                    break;

                            }
                        }
                    });
                    // A new focusable PopupWindow is built on each tap around the shared content
                    // view, spanning the full width and wrapping its content height.
                    popupWindow = new PopupWindow(operationPopWindow, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setFocusable(true);
                    // Color 0 is fully transparent, so only the popup content itself is drawn.
                    ColorDrawable dw = new ColorDrawable(0);
                    popupWindow.setBackgroundDrawable(dw);
                    popupWindow.update();
                    popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
                }else {
                    replyListener.onReply(topicId, commentId, reply.getReplyUserId(), reply.getReplyNickName());
                }
            }
        });
        // For replier A, target B and content "hi", this builds A's coloured name, then 回复 and B's
        // coloured name, then "：hi". With no target nickname, it builds only A's name and "：hi".
        String text = "<font color='#0fcbc8'>" + reply.getReplyNickName() + "</font>";
        if(!TextUtils.isEmpty(reply.getReplyToNickName())) {
            text += "回复<font color='#0fcbc8'>" + reply.getReplyToNickName() + "</font>";
        }
        text += "："+reply.getReplyContent();
        // The whole line is rendered as styled text in replyNameView.
        holder.replyNameView.setText(Html.fromHtml(text));
        return convertView;
    }

    /**
     * Caches the reply row's child views on the view's tag.
     */
    class ReplyViewHolder{
        private LinearLayout replyLayout;
        private TextView replyNameView;
        private TextView replyView;
        private TextView replyToNameView;
        private TextView replyContentView;
    }
}

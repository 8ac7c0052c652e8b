/*
 * Lists the replies under one comment, each shown as a single line of colored rich text, and
 * routes taps on a reply to one of two callbacks supplied by the owning comment list. The
 * signed-in user's id is read once, in the constructor. A tap on that user's own reply opens a
 * bottom popup whose delete choice calls the delete listener with this comment's id and the
 * reply's record id. A tap on anyone else's reply calls the reply listener so the user can answer
 * that person. The popup is anchored to the root view the caller passes in.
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
import com.jalleren.eduapp.ui.OperationPopWindow;

import java.util.ArrayList;
import java.util.List;

public class CommentReplyAdapter extends BaseAdapter {
	private Context context;
	private String commentId;
	private List<ReplyItem> replyRecordList = new ArrayList<ReplyItem>();
	private UserDao userDao;
	private String myUserId;
	private OperationPopWindow operationPopWindow;
	private CommentAdapter.ReplyListener replyInterface;
	private CommentAdapter.DeleteListener deleteInterface;
	private PopupWindow mPopupWindow = null;
	private View rootView;
	
	public CommentReplyAdapter(Context context, String commentId, List<ReplyItem> replyRecordList, CommentAdapter.ReplyListener replyInterface, CommentAdapter.DeleteListener deleteInterface, View rootView) {
		this.context = context;
		this.commentId = commentId;
		this.replyRecordList = replyRecordList;
		this.replyInterface = replyInterface;
		this.deleteInterface = deleteInterface;
		this.rootView = rootView;
		userDao = new UserDao(context);
		// If loading the stored user throws, myUserId stays null, so every tap on every reply is
		// handled as a tap on someone else's reply.
		try {
			myUserId = userDao.getUser().getUserId();
		} catch (Exception e) {			
		}
	}

	@Override
	public int getCount() {
		return replyRecordList.size();
	}

	@Override
	public ReplyItem getItem(int position) {
		return replyRecordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_comment_reply_item, null);
			viewHolder.replyLY = (LinearLayout) convertView.findViewById(R.id.replyLY);
			viewHolder.replyName = (TextView) convertView.findViewById(R.id.replyName);
			viewHolder.reply = (TextView) convertView.findViewById(R.id.reply);
			viewHolder.replyToName = (TextView) convertView.findViewById(R.id.replyToName);
			viewHolder.replyContent = (TextView) convertView.findViewById(R.id.replyContent);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ReplyItem replyItem = replyRecordList.get(position);
		// The listener is set on every bind, not only when the row is inflated, because a recycled
		// row must capture the ReplyItem at its current position.
		viewHolder.replyLY.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(myUserId) && myUserId.equals(replyItem.getReplyUserId())){//当前用户的回复		
					//删除弹出框
					if(operationPopWindow == null){
						operationPopWindow = new OperationPopWindow(context);
					}
					// The popup view is reused across taps, but its listener is replaced on each
					// tap so it acts on the reply just tapped. Operation 1 calls the delete
					// listener and dismisses whichever PopupWindow the field holds at that moment,
					// which is the one created just below.
					operationPopWindow.setOperationListener(new OperationPopWindow.OperationListener() {
						@Override
						public void operation(int operation) {
							switch (operation) {
							case 1:
								deleteInterface.onDelete(commentId, replyItem.getReplyRecordId());
								mPopupWindow.dismiss();
								break;

							default:
								break;
							}
						}
					});
					// A new full-width, content-high, focusable PopupWindow wraps the shared popup
					// view on each tap and is shown at the bottom of rootView.
					mPopupWindow = new PopupWindow(operationPopWindow,  
						       								  LinearLayout.LayoutParams.MATCH_PARENT,
						       								  LinearLayout.LayoutParams.WRAP_CONTENT, true);  
					mPopupWindow.setOutsideTouchable(false);  
					mPopupWindow.setFocusable(true);
					ColorDrawable dw = new ColorDrawable(0x00000000);  
					mPopupWindow.setBackgroundDrawable(dw);  
					mPopupWindow.update();  
					//以rootView为父view，显示在底部
					mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
				}else{//点别人的回复，回复该回复
					// The tapped reply's author becomes the reply target: that author's id and
					// nickname are passed to the reply listener along with this comment's id.
					replyInterface.onReply("",commentId, replyItem.getReplyUserId(), replyItem.getReplyNickName());
				}
			}
		});
		//格式：回复人昵称回复被回复人昵称：回复内容
		String conformText = "<font color='#0fcbc8'>" + replyItem.getReplyNickName() + "</font>";
		// For example, author A replying to B with "ok" renders as A回复B：ok with both names
		// colored; with no reply-to nickname the line is just A：ok.
		if(!TextUtils.isEmpty(replyItem.getReplyToNickName())){
			conformText += "回复<font color='#0fcbc8'>" + replyItem.getReplyToNickName() + "</font>";
		}
		conformText +="：" + replyItem.getReplyContent();
		// Only replyName is filled: the whole composed line is parsed as HTML into that one view.
		viewHolder.replyName.setText(Html.fromHtml(conformText));
		return convertView;
	}
	class ViewHolder {
		private LinearLayout replyLY;
		private TextView replyName;
		private TextView reply;
		private TextView replyToName;
		private TextView replyContent;
	}
}

/*
 * Shows SeniorAnswer items as question rows, each drawn either as an unanswered question or as an
 * answered one with the answering user's name, college, major and avatar. The constructor reads
 * the stored user's id through UserDao, and getView compares it with each unanswered item's asker
 * id to decide whether to offer deletion. Tapping delete opens a confirmation sheet that calls the
 * delete API, and on success removes the item and refreshes the list. Tapping the avatar opens
 * FriendHomeActivity for the answering user, and like and comment counts are shown in both row
 * states.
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
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.vo.SeniorAnswer;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;
import com.squareup.picasso.Picasso;

import okhttp3.Request;

public class QuestionAnswerAdapter extends ArrayAdapter<SeniorAnswer> {
    private Context context;
    private UserDao userDao;
    /**
     * Stays null when the stored user cannot be read; then no asker id equals it and the delete
     * icon stays hidden on every row.
     */
    private String userId;

    public QuestionAnswerAdapter(Context context) {
        super(context, 0);
        this.context = context;
        userDao = new UserDao(context);
        // Any exception while reading the stored user, such as no user being saved, is swallowed.
        try {
            userId = userDao.getUser().getUserId();
        } catch (Exception e) {
        }
    }


    @Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			QuestionAnswerHolder holder;
			// A new row is inflated and its subviews looked up only when no recycled view is
			// passed in.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_senior_answer, null);
				holder = new QuestionAnswerHolder();

				holder.noAnswerTitle = (TextView) convertView.findViewById(R.id.item_senior_answer_no_answer_title);
				holder.answerView = convertView.findViewById(R.id.item_senior_answer_view);
				holder.title = (TextView) convertView.findViewById(R.id.item_senior_answer_title);
				holder.content = (TextView) convertView.findViewById(R.id.item_senior_answer_content);
				holder.noAnswerTag = (TextView) convertView.findViewById(R.id.item_senior_no_answer_tag);
				holder.infoView = convertView.findViewById(R.id.item_senior_info_view);
				holder.avatar = (ImageViewPlus) convertView.findViewById(R.id.item_senior_header);
				holder.nickName = (TextView) convertView.findViewById(R.id.item_senior_nick_name);
				holder.introduction = (TextView) convertView.findViewById(R.id.item_senior_introduction);
				holder.praiseIcon = (ImageView) convertView.findViewById(R.id.item_senior_answer_btn_praise_count);
				holder.praiseCount = (TextView) convertView.findViewById(R.id.item_senior_answer_praise_count);
				holder.commentIcon = (ImageView) convertView.findViewById(R.id.item_senior_answer_btn_comment_count);
				holder.commentCount = (TextView) convertView.findViewById(R.id.item_senior_answer_comment_count);
				holder.deleteIcon = (ImageView) convertView.findViewById(R.id.item_senior_answer_btn_delete);
				convertView.setTag(holder);
			} else {
				holder = (QuestionAnswerHolder) convertView.getTag();
			}

            // Declared final so the click listeners can capture it; listeners are set again on
            // every bind, so a recycled row acts on its current item.
            final SeniorAnswer seniorAnswer = getItem(position);

            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The senior user id is turned into a string by concatenating it with an empty
                    // string.
                    FriendHomeActivity.start(context, "", ""+seniorAnswer.seniorUserId);
                }
            });

			holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Deletion is confirmed through a sheet dialog with a single confirm item;
					// nothing is sent unless that item is tapped.
					SheetDialog sheetDialog = new SheetDialog(context)
							.builder();
					sheetDialog.setTitle("确定删除此条提问？");
					sheetDialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black,
							new SheetDialog.SheetItemListener() {
								@Override
								public void onClick(int which) {
									// The delete request is sent with the item's own id, not the
									// asker's id.
									EduApiManager.getInstance().deleteUnansweredAnswer(context, seniorAnswer.id, new ResponseListener() {
										@Override
										public void onSuccess(Object result) {
											onDeleted((BaseResponse)result);
										}
										// Receives the cast success result; the response body
										// itself is not read.
										public void onDeleted(BaseResponse response) {
											// The item is looked up again when the response
											// arrives, using the position captured at bind time,
											// and removed from the adapter before the list is
											// refreshed.
											remove(getItem(position));
											notifyDataSetChanged();
											ToastUtils.showToast(context, "提问删除成功");
										}
										@Override
										public void onFailed(Request request, String status, String message) {
											// On failure only the server's message is shown; the
											// list is left unchanged.
											ToastUtils.showToast(context, message);
										}
									});
								}
							}).show();
				}
			});

			// Unanswered rows show only the question text and the unanswered tag; title, content
			// and the answerer info block are hidden.
			if (!seniorAnswer.answered) {      //未被回答
				holder.noAnswerTitle.setText(seniorAnswer.question);
				holder.noAnswerTitle.setVisibility(View.VISIBLE);
				holder.noAnswerTag.setVisibility(View.VISIBLE);

				holder.title.setVisibility(View.GONE);
				holder.content.setVisibility(View.GONE);
				holder.infoView.setVisibility(View.GONE);
				// The asker id is compared as a string, so a numeric userId of 42 matches a stored
				// id of "42" and shows the delete icon.
				if((""+seniorAnswer.userId).equals(this.userId)){
					holder.deleteIcon.setVisibility(View.VISIBLE);
				}else{
					holder.deleteIcon.setVisibility(View.GONE);
				}
			} else {
	            holder.title.setText(seniorAnswer.question);
				holder.content.setText(seniorAnswer.answer);

				holder.nickName.setText(seniorAnswer.seniorUserNickName);
				holder.introduction.setText(seniorAnswer.seniorCollegeName + "  " + seniorAnswer.seniorMajorName);

				// Only an exactly empty image string skips the load; any other value is passed to
				// ImageUrlUtils to build the URL.
				if (!"".equals(seniorAnswer.seniorUserImg)) {
					Picasso.with(context)
							.load(ImageUrlUtils.toImageUrl(seniorAnswer.seniorUserImg))
							.placeholder(R.drawable.attention_header)
							.error(R.drawable.attention_header)
							.tag(holder)
							.into(holder.avatar);
				} else {
					// Cancelling here keeps an earlier request started for a recycled row from
					// replacing the default avatar after it is set.
					Picasso.with(context).cancelRequest(holder.avatar);
					holder.avatar.setImageResource(R.drawable.attention_header);
				}

				holder.noAnswerTitle.setVisibility(View.GONE);
				holder.noAnswerTag.setVisibility(View.GONE);
				holder.title.setVisibility(View.VISIBLE);
				holder.content.setVisibility(View.VISIBLE);
          		holder.infoView.setVisibility(View.VISIBLE);
				// Answered rows never offer deletion, even to the asker.
				holder.deleteIcon.setVisibility(View.GONE);
			}

			// Counts are turned into text by concatenation and are shown whether or not the
			// question is answered.
			holder.praiseCount.setText(seniorAnswer.likeCount + "");
			holder.commentCount.setText(seniorAnswer.commentCount + "");

			return convertView;
		}

	/**
	 * Holds the row's subviews so getView looks them up once per inflated row.
	 */
	class QuestionAnswerHolder {
		TextView noAnswerTitle;
		View answerView;
		TextView title;   //问题
		TextView content;     //回答
		TextView noAnswerTag;            //标记这条问题是不是已经被回答
		View infoView;
		ImageViewPlus avatar;
		TextView nickName;
		TextView introduction;
		ImageView praiseIcon;    // 点赞按钮
		TextView praiseCount;    //赞数量
		ImageView commentIcon;   // 评论按钮
		TextView commentCount;   //评论数量
		ImageView deleteIcon;

	}
}

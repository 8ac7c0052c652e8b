/*
 * Fills the view fields of a SeniorAnswerDetailActivity from its layout and clears them again.
 * bind looks up each layout ID through ButterKnife's Finder on the given source. It casts the
 * found view to the field's declared type and writes it straight into the activity's field. unbind
 * nulls the same fields. The IDs here repeat the activity's @Bind annotations, so changing an ID
 * or a field type on one side needs the same change on the other.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import com.jalleren.eduapp.R;

/**
 * Sits in the activity's package because it assigns fields that have no access modifier, which
 * only same-package code can reach.
 */
public class SeniorAnswerDetailActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.SeniorAnswerDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	/**
	 * Every lookup uses findRequiredView, which throws instead of returning null when the ID is
	 * absent from source. The quoted description names the field in that error, so one missing
	 * view stops the whole bind at that field.
	 */
	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		// Reused as a scratch holder for each lookup in turn; only the typed field keeps the
		// reference.
		View view;
		view = finder.findRequiredView(source, R.id.senior_answer_detail_question, "field 'questionView'");
		target.questionView = finder.castView(view, R.id.senior_answer_detail_question, "field 'questionView'");
		view = finder.findRequiredView(source, R.id.senior_answer_detail_friend_header, "field 'friendHeaderView'");
		// castView narrows the found view to the field's type, here ImageViewPlus, and fails with
		// the same description if the layout holds an incompatible widget class.
		target.friendHeaderView = finder.castView(view, R.id.senior_answer_detail_friend_header, "field 'friendHeaderView'");
		view = finder.findRequiredView(source, R.id.senior_answer_detail_friend_name, "field 'friendNameView'");
		target.friendNameView = finder.castView(view, R.id.senior_answer_detail_friend_name, "field 'friendNameView'");
		view = finder.findRequiredView(source, R.id.senior_answer_detail_question_time, "field 'questionTimeView'");
		target.questionTimeView = finder.castView(view, R.id.senior_answer_detail_question_time, "field 'questionTimeView'");
		view = finder.findRequiredView(source, R.id.senior_answer_detail_layout, "field 'answerDetailLayout'");
		// Fields declared as plain View take the found view as is, with no castView, since no
		// narrowing is needed.
		target.answerDetailLayout = view;
		view = finder.findRequiredView(source, R.id.senior_answer_detail_senior_header, "field 'seniorHeaderView'");
		target.seniorHeaderView = finder.castView(view, R.id.senior_answer_detail_senior_header, "field 'seniorHeaderView'");
		view = finder.findRequiredView(source, R.id.senior_answer_detail_senior_name, "field 'seniorNameView'");
		target.seniorNameView = finder.castView(view, R.id.senior_answer_detail_senior_name, "field 'seniorNameView'");
		view = finder.findRequiredView(source, R.id.senior_answer_detail_senior_info, "field 'seniorInfoView'");
		target.seniorInfoView = finder.castView(view, R.id.senior_answer_detail_senior_info, "field 'seniorInfoView'");
		view = finder.findRequiredView(source, R.id.senior_answer_btn, "field 'answerBtn'");
		target.answerBtn = finder.castView(view, R.id.senior_answer_btn, "field 'answerBtn'");
		view = finder.findRequiredView(source, R.id.senior_answer_time, "field 'answerTimeView'");
		target.answerTimeView = finder.castView(view, R.id.senior_answer_time, "field 'answerTimeView'");
		view = finder.findRequiredView(source, R.id.senior_answer_detail_content_layout, "field 'answerContentLayout'");
		target.answerContentLayout = view;
		view = finder.findRequiredView(source, R.id.senior_answer_detail_content, "field 'answerContentView'");
		target.answerContentView = finder.castView(view, R.id.senior_answer_detail_content, "field 'answerContentView'");
		view = finder.findRequiredView(source, R.id.senior_answer_detail_more, "field 'moreAnswerBtn'");
		target.moreAnswerBtn = finder.castView(view, R.id.senior_answer_detail_more, "field 'moreAnswerBtn'");
		view = finder.findRequiredView(source, R.id.senior_answer_detail_edit_and_del_layout, "field 'editAndDelLayout'");
		target.editAndDelLayout = view;
		view = finder.findRequiredView(source, R.id.senior_answer_detail_edit_btn, "field 'editAnswerBtn'");
		target.editAnswerBtn = finder.castView(view, R.id.senior_answer_detail_edit_btn, "field 'editAnswerBtn'");
		view = finder.findRequiredView(source, R.id.senior_answer_detail_del_btn, "field 'delAnswerBtn'");
		target.delAnswerBtn = finder.castView(view, R.id.senior_answer_detail_del_btn, "field 'delAnswerBtn'");
		view = finder.findRequiredView(source, R.id.senior_answer_comment_layout, "field 'commentLayout'");
		target.commentLayout = view;
		view = finder.findRequiredView(source, R.id.senior_answer_detail_comment_count, "field 'commentCountView'");
		target.commentCountView = finder.castView(view, R.id.senior_answer_detail_comment_count, "field 'commentCountView'");
		view = finder.findRequiredView(source, R.id.senior_answer_detail_comment_list, "field 'commentList'");
		// commentList is typed as the app's MyListView, so the view under this ID must be that
		// class or a subclass for the cast to pass.
		target.commentList = finder.castView(view, R.id.senior_answer_detail_comment_list, "field 'commentList'");
		view = finder.findRequiredView(source, R.id.senior_answer_detail_comment, "field 'answerDetailComment'");
		target.answerDetailComment = finder.castView(view, R.id.senior_answer_detail_comment, "field 'answerDetailComment'");
		view = finder.findRequiredView(source, R.id.senior_answer_detail_praise, "field 'answerDetailPraise'");
		target.answerDetailPraise = finder.castView(view, R.id.senior_answer_detail_praise, "field 'answerDetailPraise'");
		// These reply-panel IDs lack the senior_answer prefix but are searched in the same source,
		// so they must be present in the same view tree for bind to finish.
		view = finder.findRequiredView(source, R.id.reply_to_container, "field 'replyToContainer'");
		target.replyToContainer = view;
		view = finder.findRequiredView(source, R.id.reply_to_header, "field 'replyToHeader'");
		target.replyToHeader = finder.castView(view, R.id.reply_to_header, "field 'replyToHeader'");
		view = finder.findRequiredView(source, R.id.reply_to_content, "field 'replyToContent'");
		target.replyToContent = finder.castView(view, R.id.reply_to_content, "field 'replyToContent'");
		view = finder.findRequiredView(source, R.id.view_reply_container, "field 'replyContainer'");
		target.replyContainer = view;
		view = finder.findRequiredView(source, R.id.view_reply_content, "field 'replyEdit'");
		target.replyEdit = finder.castView(view, R.id.view_reply_content, "field 'replyEdit'");
		view = finder.findRequiredView(source, R.id.view_reply_send, "field 'replySendBtn'");
		target.replySendBtn = finder.castView(view, R.id.view_reply_send, "field 'replySendBtn'");
		view = finder.findRequiredView(source, R.id.comment_layout, "field 'llView'");
		target.llView = finder.castView(view, R.id.comment_layout, "field 'llView'");
		view = finder.findRequiredView(source, R.id.senior_answer_detail_share, "field 'btnShare'");
		target.btnShare = finder.castView(view, R.id.senior_answer_detail_share, "field 'btnShare'");
	}

	/**
	 * Nulls every field that bind set, so the target no longer references the old view tree. Any
	 * listener or callback that reads these fields afterwards gets null.
	 */
	@Override
	public void unbind(T target) {
		target.questionView = null;
		target.friendHeaderView = null;
		target.friendNameView = null;
		target.questionTimeView = null;
		target.answerDetailLayout = null;
		target.seniorHeaderView = null;
		target.seniorNameView = null;
		target.seniorInfoView = null;
		target.answerBtn = null;
		target.answerTimeView = null;
		target.answerContentLayout = null;
		target.answerContentView = null;
		target.moreAnswerBtn = null;
		target.editAndDelLayout = null;
		target.editAnswerBtn = null;
		target.delAnswerBtn = null;
		target.commentLayout = null;
		target.commentCountView = null;
		target.commentList = null;
		target.answerDetailComment = null;
		target.answerDetailPraise = null;
		target.replyToContainer = null;
		target.replyToHeader = null;
		target.replyToContent = null;
		target.replyContainer = null;
		target.replyEdit = null;
		target.replySendBtn = null;
		target.llView = null;
		target.btnShare = null;
	}
}

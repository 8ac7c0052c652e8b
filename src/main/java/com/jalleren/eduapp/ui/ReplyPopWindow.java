/*
 * A reply input bar: an inflated layout with a text field and a send button, which hands the
 * trimmed text to a ReplyListener. Sending disables the button until the caller re-enables it with
 * btnEnable, and clearData empties the field. getFocus and clearFocus show or hide the soft
 * keyboard after a 300 ms delay on a Handler.
 */
package com.jalleren.eduapp.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalleren.eduapp.R;

/********************************************************
 * Description：封装一个回复 聊天输入框
 ********************************************************/
public class ReplyPopWindow extends LinearLayout{

	private Context mContext = null;                           // 上下文
	private TextView sendTV = null;
	private TextView contentET;

	
	public ReplyPopWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public ReplyPopWindow(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private ReplyListener replyListener;

	public interface ReplyListener {
		public void reply(String content);
	}

	public ReplyListener getReplyListener() {
		return replyListener;
	}

	public void setReplyListener(ReplyListener replyListener) {
		this.replyListener = replyListener;
	}

	private void init() {
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		if (mContext != null) {
			View mRootView = LayoutInflater.from(mContext).inflate(R.layout.reply_ly, null);   // 总视图
			if (mRootView != null) {
				// The inflated layout fills the width but only wraps its height, so the bar takes
				// just the room its content needs.
				addView(mRootView, new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				contentET = (EditText) mRootView.findViewById(R.id.contentET);
				sendTV = (TextView) mRootView.findViewById(R.id.sendTV);
				sendTV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 保证快速点击不会出发两次
						sendTV.setEnabled(false);
						// The text is trimmed before delivery and may be empty; the listener must
						// be set before the first click, and the button stays disabled until
						// btnEnable is called.
						replyListener.reply(contentET.getText().toString().trim());
					}
				});

			}
		}
	}

	/**
	 * 使能发送按钮
	 */
	public void btnEnable() {
		// sendTV stays null if initView skipped inflation because the context was null, so the
		// check keeps this call from failing.
		if (sendTV != null) {
			sendTV.setEnabled(true);
		}
	}

	/**
	 * 清空数据
	 */
	public void clearData() {
		if (contentET != null) {
			contentET.setText("");
		}
	}

	/**
	 * 获取焦点
	 */
	public void getFocus() {
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, normally the UI thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null && contentET != null) {
					contentET.requestFocus();
					// SHOW_FORCED asks for the keyboard even when focus alone would not bring it
					// up.
					imm.showSoftInput(contentET, InputMethodManager.SHOW_FORCED);
				}
			}
		}, 300);
	}

	/**
	 * 清除焦点
	 */
	@Override
	public void clearFocus() {
		// Clears focus through View.clearFocus, then hides the soft keyboard after 300 ms.
		super.clearFocus();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null && contentET != null) {
					// The keyboard is hidden through the window token of the input field, with no
					// extra flags.
					imm.hideSoftInputFromWindow(contentET.getWindowToken(), 0);
				}
			}
		}, 300);
	}
	
}

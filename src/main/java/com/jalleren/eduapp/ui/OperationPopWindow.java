/*
 * A long-press menu view that inflates its button layout into itself and reports a tapped action
 * to one registered listener as an integer flag. Either constructor runs the same setup, so the
 * view works from XML or from code; the caller then attaches an OperationListener.
 */
package com.jalleren.eduapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalleren.eduapp.R;

/********************************************************
 * Description：点击ListView长按出现的选择列表
 ********************************************************/
public class OperationPopWindow extends LinearLayout{

	/**
	 * Flag values passed to OperationListener.operation; only DELETE is sent by the click handling
	 * below.
	 */
	public static final int COPY = 0;
	public static final int DELETE = 1;

	private Context mContext = null;


	private Button deleteBt = null;                         // 删除按钮
	private Button replyBt;

	
	public OperationPopWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public OperationPopWindow(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		initView();
	}

	private OperationListener operationListener;

	public interface OperationListener {
		public void operation(int flag);
	}

	public OperationListener getOperationListener() {
		return operationListener;
	}

	public void setOperationListener(OperationListener operationListener) {
		this.operationListener = operationListener;
	}

	private void initView() {
		if (mContext != null) {
			// Inflating with a null parent drops the layout's root params, so the size is set
			// explicitly in addView, filling this view in both directions.
			View mRootView = LayoutInflater.from(mContext).inflate(R.layout.operation_ly, null);   // 总视图
			if (mRootView != null) {
				addView(mRootView, new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				deleteBt = (Button) mRootView.findViewById(R.id.deleteBt);
				deleteBt.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Calls whatever listener is set at click time, so setOperationListener
						// must be called before the delete button can be pressed.
						operationListener.operation(DELETE);
					}
				});
			}
		}
	}
}

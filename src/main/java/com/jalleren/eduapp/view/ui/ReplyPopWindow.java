/*
 * Wraps an inflated reply bar of an input field and a send label, and hands the trimmed input to a
 * ReplyListener. Sending disables the send label, and it stays disabled until the owner calls
 * btnEnable, typically after the reply is handled. clearData empties the field. getFocus and
 * clearFocus each wait 300 ms on a Handler, then show or hide the soft keyboard.
 */
package com.jalleren.eduapp.view.ui;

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

public class ReplyPopWindow extends LinearLayout {
    private Context mContext=null;
    private ReplyListener replyListener;
    private TextView sendTV=null;
    private TextView contentET;

    /**
     * Both constructors store the context before init(), because initView inflates only when
     * mContext is non-null.
     */
    public ReplyPopWindow(Context context) {
        super(context);
        this.mContext=context;
          init();
    }

    public ReplyPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        init();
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

    private void initView() {
        if(mContext!=null){
            View insideView= LayoutInflater.from(mContext).inflate(R.layout.reply_ly,null);
            if(insideView!=null) {
                // WRAP_CONTENT height lets the bar take only the height of the inflated reply
                // layout.
                addView(insideView,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
                contentET = (EditText) insideView.findViewById(R.id.contentET);
                sendTV = (TextView) insideView.findViewById(R.id.sendTV);
                sendTV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabling first blocks repeat taps from sending the same text twice;
                        // btnEnable undoes this. Text such as "  hi " reaches the listener as
                        // "hi", and blank input arrives as an empty string.
                        sendTV.setEnabled(false);
                        replyListener.reply(contentET.getText().toString().trim());
                    }
                });
            }
        }
    }

    /**
     * Guarded by a null check because sendTV is set only when inflation succeeded.
     */
    public void btnEnable(){
        if(sendTV!=null){
            sendTV.setEnabled(true);
        }
    }

    public void clearData(){
        if(contentET!=null){
            contentET.setText("");
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one, normally the UI thread. The 300 ms delay gives the field time to be laid out before
     * focus is requested.
     */
    public void getFocus(){
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if(inputManager!=null&&contentET!=null) {
                    contentET.requestFocus();
                    inputManager.showSoftInput(contentET, InputMethodManager.SHOW_FORCED);
                }
            }
        }, 300);
    }

    @Override
    public void clearFocus(){
        // Clears focus through View.clearFocus, then hides the soft keyboard after 300 ms.
        super.clearFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null && contentET != null) {
                    // Hiding uses the field's window token, so the keyboard opened by getFocus is
                    // the one dismissed.
                    inputManager.hideSoftInputFromWindow(contentET.getWindowToken(), 0);
                }
            }
        }, 300);
    }

    public interface ReplyListener{
        void reply(String content);
    }
}

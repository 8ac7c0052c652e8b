/*
 * Either posts a new question to a user or edits an existing answer, chosen by the PUBLISH_TYPE
 * extra that startAsk or startAnswer puts in the intent. onCreate reads that type, shows the
 * matching editor and wires the cancel and publish buttons. Publish hides the keyboard and calls
 * submit, which checks the trimmed text and sends it through EduApiManager. A successful question
 * opens SeniorAnswerDetailActivity with the returned id, while a successful answer just closes the
 * screen. The bound view fields and inputMethodManager must be set before either button is
 * clicked.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.PublishAskResponse;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Request;

public class PublishAskAndAnswerActivity extends BaseActivity {

    private InputMethodManager inputMethodManager;
    private String seniorUserId;
    /**
     * Holds "ask" or "answer". With any other value neither editor is made visible, and publish
     * only hides the keyboard.
     */
    private String publishType;
    private String answer;
    /**
     * Is 0 when the intent carries no QUESTION_ID.
     */
    private int questionId;
    @Bind(R.id.publish_cancel)
    TextView publishCancel;
    @Bind(R.id.publish_title)
    TextView publishTitle;
    @Bind(R.id.publish)
    TextView publish;
    @Bind(R.id.publish_ask)
    EditText askView;
    @Bind(R.id.publish_answer)
    EditText answerView;

    /**
     * Launches ask mode. seniorUserId must hold a decimal integer, because submit parses it with
     * Integer.parseInt.
     */
    public static void startAsk(Context context, String seniorUserId, String publishType) {
        Intent intent = new Intent(context, PublishAskAndAnswerActivity.class);
        intent.putExtra("SENIOR_USER_ID", seniorUserId);
        intent.putExtra("PUBLISH_TYPE", publishType);
        context.startActivity(intent);
    }

    /**
     * Launches answer mode. answer prefills the editor so that the existing text can be edited in
     * place.
     */
    public static void startAnswer(Context context, int questionId, String answer, String publishType) {
        Intent intent = new Intent(context, PublishAskAndAnswerActivity.class);
        intent.putExtra("PUBLISH_TYPE", publishType);
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("ANSWER", answer);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_ask_and_answer);
        // Read before anything else, because the branch below and both click listeners decide
        // their behaviour from it.
        publishType = getIntent().getStringExtra("PUBLISH_TYPE");
        publishCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("ask".equals(publishType)) {
                    MobclickAgent.onEvent(PublishAskAndAnswerActivity.this, "AskQuestion_Click_Cancel");
                }
                // askView's window token is used in both modes, since both editors belong to this
                // activity's window.
                inputMethodManager.hideSoftInputFromWindow(askView.getWindowToken(), 0);
                finish();
            }
        });
        if ("ask".equals(publishType)) {
            publishTitle.setText("提问");
            seniorUserId = getIntent().getStringExtra("SENIOR_USER_ID");
            askView.setVisibility(View.VISIBLE);
        } else if ("answer".equals(publishType)) {
            publishTitle.setText("回答");
            answer = getIntent().getStringExtra("ANSWER");
            questionId = getIntent().getIntExtra("QUESTION_ID", 0);
            answerView.setText(answer);
            answerView.setVisibility(View.VISIBLE);
        }
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("ask".equals(publishType)) {
                    MobclickAgent.onEvent(PublishAskAndAnswerActivity.this, "AskQuestion_Click_Submit");
                }
                inputMethodManager.hideSoftInputFromWindow(askView.getWindowToken(), 0);
                submit();
            }
        });
        // Assigned after the listeners are created but before any click can run, so the listeners
        // see it set.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open as the screen appears.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Checks the trimmed text for the current mode. Empty text, or text over the limit (500
     * characters for a question, 5000 for an answer), only shows a toast. For example, a
     * 501-character question never reaches the server.
     */
    private void submit() {
        if ("ask".equals(publishType)) {
            String content = askView.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showToast("请填写问题");
            } else if (content.length() > 500) {
                showToast("题文最多支持输入500个字符");
            } else {
                // seniorUserId is parsed to an int here, so it must hold a decimal integer.
                EduApiManager.getInstance().publishQuestion(this, content, Integer.parseInt(seniorUserId), new ResponseListener() {
                    @Override
                    public void onSuccess(Object object) {
                        PublishAskResponse publishAskResponse = (PublishAskResponse) object;
                        // This screen closes before the detail page for the new question's id
                        // opens, so going back from the detail skips this editor.
                        finish();
                        SeniorAnswerDetailActivity.start(PublishAskAndAnswerActivity.this, publishAskResponse.id);
                    }

                    @Override
                    public void onFailed(Request request, String code, String msg) {
                        // A failure with code "-2" shows nothing. Any other code shows the
                        // server's message; the answer branch does the same.
                        if (!TextUtils.equals(code, "-2")) {
                            ToastUtils.showToast(PublishAskAndAnswerActivity.this, msg);
                        }
                    }
                });
            }
        } else if ("answer".equals(publishType)) {
            String content = answerView.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showToast("请填写回答");
            } else if (content.length() > 5000) {
                showToast("题文最多支持输入5000个字符");
            } else {
                EduApiManager.getInstance().modifyAnswer(this, content, questionId, new ResponseListener() {
                    @Override
                    public void onSuccess(Object object) {
                        BaseResponse baseResponse = (BaseResponse) object;
                        finish();
                    }

                    @Override
                    public void onFailed(Request request, String code, String msg) {
                        if (!TextUtils.equals(code, "-2")) {
                            ToastUtils.showToast(PublishAskAndAnswerActivity.this, msg);
                        }
                    }
                });
            }
        }
    }
}

/*
 * Screen where the user binds an exam number to the account with a verification code, sees the
 * bound record, or unbinds it. On every resume, loadBindState asks the server for the bound
 * numbers. It then switches between the input layout and a display layout that shows the first
 * record. The get-code button requests a code and runs a 60 second countdown on itself. The bind
 * button checks both inputs, parses the code and calls bindNumberV1, then reloads the state and
 * may show a coupon dialog. Unbinding posts the token and the first bound number; on success it
 * clears local test answers, then reloads.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.db.dao.UltimateTestAnswerDao;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.ActivityStack;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.UserSession;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.BindNumberResponse;
import com.jalleren.eduapp.model.response.BingNumberV1Response;
import com.jalleren.eduapp.model.response.vo.TestNumberValue;
import com.jalleren.eduapp.utils.DialogUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class BindExamDataByExamNumberActivity extends BaseActivity {
    @Bind(R.id.et_bind_number) EditText etBindNum;
    @Bind(R.id.et_bind_pwd) EditText etBindPwd;
    @Bind(R.id.text_head_title) TextView tvTitle;
    @Bind(R.id.btn_back) RelativeLayout btnBack;
    @Bind(R.id.rl_bind_pwd) RelativeLayout rlBindPwd;
    @Bind(R.id.school_number_btn) TextView schoolNumberBtn;
    @Bind(R.id.bing_number_edit_layout) View bingNumberEditLayout;
    @Bind(R.id.bing_number_show_layout) View bingNumberShowLayout;
    @Bind(R.id.show_school_number) TextView showSchoolNumberView;
    @Bind(R.id.show_exam_number) TextView showExamNumberView;
    @Bind(R.id.show_name) TextView showNameView;

    /**
     * Runs 60 s in 1 s ticks while the get-code button waits. Each tick greys and disables the
     * button and shows the seconds left through integer division, e.g. 45300 ms remaining shows
     * 45. onFinish restores the login button color, clickability and the original label. It
     * touches btnGetCode, so start() must only run after views are bound.
     */
    private CountDownTimer codeTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            btnGetCode.setBackgroundColor(Color.GRAY);
            btnGetCode.setClickable(false);
            btnGetCode.setText("重新发送(" + l / 1000 + ")");
        }

        @Override
        public void onFinish() {
            btnGetCode.setBackgroundColor(getResources().getColor(R.color
                    .btn_login));
            btnGetCode.setClickable(true);
            btnGetCode.setText("发送验证码");
        }
    };

    /**
     * Set to this activity in initListeners and used later by the unbind sheet and its HTTP
     * callbacks for toasts and the DAO.
     */
    private Context context;

    //输入的验收码,考号
    private String inputVerifyCode;
    private String inputExamNumber;

    @Bind(R.id.btnGetCode) Button btnGetCode;
    //是否是从首页进来的
    private boolean fromHome = false;
    private UserDao userDao;
    /**
     * Refilled from the server by loadBindState. Only index 0 is ever shown or sent for unbinding.
     */
    private List<TestNumberValue> testNumbers;
    /**
     * Read once from the stored user in initListeners and sent as the token in the unbind request.
     */
    private String userToken;

    private static final String logTag = BindExamDataByExamNumberActivity.class.getSimpleName();

    /**
     * Same logic as onBackPressed: with fromHome it finishes every activity in ActivityStack and
     * starts HomeActivity, otherwise it only finishes this screen.
     */
    @OnClick(R.id.btn_back)
    public void btnBack() {
        if (fromHome) {
            ActivityStack.getInstance().finishAll();
            HomeActivity.start(this);
        } else {
            finish();
        }
    }

    /**
     * Hides the soft keyboard first, then validation decides whether a bind request is sent.
     */
    @OnClick(R.id.btn_bind_number)
    public void bind() {
        hideKeyboard();
        validateAndBind();
    }

    @OnClick(R.id.btn_unbind_number)
    public void unBind() {
        showUnbindDialog();
    }

    /**
     * Its bind-confirm listener, registered in initListeners, opens EditNumberActivity.
     */
    private DialogUtils editNumberDialog;

    /**
     * Filled from a successful bind response and passed to EditNumberActivity and the coupon
     * dialog. It is null until a bind succeeds in this instance.
     */
    private String userName;
    private String examNumber;

    private DialogUtils couponDialog;

    /**
     * Launches this screen with an explicit intent carrying no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BindExamDataByExamNumberActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_bind_number);
        // initListeners uses the bound views and the DAO, so it runs after setContentView.
        // initData creates testNumbers, which the loadBindState call in onResume clears and
        // refills.
        initListeners();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the binding state each time the screen returns to the front, so the layouts
        // follow the server.
        loadBindState();
    }

    private void initListeners() {
        context = this;
        userDao = new UserDao(this);
        // The token is captured once here and not reread for the rest of this activity's life.
        userToken = userDao.getUser().getUserToken();
        //编辑考生信息对话框
        editNumberDialog = new DialogUtils(this);
        //奖励优惠券对话框
        couponDialog = new DialogUtils(this);
        // The confirm listener passes the current examNumber and userName plus an empty third
        // argument, then dismisses the dialog.
        editNumberDialog.showBindConfirm(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditNumberActivity.start(BindExamDataByExamNumberActivity
                        .this, examNumber, userName, "");
                editNumberDialog.dismiss();
            }
        });
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exam number is checked before a code is requested. An empty field shows
                // a toast and sends nothing, while whitespace-only input is not empty and passes.
                inputExamNumber = etBindNum.getText().toString();
                if ("".equals(inputExamNumber)) {
                    ToastUtils.showToast(BindExamDataByExamNumberActivity.this, "请输入考号");
                } else {
                    requestVerifyCode();
                }
            }
        });
        schoolNumberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the school-number binding screen and finishes this one, so back does not
                // return here.
                BindExamDataBySchoolNumberActivity.launch
                        (BindExamDataByExamNumberActivity.this);
                BindExamDataByExamNumberActivity.this.finish();
            }
        });
    }

    private void initData() {
        tvTitle.setText("绑定考试数据");
        // Starts empty and must exist before the first loadBindState, which clears and refills it.
        testNumbers = new ArrayList<>();
    }

    //验证码
    private void requestVerifyCode() {
        // fetchIdentifyingCode receives only the activity and a listener. On success the countdown
        // starts without inspecting the response; on failure the server message is toasted and the
        // button stays usable.
        EduApiManager.getInstance().fetchIdentifyingCode
                (this, new ResponseListener() {
                    @Override
                    public void onSuccess(Object object) {
                        handleSendCodeResponse((BaseResponse) object);
                    }

                    private void handleSendCodeResponse(BaseResponse response) {
                        codeTimer.start();
                    }

                    @Override
                    public void onFailed(Request request, String errorCode,
                                         String message) {
                        showToast(message);
                    }
                });
    }

    //加载绑定状态
    private void loadBindState() {
        EduApiManager.getInstance().fetchBindingNumbers(this, new
                ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                handleBindNumbers((BindNumberResponse) object);
            }

            private void handleBindNumbers(BindNumberResponse response) {
                // Cleared before the null checks. A response without data or numberList therefore
                // leaves the list empty but keeps the layouts and verified flag as they were.
                testNumbers.clear();
                if (response.data != null && response.data.numberList != null) {
                    for (TestNumberValue vo : response.data.numberList) {
                        testNumbers.add(vo);
                    }
                    // An empty list marks the session unverified and shows the input layout.
                    // Otherwise the first record's school number, exam number and name fill the
                    // display layout, so a list of two numbers shows only the first.
                    if (testNumbers.size() == 0) {
                        UserSession.getInstance().setVerified(false);
                        bingNumberEditLayout.setVisibility(View.VISIBLE);
                        bingNumberShowLayout.setVisibility(View.GONE);
                    } else {
                        UserSession.getInstance().setVerified(true);
                        bingNumberEditLayout.setVisibility(View.GONE);
                        bingNumberShowLayout.setVisibility(View.VISIBLE);
                        showSchoolNumberView.setText(testNumbers.get(0)
                                .schoolNumber);
                        showExamNumberView.setText(testNumbers.get(0).number);
                        showNameView.setText(testNumbers.get(0).name);
                    }
                    Log.i(logTag, "list:" + testNumbers);
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String
                    message) {
                // Any failure counts as not bound: the session becomes unverified and the input
                // form is shown again.
                UserSession.getInstance().setVerified(false);
                bingNumberEditLayout.setVisibility(View.VISIBLE);
                bingNumberShowLayout.setVisibility(View.GONE);
                if ("-2".equals(errorCode)) {
                }
            }
        });
    }

    //验证绑定
    private void validateAndBind() {
        inputExamNumber = etBindNum.getText().toString();
        inputVerifyCode = etBindPwd.getText().toString();
        // Checks run in order, so with both fields empty only the exam-number toast appears.
        // Non-empty input of any content reaches bindExamNumber.
        if ("".equals(inputExamNumber)) {
            ToastUtils.showToast(this, "请输入考号");
        } else if ("".equals(inputVerifyCode)) {
            ToastUtils.showToast(this, "请输入验证码");
        } else {
            bindExamNumber();
        }
    }


    private void bindExamNumber() {
        // Integer.parseInt throws NumberFormatException on any non-numeric code, including one
        // with spaces or one too large for an int, so such a code is rejected here with a toast.
        final int verifyCode;
        try {
            verifyCode = Integer.parseInt(inputVerifyCode);
        } catch (NumberFormatException e) {
            ToastUtils.showToast(this, "请输入正确的验证码");
            return;
        }
        // The code travels as an int, so leading zeros are lost, e.g. "0123" is sent as 123.
        EduApiManager.getInstance().bindNumberV1(this,
                inputExamNumber, verifyCode, new
                        ResponseListener() {
                    @Override
                    public void onSuccess(Object object) {
                        handleBindResult((BingNumberV1Response) object);
                    }

                    private void handleBindResult(BingNumberV1Response response) {
                        // A null response does nothing. Otherwise the message is toasted, the
                        // bound state is reloaded, and the user name and number are kept for later
                        // dialogs.
                        if (response != null) {
                            showToast(response.message);
                            loadBindState();
                            userName = response.userName;
                            examNumber = response.number;
                            // Only a reword of 1 shows the coupon dialog. Its first button just
                            // dismisses it; the second dismisses it and opens MyCouponActivity.
                            if (response.reword == 1) {
                                couponDialog.showCoupon(response.validDate,
                                        response.price, userName, new View
                                                .OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                couponDialog.dismiss();
                                            }
                                        }, new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                couponDialog.dismiss();
                                                MyCouponActivity.start
                                                        (BindExamDataByExamNumberActivity.this);
                                            }
                                        });
                                couponDialog.show();
                            }
                        }
                    }


                    @Override
                    public void onFailed(Request request, String errorCode,
                                         String message) {
                        showToast(message);
                    }
                });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService
                (INPUT_METHOD_SERVICE);
        // Both null checks matter, since without a focused view or a window token there is nothing
        // to hide from. HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly on
        // screen.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager
                        .HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (fromHome) {
            ActivityStack.getInstance().finishAll();
            HomeActivity.start(this);
        } else {
            finish();
        }
    }

    private void showUnbindDialog() {
        // Builds a bottom sheet with a single confirm item that performs the unbind request.
        final SheetDialog bottomDialog = new SheetDialog(context).builder();
        bottomDialog.setTitle("解绑后，成绩数据会一并解绑删除，确定解绑考号吗？");
        bottomDialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black,
                new SheetDialog.SheetItemListener() {
                    @Override
                    public void onClick(int which) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject();
                            jsonObject.put("token", userToken);
                            // The body pairs the stored token with the exam number of the first
                            // bound record.
                            jsonObject.put("number", testNumbers.get(0)
                                    .number);
                            // Posts the JSON string to the unbundling path under
                            // ApiUrls.getApiUrl().
                            HttpUtils.postJsonString(context, true, ApiUrls
                                            .getApiUrl() + "api/Number/unbundling",
                                    jsonObject.toString(), new
                                            HttpResponseHandler() {
                                                @Override
                                                public void onFailure(Request
                                                                              request, IOException e) {
                                                    // A transport failure only toasts and logs; the
                                                    // bound state is not reloaded.
                                                    ToastUtils.showToast(context, "服务器异常，请稍等");
                                                    Log.i("LT", "request:" +
                                                            request + ",e:" + e);
                                                }

                                                @Override
                                                public void onSuccess(String
                                                                              response) {
                                                    JSONObject jsonObject =
                                                            null;
                                                    try {
                                                        jsonObject = new JSONObject(response);
                                                        // JSONObject.get throws JSONException when code or
                                                        // message is missing. The catch below then prints
                                                        // the trace, and loadBindState is skipped.
                                                        String code = jsonObject.get
                                                                ("code").toString();
                                                        String message = jsonObject.get
                                                                ("message").toString();
                                                        // Code "0" shows the server message and deletes
                                                        // every locally stored test answer; any other code
                                                        // only shows the message.
                                                        if ("0".equals(code)) {
                                                            ToastUtils.showToast(context,
                                                                    message);
                                                            UltimateTestAnswerDao
                                                                    dao = new
                                                                    UltimateTestAnswerDao(context);
                                                            dao.deleteAll();
                                                        } else {
                                                            ToastUtils.showToast(context,
                                                                    message);
                                                        }
                                                        // Reloaded on both outcomes, so the layouts match
                                                        // the server after the attempt.
                                                        loadBindState();
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).show();

    }
}

/*
 * Shows which QQ, WeChat and phone logins are bound to the signed-in user and lets the user bind
 * or unbind them. Each time the activity resumes, loadBindStatus asks the server for the user's
 * bind state, stores three flags and redraws the row labels. Tapping a row reads its flag to
 * choose an action. An unbound QQ or WeChat row starts that platform's login and sends the
 * returned openid to bindAccount. A bound one asks for confirmation and then calls unbindNumber.
 * The phone row opens BindPhoneNumberActivity or shows a snackbar. Every successful bind or unbind
 * reloads the status, so the flags and labels always come from the server.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import co.lujun.tpsharelogin.listener.StateListener;
import co.lujun.tpsharelogin.platform.qq.QQManager;
import co.lujun.tpsharelogin.platform.weixin.WXManager;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.UserSession;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.BingAccountNumberResponse;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountNumberActivity extends BaseActivity {
    @Bind(R.id.bing_qq)
    View bingQQ;
    @Bind(R.id.bing_wechat)
    View bingWechat;
    @Bind(R.id.bing_phone)
    View bingPhone;
    @Bind(R.id.bing_phone_text)
    TextView tvPhone;
    @Bind(R.id.bing_qq_text)
    TextView tvQQ;
    @Bind(R.id.bing_wx_text)
    TextView tvWX;

    @Bind(R.id.btn_back)
    View btnBack;

    /**
     * Used once in onCreate to read the stored user's token. getUser() must return a user there,
     * or onCreate fails.
     */
    private UserDao userDao;
    /**
     * Rebuilt on every status request and holds only the token.
     */
    private JSONObject requestBody;
    private String userToken;
    /**
     * These flags stay false until the first status response with code "0" arrives. A tap before
     * then takes the bind path rather than the unbind path.
     */
    private boolean qqBound;
    private boolean wechatBound;
    private boolean phoneBound;
    private QQManager qqManager;
    private WXManager wxManager;
    /**
     * Holds the openid from the most recent QQ or WeChat login. Each bind call receives it
     * directly from the parsed result.
     */
    private String openId;

    /**
     * Launches the screen with no extras. The activity needs nothing beyond the stored user.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BindAccountNumberActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account_number);
        userDao = new UserDao(this);
        // The token is read once here and reused by every later status request.
        userToken = userDao.getUser().getUserToken();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both platform managers are created up front, so their listeners can be attached when a
        // row is tapped.
        qqManager = new QQManager(this);
        wxManager = new WXManager(this);
        bingQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //已经绑定
                if (qqBound) {
                    // Confirmation sheet for unbinding. Only its single item triggers
                    // unbindAccount.
                    SheetDialog sheetDialog = new SheetDialog(BindAccountNumberActivity.this).builder();
                    sheetDialog.setTitle("\u60a8\u662f\u5426\u8981\u89e3\u9664\u7ed1\u5b9a\uff1f\u89e3\u9664\u540e\u5c06\u4e0d\u80fd\u4f7f\u7528\u7b2c\u4e09\u65b9\u5feb\u6377\u767b\u5f55");
                    sheetDialog.addSheetItem("\u786e\u5b9a", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
                        @Override
                        public void onClick(int which) {
                            unbindAccount("QQ");
                        }
                    }).show();
                } else {
                    bindQq();
                }
            }
        });
        bingWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //已经绑定
                if (wechatBound) {
                    SheetDialog sheetDialog = new SheetDialog(BindAccountNumberActivity.this).builder();
                    sheetDialog.setTitle("\u60a8\u662f\u5426\u8981\u89e3\u9664\u7ed1\u5b9a\uff1f\u89e3\u9664\u540e\u5c06\u4e0d\u80fd\u4f7f\u7528\u7b2c\u4e09\u65b9\u5feb\u6377\u767b\u5f55");
                    sheetDialog.addSheetItem("\u786e\u5b9a", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
                        @Override
                        public void onClick(int which) {
                            unbindAccount("WECHAT");
                        }
                    }).show();
                } else {
                    bindWechat();
                }
            }
        });
        bingPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unbound phone opens the phone-binding screen. The false argument is passed
                // through to its launch method unchanged.
                if (!phoneBound) {
                    BindPhoneNumberActivity.launch(BindAccountNumberActivity.this, false);
                } else {
                    Snackbar.make(bingPhone.getRootView(), "\u60a8\u5f53\u524d\u5df2\u7ed1\u5b9a\u7684\u624b\u673a\u53f7\u4e3a:"+ UserSession.getInstance().getSchoolName(), Snackbar.LENGTH_INDEFINITE)
                            .setAction("\u77e5\u9053\u4e86", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            })
                            .show();
                }

            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the labels whenever the user returns from the phone-binding
        // screen or from a platform login.
        loadBindStatus();
    }

    /**
     * 绑定qq
     */
    private void bindQq() {
        // The loading dialog stays up until a callback dismisses it. onError, onCancel and
        // handleQqResult each do so.
        CommonUtils.showLoadingDialog(this);
        qqManager.onLoginWithQQ();
        StateListener stateListener = new StateListener() {
            @Override
            public void onComplete(Object o) {
                handleQqResult((String) o);
            }

            @Override
            public void onError(String s) {
                CommonUtils.dismissLoadingDialog();
                Log.i("LT", "\u7ed1\u5b9aQQ\u51fa\u9519:" + s);

            }

            @Override
            public void onCancel() {
                CommonUtils.dismissLoadingDialog();
                Log.i("LT", "\u7ed1\u5b9aQQ\u51fa\u9519\uff01");

            }

            public void handleQqResult(String s) {
                CommonUtils.dismissLoadingDialog();
                Log.i("LT", "QQ\u7ed1\u5b9a:" + s);
                // A completion payload equal to the literal text "onCancel()" is handled as a
                // cancellation, and nothing is sent to the server.
                if ("onCancel()".equals(s)) {
                    Log.i("LT", "\u53d6\u6d88\u4e86\u7ed1\u5b9a\uff01");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The payload must be a JSON object whose verify_data field is itself an
                        // object carrying openid. If verify_data or openid is absent, a
                        // JSONException is thrown and printed, and no bind request is sent.
                        JSONObject jsonObjectInfo = (JSONObject) jsonObject.get("verify_data");
                        String opend = jsonObjectInfo.get("openid").toString();
                        openId = opend;
                        // For QQ, the openid goes in the fifth string slot after the type. The
                        // other slots are empty strings. The WeChat call below uses a different
                        // slot.
                        EduApiManager.getInstance().bindAccount(BindAccountNumberActivity.this, "QQ", "", "", "", opend, "", new ResponseListener() {
                            @Override
                            public void onSuccess(Object data) {
                                handleBindResponse((BingAccountNumberResponse) data);
                            }

                            public void handleBindResponse(BingAccountNumberResponse bingAccountNumberResponse) {
                                // A null response leaves the screen as it is. A non-null one
                                // reloads the status, so the QQ label flips to its bound text.
                                if (bingAccountNumberResponse != null) {
                                    loadBindStatus();

                                }
                            }

                            @Override
                            public void onFailed(Request request, String errorCode, String errorInfo) {
                                // Server-side failures show the error text the server returned.
                                showToast(errorInfo);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        qqManager.setListener(stateListener);
    }

    /**
     * 绑定微信
     */
    private void bindWechat() {
        CommonUtils.showLoadingDialog(this);
        final StateListener stateListener = new StateListener() {
            @Override
            public void onComplete(Object o) {
                handleWechatResult((String) o);
            }

            @Override
            public void onError(String s) {
                CommonUtils.dismissLoadingDialog();
                // Every error from the WeChat login, whatever its cause, shows this same long
                // toast.
                Toast.makeText(BindAccountNumberActivity.this, "\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef", Toast.LENGTH_LONG).show();
                Log.i("LT", "\u7ed1\u5b9a\u5fae\u4fe1\u51fa\u9519:" + s);
            }

            @Override
            public void onCancel() {
                CommonUtils.dismissLoadingDialog();
                Toast.makeText(BindAccountNumberActivity.this, "\u7ed1\u5b9a\u5931\u8d25", Toast.LENGTH_LONG).show();
                Log.i("LT", "\u7ed1\u5b9a\u5fae\u4fe1\u53d6\u6d88\uff01");
            }


            public void handleWechatResult(String s) {
                CommonUtils.dismissLoadingDialog();
                Log.i("LT", "\u7ed1\u5b9a\u5fae\u4fe1\u4fe1\u606f:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Same parsing as the QQ path: verify_data.openid. A missing field is caught
                    // as a JSONException after the dialog has already been dismissed.
                    JSONObject jsonObjectInfo = (JSONObject) jsonObject.get("verify_data");
                    String opend = jsonObjectInfo.get("openid").toString();
                    openId = opend;
                    Log.i("LT", "wxOpenid :" + openId);
                    // Here the openid goes in the third string slot after the type, unlike the QQ
                    // call.
                    EduApiManager.getInstance().bindAccount(BindAccountNumberActivity.this, "WECHAT", "", "", openId, "", "", new ResponseListener() {
                        @Override
                        public void onSuccess(Object data) {
                            handleBindResponse((BingAccountNumberResponse) data);
                        }

                        public void handleBindResponse(BingAccountNumberResponse bingAccountNumberResponse) {
                            if (bingAccountNumberResponse != null) {
                                loadBindStatus();

                            }
                        }

                        @Override
                        public void onFailed(Request request, String errorCode, String errorInfo) {
                            showToast(errorInfo);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The listener is attached before the static login call is made.
        wxManager.setListener(stateListener);
        WXManager.onLoginWithWX(BindAccountNumberActivity.this);
    }

    /**
     * 解绑数据
     */
    private void unbindAccount(String type) {
        // The type string ("QQ" or "WECHAT") must match the values used when binding.
        EduApiManager.getInstance().unbindNumber(BindAccountNumberActivity.this, type, new ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                handleUnbindResponse((BaseResponse) data);
            }

            // The response body is not examined. Any success reloads the status, and the flags
            // then decide the labels.
            public void handleUnbindResponse(BaseResponse baseResponse) {
                loadBindStatus();

            }

            @Override
            public void onFailed(Request request, String errorCode, String errorInfo) {
                ToastUtils.showToast(BindAccountNumberActivity.this, errorInfo);
            }
        });
    }

    /**
     * 获取绑定状态
     */
    private void loadBindStatus() {
        try {
            requestBody = new JSONObject();
            // The request body is a single-field object, for example {"token":"<userToken>"}.
            requestBody.put("token", userToken);

            // The endpoint path is appended to the base URL from ApiUrls. A transport failure
            // shows only a generic toast and leaves the flags unchanged.
            HttpUtils.postJsonString(this, false, ApiUrls.getApiUrl() + "api/Mypage/getBasicInfo", requestBody.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(BindAccountNumberActivity.this, "\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u7b49");
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The code is compared as text, so a numeric 0 and the string "0" both
                        // pass. Any other code leaves the flags and labels as they were.
                        String code = jsonObject.get("code").toString();
                        if ("0".equals(code)) {
                            JSONObject jsonObjectInfo = jsonObject.getJSONObject("data");
                            // parseBoolean reads the value's text: true or "TRUE" becomes true,
                            // while 1, "1" or "yes" becomes false.
                            qqBound = Boolean.parseBoolean(jsonObjectInfo.get("bindQq").toString());
                            wechatBound = Boolean.parseBoolean(jsonObjectInfo.get("bindWechat").toString());
                            phoneBound = Boolean.parseBoolean(jsonObjectInfo.get("bindPhone").toString());
                            // Each row gets one of two fixed labels. Bound rows use colour
                            // color_c6 and unbound rows use color_c1.
                            if (phoneBound) {
                                tvPhone.setText("\u5df2\u7ed1\u5b9a");
                                tvPhone.setTextColor(getResources().getColor(R.color.color_c6));
                            } else {
                                tvPhone.setText("\u53bb\u7ed1\u5b9a");
                                tvPhone.setTextColor(getResources().getColor(R.color.color_c1));

                            }
                            if (qqBound) {
                                tvQQ.setText("\u5df2\u7ed1\u5b9a");
                                tvQQ.setTextColor(getResources().getColor(R.color.color_c6));
                            } else {
                                tvQQ.setText("\u53bb\u7ed1\u5b9a");
                                tvQQ.setTextColor(getResources().getColor(R.color.color_c1));
                            }
                            if (wechatBound) {
                                tvWX.setText("\u5df2\u7ed1\u5b9a");
                                tvWX.setTextColor(getResources().getColor(R.color.color_c6));
                            } else {
                                tvWX.setText("\u53bb\u7ed1\u5b9a");
                                tvWX.setTextColor(getResources().getColor(R.color.color_c1));
                            }

                        }


                    } catch (JSONException e) {
                        // A malformed body or a missing data or bind field is caught here. Any
                        // labels already set stay, and the rest keep their old values.
                        e.printStackTrace();
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}

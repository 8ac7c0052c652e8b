/*
 * Links a phone number to the user's account in two steps. Tapping send reads the number, loads an
 * image captcha for it and shows a full-width dialog. Confirming the dialog posts the number and
 * the typed captcha to the SMS servlet, and a "0" reply starts a 90-second countdown that locks
 * the send button. Tapping bind passes the number and the SMS code to DataManager's login with
 * type "PHONE", then opens either the info-completion screen or home. phoneNumber is shared state:
 * sendValidCode sets it, and loadValidateImage and sendSmsCode read it later.
 */
package com.jalleren.eduapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiConfig;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.ResponseCallback;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.DataManager;
import com.jalleren.eduapp.model.response.BingAccountNumberResponse;
import com.jalleren.eduapp.utils.ScoreFormatter;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.ui.swipebacklayout.SwipeBackActivity;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class BingPhoneNumberActivity extends SwipeBackActivity {

    @Bind(R.id.bing_mobile_input)
    public EditText mobile;
    @Bind(R.id.bing_valid_code_input)
    public EditText validCode;
    @Bind(R.id.bing_send_valid_code)
    public Button validBtn;
    @Bind(R.id.bing_notice)
    public TextView bingNotice;
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.layout_view)
    View topBar;

    /**
     * Untrimmed text of the mobile field, captured when send is tapped; bing reads the field again
     * and trims it, so the two can differ.
     */
    String phoneNumber;
    private ImageView validateCodeImage;
    private EditText validateCodeInput;
    private TextView confirmButton;
    private TextView cancelButton;
    /**
     * Built once in initValidateDialog and reused for every send attempt.
     */
    private Dialog validateDialog;

    /**
     * Builds the captcha dialog once. Tapping the image fetches a new captcha, cancel only closes
     * the dialog, and confirm sends the SMS request.
     */
    private void initValidateDialog(){
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_validate_code, null);
        validateDialog = new Dialog(this);
        validateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature has to be called before content is set, which is why it comes
        // before setContentView below.
        validateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高

        android.view.WindowManager.LayoutParams p = validateDialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为全屏
        validateDialog.getWindow().setAttributes(p); //设置生效

        validateDialog.getWindow().setContentView(customView);

        validateCodeImage = (ImageView) customView.findViewById(R.id.validate_code_img);
        validateCodeInput = (EditText) customView.findViewById(R.id.validate_code_content);
        confirmButton = (TextView) customView.findViewById(R.id.validate_code_confirm);
        cancelButton = (TextView) customView.findViewById(R.id.validate_code_cancel);

        validateCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadValidateImage();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sendSmsCode only starts an asynchronous post, so the dialog closes at once,
                // whatever the server replies.
                sendSmsCode();
                validateDialog.dismiss();
            }
        });
    }

    /**
     * Counts down 90000 ms in 1000 ms ticks. Each tick greys out and disables the button and shows
     * the whole seconds left, so 45500 ms left reads "(45)". onFinish restores the colour,
     * clickability and label.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(90000, 1000) {
        @Override
        public void onFinish() {
            validBtn.setBackgroundColor(getResources().getColor(R.color.bg_aim_school));
            validBtn.setClickable(true);
            validBtn.setText("发送验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            validBtn.setBackgroundColor(Color.GRAY);
            validBtn.setClickable(false);
            validBtn.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }
    };

    /**
     * Plain intent with no extras; the screen gets all its input from the user.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, BingPhoneNumberActivity.class);
        context.startActivity(intent);
    }

    /**
     * Requests the captcha for the current phoneNumber, so sendValidCode must set the number
     * first. Tagging with this activity groups the request under it, and the same default image
     * serves as both placeholder and error image.
     */
    private void loadValidateImage() {
        Picasso.with(this).load(ApiConfig.getWebBaseUrl() + "servlet/validateCodeServlet?phoneNumber="+phoneNumber)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .tag(this)
                .into(validateCodeImage);
    }

    /**
     * Sends the form fields phoneNumber, validateCode (the captcha text) and type=phoneBind. The
     * loading indicator shown here is dismissed in both callbacks.
     */
    private void sendSmsCode() {

        String vC = validateCodeInput.getText().toString();
        ScoreFormatter.showLoading(this);

        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        params.put("validateCode", vC);
        params.put("type", "phoneBind");

        HttpClient.postForm(this, ApiConfig.getWebBaseUrl() + "servlet/sendSmsCodeServlet", params,
                new ResponseCallback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        ToastUtils.show(BingPhoneNumberActivity.this, "服务器异常，请稍等");
                        Log.i("LT", "request:" + request + ",e:" + e);
                        ScoreFormatter.dismissLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        ScoreFormatter.dismissLoading();
                        Log.d("LR", "获取验证码:response:" + response);
                        // The reply is a bare status string. "0" means sent, and only then does
                        // the countdown start, so a rejected attempt leaves the button enabled.
                        // "1" to "3" show specific messages, and any other reply shows nothing.
                        if ("0".equals(response)) {
                            showToast("成功发送验证码");
                            countDownTimer.start();
                        } else if ("1".equals(response)) {
                            showToast("错误的电话号码格式");
                        } else if ("2".equals(response)) {
                            showToast("该号码发送的短信条数超过最大数量限制");
                        } else if ("3".equals(response)) {
                            showToast("图片验证码错误");
                        }
                    }
                });
    }

    @OnClick(R.id.bing_send_valid_code)
    public void sendValidCode(){
        // TextUtils.isEmpty does not trim, so a number of only spaces passes this check.
        phoneNumber = mobile.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)){
            showToast("请填写手机号");
            return;
        }
        // The captcha image is requested before the dialog is shown, so the dialog opens with a
        // fresh image for this number.
        loadValidateImage();
        validateDialog.show();
    }

    @OnClick(R.id.bing_btn)
    public void bing(){
        String number = mobile.getText().toString().trim();
        String validC = validCode.getText().toString().trim();
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(validC)){
            return;
        }
        DataManager.getInstance().login(this, "PHONE",number , validC, "", "", "", new ResponseListener<BingAccountNumberResponse>() {
            @Override
            public void onFailed(Request request, String code, String message) {
                showToast(message);
            }

            @Override
            public void onSuccess(BingAccountNumberResponse response) {
                if (response != null) {
                    if (response.addInfo) {
                        ImproveInfoActivity.start(BingPhoneNumberActivity.this, response.regionId+"",response.userNickName);
                    } else {
                        HomeActivity.start(BingPhoneNumberActivity.this);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bing_phone_number);
        // The dialog must exist before the send button can be tapped, because sendValidCode shows
        // it.
        initValidateDialog();
        btnBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

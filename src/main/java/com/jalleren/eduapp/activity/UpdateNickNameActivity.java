/*
 * Lets the signed-in user edit a nickname and hands the new name back to the calling screen.
 * launch starts the screen for a result and passes the current name under "nick_name". onCreate
 * then fills the field from that extra and reads the token of the stored user. Tapping the header
 * action checks the text: an unchanged name just closes, and a changed one is posted as JSON with
 * the token. A response code of "0" saves the name locally, returns it with result code 1 and
 * finishes; any other code shows the server's message.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateNickNameActivity extends BaseActivity {

    private static final String TAG = UpdateNickNameActivity.class.getSimpleName();
    @Bind(R.id.text_head_set)
    TextView tvHeadSet;
    @Bind(R.id.et_mine_nickname)
    EditText etNickName;
    @Bind(R.id.text_head_title)
    TextView tvTitle;
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;

    private JSONObject requestBody;
    private UserDao userDao;
    private String originalNickName;
    private String token;

    /**
     * The caller gets the new name back under the same "nick_name" key, with result code 1 set
     * only after the server accepts the change.
     */
    public static void launch(Activity activity, String nickName, int requestCode) {
        Intent intent = new Intent(activity, UpdateNickNameActivity.class);
        intent.putExtra("nick_name", nickName);
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.btn_back)
    public void btnBack() {
        finish();
    }

    /**
     * The checks run in order: empty text, then the name rule in CommonUtils, then comparison with
     * the original name. Only a changed, valid name reaches the network.
     */
    @OnClick(R.id.text_head_set)
    public void tvHeadSet() {
        if ("".equals(etNickName.getText().toString())) {
            ToastUtils.showToast(this, "请输入昵称");
        } else if (!CommonUtils.isValidUsername(etNickName.getText().toString())) {
            ToastUtils.showToast(this, "请输入10个以内的汉字，或者20个以内的字母、数字。");
        } else if (originalNickName.equals(etNickName.getText().toString())) {
            finish();
        } else {
            submitNickName();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_updata_nickname);
        initViews();
    }

    private void initViews() {
        userDao = new UserDao(this);
        // The token is read once here and sent with every submission made from this screen.
        token = userDao.getUser().getUserToken();

        btnBack.setVisibility(View.VISIBLE);
        tvHeadSet.setVisibility(View.VISIBLE);
        tvTitle.setText("修改昵称");

        tvHeadSet.setText("完成");
        // The original name is kept so that submitting it unchanged closes the screen without a
        // request.
        originalNickName = getIntent().getStringExtra("nick_name");
        etNickName.setText(originalNickName);
        Editable editText = etNickName.getText();
        // Moves the cursor to the end of the prefilled name.
        etNickName.setSelection(editText.length());
    }

    private void submitNickName() {
        try {
            // The request body carries the token from initViews and the field's text at the moment
            // of submission.
            requestBody = new JSONObject();
            requestBody.put("token", token);
            requestBody.put("nickName", etNickName.getText().toString());
            HttpUtils.postJsonString(this, true, ApiUrls.getApiUrl() + "api/Member/updMemberInfo", requestBody.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // A transport failure only shows a generic server-error toast, and no result
                    // is set.
                    ToastUtils.showToast(UpdateNickNameActivity.this, "服务器异常，请稍等");
                    Log.i(TAG, "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String json) {
                    Log.i(TAG, json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Both keys must be present; if either is missing, a JSONException is
                        // thrown and caught below, where it is only printed.
                        String code = jsonObject.get("code").toString();
                        String message = jsonObject.get("message").toString();
                        if ("0".equals(code)) {
                            // The local store is updated before the result is returned, so the
                            // database and the caller both get the same new name.
                            userDao.updateNickName(etNickName.getText().toString());
                            Intent data = new Intent();
                            data.putExtra("nick_name", etNickName.getText().toString());
                            setResult(1, data);
                            finish();
                            showToast("昵称修改成功");
                        }else{
                            ToastUtils.showToast(UpdateNickNameActivity.this,message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

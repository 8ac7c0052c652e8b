/*
 * Lets the user edit their nickname and send it to the server. onCreate binds the views, and
 * initView loads the stored user's token and fills the field from the intent. Tapping the header
 * action checks the input and posts the token and new name as JSON. On a success code, the local
 * user record is updated and the new name is returned to the caller before the screen closes.
 */
package com.jalleren.eduapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.ui.UIHelper;
import com.jalleren.eduapp.ui.swipebacklayout.SwipeBackActivity;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdataNickNameActivity extends SwipeBackActivity {
    @Bind(R.id.btnBack)
    RelativeLayout btnBack;
    @Bind(R.id.textHeadSet)
    TextView tvHeadSet;
    @Bind(R.id.textHeadTitle)
    TextView tvTitle;
    @Bind(R.id.et_mine_nickname)
    EditText etNickName;

    private String userToken;
    private String strNickName;

    private JSONObject json;
    private UserDao userDao;

    @OnClick(R.id.btnBack)
    public void btnBack(){
        finish();
    }

    @OnClick(R.id.textHeadSet)
    public void tvHeadSet(){
        // Only an empty field is blocked here; any other text is sent, and a server rejection
        // appears as its message in onSuccess.
        if("".equals(etNickName.getText().toString())){
            UIHelper.ToastMessage(this,"请输入昵称");
        }else{
            reqUpdateNickName();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_updata_nickname);

        ButterKnife.bind(this);

        initView();
    }

    private void initView(){
        userDao = new UserDao(this);
        // The token is read once here and reused for every request this screen sends.
        userToken = userDao.getUser().getUserToken();

        btnBack.setVisibility(View.VISIBLE);
        tvHeadSet.setVisibility(View.VISIBLE);

        tvTitle.setText("修改昵称");
        tvHeadSet.setText("完成");

        strNickName = getIntent().getStringExtra("nickname");
        etNickName.setText(strNickName);
        Editable ea = etNickName.getText();
        // Moves the cursor to the end of the prefilled name so typing continues after it.
        etNickName.setSelection(ea.length());
    }

    private void reqUpdateNickName(){
        try {
            json = new JSONObject();
            json.put("token",userToken);
            json.put("nickName",etNickName.getText().toString());

            // The body is the JSON text built above; for a name "Li" it carries "nickName":"Li"
            // beside the token.
            HttpClient.post(UpdataNickNameActivity.this, true, "http://api.example/api/Member/updMemberInfo", json.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    UIHelper.ToastMessage(UpdataNickNameActivity.this, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i("LT", content);
                    try {
                        JSONObject object = new JSONObject(content);
                        // get throws JSONException when code or message is absent, so such a reply
                        // is only logged and the screen stays open without a toast.
                        String code = object.get("code").toString();
                        String message = object.get("message").toString();

                        // Code "0" marks success; any other code shows the server's message and
                        // leaves the screen open for another try.
                        if("0".equals(code)){
                            // Updating the local record before finishing keeps the stored user in
                            // step with what the server accepted.
                            userDao.updateNickName(etNickName.getText().toString());

                            Intent intent = new Intent();
                            intent.putExtra("nickname",etNickName.getText().toString());
                            // The caller receives result code 1 with the nickname extra; this is
                            // not RESULT_OK, so the caller has to check for 1.
                            setResult(1,intent);
                            finish();
                        }else{
                            UIHelper.ToastMessage(UpdataNickNameActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            // A failure here means no request is sent and the user sees nothing.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

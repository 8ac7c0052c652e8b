/*
 * Shows one live session. onCreate reads the live id from the launching intent, configures the
 * WebView and asks EduApiManager for the session detail. The detail response loads the page, fills
 * the share fields and sets status and the button label. For signed-out users, both the action
 * button and the share button open login and close this screen. Otherwise the action button either
 * registers for the session (status 1, which then moves status to 4) or opens the live URL (status
 * 2), and share passes the stored fields to ShareManager. The WebView is paused, resumed and
 * destroyed along with the activity.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.ShareManager;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.LiveDetailResponse;

import okhttp3.Request;

public class LiveDetailActivity extends BaseActivity {

    @Bind(R.id.live_detail)
    WebView liveDetailView;
    @Bind(R.id.live_btn)
    Button liveBtn;
    @Bind(R.id.header_share_btn)
    View shareBtn;

    /**
     * These fields stay null, and status stays 0, until handleDetailResponse runs after a
     * successful detail fetch.
     */
    String liveId;
    String shareUrl;
    String title;
    String content;
    String imageUrl;
    String liveUrl;
    int status;//1预约直播 2进入直播 3直播结束 4已预约
    ShareManager shareManager;

    /**
     * Callers should use this so the extra key matches the one onCreate reads.
     */
    public static void start(Context context, String liveId) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra("live_id", liveId);
        context.startActivity(intent);
    }

    @OnClick(R.id.live_btn)
    public void liveOnClick(){

        if(!SessionConfig.getInstance(this).isLoggedIn()){
            LoginAndRegisterActivity.start(this);
            finish();
        }else{
            // Only 1 and 2 act; for 3, 4 or the initial 0 a tap does nothing.
            switch (status){
                case 1:
                    EduApiManager.getInstance().enterLive(LiveDetailActivity.this, liveId,
                            new ResponseListener() {
                                @Override
                                public void onSuccess(Object object) {
                                    handleEnterResponse((BaseResponse)object);
                                }

                                @Override
                                public void onFailed(Request request, String errorCode, String errorMessage) {
                                    showToast(errorMessage);
                                }
                            });
                    break;
                case 2:
                    WebActivity.start(this, liveUrl, "");
                    break;
            }
        }

    }

    public void handleEnterResponse(BaseResponse response) {
        showToast(response.message);
        // Moving to 4 makes later taps fall through the switch, so no second enterLive request is
        // sent from this screen.
        status = 4;
        liveBtn.setText("已预约");
        liveBtn.setBackgroundColor(getResources().getColor(R.color.gray));
    }

    @OnClick(R.id.header_share_btn)
    public void share(){
        if(!SessionConfig.getInstance(this).isLoggedIn()){
            LoginAndRegisterActivity.start(this);
            finish();
        }else{
            // Before a successful detail load the title, content, URLs and image are still null
            // when passed here.
            shareManager.showShareDialog(shareBtn, title, content, shareUrl, imageUrl);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail);
        liveId = getIntent().getStringExtra("live_id");
        initTitle("直播详情");
        initBackBtn();
        liveDetailView.getSettings().setSupportMultipleWindows(true);
        liveDetailView.getSettings().setAllowFileAccess(true);
        // JavaScript and DOM storage are enabled and caching is off, so each visit fetches the
        // page again from the network.
        liveDetailView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        liveDetailView.getSettings().setBlockNetworkImage(false);
        liveDetailView.getSettings().setJavaScriptEnabled(true);
        liveDetailView.getSettings().setDomStorageEnabled(true);
        shareManager = new ShareManager(this,(View) liveDetailView.getParent());
        // The fetch runs last because its callback writes to liveDetailView and liveBtn, which
        // must already be bound.
        loadLiveDetail();

    }

    private void loadLiveDetail() {
        EduApiManager.getInstance().fetchLiveDetail(LiveDetailActivity.this,liveId, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                handleDetailResponse((LiveDetailResponse)object);
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    public void handleDetailResponse(LiveDetailResponse response) {
        // A null response or null data loads nothing and leaves every field and the button
        // unchanged.
        if(response != null && response.data != null){
            liveDetailView.loadUrl(response.data.showUrl);
            shareUrl = response.data.shareUrl;
            title = response.data.title;
            content = response.data.content;
            imageUrl = response.data.img;
            liveUrl = response.data.liveUrl;
            // The server sends status as a string; for example "3" becomes 3, which sets the third
            // label and greys the button, while values outside 1 to 4 leave the button as the
            // layout set it.
            status = Integer.parseInt(response.data.status);
            if(1 == status){
                liveBtn.setText("预约直播");
            }else if(2 == status){
                liveBtn.setText("进入直播");
            }else if(3 == status){
                liveBtn.setText("直播结束");
                liveBtn.setBackgroundColor(getResources().getColor(R.color.gray));
            }else if(4 == status){
                liveBtn.setText("已预约");
                liveBtn.setBackgroundColor(getResources().getColor(R.color.gray));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (liveDetailView != null) {
            liveDetailView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (liveDetailView != null) {
            liveDetailView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (liveDetailView != null) {
            // After destroy the WebView must not be used again, which is why this comes in the
            // last lifecycle callback.
            liveDetailView.destroy();
        }
    }
}

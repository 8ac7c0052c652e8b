/*
 * Shows a chat-style list of the user's feedback and the service replies, lets the user submit new
 * feedback, and reloads the list from the server once a minute. onCreateView binds the views;
 * onActivityCreated then builds the adapter and starts the refresh cycle, in that order, because
 * every response handler writes through feedbackAdapter. Each successful load clears the list and
 * rebuilds it as a welcome message followed by the server records. A successful submit appends the
 * new item locally until the next load replaces it. The refresh chain keeps rescheduling itself
 * until onDestroy sets refreshEnabled to 0.
 */
package com.jalleren.eduapp.fragment;

import com.jalleren.eduapp.common.BaseFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.FeedBackAdapter;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.model.feedback.FeedBack;
import com.jalleren.eduapp.model.feedback.FeedBackItem;
import com.jalleren.eduapp.model.response.BaseResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系客服的反馈界面
 */
public class FeedBackFragment extends BaseFragment {

    /**
     * Initial list given to the adapter; all later reads and changes go through
     * feedbackAdapter.getItems().
     */
    private List<FeedBackItem> feedbackItems = new ArrayList<>();
    private FeedBackAdapter feedbackAdapter;

    @Bind(R.id.feedbackListView) ListView feedbackListView;
    @Bind(R.id.contentET) EditText contentET;
    @Bind(R.id.sendTV) TextView sendTV;
    @Bind(R.id.lr_sendTV) LinearLayout lr_sendTV;
    @Bind(R.id.tvsend) TextView tvsend;

    /**
     * 1 keeps the one-minute refresh chain alive; onDestroy sets 0, and the next scheduled run
     * then neither loads nor reschedules.
     */
    private int refreshEnabled = 1;
    /**
     * Set once in setupViews as a millisecond string; every reload stamps the welcome message with
     * it, so that message keeps the same time across refreshes.
     */
    private String sessionStartTime;

    @OnClick(R.id.sendTV)
    public void sendFeedback(){
        // Trimming first means whitespace-only input counts as empty, and the 500 limit applies to
        // the trimmed text: "  hi  " becomes "hi" with length 2.
        String content = contentET.getText().toString().trim();
        int length = content.length();
        if (TextUtils.isEmpty(content)){
            Toast.makeText(getActivity(),"反馈内容为空",Toast.LENGTH_SHORT).show();
        }else if (length>500){
            Toast.makeText(getActivity(),"反馈内容超过500",Toast.LENGTH_SHORT).show();
        }else{
            try {
                // The token comes from the locally stored user on every submit rather than being
                // cached in the fragment.
                UserDao userDao = new UserDao(getActivity());
                String token = userDao.getUser().getUserToken();
                JSONObject paramsObj = new JSONObject();
                paramsObj.put("token", token);
                paramsObj.put("qusetion",content);

                HttpUtils.postJsonString(getActivity(),
                        false,
                        ApiUrls.getApiUrl()+"api/Qa/submit",
                        paramsObj.toString(), new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        Toast.makeText(getActivity(), "反馈提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Only code "0" counts as success; code "1", any other code and a null
                        // parse result all end in the same failure toast.
                        BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
                        if (baseResponse!=null){
                            if ("0".equals(baseResponse.code)){
                                Toast.makeText(getActivity(), "反馈提交成功", Toast.LENGTH_SHORT).show();
                                FeedBackItem item = new FeedBackItem();
                                // The edit box is read again when the response arrives, before it
                                // is cleared below, so the appended item shows whatever the box
                                // holds at that moment.
                                item.setQaContent(contentET.getText().toString().trim());
                                item.setQaFlag("1"); // 1表示用户的反馈
                                // Stamped with the local clock as a millisecond string, the same
                                // format used for sessionStartTime.
                                item.setQaTime(System.currentTimeMillis()+"");
                                // Added locally so the item shows at once; the next periodic load
                                // clears the list and rebuilds it from the server.
                                feedbackAdapter.getItems().add(item);
                                feedbackAdapter.notifyDataSetChanged();
                                // 清空编辑框
                                contentET.setText("");
                                // 收起软键盘
                                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                // The keyboard is hidden only when both the service and the edit
                                // box are present; focus is requested first so the box supplies
                                // the window token.
                                if (inputMethodManager!=null&&contentET!=null){
                                    contentET.requestFocus();
                                    inputMethodManager.hideSoftInputFromWindow(contentET.getWindowToken(), 0);
                                }
                                feedbackListView.setSelection(feedbackListView.getBottom());
                                // Returning here skips the generic failure toast at the end of the
                                // method.
                                return;
                            }else if ("1".equals(baseResponse.code)){
                                Toast.makeText(getActivity(), "反馈提交失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // Reached when the body parsed to null or carried a code other than "0" or
                        // "1".
                        Toast.makeText(getActivity(), "反馈提交失败", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (JSONException e) {
                // When building the JSON fails, nothing is sent and the user sees no message.
                e.printStackTrace();
            }
        }

    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        // The fields must be bound here, because onActivityCreated and the click handlers use them
        // right away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupViews must run before the first load, since the load callbacks use feedbackAdapter
        // and the welcome message uses sessionStartTime.
        setupViews();
        startAutoRefresh();
    }

    private void setupViews() {
        feedbackAdapter = new FeedBackAdapter(getActivity(), feedbackItems);
        feedbackListView.setAdapter(feedbackAdapter);

        // 点击整个发送反馈区域，弹出软键盘
        lr_sendTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentET.setVisibility(View.VISIBLE);
                sendTV.setVisibility(View.VISIBLE);
                tvsend.setVisibility(View.GONE);
                contentET.requestFocus();
                InputMethodManager imm = (InputMethodManager)contentET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // This toggles rather than shows, so a tap while the keyboard is already open can
                // close it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        });
        // 记录进入当前反馈界面的时间
        sessionStartTime = System.currentTimeMillis()+"";
    }

    /**
     * Called right after the list has been cleared, so on each successful load the welcome message
     * is the first row.
     */
    private void addWelcomeMessage(){
            FeedBackItem welcome = new FeedBackItem();
        welcome.setQaContent("听说，99%的疑问都可以在“常见问题”中直接找到答案。" +
                    "顽固问题请向客服咨询，我们收到问题后会尽快回复您的~");
            welcome.setQaFlag("2"); // 2表示客服的自动回复
            welcome.setQaTime(sessionStartTime);
            feedbackAdapter.getItems().add(welcome);
            feedbackAdapter.notifyDataSetChanged();
    }

    private void startAutoRefresh(){
        // The first load runs at once; the first repeat is posted 60000 ms, one minute, later.
        loadFeedbackList();
        refreshHandler.postDelayed(refreshRunnable, 60000);
    }

    /**
     * Created with the fragment; the refresh runnable is posted to it and runs on its looper.
     */
    Handler refreshHandler = new Handler();

    /**
     * Each run queues the next one before loading, which forms a chain with one-minute spacing; a
     * run that finds refreshEnabled at 0 ends the chain.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (refreshEnabled == 1){
                refreshHandler.postDelayed(this,60000);
                loadFeedbackList(); // load data
            }
        }
    };
    // 获取反馈列表
    private void loadFeedbackList() {
        try {
            UserDao userDao = new UserDao(getActivity());
            String token = userDao.getUser().getUserToken();
            JSONObject paramsObj = new JSONObject();
            paramsObj.put("token", token);

            HttpUtils.postJsonString(getActivity(),
                    false,
                    ApiUrls.getApiUrl() + "api/Qa/getQaList",
                    paramsObj.toString(), new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A refresh can finish after the fragment has left its activity; the
                            // null check then skips the toast.
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity(),"获取失败",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String response) {
                            // The list is cleared before parsing. If the response is not code "0",
                            // the list stays empty.
                            feedbackAdapter.getItems().clear();
                            feedbackAdapter.notifyDataSetChanged();
                            FeedBack fb = new Gson().fromJson(response, FeedBack.class);
                            if (fb!=null&&("0".equals(fb.code))){
                                // The welcome message is added only on code "0", so a failed or
                                // unparsed load leaves the list fully empty.
                                addWelcomeMessage();
                                if (fb.getData().getQaRecordList().size()>0){  //如果有反馈记录
                                    // Server records follow the welcome row in the order the
                                    // response lists them.
                                    feedbackAdapter.getItems().addAll(fb.getData().getQaRecordList());
                                }
                                feedbackAdapter.notifyDataSetChanged();
                                feedbackListView.setSelection(feedbackListView.getBottom());
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        return "联系客服";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any run already posted still fires once, sees 0 and returns without loading or
        // rescheduling.
        refreshEnabled = 0;
    }
}

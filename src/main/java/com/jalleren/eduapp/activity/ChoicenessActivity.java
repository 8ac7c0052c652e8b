/*
 * Shows a curated page of up to four topics in a grid and up to three senior answers in a list.
 * onCreate starts two separate requests to fill them. The load callbacks store the topics and
 * seniorAnswers lists, and the item click handlers look up the clicked entry in those lists by
 * position. Opening a detail requires a login; without one, the login screen opens and this screen
 * finishes. The "all" buttons open the full lists, and clicks log analytics events through
 * MobclickAgent.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.SeniorAnswerAdapter;
import com.jalleren.eduapp.adapter.TopicAdapter2;
import com.jalleren.eduapp.http.BaseCallback;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.http.JsonParams;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.model.response.SeniorAnswerResponse;
import com.jalleren.eduapp.model.response.TopicsResponse;
import com.jalleren.eduapp.model.response.vo.SeniorAnswer;
import com.jalleren.eduapp.model.response.vo.Topics;
import com.jalleren.eduapp.view.MyListView;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class ChoicenessActivity extends BaseActivity {

    private Context context;

    @Bind(R.id.selection_topic_btn) View allTopicBtn;
    @Bind(R.id.selection_topic) GridView selectionTopics;

    @Bind(R.id.selection_senior_answer_btn)
    View allSeniorAnswerBtn;
    @Bind(R.id.selection_senior_answer)
    MyListView selectionSeniorAnswer;

    @Bind(R.id.no_topic_hint) TextView hintView;
    private List<Topics> topics;
    private List<SeniorAnswer> seniorAnswers;
    /**
     * Reused for every topic click; its single key is overwritten with the 1-based cell position,
     * so the third cell sends "3".
     */
    HashMap<String,String> eventParams=new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_choiceness);
        initTitle("精选内容");
        initBackBtn();
        context = this;
        setListeners();
        loadTopics();
        loadSeniorAnswers();
    }

    private void setListeners() {
        allTopicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ChoicenessActivity.this,"JXNR_HotTopic");
                TopicListActivity.start(context);
            }
        });
        selectionTopics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                eventParams.put("顺序",""+(position+1));
                MobclickAgent.onEvent(context,"JXNR_Topic",eventParams);
                // When not logged in, the login screen replaces this one instead of the detail
                // opening.
                if (!SessionConfig.getInstance(context).isLoggedIn()) {
                    LoginAndRegisterActivity.start(context);
                    finish();
                    return;
                }
                // topics is set in loadTopics only when the result is non-empty, which is also the
                // only time the grid gets cells to click.
                TopicDetailActivity.start(context, topics.get(position).topicId);

            }
        });
        allSeniorAnswerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySeniorAnswerListActivity.startWithType(context,"all");
                MobclickAgent.onEvent(context,"Discover_Click_MoreAnswer");
            }
        });
        selectionSeniorAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!SessionConfig.getInstance(context).isLoggedIn()) {
                    LoginAndRegisterActivity.start(context);
                    finish();
                    return;
                }
                // seniorAnswers is set in the same step that gives the list its adapter, so it is
                // filled before any row can be clicked.
                SeniorAnswerDetailActivity.start(context, seniorAnswers.get(position).id);
                MobclickAgent.onEvent(context,"Discover_Click_AnswerDetail");
            }
        });
    }

    /**
     * Posts pageNumber 1 and pageSize 4 as JSON, so the grid holds at most four topics; the reply
     * is parsed into TopicsResponse.
     */
    private void loadTopics() {
        JsonParams paramsJson = new JsonParams();
        paramsJson.put("pageNumber", 1);
        paramsJson.put("pageSize", 4);
        HttpUtils.postJsonModelCallback(context, false, ApiUrls.getApiUrl() + "api/topic/excellentList", paramsJson, new BaseCallback<TopicsResponse>() {
            @Override
            public void onSuccess(TopicsResponse topicsResponse) {
                super.onSuccess(topicsResponse);
                if (topicsResponse != null) {
                    // An empty result shows the hint and leaves the grid without an adapter.
                    if(topicsResponse.topics.size()==0){
                        hintView.setVisibility(View.VISIBLE);
                    }else{
                        hintView.setVisibility(View.GONE);
                        TopicAdapter2 adapter2 = new TopicAdapter2(context, topicsResponse.topics);
                        topics = topicsResponse.topics;
                        selectionTopics.setAdapter(adapter2);
                        adapter2.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Request request, String errorCode, String msg) {
                super.onFailure(request, errorCode, msg);
                // Any error code except "-2" is shown as a toast; "-2" fails silently.
                if(!"-2".equals(errorCode)){
                    ToastUtils.showToast(context, msg);
                }
            }
        }, TopicsResponse.class);
    }

    private void loadSeniorAnswers() {
        EduApiManager.getInstance().fetchSeniorAnswers(context, 1, 3, 0, 0, "true", false, false, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleSeniorAnswers((SeniorAnswerResponse) response);
            }

            @Override
            public void onFailed(Request request, String errorCode, String message) {
                // Follows the same rule as the topic request: "-2" shows no toast.
                if(!"-2".equals(errorCode)){
                    ToastUtils.showToast(context, message);
                }
            }

            public void handleSeniorAnswers(SeniorAnswerResponse response) {
                // A null response or answer list leaves the list empty. Otherwise a fresh adapter
                // is filled, and the answers are kept for click lookups.
                if (null != response && null != response.userAnswers){
                    SeniorAnswerAdapter adapter = new SeniorAnswerAdapter(context);
                    selectionSeniorAnswer.setAdapter(adapter);
                    seniorAnswers = response.userAnswers;
                    adapter.addAll(response.userAnswers);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}

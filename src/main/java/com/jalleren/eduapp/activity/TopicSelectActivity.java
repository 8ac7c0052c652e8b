/*
 * Lets the user pick a topic tag and returns it to the caller. A single request fetches
 * recommended topics for page 1 with a page size of 10. Each topic is listed wrapped in hash
 * marks. Tapping a row sends that string back under "topic_name" with RESULT_OK and finishes the
 * activity.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.request.TopicListRequest;
import com.jalleren.eduapp.model.response.TopicRecommnedResponse;

import java.util.ArrayList;

import okhttp3.Request;

public class TopicSelectActivity extends BaseActivity {

    @Bind(R.id.topic_list)
    ListView topicList;

    private ArrayAdapter<String> adapter;
    private TopicListRequest request;

    int pageNumber = 1;
    int pageSize = 10;

    /**
     * The context must be an Activity, because it is cast to one to call startActivityForResult.
     */
    public static void start(Context activity, int requestCode) {
        Intent intent = new Intent(activity, TopicSelectActivity.class);
        ((Activity)activity).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_select);

        initTitle("添加话题标签");
        initBackBtn();

        // The adapter is backed by a new ArrayList so that adapter.add can append rows once the
        // response arrives.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        topicList.setAdapter(adapter);
        topicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The returned string includes the hash marks exactly as shown in the row, for
                // example "#Math#".
                intent.putExtra("topic_name", adapter.getItem(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // pageNumber and pageSize are copied once into the request and never change afterwards.
        request = new TopicListRequest();
        request.pageNumber = pageNumber;
        request.pageSize = pageSize;
        EduApiManager.getInstance().fetchRecommendedTopics(this, request, new ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                onTopicsLoaded((TopicRecommnedResponse) data);
            }

            public void onTopicsLoaded(TopicRecommnedResponse response) {
                // A missing response or topics list leaves the list empty.
                if (response == null || response.topics == null) {
                    return;
                }
                for(String topic : response.topics) {
                    // For example, a topic "Art" is added as "#Art#".
                    adapter.add("#" + topic + "#");
                }
            }

            @Override
            public void onFailed(Request request, String tag, String failString) {
                // On failure the message is shown as a toast and the list stays empty.
                showToast(failString);
            }
        });
    }
}

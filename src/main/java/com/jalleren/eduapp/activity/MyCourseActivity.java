/*
 * Lists the courses the signed-in user owns and opens a course's detail screen when a row is
 * tapped. onCreate sets up the list and its empty view, then posts the stored user token as JSON
 * to the course list endpoint. A body with code 0 is parsed course by course into PaySuccessEntity
 * objects, which are appended to the adapter. Other codes show the server message unless they are
 * 1 or -2, and network failures show a server-error toast.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.CourseAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.model.response.vo.PaySuccessEntity;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCourseActivity extends BaseActivity {

    @Bind(R.id.my_course_list) ListView courseListView;
    CourseAdapter courseAdapter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCourseActivity.class);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        initTitle("我的课程");
        initBackBtn();

        // 设置课程列表适配器
        courseAdapter = new CourseAdapter(this, false);
        courseListView.setAdapter(courseAdapter);

        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's subject id, course id and image are all read from the adapter
                // and passed to the course detail screen.
                CourseDetailActivity.startCourseWithImage(MyCourseActivity.this,courseAdapter.getItem(position).getSubjectId(),courseAdapter.getItem(position).getId(),courseAdapter.getItem(position).getImg());
            }
        });



        // The empty view is inflated without a parent, so it is attached to the list's parent by
        // hand. setEmptyView only switches visibility between the list and this view; it does not
        // add the view to the layout.
        TextView emptyView = (TextView) LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) courseListView.getParent()).addView(emptyView);
        courseListView.setEmptyView(emptyView);

        // The token comes from the locally stored user. The request is sent once per creation, so
        // the list is not refreshed when the screen resumes.
        String token=new UserDao(this).getUser().getUserToken();
        try {
            JSONObject json=new JSONObject();
            json.put("token", token);
            HttpUtils.postJsonString(this, false, ApiUrls.getApiUrl() + "api/course/mylist", json.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(MyCourseActivity.this,"服务器异常，请稍等");
                    Log.i("LT","request:"+request+",e:"+e);
                }

                @Override
                public void onSuccess(String body) {
                    Log.i("LT","视频列表："+body);
                    try {
                        JSONObject object = new JSONObject(body);
                        // get throws JSONException when a key is absent, so a body without code or
                        // message skips straight to the catch below and nothing is added.
                        String code = object.get("code").toString();
                        String msg = object.get("message").toString();
                        if ("0".equals(code)) {

                            JSONArray data = object.getJSONArray("data");
                            // Each item is added as soon as it is parsed. If a later item lacks a
                            // field, the exception leaves the loop, so earlier items stay in the
                            // list and the rest are dropped.
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject obj = (JSONObject) data.get(i);
                                PaySuccessEntity paySuccessEntity = new PaySuccessEntity();
                                paySuccessEntity.setName(obj.get("name").toString());
                                paySuccessEntity.setTeacher(obj.get("teacher").toString());
                                // Minutes are stored as display text; for example, 45 becomes
                                // "45min".
                                paySuccessEntity.setMinutes(obj.get("minutes").toString() + "min");
                                paySuccessEntity.setId(obj.get("id").toString());
                                paySuccessEntity.setImg(obj.get("img").toString());
                                // knowledgePointNames is copied element by element into a list of
                                // strings; an empty array gives an empty list.
                                JSONArray knowledgePointNames = obj.getJSONArray("knowledgePointNames");
                                List<String> stringList = new ArrayList<String>();
                                for (int j = 0; j < knowledgePointNames.length(); j++) {
                                    stringList.add(knowledgePointNames.get(j).toString());
                                }
                                paySuccessEntity.setKnowledgePointNames(stringList);
                                paySuccessEntity.setSubjectId(obj.get("subjectId").toString());
                                courseAdapter.add(paySuccessEntity);
                            }
                        } else if (!"1".equals(code) && !"-2".equals(code)) {
                            ToastUtils.showToast(MyCourseActivity.this, msg);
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
}

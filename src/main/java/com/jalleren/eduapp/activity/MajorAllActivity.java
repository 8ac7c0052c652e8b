/*
 * Shows every major of one college as a two-level expandable list, grouped by catalog. onCreate
 * sets the layout, then initData reads the stored user token and the college id passed by the
 * launching intent. initAdapter then sends the request and attaches an adapter. The adapter and
 * the response callback share majorList: the callback adds one group per catalog, with that
 * catalog's majors as children, then asks the adapter to refresh. Group taps are consumed, and the
 * back button closes the screen.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiConfig;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.ResponseCallback;
import com.jalleren.eduapp.adapter.MajorExpandableAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.model.major.MajorChildEntity;
import com.jalleren.eduapp.model.major.MajorPCEntity;
import com.jalleren.eduapp.model.major.MajorParentEntity;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.ui.swipebacklayout.SwipeBackActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有专业页面
 */
public class MajorAllActivity extends SwipeBackActivity {
    private MajorExpandableAdapter majorAdapter;
    /**
     * The adapter reads this same list instance, and the callback appends to it in place. It is
     * not reassigned anywhere here.
     */
    private List<MajorPCEntity> majorList=new ArrayList<MajorPCEntity>();
    private Activity activity;
    private UserDao userDao;
    private String token;
    private JSONObject requestParams;
    /**
     * initData always replaces the initial 1. A launch without a "college_id" extra leaves -1, and
     * -1 is sent in the request.
     */
    private int collegeId = 1;

    @Bind(R.id.btn_back)
    RelativeLayout btnBack; //返回按钮
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;//标题
    @Bind(R.id.expand_listview)
    ExpandableListView expand_listview;

    /**
     * 数据初始化
     */
    private void initData(){
        expand_listview.setGroupIndicator(null); // 去掉默认带的箭头
        tvHeadTitle.setText("所有专业");
        btnBack.setVisibility(View.VISIBLE);
        userDao = new UserDao(activity);
        // The token is read once here and then goes into the request body.
        token = userDao.getUser().getToken();
        Intent intent = getIntent();
        collegeId = intent.getIntExtra("college_id", -1);
    }

    /**
     * 初始化数据及Adapter
     */
    private void initAdapter() {
        // loadMajors only sends the request and registers the callback. The list is filled later,
        // when a response arrives.
        loadMajors();
        // The adapter receives majorList itself, so the groups the callback adds appear after
        // notifyDataSetChanged.
        majorAdapter = new MajorExpandableAdapter(this, majorList, expand_listview);
        expand_listview.setAdapter(majorAdapter);// 设置适配器

        /**
         * 设置一级item点击监听器
         */
        expand_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Returning true marks the group click as handled, so a tap on a group header
                // neither expands nor collapses it.
                return true;
            }
        });
    }

    /**
     * 加载所有专业数据
     */
    @SuppressWarnings("null")
    private void loadMajors() {
        requestParams = new JSONObject();
        try {
            requestParams.put("token", token);
            requestParams.put("collegeId", collegeId);
            Log.e("json", requestParams.toString());
            HttpClient.post(this, false, ApiConfig.getBaseUrl()+"api/College/getMajorList",
                    requestParams.toString(), new ResponseCallback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.showToast(activity, "服务器异常，请稍等");
                            Log.i("LT", "request:"+request+",e:"+e);
                        }
                        @Override
                        public void onSuccess(String content) {
                            Log.i("LT", "content:" + content);
                            try {
                                // The same response text is parsed again for each field. A body
                                // that is not JSON, or that lacks "code" or "message", goes to the
                                // catch below, even when the request succeeded.
                                String respCode = new JSONObject(content).get("code").toString();
                                String message = new JSONObject(content).get("message").toString();
                                // Only code "0" adds data. Codes "1" and "-2" only refresh the
                                // list, and any other code also shows the server's message.
                                if("0".equals(respCode)){
                                    JSONArray jsonArray = new JSONObject(content).getJSONArray("data");
                                    // An empty or absent-length data array adds no groups, but the
                                    // list is still refreshed.
                                    if(jsonArray!=null && jsonArray.length()>0){
                                        for (int i=0; i<jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                            MajorParentEntity majorParentEntity=new MajorParentEntity();
                                            majorParentEntity.setName(jsonObject1.getString("majorCatalog"));
                                            JSONArray jsonArray1 = jsonObject1.getJSONArray("majorInfoList");
                                            List<MajorChildEntity> majorChildList = new ArrayList<MajorChildEntity>();
                                            for (int j=0; j<jsonArray1.length(); j++) {
                                                JSONObject jsonObject2 = (JSONObject) jsonArray1.get(j);
                                                MajorChildEntity majorChildEntity = new MajorChildEntity();
                                                majorChildEntity.setName(jsonObject2.getString("majorName"));
                                                // getString also returns a numeric id as text, so
                                                // both 12 and "12" parse to 12.
                                                majorChildEntity.setId(Integer.parseInt(jsonObject2.getString("id")));
                                                majorChildList.add(majorChildEntity);
                                            }
                                            MajorPCEntity college = new MajorPCEntity(majorParentEntity,majorChildList);
                                            // Groups are appended, not replaced. A response with
                                            // two catalogs of three and one majors adds two groups
                                            // with 3 and 1 children.
                                            majorList.add(college);
                                        }
                                    }
                                    majorAdapter.notifyDataSetChanged();
                                }else if("1".equals(respCode)){
                                    majorAdapter.notifyDataSetChanged();
                                }else{
                                    majorAdapter.notifyDataSetChanged();
                                    if(!"-2".equals(respCode)){
                                        ToastUtils.showToast(activity, message);
                                    }
                                }
                            } catch (JSONException e) {
                                // Any malformed field in any entry stops parsing at that point.
                                // Groups already appended stay in majorList, but no refresh is
                                // requested.
                                ToastUtils.showToast(activity, "网络错误，请稍后重试");
                            }
                        }
                    });
        } catch (JSONException e1) {
            // This catch covers the checked exception of the two put calls.
            ToastUtils.showToast(activity, "网络错误，请稍后重试");
        }
    }


    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);//通知栏所需颜色
        setContentView(R.layout.activity_major_all);
        // initData and the callbacks use this field for UserDao and toasts, so it is set before
        // they run.
        activity=this;
        initData();
        initAdapter();
    }


    @OnClick(R.id.btn_back)//返回按钮
    public void btnBack(RelativeLayout rl){
        // finish closes this screen. The binder calls this through its debouncing listener.
        this.finish();
    }
}

/*
 * Shows one college's majors in two lists: an expandable list of major catalogs with their majors,
 * and a plain list of advantage majors. In onActivityCreated, initParams reads the user token and
 * the college id from the host CollegeActivity. Then initViews sets up both adapters and calls
 * loadMajors, which posts the token and collegeId and fills both lists from the reply. Tapping an
 * advantage major opens MajorNameActivity with its id, its name and the college id.
 */
package com.jalleren.eduapp.fragment.college;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiConfig;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.ResponseCallback;
import com.jalleren.eduapp.activity.CollegeActivity;
import com.jalleren.eduapp.activity.MajorNameActivity;
import com.jalleren.eduapp.adapter.college.AdvantageMajorAdapter;
import com.jalleren.eduapp.adapter.MajorExpandableAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.model.major.AdvantageMajorEntity;
import com.jalleren.eduapp.model.major.MajorChildEntity;
import com.jalleren.eduapp.model.major.MajorPCEntity;
import com.jalleren.eduapp.model.major.MajorParentEntity;
import com.jalleren.eduapp.view.MyListView;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单所院校的 -- 专业Fragment
 *
 */
public class MajorFragment extends Fragment {

    /**
     * userDao and token are filled in initParams and must be set before loadMajors builds its
     * request.
     */
    private UserDao userDao;
    private String token;
    /**
     * Rebuilt on each call to loadMajors.
     */
    private JSONObject requestJson;

    // 院校ID
    private int collegeId = 1;

    private MajorExpandableAdapter parentAdapter;
    private AdvantageMajorAdapter advantageAdapter;

    @Bind(R.id.expand_listview)
    ExpandableListView expand_listview;

    @Bind(R.id.lv_college_major)
    MyListView advantageMajorList;

    // 专业
    private List<MajorPCEntity> majorGroups = new ArrayList<>();
    // 所有优势专业
    private ArrayList<AdvantageMajorEntity> advantageMajors = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_college_major, container, false);
        // Binds expand_listview and advantageMajorList, which initParams and initViews use right
        // after.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initParams must run first, because initViews starts loadMajors, which needs the token
        // and collegeId.
        initParams();
        initViews();
    }

    private void initParams() {
        // Removes the group arrow; group taps are also consumed in initViews.
        expand_listview.setGroupIndicator(null);
        userDao = new UserDao(getActivity());
        token = userDao.getUser().getToken();

        // The host must be a CollegeActivity, or this cast throws ClassCastException; the value
        // replaces the default collegeId of 1.
        collegeId = ((CollegeActivity) getActivity()).getCollegeId();
    }

    private void initViews() {

        advantageAdapter = new AdvantageMajorAdapter(getActivity());
        advantageMajorList.setAdapter(advantageAdapter);

        advantageMajorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 进入专业详情
                String majorId = advantageAdapter.getItem(position).getMajorId();
                // A majorId equal to the text "null" opens the detail screen with id 0; any other
                // value is parsed as an int, so "42" gives 42.
                if (!"null".equals(majorId))
                    MajorNameActivity.start(getActivity(), Integer.parseInt(majorId),advantageAdapter.getItem(position).getMajorName(), collegeId);
                else {

                    MajorNameActivity.start(getActivity(), 0 ,advantageAdapter.getItem(position).getMajorName(), collegeId);
                }
            }
        });

        // The adapter holds majorGroups, which loadMajors clears and refills in place, and it also
        // receives the list view.
        parentAdapter = new MajorExpandableAdapter(getActivity(), majorGroups, expand_listview);
        expand_listview.setAdapter(parentAdapter);
        // Called only after both adapters exist, because the reply handler notifies both of them.
        loadMajors();

        expand_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Consuming group taps keeps the list view from toggling groups by itself.
                return true;
            }
        });



    }

    private void loadMajors() {

        // "api/College/getMajorList"   院校 专业信息
        requestJson = new JSONObject();
        try {
            requestJson.put("token", token);
            requestJson.put("collegeId", collegeId);

            Log.e("json", "collegeId:" + collegeId);

            // Posts to the base URL plus api/College/getMajorList; the callbacks below handle the
            // reply.
            HttpClient.post(getActivity(), false, ApiConfig.getBaseUrl() +
                    "api/College/getMajorList", requestJson.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // On failure both lists keep their current contents.
                    ToastUtils.show(getActivity(), "服务器异常，请稍等");
                    Log.i("LT","request:"+request+",e:"+e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i("LT","content:"+content);
                    try {
                        // code and message are read through toString, so 0 and "0" both match; a
                        // missing key throws JSONException, which the catch at the end handles.
                        String code = new JSONObject(content).get("code").toString();
                        String message = new JSONObject(content).get("message").toString();
                        if ("0".equals(code)) {

                            // 专业
                            JSONArray allMajorArray = new JSONObject(content).getJSONArray("allMajorList");
                            majorGroups.clear();

                            // An empty allMajorList leaves majorGroups empty, and the expandable
                            // list is redrawn empty.
                            if (null != allMajorArray && allMajorArray.length() > 0) {

                                for (int i = 0; i < allMajorArray.length(); i++) {

                                    JSONObject majorObj = (JSONObject) allMajorArray.get(i);
                                    MajorParentEntity parentEntity = new MajorParentEntity();
                                    // Each catalog becomes one group, and the entries of its
                                    // majorInfoList become that group's children.
                                    parentEntity.setName(majorObj.getString("majorCatalog"));
                                    JSONArray majorInfoArray = majorObj.getJSONArray("majorInfoList");

                                    List<MajorChildEntity> childEntities = new ArrayList<MajorChildEntity>();
                                    for (int j = 0; j < majorInfoArray.length(); j++) {

                                        JSONObject majorInfoObj = (JSONObject) majorInfoArray.get(j);
                                        MajorChildEntity childEntity = new MajorChildEntity();
                                        childEntity.setName(majorInfoObj.getString("majorName"));
                                        majorInfoObj.getString("majorId");
                                        // A majorId that is not a numeric string makes parseInt
                                        // throw NumberFormatException, which the catch below
                                        // handles as it handles a malformed reply.
                                        childEntity.setId(Integer.parseInt(majorInfoObj.getString("majorId")));
                                        childEntities.add(childEntity);
                                    }

                                    MajorPCEntity majorPCEntity = new MajorPCEntity(parentEntity, childEntities);
                                    // The list is cleared before this loop, so running loadMajors
                                    // again does not duplicate groups.
                                    majorGroups.add(majorPCEntity);
                                }
                            }
                            // The groups are redrawn before advantageMajorList is parsed, so a
                            // later failure there still leaves the new groups on screen.
                            parentAdapter.notifyDataSetChanged();

                            // 优势专业
                            JSONArray advantageArray = new JSONObject(content).getJSONArray("advantageMajorList");
                            // advantageMajors is cleared and refilled, then handed to the adapter
                            // through addAll.
                            advantageMajors.clear();
                            for (int i = 0; i < advantageArray.length(); i++) {
                                JSONObject advantageObj = (JSONObject) advantageArray.get(i);
                                AdvantageMajorEntity advantageMajorEntity = new AdvantageMajorEntity();
                                advantageMajorEntity.setMajorName(advantageObj.getString("majorName"));
                                advantageObj.getString("majorId");
                                // majorId is kept as text here, which lets the click handler
                                // compare it with "null".
                                advantageMajorEntity.setMajorId(advantageObj.getString("majorId"));
                                advantageMajors.add(advantageMajorEntity);
                            }
                            advantageAdapter.addAll(advantageMajors);
                            advantageAdapter.notifyDataSetChanged();

                        } else if ("1".equals(code)) {
                            // Code 1 redraws both lists without changing their data.
                            parentAdapter.notifyDataSetChanged();
                            advantageAdapter.notifyDataSetChanged();
                        } else {
                            parentAdapter.notifyDataSetChanged();
                            advantageAdapter.notifyDataSetChanged();
                            // Code -2 only redraws; any other code besides 0 and 1 also shows the
                            // server's message.
                            if (!"-2".equals(code))
                                ToastUtils.show(getActivity(), message);
                        }
                    } catch (JSONException | NumberFormatException e) {
                        // Entries added before the failure stay in the lists.
                        ToastUtils.show(getActivity(), "网络错误，请稍后重试");
                    }
                }
            });
        } catch (JSONException e) {
            ToastUtils.show(getActivity(), "网络错误，请稍后重试");
        }
    }
}

/*
 * Shows a province-wide ranking for one subject and test: the user's own score, percentage, name
 * and avatar at the top, and a paged, pull-to-refresh list of ranked entries below. At start-up
 * and on each pull-down, the paging state is reset and reqHomeInfo is called. Its reply fills the
 * last-test fields, and only then are reqRank and reqRankCount sent. The fields pno, isLoading and
 * isLoadAll decide whether the next page is requested and at which offset. The list owned here is
 * handed to the adapter and changed in place. Picasso loads tagged with the activity are paused,
 * resumed and cancelled with scrolling and with the fragment lifecycle.
 */
package com.jalleren.eduapp.fragment.singlerank;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.TotalRankAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.model.TotalRankEntity;
import com.jalleren.eduapp.ui.UIHelper;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshBase;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshListView;
import com.jalleren.eduapp.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SinglePointsRankProvince  extends Fragment {

    @Bind(R.id.lv_total_score)
    PullToRefreshListView listView;//排名列表
    @Bind(R.id.img_total_rank_user_header)
    ImageViewPlus userHeader;//用户头像
    @Bind(R.id.tv_total_rank_username)
    TextView userName;//用户名称
    @Bind(R.id.tv_total_rank_userscore)
    TextView userScore;//用户分数
    @Bind(R.id.tv_total_rank_userrank)
    TextView userRank;//超过了多少同学
    @Bind(R.id.tv_total_rank_number)
    TextView rankNumber;//排名人数

    /**
     * Host activity, cached in onActivityCreated. It is also the tag given to the avatar load, so
     * the same value pauses, resumes and cancels image loads.
     */
    private Activity context;
    private View view;
    /**
     * Wraps list. Rows are added and cleared on that same list and the adapter is then notified,
     * so the list instance must never be replaced.
     */
    private TotalRankAdapter adapter;
    /**
     * Zero-based page index for reqRank. The request offset is pno * 10, and the index advances
     * only after a page is parsed successfully.
     */
    private int pno = 0;
    private List<TotalRankEntity> list = new ArrayList<TotalRankEntity>();
    /**
     * True while a page request is outstanding, so the last-item listener does not start a second
     * request for the same pno.
     */
    private boolean isLoading = false;

    private UserDao userDao;
    private String token;
    /**
     * Request body shared by all request methods. Each method rebuilds it and serializes it right
     * away, so no request depends on an earlier body.
     */
    private JSONObject json;

    private String nickName;
    private String sex;
    private String img;
    private String division;

    private String subjectId;
    private String testId;
    /**
     * A fraction read from the arguments; initView turns it into a rounded percentage.
     */
    private String provincePer;
    private String scores;

    /**
     * Filled from the getLastTestInfo reply. lastProvinceId stays null until the first successful
     * reply, and the last-item listener checks exactly that before paging.
     */
    private String lastDivision;
    private String lastNumber;
    private String lastPaperGroupId;
    private String lastCityId;
    private String lastProvinceId;
    private String lastSchoolId;

    private TotalRankEntity entity;
    /**
     * Set once a page request returns a non-zero code. reqRank then sends nothing until initData
     * clears the flag.
     */
    private boolean isLoadAll;
    private String placeCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the returned view is added by the
        // fragment machinery. ButterKnife then fills the @Bind fields from this view.
        view = inflater.inflate(R.layout.fragment_total_points_rank, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters. initView needs context for UserDao and the adapter, and it must create
        // the adapter and listeners before the reqHomeInfo reply calls reqRank, which updates
        // both.
        context = getActivity();
        initView();
        initData();
        reqHomeInfo();
    }

    private void initView() {
        userDao = new UserDao(context);
        // Assumes a stored user exists. The token taken from it is sent with every request below.
        token = userDao.getUser().getUserToken();
        // All four argument keys must be present, because toString is called on whatever get
        // returns.
        subjectId = getArguments().get("subjectId").toString();
        testId = getArguments().get("testId").toString();
        provincePer = getArguments().get("provincePer").toString();
        scores = getArguments().get("scores").toString();
        userScore.setText(Utils.subZeroAndDot(scores));

        // Rounds the fraction to a percentage with two decimals. For example, 0.87654 becomes
        // 8765.4, rounds to 8765, and divides by 100f to 87.65, which is passed through
        // Utils.subZeroAndDot and suffixed with %. A value that is not a number throws
        // NumberFormatException here.
        float t=Float.parseFloat(provincePer);
        float n= Math.round(t* 10000)/100f;
        userRank.setText(Utils.subZeroAndDot(n+"")+"%");
        // Asynchronous. Its reply only touches the header views, so it does not depend on the list
        // setup that follows.
        reqUserInfo();
        adapter = new TotalRankAdapter(list, context);
        // Adds the footer whose text reqRank changes through the setLoadMoreView and
        // updateLoadMoreViewText calls.
        listView.withLoadMoreView();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page zero. initData resets the paging flags, and
                // reqHomeInfo reloads the last-test fields before requesting page 0, whose reply
                // clears the old rows.
                initData();
                reqHomeInfo();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Prevents overlapping page loads, and prevents paging before reqHomeInfo has
                // supplied the province id that reqRank parses.
                if (!isLoading && lastProvinceId != null) {
                    reqRank();
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads tagged with the activity are paused during a fling so images are not
                // fetched for rows flying past. Every other scroll state resumes them.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    Picasso.with(context).pauseTag(context);
                } else {
                    Picasso.with(context).resumeTag(context);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void initData() {
        // Only resets paging. The old rows stay until the next page-0 reply clears them, so a
        // failed refresh keeps what was shown.
        pno = 0;
        isLoadAll = false;
    }

    /*获取用户信息*/
    private void reqUserInfo() {
        try {
            json = new JSONObject();
            json.put("token", token);
            // Fills the header with the nickname and avatar. On a code other than "0" only a toast
            // is shown, and the header keeps its previous content.
            HttpClient.post(context, false, "http://app.eduapp.example/api/Member/getMemberInfo", json.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    UIHelper.ToastMessage(context, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject object = new JSONObject(content);
                        String code = object.get("code").toString();
                        if ("0".equals(code)) {
                            JSONObject data = object.getJSONObject("data");
                            division = data.get("division").toString();
                            img = data.get("img").toString();
                            nickName = data.get("nickName").toString();
                            sex = data.get("sex").toString();
                            userName.setText(nickName);
                            // The avatar load carries the activity as its tag, so the scroll
                            // listener and the lifecycle methods below control it.
                            Picasso.with(context)
                                    .load("http://app.eduapp.example/photo/" + img)
                                    .placeholder(R.drawable.attention_header)
                                    .error(R.drawable.attention_header)
                                    .tag(context)
                                    .into(userHeader);
                        } else {
                            UIHelper.ToastMessage(context, "获取个人信息失败");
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

    /*获取最近一次考试的各超参数*/
    private void reqHomeInfo() {
        try {
            json = new JSONObject();
            json.put("token", token);
            HttpClient.post(context, false, "http://app.eduapp.example/api/Homepage/getLastTestInfo", json.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    listView.onRefreshComplete();
                    UIHelper.ToastMessage(context, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject object = new JSONObject(content);
                        String code = object.get("code").toString();
                        String message = object.get("message").toString();
                        // Every key read below must exist, because get throws JSONException on a
                        // missing key. That exception is caught and only ends the refresh, so the
                        // rank requests are then not sent.
                        if ("0".equals(code)) {
                            JSONObject data = (JSONObject) object.get("data");
                            lastDivision = data.get("division").toString();
                            lastNumber = data.get("number").toString();
                            lastPaperGroupId = data.get("paperGroupId").toString();
                            lastCityId = data.get("cityId").toString();
                            lastProvinceId = data.get("provinceId").toString();
                            lastSchoolId = data.get("schoolId").toString();
                            // Both follow-up requests are sent only after these fields are set,
                            // since each parses lastProvinceId. The two requests run independently
                            // of each other.
                            reqRank();
                            reqRankCount();
                        } else {
                            // A non-zero code stops the refresh indicator but leaves the rows and
                            // paging state untouched.
                            listView.onRefreshComplete();
                        }
                    } catch (JSONException e) {
                        listView.onRefreshComplete();
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*获取排名列表*/
    private void reqRank() {
        isLoading = true;
        // While isLoadAll is set no request is made, so paging stays stopped until a refresh calls
        // initData.
        if (!isLoadAll) {
            listView.setLoadMoreViewTextLoading();
            json = new JSONObject();
            try {
                json.put("token", token);
                json.put("subjectId", subjectId);
                json.put("testId", testId);
                json.put("paperGroupId", lastPaperGroupId);
                json.put("number", lastNumber);
                // lastProvinceId must hold an integer string, otherwise parseInt throws
                // NumberFormatException.
                json.put("provinceId", Integer.parseInt(lastProvinceId));
                json.put("flag",2);
                // Offset of the requested page: pno 0 asks from 0, pno 3 from 30.
                json.put("begin", pno * 10);
                HttpClient.post(context, false, "http://app.eduapp.example/api/Homepage/getTestSubjectPlace", json.toString(), new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        // pno is not advanced on failure, so the next time the last item becomes
                        // visible the same page is requested again.
                        isLoading = false;
                        listView.onRefreshComplete();
                        listView.setLoadMoreViewTextError();
                        UIHelper.ToastMessage(context, "服务器异常，请稍等");
                        Log.i("LT", "request:" + request + ",e:" + e);
                    }

                    @Override
                    public void onSuccess(String content) {
                        isLoading = false;
                        listView.onRefreshComplete();
                        // A page-0 reply replaces the rows, clearing them before anything is
                        // appended. The clear happens before the code is checked, so a refresh
                        // whose reply has no data leaves the list empty.
                        if (pno == 0) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        Log.i("LT", "content:" + content);
                        try {
                            String code = new JSONObject(content).get("code").toString();
                            String message = new JSONObject(content).get("message").toString();
                            if ("0".equals(code)) {
                                JSONObject data = (JSONObject) new JSONObject(content).get("data");
                                JSONArray array = data.getJSONArray("placeList");
                                // Each entry must carry every key read here, and userId must parse
                                // as an integer. On a failure the catch below skips the footer
                                // update, the adapter notification and the pno advance, while rows
                                // already added for this page stay in list.
                                for (int i = 0; i < array.length(); i++) {
                                    TotalRankEntity entity = new TotalRankEntity();
                                    JSONObject object = (JSONObject) array.get(i);
                                    String sequence = object.getString("sequence");
                                    String userId = object.getString("userId");
                                    String nickName = object.getString("nickName");
                                    String img = object.getString("img");
                                    String scores = object.getString("scores");
                                    String school = object.getString("school");
                                    String college = object.getString("college");
                                    entity.setUserId(Integer.parseInt(userId));
                                    entity.setNum(sequence);
                                    entity.setHeader(img);
                                    entity.setName(nickName);
                                    entity.setScore(Utils.subZeroAndDot(scores));
                                    entity.setSchool(school);
                                    entity.setTarget(college);
                                    entity.setIsPraise(object.get("likeFlag").toString());
                                    list.add(entity);
                                }
                                listView.updateLoadMoreViewText(list, pno);
                                adapter.notifyDataSetChanged();
                                // Advances only after a fully parsed page, so the next request
                                // starts ten places further on.
                                pno++;
                            } else {
                                // Any non-zero code is treated as the end of the data. With no
                                // rows loaded, the server message is shown as the footer error and
                                // as a toast; otherwise the footer is updated for the rows already
                                // shown.
                                adapter.notifyDataSetChanged();
                                if (list.size() == 0) {
                                    listView.setLoadMoreViewTextError(message);
                                    UIHelper.ToastMessage(context, message);
                                } else {
                                    listView.updateLoadMoreViewText(list, pno);
                                }
                                isLoadAll = true;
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

    /*获取全省排名人数*/
    private void reqRankCount() {
        try {
            json = new JSONObject();
            json.put("token", token);
            json.put("subjectId", subjectId);
            json.put("testId", testId);
            json.put("paperGroupId", lastPaperGroupId);
            json.put("number", lastNumber);
            json.put("provinceId", Integer.parseInt(lastProvinceId));
            json.put("flag",2);
            HttpClient.post(context, false, "http://app.eduapp.example/api/Homepage/getTestSubjectPlaceCount", json.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    UIHelper.ToastMessage(context, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i("LT", "content:" + content);
                    try {
                        String code = new JSONObject(content).get("code").toString();
                        String message = new JSONObject(content).get("message").toString();
                        // Shows the province count with a suffix in rankNumber. A non-zero code
                        // only toasts the server message, and the previous text stays.
                        if ("0".equals(code)) {
                            JSONObject data = (JSONObject) new JSONObject(content).get("data");
                            placeCount = data.get("placeCount").toString();
                            rankNumber.setText(placeCount + "人");
                        } else {
                            UIHelper.ToastMessage(context, message);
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
    public void onResume() {
        super.onResume();
        // Resumes the activity-tagged image loads that onPause paused.
        Picasso.with(context).resumeTag(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the activity-tagged image loads while the fragment is not in the foreground.
        Picasso.with(context).pauseTag(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any activity-tagged loads still pending, so none of them deliver into views of a
        // destroyed fragment.
        Picasso.with(context).cancelTag(context);
    }
}

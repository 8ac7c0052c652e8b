/*
 * Shows a paged school ranking for one test subject, with the current user's score, percentage,
 * name and avatar in a header. Startup runs initView, which reads the arguments and fetches the
 * profile, then resets paging and calls reqHomeInfo. That request's answer fills the last* fields
 * that reqRank and reqRankCount need, so both run only after it succeeds. Pull-to-refresh resets
 * paging and repeats reqHomeInfo, and reaching the last row asks reqRank for the next page. All
 * requests share the token and the reused json field, and every Picasso load here is tagged with
 * the activity so scrolling and lifecycle callbacks can pause, resume or cancel them.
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

public class SinglePointsRankSchool extends Fragment {

    /**
     * Host activity, set in onActivityCreated and null before it; it serves as the request and
     * toast context and as the Picasso tag.
     */
    private Activity context;
    /**
     * List with a footer load-more view whose text reqRank switches between loading, error and the
     * updateLoadMoreViewText state.
     */
    @Bind(R.id.lv_total_score)
    PullToRefreshListView listView;
    // 头部用户信息控件
    @Bind(R.id.img_total_rank_user_header)
    ImageViewPlus userHeader;
    @Bind(R.id.tv_total_rank_username)
    TextView userName;
    @Bind(R.id.tv_total_rank_userscore)
    TextView userScore;
    @Bind(R.id.tv_total_rank_userrank)
    TextView userRank;
    @Bind(R.id.tv_total_rank_number)
    TextView rankNumber;


    // 用户对象，请求数据用的token从用户对象里取
    private UserDao userDao;
    private View view;
    /**
     * Wraps the shared list field, so changes to list appear only after notifyDataSetChanged.
     */
    private TotalRankAdapter adapter;
    /**
     * Scratch request body that each req* method reassigns before sending; the response callbacks
     * read their own local json instead.
     */
    private JSONObject json;
    // 当前加载的页数
    private int pno = 0;
    /**
     * Rows on screen: cleared when a first page (pno 0) answers, appended to for later pages.
     */
    private List<TotalRankEntity> list = new ArrayList<TotalRankEntity>();
    // 加载到数据底部
    private boolean isLoadAll;
    /*请求参数所需的数据***************start********/
    // 用来jsonobject的token
    private String token;
    // 考试id,学科id
    private String testId;
    /**
     * Taken from the arguments and sent with testId in both rank requests.
     */
    private String subjectId;

    /**
     * Argument read as a fraction and shown as a percentage in userRank.
     */
    private String schoolPer;
    private String scores;

    // 用户信息
    private String division;
    /**
     * Avatar file name that is appended to the photo path when the header image loads.
     */
    private String img;
    private String nickName;
    private String sex;
    // 总人数
    private String placeCount;
    /*请求参数所需的数据***************end********/


    /*从首页获取到的最后一场考试的相关信息的json返回值*********start****/
    private String lastDivision;
    private String lastNumber;
    private String lastPaperGroupId;
    private String lastCityId;
    private String lastProvinceId;
    /**
     * Null until reqHomeInfo succeeds; the last-item listener checks it so no page is requested
     * before the shared parameters exist.
     */
    private String lastSchoolId;
    /*从首页获取到的最后一场考试的相关信息的json返回值*********end****/
    private boolean isLoading = false;

    /**
     * Only inflates and binds; data work waits for onActivityCreated, where getActivity is
     * available.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_total_points_rank, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Order matters: initView needs context first, and reqHomeInfo needs the paging reset by
     * initData because its success triggers the first reqRank.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initView();
        initData();
        reqHomeInfo();
    }


    /**
     * All four arguments must be present, since each is turned into a string with toString.
     */
    private void initView() {
        userDao = new UserDao(context);
        // 请求数据必备参数：token
        token = userDao.getUser().getUserToken();
        // 获取到成绩页面传过来的参数：考试的id，学科的id，未知
        testId = getArguments().get("testId").toString();
        subjectId = getArguments().get("subjectId").toString();
        schoolPer = getArguments().get("schoolPer").toString();
        // 用户信息参数
        scores = getArguments().get("scores").toString();

        // 为用户个人成绩信息赋值
        userScore.setText(Utils.subZeroAndDot(scores));
        // Worked example: schoolPer 0.12345 times 10000 is 1234.5, Math.round gives 1235, and
        // dividing by 100 gives 12.35, which is passed through subZeroAndDot and shown with a
        // trailing %.
        float floatValue = Float.parseFloat(schoolPer);
        // 保留两位小数点
        float main = (float) Math.round(floatValue * 10000) / 100;
        userRank.setText(Utils.subZeroAndDot("" + main) + "%");

        // The profile request is separate from the ranking chain; its answer only fills the header
        // name and avatar.
        reqUserInfo();

        adapter = new TotalRankAdapter(list, context);
        listView.withLoadMoreView();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // 刷新页面前，先重新初始化一些数据
                initData();
                // Refetches the last-test info, which again chains into reqRank and reqRankCount.
                reqHomeInfo();
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Skips while a page request is in flight and until lastSchoolId exists, so
                // scrolling cannot send duplicate or incomplete page requests.
                if (!isLoading && lastSchoolId != null)
                    reqRank();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // 快速滚动时暂停加载图片
                if (scrollState == SCROLL_STATE_FLING) {
                    // Pausing by the activity tag affects every tagged load, including the header
                    // avatar.
                    Picasso.with(context).pauseTag(context);
                } else {
                    Picasso.with(context).resumeTag(context);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    // 为加载更多时初始化数据
    private void initData() {
        // pno 0 sets begin to 0 and makes the next successful reqRank clear the list.
        pno = 0;
        // Lets reqRank send again after an earlier response had stopped paging.
        isLoadAll = false;
    }

    // 获取用户的信息（头像、姓名、性别、部别）
    private void reqUserInfo() {
        // A failure only shows a toast; the header keeps its placeholder until a success loads the
        // avatar.
        try {
            json = new JSONObject();
            json.put("token", token);
            // 执行异步请求
            HttpClient.post(context, false, "http://app.rankservice.example/api/Member/getMemberInfo", json.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    UIHelper.ToastMessage(context, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String code = jsonObject.get("code").toString();
                        // Only code "0" counts as success; any other code leaves the name unset
                        // and shows a toast.
                        if ("0".equals(code)) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            division = data.get("division").toString();
                            img = data.get("img").toString();
                            nickName = data.get("nickName").toString();
                            sex = data.get("sex").toString();
                            userName.setText(nickName);
                            // The placeholder and the error image are the same drawable, and the
                            // activity tag puts this load under the scroll and lifecycle controls.
                            Picasso.with(context).load("http://app.rankservice.example/photo/" + img).placeholder(R.drawable.attention_header).error(R.drawable.attention_header).tag(context).into(userHeader);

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

    // 获取最后一场考试的信息
    private void reqHomeInfo() {
        // Each failure branch calls onRefreshComplete so a pull-to-refresh does not stay spinning;
        // on success that call is left to reqRank's callbacks.
        try {
            json = new JSONObject();
            json.put("token", token);
            // 执行异步请求
            HttpClient.post(context, false, "http://app.rankservice.example/api/Homepage/getLastTestInfo", json.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    listView.onRefreshComplete();
                    UIHelper.ToastMessage(context, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String code = jsonObject.get("code").toString();
                        String message = jsonObject.get("message").toString();
                        if ("0".equals(code)) {
                            // These fields become the shared parameters of both rank requests and
                            // must be set before either is called.
                            JSONObject json = (JSONObject) jsonObject.get("data");
                            lastDivision = json.get("division").toString();
                            lastNumber = json.get("number").toString();
                            lastPaperGroupId = json.get("paperGroupId").toString();
                            lastCityId = json.get("cityId").toString();
                            lastProvinceId = json.get("provinceId").toString();
                            lastSchoolId = json.get("schoolId").toString();
                            // 获取数据
                            reqRank();
                            // 获取参与人数
                            reqRankCount();

                        } else {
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

    // 获取排名数据
    private void reqRank() {
        // begin is pno * 10, so page 0 starts at row 0 and page 2 at row 20. isLoading is raised
        // at once so the last-item listener will not fire another request, and nothing is sent
        // once isLoadAll is true.
        isLoading = true;
        // 是否加载到数据源底部
        if (!isLoadAll) {
            // 显示加载更多的文字
            listView.setLoadMoreViewTextLoading();
            json = new JSONObject();
            try {
                json.put("token", token);
                json.put("subjectId", subjectId);
                json.put("testId", testId);
                json.put("paperGroupId", lastPaperGroupId);
                json.put("number", lastNumber);
                // schoolId is sent as a number, so lastSchoolId must hold digits.
                json.put("schoolId", Integer.parseInt(lastSchoolId));
                json.put("flag", 4);
                json.put("begin", pno * 10);

                // 执行异步请求
                HttpClient.post(context, false, "http://app.rankservice.example/api/Homepage/getTestSubjectPlace", json.toString(), new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        // pno was not advanced, so after isLoading clears the next last-item event
                        // retries the same page.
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
                        // On the first page the old rows are dropped before the new ones are
                        // parsed, which makes a refresh replace the list rather than extend it.
                        if (pno == 0) {
                            list.clear();
                            // 刷新页面
                            adapter.notifyDataSetChanged();

                        }
                        Log.i("LT", "content:" + content);
                        try {
                            // The response text is parsed again for each value read from it.
                            String code = new JSONObject(content).get("code").toString();
                            String message = new JSONObject(content).get("message").toString();
                            if ("0".equals(code)) {
                                JSONObject json = (JSONObject) new JSONObject(content).get("data");
                                TotalRankEntity entity;
                                JSONArray placeList = json.getJSONArray("placeList");
                                // Each placeList entry becomes one TotalRankEntity; getString
                                // throws if a listed key is missing, which ends the loop with the
                                // rows added so far kept and pno unchanged.
                                for (int i = 0; i < placeList.length(); i++) {
                                    entity = new TotalRankEntity();
                                    JSONObject object = (JSONObject) placeList.get(i);
                                    String sequence = object.getString("sequence");
                                    String userId = object.getString("userId");
                                    String nickName = object.getString("nickName");
                                    String img = object.getString("img");
                                    String scores = object.getString("scores");
                                    String school = object.getString("school");
                                    String college = object.getString("college");

                                    // userId must be numeric; college is stored as the target and
                                    // likeFlag as the praise state.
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
                                // 设置更多显示的数据
                                listView.updateLoadMoreViewText(list, pno);
                                adapter.notifyDataSetChanged();
                                // pno advances only after a successful page, so the next request
                                // starts 10 rows further on.
                                pno++;

                            } else {
                                // Any non-zero code ends paging. With no rows the server message
                                // goes to the footer and a toast; otherwise the footer gets the
                                // normal end state. isLoadAll then blocks further sends until
                                // initData runs.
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

    // 获取参与排名的人数
    private void reqRankCount() {
        // Sends the same parameters as reqRank except begin; on success the count fills
        // rankNumber, so placeCount 128 shows as 128人.
        try {

            json = new JSONObject();
            json.put("token", token);
            json.put("subjectId", subjectId);
            json.put("testId", testId);
            json.put("paperGroupId", lastPaperGroupId);
            json.put("number", lastNumber);
            json.put("schoolId", Integer.parseInt(lastSchoolId));
            json.put("flag", 4);

            // 执行异步请求
            HttpClient.post(context, false, "http://app.rankservice.example/api/Homepage/getTestSubjectPlaceCount", json.toString(), new HttpResponseHandler() {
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
                        if ("0".equals(code)) {
                            JSONObject json = (JSONObject) new JSONObject(content).get("data");
                            placeCount = json.get("placeCount").toString();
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

    // 在onResume、onPause里面同时设置图片加载时停止和启用
    @Override
    public void onResume() {
        super.onResume();
        // Restarts loads that onPause or a fling paused under the activity tag.
        Picasso.with(context).resumeTag(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Holds back tagged image loads while the fragment is not in the foreground.
        Picasso.with(context).pauseTag(context);
    }

    @Override
    public void onDestroy() {
        // Uses the same activity tag that every load here was given, so all of them are cancelled
        // together.
        super.onDestroy();
        // 销毁时停止图片加载
        Picasso.with(context).cancelTag(context);
    }
}

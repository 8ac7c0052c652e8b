/*
 * Shows a course's chapters in an expandable list and controls which videos can be played from it.
 * After onActivityCreated, initViews reads the user token and the classId and subjectId arguments
 * and wires the adapter and click listeners. loadData then requests the last test info (number,
 * paperId) and the chapter list. Each onResume requests course info, which sets buyFlag and
 * useAuditionUrl and passes buyFlag to the adapter. A child click calls playVideo, which asks the
 * server for permission and reports full or trial playback to the host activity through
 * PlayListener. The fields filled by these asynchronous responses are shared across all of these
 * steps.
 */
package com.jalleren.eduapp.fragment.Classes;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.CourseDetailActivity;
import com.jalleren.eduapp.adapter.newAdapter.ChapterListAdapter;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.common.BaseFragment;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.CourseChapterListResponse;
import com.jalleren.eduapp.model.response.vo.CourseChapter;
import com.jalleren.eduapp.utils.TextHelper;
import com.jalleren.eduapp.view.CustomExpandableListView;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassCtxFragment extends BaseFragment {


    /**
     * Filled by ButterKnife.bind in onCreateView, so it can only be used from onActivityCreated
     * onward.
     */
    @Bind(R.id.course_chapter_list)
    CustomExpandableListView courseListView;
    /**
     * Taken from the host activity in onAttach, and fetched again in playVideo if it is null.
     */
    PlayListener playListener;
    private ChapterListAdapter chapterAdapter;
    private Activity activity;
    private Dialog loadingDialog2;
    /**
     * Shared by all request methods. Each one assigns a new JSONObject before filling it, so a
     * request body never carries keys left over from another request.
     */
    private JSONObject requestParams;
    private UserDao userDao;

    /**
     * Null when no stored user could be read. JSONObject.put with a null value removes the key, so
     * requests then go out without a token.
     */
    private String userToken;
    private String classId;
    private String subjectId;
    private String teacher;
    private String minutes;
    private String supplierId;
    /**
     * number and paperId stay null until the last-test-info response arrives. Until then playVideo
     * sends its request without these keys.
     */
    private String number;
    private String paperId;
    /**
     * Set by the course info response. A value of "1" unlocks every video. Any other value,
     * including null before the response, limits playback to the first video of the first chapter.
     */
    private String buyFlag;
    /**
     * Written in the click handler just before playVideo, and read later in that request's
     * callback.
     */
    private String currentVideoTitle = "";

    private String price;
    private String discountPrice;
    /**
     * Returned as-is from the group click listener. While it is true, group clicks count as
     * handled, so chapters do not expand or collapse on tap. It is false until course info loads.
     */
    private boolean useAuditionUrl;
    /**
     * This list is handed to the adapter. loadChapters later replaces the reference and passes the
     * new list to the adapter, so the adapter and the click handler keep reading the same list.
     */
    private ArrayList<CourseChapter> chapters = new ArrayList<>();
    private int selectedIndex = 0;


    public ClassCtxFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement PlayListener, otherwise this cast throws
        // ClassCastException as soon as the fragment attaches.
        playListener = (PlayListener) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.fragment_class_ctx, container,
                false);
        // Binding has to happen here, because initViews in onActivityCreated uses courseListView
        // right away.
        ButterKnife.bind(this, views);
        return views;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before loadData, because the requests read activity, userToken,
        // classId and subjectId, which it sets.
        initViews();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onActivityCreated on first display and again every time the fragment resumes,
        // so buyFlag and the prices are refreshed each time.
        loadCourseInfo();
    }

    private void initViews() {
        activity = getActivity();
        userDao = new UserDao(activity);
        // Any failure here, such as no stored user, is swallowed and leaves userToken null.
        try {
            userToken = userDao.getUser().getUserToken();
        } catch (Exception e) {
        }
        // The arguments Bundle is expected to carry classId and subjectId. classId keys the course
        // and chapter requests, and subjectId selects the paperId.
        Bundle arg = getArguments();
        classId = arg.getString("classId");
        subjectId = arg.getString("subjectId");
        chapterAdapter = new ChapterListAdapter(getActivity(), chapters);
        // A null indicator hides the default expand/collapse arrow on group rows.
        courseListView.setGroupIndicator(null);
        courseListView.setAdapter(chapterAdapter);
        courseListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                boolean isPlay = false;
                // Purchased course: any child in any group can be played.
                if ("1".equals(buyFlag)) {
                    final String chapterId = chapters.get(groupPosition).videos
                            .get(childPosition).id + "";
                    final String vurl = chapters.get(groupPosition).videos
                            .get(childPosition).videoUrl + "";
                    currentVideoTitle = chapters.get(groupPosition).videos
                            .get(childPosition).title + "";
                    // A blank URL skips the permission request. It reloads the chapter list and
                    // shows a failure toast instead.
                    if (!TextHelper.isBlank(vurl)) {
                        playVideo(chapterId, vurl);
                    } else {
                        loadChapters();
                        ToastUtils.showToast(activity, "播放失败，请重试！");
                    }
                    // Returning true marks the click as handled. Clicks that fall through both
                    // branches return false.
                    isPlay = true;
                } else if (childPosition == 0 && groupPosition == 0) {
                    final String chapterId = chapters.get(groupPosition).videos
                            .get(childPosition).id + "";
                    final String vurl = chapters.get(groupPosition).videos
                            .get(childPosition).videoUrl + "";
                    currentVideoTitle = chapters.get(groupPosition).videos
                            .get(childPosition).title + "";
                    if (!TextHelper.isBlank(vurl)) {
                        playVideo(chapterId, vurl);
                    } else {
                        loadChapters();
                        ToastUtils.showToast(activity, "播放失败，请重试！");
                    }
                    isPlay = true;
                }
                return isPlay;
            }
        });

        courseListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return useAuditionUrl;
            }
        });
    }


    private void loadData() {
        // The two requests are independent, and their responses may arrive in either order.
        loadLastTestInfo();
        loadChapters();
    }

    /**
     * 获取最近一次测试的信息
     */
    private void loadLastTestInfo() {
        try {
            requestParams = new JSONObject();
            requestParams.put("token", userToken);
            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl()
                            + "api/Homepage/getLastTestInfo", requestParams.toString(),
                    new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.showToast(activity, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            try {
                                JSONObject result = new JSONObject(content);
                                String code = result.get("code").toString();
                                String message = result.get("message").toString();
                                // Code "0" is success, code "1" is ignored without a message, and
                                // any other code shows the server's message.
                                if ("0".equals(code)) {
                                    JSONObject data = (JSONObject) result.get("data");
                                    number = data.get("number").toString();
                                    JSONArray list = data.getJSONArray("subjectInfoList");
                                    if (list != null && list.length() > 0) {
                                        // Takes the paperId of the first entry whose subjectId
                                        // matches this fragment's. If no entry matches, paperId
                                        // keeps its previous value.
                                        for (int i = 0; i < list.length(); ++i) {
                                            JSONObject item = (JSONObject) list.get(i);
                                            if (subjectId.equals(item.getString("subjectId"))) {
                                                paperId = item.getString("paperId");
                                                break;
                                            }
                                        }
                                    }
                                } else if (!"1".equals(code)) {
                                    ToastUtils.showToast(activity, message);
                                }
                            } catch (JSONException e) {
                                // A malformed response is only logged, and the fields keep their
                                // earlier values.
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取课程信息
     */
    private void loadCourseInfo() {
        try {
            requestParams = new JSONObject();
            // The course is looked up by classId, sent under the key courseId.
            requestParams.put("courseId", classId);
            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl()
                            + "api/course/getCourse", requestParams.toString(),
                    new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.showToast(activity, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            Log.e("content", content);
                            try {
                                JSONObject result = new JSONObject(content);
                                String code = result.get("code").toString();
                                String message = result.get("message").toString();
                                if ("0".equals(code)) {
                                    JSONObject data = result.getJSONObject("data");
                                    // The keys are read in order, and the first missing key throws
                                    // JSONException. For example, without discountPrice, the
                                    // assignments to useAuditionUrl and buyFlag are skipped and
                                    // both keep their old values.
                                    minutes = data.getString("minutes");
                                    supplierId = data.getString("supplier_id");
                                    teacher = data.getString("teacher");
                                    price = data.getString("price");
                                    discountPrice = data.getString("discountPrice");
                                    useAuditionUrl = data.getBoolean("useAuditionUrl");
                                    buyFlag = data.getString("buyFlag");
                                    // A purchased course triggers another chapter fetch on top of
                                    // the one from loadData, so the list is reloaded once buyFlag
                                    // is known.
                                    if ("1".equals(buyFlag)) {
                                        loadChapters();
                                    }

                                    // The adapter receives the flag whatever its value, and the
                                    // redraw then reflects it.
                                    chapterAdapter.setPurchaseFlag(buyFlag);
                                    chapterAdapter.notifyDataSetChanged();

                                } else if (!"1".equals(code)) {
                                    ToastUtils.showToast(activity, message);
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

    /**
     * 获取视频播放权限，通过后播放课程视频
     */
    private void playVideo(String chapterId, final String url) {
        try {
            requestParams = new JSONObject();
            requestParams.put("token", userToken);
            requestParams.put("chapterId", chapterId);
            requestParams.put("number", number);
            requestParams.put("paperId", paperId);
            // The host activity must be a CourseDetailActivity, which supplies the productId.
            requestParams.put("productId", ((CourseDetailActivity) getActivity()).getProductId());
            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl()
                            + "api/course/videoPermission", requestParams.toString(),
                    new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.showToast(activity, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            Log.e("content", content);
                            try {
                                String code = new JSONObject(content).get("code").toString();
                                String message = new JSONObject(content).get("message").toString();

                                // Code "0" grants full playback: onPlayPermitted is called with
                                // buyFlag 1 and freeTime 0.
                                if ("0".equals(code)) {
                                    if (playListener == null) {
                                        playListener = (PlayListener) getActivity();
                                    }
                                    playListener.onPlayPermitted(url, 1, 0, currentVideoTitle);

                                } else if ("3".equals(code)) {
                                    int freeTime = Integer.parseInt(((JSONObject) new JSONObject(content).get
                                            ("data")).getString("freeTime"));
                                    if (freeTime > 0) {
                                        ToastUtils.showToast(activity, "您可以试看" + freeTime + "分钟");
                                        if (playListener == null) {
                                            playListener = (PlayListener) getActivity();
                                        }
                                        playListener.onPlayPermitted(url, 0, freeTime, currentVideoTitle);
                                    } else {
                                        ToastUtils.showToast(activity, message);
                                    }

                                } else {
                                    ToastUtils.showToast(activity, message);

                                }
                            } catch (JSONException e) {
                                // Unlike the other requests, a parse error here also tells the
                                // user to retry.
                                e.printStackTrace();
                                ToastUtils.showToast(activity, "服务器异常，请稍后重试");
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, "服务器异常，请稍后重试");
        }
    }

    /**
     * 获取该视频课程的章节
     */
    private void loadChapters() {
        // The loading dialog opens before the request and is closed on both success and failure.
        showLoading(null);
        EduApiManager.getInstance().fetchCourseChapters(getActivity(), classId, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleChapters((CourseChapterListResponse) response);
            }

            public void handleChapters(CourseChapterListResponse response) {
                // A null response keeps the current list and still closes the dialog.
                if (response != null) {
                    if (chapters == null) {
                        chapters = new ArrayList<>();
                    }
                    // The field now points to the response's list. The adapter gets the same
                    // reference, so later child clicks index into the rows that are displayed.
                    chapters = response.data;
                    chapterAdapter.setChapters(chapters);
                    chapterAdapter.notifyDataSetChanged();
                }
                dismissLoading();
            }


            @Override
            public void onFailed(Request request, String code, String failReason) {
                dismissLoading();
            }
        });
    }

    @Override
    public String getTitle() {
        return "课程目录";
    }

    @Override
    public synchronized void showLoading(String content) {
        // Any earlier dialog is closed first, so only one loading dialog exists at a time. This
        // matters when loadChapters runs again while a previous load is still showing.
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
            loadingDialog2 = null;
        }
        View loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, null);
        TextView txtContent = (TextView) loadingView.findViewById(R.id.dialog_loading_title);
        // A null content keeps the title text defined in the layout.
        if (null != content) {
            txtContent.setText(content);
        }
        loadingDialog2 = new Dialog(getActivity(), R.style.dialog_loading);
        // The dialog cannot be cancelled by the user, so only dismissLoading closes it.
        loadingDialog2.setCancelable(false);
        loadingDialog2.setCanceledOnTouchOutside(false);
        loadingDialog2.setContentView(loadingView);
        loadingDialog2.show();
    }


    @Override
    public synchronized void dismissLoading() {
        if (loadingDialog2 != null) {
            if (loadingDialog2.isShowing()) {
                // Dismissing a dialog whose window is no longer attached can throw
                // IllegalArgumentException. It is caught so that closing still finishes.
                try {
                    loadingDialog2.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            // The field is cleared even when the dialog was already hidden, so the next
            // showLoading starts fresh.
            loadingDialog2 = null;
        }
    }

    /**
     * Implemented by the host activity. buyFlag is 1 for full playback, or 0 for a trial that
     * lasts freeTime minutes.
     */
    public interface PlayListener {

        public void onPlayPermitted(String vurl, int buyFlag, int freeTime, String vtitle);
    }

    public interface CallBackValue {
        void SendMessageValue(String strValue, int flag, int time);
    }
}

/*
 * Shows a paged feed of friends' activity, with a header for check-in and study-group entry, and
 * an empty view with its own copies of those entries for logged-out users or failed loads.
 * onCreateView inflates the layout, binds both sets of entry controls and registers for EventBus
 * sync events. onActivityCreated then builds the adapter, wires item clicks and scrolling, and
 * requests page 1. Each load also refreshes the study-group entries and asks the friend-list
 * endpoint for ten items, which are appended to the adapter. Stopping at the bottom asks for the
 * next page, guarded by the shared pageNumber, hasMore and loading fields, and reload starts again
 * from page 1.
 */
package com.jalleren.eduapp.fragment;

import com.jalleren.eduapp.common.BaseFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.AddFriendActivity;
import com.jalleren.eduapp.activity.ArticleDetailActivity;
import com.jalleren.eduapp.activity.BannerWebActivity;
import com.jalleren.eduapp.activity.CheckInActivity;
import com.jalleren.eduapp.activity.CollegeActivity;
import com.jalleren.eduapp.activity.CourseDetailActivity;
import com.jalleren.eduapp.activity.HotStudyplanListActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.activity.ProductDetailActivity;
import com.jalleren.eduapp.activity.StudyGroupActivity;
import com.jalleren.eduapp.activity.StudyPlanDetailActivity;
import com.jalleren.eduapp.activity.StudyPlanProductActivity;
import com.jalleren.eduapp.activity.StudyPlanStatActivity;
import com.jalleren.eduapp.activity.TopicDetailActivity;
import com.jalleren.eduapp.adapter.newAdapter.DynamicAdapter;
import com.jalleren.eduapp.config.ModuleKeys;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.BaseCallback;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.http.JsonParams;
import com.jalleren.eduapp.manager.EventManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.model.DynamicSyncModel;
import com.jalleren.eduapp.model.events.BaseEvent;
import com.jalleren.eduapp.model.events.MainRefreshCompleteEvent;
import com.jalleren.eduapp.model.events.ToStudyAndShowDialogEvent;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.DynamicResponse;
import com.jalleren.eduapp.model.response.MyStudyGroupListResponse;
import com.jalleren.eduapp.model.response.StudyplanStatusResponse;
import com.jalleren.eduapp.utils.DateUtils2;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the scroll listener so that reaching the bottom of the list can trigger the next page
 * load.
 */
public class DynamicAttentionFragment extends BaseFragment
        implements AbsListView.OnScrollListener{
    /**
     * Bound in onCreateView; it and emptyView are shown one at a time, depending on login state
     * and the last load's outcome.
     */
    ListView listView;
    View emptyView;

    /**
     * Null until onActivityCreated runs, which is why onDestroy checks it before use.
     */
    DynamicAdapter adapter;

    // 用户登陆后 获取token
    String userToken;
    /**
     * Sent as the "hot" request parameter; only reload changes it.
     */
    boolean hot = false;

    // 动态分页相关
    int pageNumber = 1;
    /**
     * Cleared once a page returns fewer than ten items, which stops bottom-scroll paging until
     * reload sets it back.
     */
    boolean hasMore = true;
    /**
     * True from the start of a feed request until its callback runs, so a second bottom stop
     * cannot start an overlapping page request.
     */
    boolean loading = false;

    // 学习小组入口相关
    View groupView; // 头部view
    /**
     * Header copy of the study-group entry; showGroupEntry and showNoGroupEntry restyle it and
     * replace its click target.
     */
    LinearLayout toGroupLayout;
    TextView groupText1; // 第一个学习小组的名字
    TextView groupText2; // 第二个学习小组的名字
    View groupIcon; // 进入学习小组的小图标

    // emptyview上的controls
    // 学习小组入口相关
    LinearLayout emptyToGroupLayout;
    /**
     * Empty-view copies of the group names, kept in step with groupText1 and groupText2 by
     * loadStudyGroups.
     */
    TextView emptyGroupText1;
    TextView emptyGroupText2;
    View emptyGroupIcon;

    /**
     * 接收数据同步事件以更新动态数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(BaseEvent.DynamicSyncEvent dynamicSyncEvent) {
        // The cast expects every DynamicSyncEvent to carry a DynamicSyncModel; the MAIN thread
        // mode lets the adapter change rows directly.
        DynamicSyncModel syncModel = (DynamicSyncModel) dynamicSyncEvent.getData();
        adapter.onDynamicSynced(syncModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If no stored user exists or the lookup throws, the exception is only logged and
            // userToken stays null, so requests are sent with a null token.
            userToken = new UserDao(getActivity()).getUser().getUserToken();// 获取token
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here rather than in onCreateView; listView already exists because onCreateView
        // runs first.
        adapter = new DynamicAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        // Chooses a target screen from the row's view type and detail fields; rows that match no
        // case do nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int listPosition, long id) {
                // The list's positions count the study-group header first; the adapter's do not.
                final int position = listPosition - listView.getHeaderViewsCount();
                if (position < 0) {
                    return;
                }
                // A type 0 row whose typeId is not "8" and whose detail is empty stops here; type
                // 0 rows match none of the checks below, so this only ends the handling early.
                if (adapter.getItemViewType(position) == 0 && !"8".equals(adapter.getItem(position).showDetail.typeId)) {
                    if (adapter.getItem(position).showDetail.detail.empty)
                        return;
                }
                // Type 1 rows of item type "2" open the article, but only when an article id is
                // present.
                if (adapter.getItemViewType(position) == 1 && "2".equals(adapter.getItem(position).type)) {
                    if (!TextUtils.isEmpty(adapter.getItem(position).showDetail.articleId)) {
                        ArticleDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.articleId);
                    }
                }
                // Advert rows branch on typeCode. Prefixing "" turns a null typeCode into the
                // string "null", which matches no branch, so such a row does nothing.
                if (adapter.getItemViewType(position) == 4) {
                    if ("LINK".equals("" + adapter.getItem(position).showDetail.typeCode)) {
                        BannerWebActivity.start(getActivity(), adapter.getItem(position).showDetail.linkUrl, "", "", adapter.getItem(position).showDetail.imgUrl, adapter.getItem(position).showDetail.shareUrl);
                    } else if ("ARTICLE".equals("" + adapter.getItem(position).showDetail.typeCode)) {
                        // Of the advert targets, only ARTICLE records an analytics event before
                        // opening.
                        MobclickAgent.onEvent(getActivity(), "DynamicFocus_click_Adver");
                        ArticleDetailActivity.start(getContext(), adapter.getItem(position).showDetail.articleId);
                    } else if ("TOPIC".equals("" + adapter.getItem(position).showDetail.typeCode)) {
                        TopicDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.topicId);
                    } else if ("PRODUCT".equals("" + adapter.getItem(position).showDetail.typeCode)) {
                        ProductDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.productId);
                    } else if ("COURSE".equals("" + adapter.getItem(position).showDetail.typeCode)) {
                        CourseDetailActivity.startCourseWithImage(getActivity(), "", "" + adapter.getItem(position).showDetail.courseId, null);
                    }
                }
                // Aggregated rows first report a click for the togetherType and togetherId;
                // navigation happens only after that report succeeds, and a failure just shows its
                // message.
                if (adapter.getItemViewType(position) == 5) {
                    EduApiManager.getInstance().addClickCount(getActivity(), adapter.getItem(position).showDetail.togetherType,
                            adapter.getItem(position).showDetail.togetherId, new ResponseListener() {
                                @Override
                                public void onSuccess(Object data) {
                                    final BaseResponse response = (BaseResponse) data;
                                    // togetherType 1 logs how many friends took part, then fetches
                                    // the plan status for the template to decide which screen to
                                    // open.
                                    if (1 == adapter.getItem(position).showDetail.togetherType) {
                                        // The count is the number of user images, so a row with
                                        // three avatars sends "3"; the map is a shared field and
                                        // this key is overwritten on each click.
                                        friendStatParams.put("参与好友数", "" + adapter.getItem(position).showDetail.userImgs.length);
                                        MobclickAgent.onEvent(getActivity(), ModuleKeys.newsExamTag, friendStatParams);
                                        EduApiManager.getInstance().fetchStudyPlanStatus(getActivity(), adapter.getItem(position).showDetail.templateId, new ResponseListener() {
                                            @Override
                                            public void onSuccess(Object data) {
                                                StudyplanStatusResponse response = (StudyplanStatusResponse) data;
                                                if (response != null) {
                                                    // statusId is an Integer, and null means there is no
                                                    // plan yet for this template; it is checked against
                                                    // null before being compared with 1 and 2.
                                                    Integer theStatusId = response.statusId;
                                                    // For typeId 1, a null status posts an event to
                                                    // switch to studying and show a dialog, and status 1
                                                    // opens the plan detail.
                                                    if (1 == response.typeId) {
                                                        if (theStatusId == null) {
                                                            EventManager.getInstance().post(new ToStudyAndShowDialogEvent());
                                                        } else if (theStatusId == 1) {
                                                            // The plan detail opens on today's date as formatted
                                                            // by DateUtils2.
                                                            StudyPlanDetailActivity.start(getActivity(), response.planId, DateUtils2.formatDate(new Date()));
                                                        } else if (theStatusId == 2) {
                                                        }
                                                    } else {
                                                        // For other typeIds, a null status opens the
                                                        // template only if it is online; otherwise a toast
                                                        // is shown and the hot plan list opens. Status 1
                                                        // opens the detail and status 2 opens the stats
                                                        // screen.
                                                        if (theStatusId == null) {
                                                            if (response.online) { // 在线
                                                                StudyPlanProductActivity.launchStudyPlanTemplate(getActivity(), response.templateId);
                                                            } else { // 下线
                                                                ToastUtils.showToast(getContext(), "这个考案已下线，试试其他考案吧！");
                                                                HotStudyplanListActivity.start(getActivity());
                                                            }
                                                        } else if (theStatusId == 1) {
                                                            StudyPlanDetailActivity.start(getActivity(), response.planId, DateUtils2.formatDate(new Date()));
                                                        } else if (theStatusId == 2) {
                                                            StudyPlanStatActivity.launch(getActivity(), response.planId, response.typeId, false);
                                                        }
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailed(Request request, String errorId, String errorMessage) {
                                                ToastUtils.showToast(getContext(), errorMessage);
                                            }
                                        });
                                    } else if (2 == adapter.getItem(position).showDetail.togetherType) {
                                        // togetherType 2 opens the course with the row's picture;
                                        // togetherType 3 opens the college screen. Each logs its
                                        // own analytics event with the friend count.
                                        courseStatParams.put("参与好友数", "" + adapter.getItem(position).showDetail.userImgs.length);
                                        MobclickAgent.onEvent(getActivity(), "News_kechengjuhe", courseStatParams);
                                        CourseDetailActivity.startCourseWithImage(getActivity(), "", "" + adapter.getItem(position).showDetail.courseId, adapter.getItem(position).showDetail.pictureUrl);
                                    } else
                                    if (3 == adapter.getItem(position).showDetail.togetherType) {
                                        planStatParams.put("参与好友数", "" + adapter.getItem(position).showDetail.userImgs.length);
                                        MobclickAgent.onEvent(getActivity(), "News_mubiaojuhe", planStatParams);
                                        CollegeActivity.start(getActivity(), adapter.getItem(position).showDetail.collegeId);
                                    }
                                    // Runs after every successful click report, whatever the
                                    // togetherType, and without waiting for the plan-status
                                    // request. It clears the feed and reloads page 1 with hot set
                                    // to false.
                                    reload(false);
                                }

                                @Override
                                public void onFailed(Request request, String errorId, String errorMessage) {
                                    ToastUtils.showToast(getContext(), errorMessage);
                                }
                            });
                }
            }
        });
        // The first load runs only after the adapter and listeners are in place, because its
        // callbacks fill the adapter.
        loadDynamics();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inner list and the empty view come from the same layout, so both can be toggled from
        // this fragment.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_friend, container, false);
        listView = (ListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        emptyView = view.findViewById(R.id.dynamic_empty);

        // Adding friends needs a login; a logged-out tap opens the login screen and finishes the
        // host activity.
        view.findViewById(R.id.ll_dynamic_add_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                    LoginAndRegisterActivity.start(getActivity());
                    getActivity().finish();
                    return;
                }
                startActivity(new Intent(getActivity(), AddFriendActivity.class));
            }
        });
        // 列表头部：打卡和学习小组入口
        groupView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_group_check, null, false);
        // The header is added before onActivityCreated sets the adapter; older ListView versions
        // reject headers added after setAdapter.
        listView.addHeaderView(groupView);

        // 头部和emptyView中各有一套学习小组入口控件，需分别获取
        toGroupLayout = (LinearLayout) groupView.findViewById(R.id.dynamic_to_group);
        groupText1 = (TextView) groupView.findViewById(R.id.group_text_1); // 第一个学习小组的名字
        groupText2 = (TextView) groupView.findViewById(R.id.group_text_2); // 第二个学习小组的名字
        groupIcon = groupView.findViewById(R.id.iv_dynamic_to_group); // 进入学习小组的小图标

        // emptyView 上的控件
        emptyToGroupLayout = (LinearLayout) view.findViewById(R.id.empty_to_group);
        emptyGroupText1 = (TextView) view.findViewById(R.id.empty_group_text_1);
        emptyGroupText2 = (TextView) view.findViewById(R.id.empty_group_text_2);
        emptyGroupIcon = view.findViewById(R.id.iv_empty_to_group);
        // 头部 点击进入打卡界面
        groupView.findViewById(R.id.dynamic_to_check_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the empty-view check-in entry, the header entry does not check login; the
                // header is shown only with the list, which a logged-out user never sees.
                CheckInActivity.start(getContext());
            }
        });
        // emptyView 上的预览界面打卡模块
        view.findViewById(R.id.empty_to_check_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                    LoginAndRegisterActivity.start(getActivity());
                    getActivity().finish();
                    return;
                }
                CheckInActivity.start(getContext());
            }
        });
        // emptyView 上的预览界面学习小组模块
        view.findViewById(R.id.empty_to_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                    LoginAndRegisterActivity.start(getActivity());
                    getActivity().finish();
                    return;
                }
                StudyGroupActivity.start(getContext());
            }
        });
        // onCreateView can run again while the same fragment instance survives, and EventBus
        // throws if an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * 加载动态
     */
    private void loadDynamics() {
        // Logged-out users get no request: refresh completion is still posted so listeners stop
        // waiting, and the empty view replaces the list.
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
            // 通知刷新完成
            EventManager.getInstance().post(new MainRefreshCompleteEvent());
            // 显示emptyView
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            dismissLoading();
            return;
        }
        // Study-group entries are refreshed on every load, including each next-page load.
        loadStudyGroups();
        JsonParams params = new JsonParams();
        params.put("pageNumber", pageNumber);
        // The page size of 10 must match the size check in onSuccess that decides whether more
        // pages exist.
        params.put("pageSize", 10);
        params.put("showAdvertise", true);
        params.put("token", userToken);
        params.put("hot", hot);
        // Set before the request so that a bottom stop during the request cannot start another
        // one.
        loading = true;
        showLoading(null);
        HttpUtils.postJsonModelCallback(getContext(), false, ApiUrls.getApiUrl() + "api/dynamic/friendList", params, new BaseCallback<DynamicResponse>() {
            @Override
            public void onSuccess(DynamicResponse data) {
                super.onSuccess(data);
                loading = false;
                // 通知刷新完成
                EventManager.getInstance().post(new MainRefreshCompleteEvent());
                // A null response leaves both views as they were and only dismisses the loading
                // indicator.
                if (data != null) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // addAll appends, so pages build up in order; reload clears the adapter before
                    // fetching page 1.
                    adapter.addAll(data.dynamics);
                    // A page of 7 items ends paging at once. If the last page holds exactly 10,
                    // one more request returns 0 items and then ends it.
                    if (data.dynamics.size() < 10) {
                        hasMore = false;
                    }
                }
                dismissLoading();
            }

            @Override
            public void onFailure(Request request, String errorId, String errorMessage) {
                super.onFailure(request, errorId, errorMessage);
                loading = false;
                // Undoes the increment from onScrollStateChanged so that the next bottom stop asks
                // for the same page again; page 1 is never decremented.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                // 通知刷新完成
                EventManager.getInstance().post(new MainRefreshCompleteEvent());
                // For errorId "-2" the current views are kept and dismissLoading is not called
                // here; any other error shows the empty view.
                if (!"-2".equals(errorId)) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    dismissLoading();
                }
            }
        }, DynamicResponse.class);
    }

    private void loadStudyGroups() {
        // Fills the header and empty-view entries from the first two groups in the result.
        EduApiManager.getInstance().fetchMyStudyGroups(getContext(), 2, 1, new ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                MyStudyGroupListResponse groups = (MyStudyGroupListResponse) data;
                // Resets to the no-group look first, so a null or empty result leaves that look in
                // place.
                showNoGroupEntry();
                if (groups != null && groups.getData() != null && groups.getData().size() > 0) {
                    showGroupEntry();
                    // 设置第一个小组名字
                    groupText1.setText("" + groups.getData().get(0).getGroupName());
                    emptyGroupText1.setText("" + groups.getData().get(0).getGroupName());
                    // 有第二个小组时设置其名字
                    if (groups.getData().size() > 1) {
                        groupText2.setText("" + groups.getData().get(1).getGroupName());
                        emptyGroupText2.setText("" + groups.getData().get(1).getGroupName());
                    } else {
                        // With a single group, the second label is cleared so that a name from an
                        // earlier load does not remain.
                        groupText2.setText("");
                        emptyGroupText2.setText("");
                    }
                }
            }

            @Override
            public void onFailed(Request request, String errorId, String errorMessage) {
                showNoGroupEntry();
            }
        });
    }

    /**
     * 显示没有学习小组的状态
     */
    private void showNoGroupEntry() {
        // Both entry copies are changed together so the header and the empty view always agree.
        toGroupLayout.setBackgroundResource(R.drawable.ic_dynamic_to_group);
        emptyToGroupLayout.setBackgroundResource(R.drawable.ic_dynamic_to_group);
        groupText1.setVisibility(View.GONE);
        emptyGroupText1.setVisibility(View.GONE);
        groupText2.setVisibility(View.GONE);
        emptyGroupText2.setVisibility(View.GONE);
        groupIcon.setVisibility(View.GONE);
        emptyGroupIcon.setVisibility(View.GONE);
        // Without groups, a tap opens the study group screen in its default mode.
        toGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyGroupActivity.start(getContext());
            }
        });
        emptyToGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyGroupActivity.start(getContext());
            }
        });
    }

    /**
     * 显示有学习小组的状态
     */
    private void showGroupEntry() {
        toGroupLayout.setBackgroundResource(R.drawable.ic_dynamic_to_group_empty);
        emptyToGroupLayout.setBackgroundResource(R.drawable.ic_dynamic_to_group_empty);
        groupText1.setVisibility(View.VISIBLE);
        groupText2.setVisibility(View.VISIBLE);
        groupIcon.setVisibility(View.VISIBLE);
        emptyGroupText1.setVisibility(View.VISIBLE);
        emptyGroupText2.setVisibility(View.VISIBLE);
        emptyGroupIcon.setVisibility(View.VISIBLE);
        // With groups, a tap opens the study group screen through startForMyInfo with true.
        toGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyGroupActivity.startForMyInfo(getContext(), true);
            }
        });
        emptyToGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyGroupActivity.startForMyInfo(getContext(), true);
            }
        });
    }

    /**
     * Resets paging and the hot flag, empties the adapter and loads page 1; hasMore is set back so
     * that paging can resume.
     */
    public void reload(boolean hot) {
        this.hot = hot;
        pageNumber = 1;
        hasMore = true;
        adapter.clear();
        loadDynamics();
    }

    /**
     * Analytics parameter maps are reused across clicks, each holding one key whose value is
     * replaced on every event.
     */
    HashMap<String, String> friendStatParams = new HashMap<>();
    HashMap<String, String> courseStatParams = new HashMap<>();
    HashMap<String, String> planStatParams = new HashMap<>();

    public void refreshAdapter() {
        // Lets the adapter refresh comment counts on the rows the list currently shows.
        adapter.updateCommentCount(listView);
    }

    @Override
    public String getTitle() {
        return "好友";
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state is handled, so paging checks happen when scrolling stops rather than
        // on every frame.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:

                // ListView positions include the header view, so getCount() - 1 is the last
                // dynamic row and the header alone never counts as the bottom. Each idle stop at
                // the bottom asks for the next page while hasMore holds and no page is loading.
                if (view.getLastVisiblePosition() == view.getCount() - 1) { //滚动到底部
                    Log.i("Inner", "bottom-------------------");
                    if (hasMore && !loading) {
                        // The page number moves forward before the request and back again if it
                        // fails, so the next bottom stop asks for the failed page again.
                        pageNumber++;
                        loadDynamics();
                    }
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    @Override
    public void onDestroy() {
        if (adapter != null) {
            // Pending image requests are cancelled before the fragment is destroyed.
            adapter.cancelImageRequests();
        }
        super.onDestroy();
        // Pairs with the guarded register in onCreateView so sync events stop reaching this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows one study group's detail screen: title, HTML introduction in a WebView, a row of
 * recommended product cards, a paged member list, and buttons to join or quit. The group id
 * arrives in the extra "group_id_target", which start writes and onSaveInstanceState keeps.
 * initView wires the widgets, then auto-refreshes the pull-to-refresh frame, whose handler calls
 * refresh to reset page to 1 and start loadDetail and loadMembers. Further member pages load when
 * the outer scroll view reaches its bottom while hasMore is true. The fields page, hasMore and
 * canRefresh are shared by the scroll listener, the pull handler and the network callbacks.
 */
package com.jalleren.eduapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.newAdapter.StudyGroupMemberAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.StudyGroupDetailResponse;
import com.jalleren.eduapp.model.response.StudyGroupMemberResponse;
import com.jalleren.eduapp.model.response.vo.StudyGroup;
import com.jalleren.eduapp.model.response.vo.StudyGroupMember;
import com.jalleren.eduapp.model.response.vo.StudyGroupProductInfo;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.utils.DisplayUtils;
import com.jalleren.eduapp.view.MyPtrFrameLayout;
import com.jalleren.eduapp.view.ScrollViewWithOnScroll;
import com.jalleren.eduapp.view.SpacesItemDecoration;
import com.jalleren.eduapp.view.XCRoundRectImageView;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import okhttp3.Request;

/**
 *  学习小组详情页
 */
public class StudyGroupDetailActivity extends BaseActivity {

    @Bind(R.id.btn_image)
    ImageView btnImage;
    @Bind(R.id.home_title)
    TextView homeTitle;
    /**
     * Visible only to members of the group, where a tap offers to quit; btnJoinGroup is its
     * counterpart and is shown only to non-members.
     */
    @Bind(R.id.main_scan_btn)
    ImageButton mainScanBtn;
    @Bind(R.id.group_introduction)
    WebView groupIntroduction;
    @Bind(R.id.group_container)
    LinearLayout groupContainer;
    @Bind(R.id.group_member_list)
    RecyclerView groupMemberList;
    @Bind(R.id.group_container_title)
    TextView groupContainerTitle;
    @Bind(R.id.btn_join_group)
    ImageView btnJoinGroup;
    @Bind(R.id.group_detail_ptr_frame)
    MyPtrFrameLayout groupDetailPtrFrame;
    @Bind(R.id.group_scroll)
    ScrollViewWithOnScroll groupScroll;

    /**
     * 小组ID
     */
    private String groupId = "";

    /**
     * 当前页码
     */
    private int page = 1;

    /**
     * 分页大小
     */
    private int pageSize = 10;

    /**
     * 是否有更多，在上拉加载的时候用
     */
    private boolean hasMore = false;

    /**
     * 是否能下拉刷新
     */
    private boolean canRefresh = false;

    /**
     * 静态跳转方法
     */
    public static void start (Context context, String groupId) {

        // The extra key must match the one read in initView and saved in onSaveInstanceState.
        Intent intent = new Intent(context, StudyGroupDetailActivity.class);
        intent.putExtra("group_id_target", groupId);

        context.startActivity(intent);
    }

    /**
     * 适配器
     */
    private StudyGroupMemberAdapter memberAdapter;

    /**
     * Set to this in initView and used by the network calls, Glide and the card inflation in the
     * callbacks.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView reads the view fields at once, so the layout has to be in place first.
        setContentView(R.layout.activity_study_group_detail);

        initView(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saving the id lets initView restore it after the activity is recreated, where it takes
        // priority over the intent extra.
        outState.putString("group_id_target", groupId);
    }

    /**
     * 初始化视图
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void  initView (Bundle savedInstanceState) {

        this.context = this;

        homeTitle.setText("学习小组详情");

        groupId = getIntent().getStringExtra("group_id_target");

        // A saved state overrides the intent extra; both use the same key.
        if (savedInstanceState != null) {
            groupId = savedInstanceState.getString("group_id_target");
        }

        // A missing or empty id sets nothing else up: memberAdapter stays null, no listeners are
        // attached and no load starts. Only the Snackbar below, posted after 3000 ms, is shown,
        // and its action finishes the activity.
        if (TextUtils.isEmpty(groupId)) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    Snackbar.make(groupDetailPtrFrame.getRootView(), "参数错误，将在3s后关闭本页面，如一直出现此错误，请联系客服解决或尝试升级版本。", Snackbar.LENGTH_LONG)
                            .setAction("立即关闭", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    StudyGroupDetailActivity.this.finish();
                                }
                            }).show();
                }
            }, 3000);

        } else {

            memberAdapter = new StudyGroupMemberAdapter(this);
            // Member taps arrive here with the tapped row's StudyGroupMember as target.
            memberAdapter.setListener(new StudyGroupMemberAdapter.OnItemActionListener() {
                @Override
                public void onItemAction(int action, int index, Object target) {

                    if (target == null) {
                        return;
                    }

                    StudyGroupMember member = (StudyGroupMember) target;

                    String myId =  SessionConfig.getInstance(StudyGroupDetailActivity.this).getLoginData().getId();
                    // A userId of "0" or "" marks a classmate without an account, so only a toast
                    // is shown. The logged-in user's own entry matches neither branch and does
                    // nothing.
                    if ("0".equals(member.getUserId()) || "".equals(member.getUserId())) {
                        // 该同学未注册
                        ToastUtils.showToast(StudyGroupDetailActivity.this, "您要查看的同学未在穿杨app注册");
                    } else if (!myId.equals(member.getUserId())) {

                        String userName = member.getUserNickName();
                        String userId = member.getUserId();
                        FriendHomeActivity.start(StudyGroupDetailActivity.this, userName, userId);
                    }
                }
            });
            // Vertical scrolling is turned off, so the list does not scroll on its own and the
            // outer groupScroll handles scrolling. Paging is then driven by groupScroll's
            // listener, not by the RecyclerView.
            layoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            groupMemberList.setLayoutManager(layoutManager);
            groupMemberList.addItemDecoration(new SpacesItemDecoration(4));
            groupMemberList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // 列表不在顶部时禁用下拉刷新
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // findFirstVisibleItemPosition returns -1 for an empty list, so the frame is
                    // enabled both for an empty list and when item 0 is first.
                    groupDetailPtrFrame.setEnabled(firstVisibleItem <= 0);

                    // Glide loads pause while the list moves and resume once it settles at
                    // SCROLL_STATE_IDLE.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Glide.with(context).resumeRequests();
                    } else {
                        Glide.with(context).pauseRequests();
                    }
                }
            });

            groupMemberList.setAdapter(memberAdapter);

            if (Build.VERSION.SDK_INT >= 21) {
                groupIntroduction.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            }
            groupIntroduction.setDrawingCacheEnabled(false);
            groupIntroduction.getSettings().setLoadWithOverviewMode(true);
            // JavaScript is enabled for the introduction HTML, which is why initView carries the
            // SuppressLint annotation.
            groupIntroduction.getSettings().setJavaScriptEnabled(true);
            groupIntroduction.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            // The header's last-update time is keyed to this activity.
            groupDetailPtrFrame.setLastUpdateTimeRelateObject(this);
            groupDetailPtrFrame.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {

                    // A user pull, or the autoRefresh call at the end of initView, lands here and
                    // reloads the detail and page 1 of the members.
                    refresh();
                }

                // A pull is allowed only while canRefresh is true. It starts false, and the scroll
                // listener below sets it whenever groupScroll is at its top (t <= 0).
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                    // 不是顶，不让触发下拉刷新
                    return canRefresh;
                }
            });

            groupScroll.setListener(new ScrollViewWithOnScroll.OnScrollListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {

                    // "触底"检测：其一，是否已滚动到底部；其二，是否由上向下滚动
                    if (t <= 0) {
                        canRefresh = true;
                    } else {
                        canRefresh = false;
                    }
                    // Three conditions trigger the bottom load: t must equal the content height
                    // minus the viewport height exactly, the scroll must be downward, and hasMore
                    // must be true. Example: with a 2000 px child and an 800 px viewport, reaching
                    // t == 1200 while moving down loads the next page.
                    if ((t == groupScroll.getChildAt(0).getMeasuredHeight() - groupScroll.getMeasuredHeight())
                            && (t > oldt) && hasMore) {

                        // page is advanced before the request, and the callback in loadMembers
                        // reads it again to choose appending over replacing.
                        page ++;

                        loadMembers();
                    }
                }
            });

            // The first load starts through the PtrHandler's onRefreshBegin rather than a direct
            // call to refresh.
            groupDetailPtrFrame.autoRefresh(true);
        }
    }

    /**
     * Kept as a field so the RecyclerView scroll listener in initView can ask it for the first
     * visible position.
     */
    private LinearLayoutManager layoutManager;

    /**
     * 处理UI界面的一些事件
     */
    @OnClick({R.id.btn_image, R.id.main_scan_btn, R.id.btn_join_group})
    public void onViewClicked(View view) {

        // All three ids reach this method through the view binder's debouncing listeners.
        switch (view.getId()) {
            case R.id.btn_join_group:
                joinGroup();
                break;
            case R.id.btn_image:

                this.finish();
                break;
            // The quit button asks for confirmation in a sheet, and quitGroup runs only when the
            // "确定" item is tapped.
            case R.id.main_scan_btn:

                SheetDialog sheetDialog = new SheetDialog(StudyGroupDetailActivity.this).builder();
                sheetDialog.setTitle("您是否要退出当前小组？");
                sheetDialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
                    @Override
                    public void onClick(int which) {

                        quitGroup();
                    }
                }).show();
                break;
        }
    }

    /**
     * 刷新
     */
    private void refresh () {

        // Resetting page to 1 makes the members callback replace the list rather than append to
        // it. The two loads run independently, and only the members callbacks close the
        // pull-to-refresh header.
        page = 1;
        loadDetail();
        loadMembers();
    }

    /**
     * 加载成员
     */
    private void loadMembers () {

        // The request sends the group id, page and pageSize; page and pageSize are also read
        // locally to choose between replacing and appending and to set hasMore.
        EduApiManager.getInstance().fetchStudyGroupMembers(context, groupId, pageSize, page, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                StudyGroupMemberResponse membersResponse =
                        (StudyGroupMemberResponse) response;

                onMembersLoaded(membersResponse);
            }

            public void onMembersLoaded(StudyGroupMemberResponse response) {

                // The header is closed on every members response, with or without data, and in
                // onFailed as well.
                groupDetailPtrFrame.refreshComplete();

                if (response != null && response.getData() != null) {

                    // page is read when the response arrives. So page 1 (from refresh, join or
                    // quit) replaces the list, and any later page appends to it.
                    if (page == 1) {
                        memberAdapter.replaceMembers(response.getData());
                    } else {
                        memberAdapter.addMembers(response.getData());
                    }

                    // A short page marks the end. With pageSize 10, a page of 10 rows sets hasMore
                    // true, while 7 rows set it false and stop bottom-triggered loads. A null
                    // response or null data leaves hasMore unchanged.
                    if (response.getData().size() < pageSize) {
                        hasMore = false;
                    } else {
                        hasMore = true;
                    }
                }
            }

            @Override
            public void onFailed(Request request, String failedCode, String failedMsg) {

                groupDetailPtrFrame.refreshComplete();
            }
        });
    }

    /**
     * Assigned only in loadDetail's base64 branch.
     */
    private WebSettings webSettings;

    /**
     * 加载小组详情
     */
    private void loadDetail () {

        EduApiManager.getInstance().fetchStudyGroupDetail(context, groupId, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {

                StudyGroupDetailResponse detailResponse =
                        (StudyGroupDetailResponse) response;

                onDetailLoaded(detailResponse);
            }

            public void onDetailLoaded(StudyGroupDetailResponse response) {

                // Only a non-null data payload updates the screen; otherwise a generic error
                // Snackbar is shown.
                if (response.getData() != null) {

                    StudyGroup group = response.getData();

                    // Concatenating with "" always yields a String, so a null name shows as
                    // "null".
                    homeTitle.setText(group.getGroupName() + "");

                    // 内容
                    if(group.getGroupIntroduction().contains("base64")) {
                        // When the introduction contains the text "base64", the whole HTML is
                        // Base64-encoded (flag 0 is Base64.DEFAULT). It is then passed to loadData
                        // with "base64" as the encoding, and the WebView decodes it back to the
                        // same markup.
                        webSettings = groupIntroduction.getSettings();
                        webSettings.setDefaultTextEncodingName("utf-8");
                        encodedIntroduction = Base64.encodeToString(group.getGroupIntroduction().getBytes(), 0);
                        groupIntroduction.loadData(encodedIntroduction, "text/html; charset=utf-8", "base64");

                    } else {
                        // Otherwise the HTML goes through CommonUtils.rewriteImageUrls and is
                        // loaded with a null base URL.
                        groupIntroduction.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(group.getGroupIntroduction()), "text/html", "UTF-8", null);
                    }

                    // getJoined picks which header button appears: members get the quit button,
                    // others the join button.
                    if (group.getJoined()) {
                        mainScanBtn.setVisibility(View.VISIBLE);
                        btnJoinGroup.setVisibility(View.GONE);
                    } else {
                        mainScanBtn.setVisibility(View.GONE);
                        btnJoinGroup.setVisibility(View.VISIBLE);
                    }

                    // Clearing first keeps cards from doubling up, because the detail is loaded
                    // again on each refresh.
                    groupContainer.removeAllViews();
                    // 推荐列表
                    if (group.getProducts().size() > 0) {
                        groupContainerTitle.setVisibility(View.VISIBLE);
                        for (int i = 0; i < group.getProducts().size(); i ++) {

                            final StudyGroupProductInfo product = group.getProducts().get(i);

                            // Inflating with groupContainer as parent, but without attaching,
                            // gives the view LinearLayout.LayoutParams, and the cast below relies
                            // on that.
                            View view = LayoutInflater.from(context).inflate(R.layout.item_popular_studyplan, groupContainer, false);

                            XCRoundRectImageView image = (XCRoundRectImageView) view.findViewById(R.id.studyplan_image);
                            TextView txtTitle = (TextView) view.findViewById(R.id.studyplan_title);
                            LinearLayout layoutBottom = (LinearLayout) view.findViewById(R.id.studyplan_bottom_layout);
                            // The card layout's bottom section is hidden for product cards.
                            layoutBottom.setVisibility(View.GONE);

                            ImageHelper.getInstance().loadImage(context, product.getProductPicture(), R.drawable.default_image, image);
                            txtTitle.setText(product.getProductName() + "");
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Only products of type "COURSE" open a page, using the
                                    // product's subject and course ids; any other type just shows
                                    // a Snackbar.
                                    if ("COURSE".equals(product.getType())) {
                                        CourseDetailActivity.startCourse(context, product.getSubjectId(), product.getCourseId());
                                    } else {

                                        Snackbar.make(groupContainer, "该商品暂未支持直接访问", Snackbar.LENGTH_LONG).show();
                                    }
                                }
                            });
                            groupContainer.addView(view);

                            // The params are read after addView and set again, so the 5 dp side
                            // margins (0 top and bottom), converted to pixels by
                            // DisplayUtils.dpToPx, apply to the attached card.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                            params.setMargins((int) DisplayUtils.dpToPx(StudyGroupDetailActivity.this, 5), (int) DisplayUtils.dpToPx(StudyGroupDetailActivity.this, 0), (int) DisplayUtils.dpToPx(StudyGroupDetailActivity.this, 5), (int) DisplayUtils.dpToPx(StudyGroupDetailActivity.this, 0));
                            view.setLayoutParams(params);
                        }

                    } else {
                        // With no products the section title is hidden, and the container was
                        // already emptied above.
                        groupContainerTitle.setVisibility(View.GONE);
                    }
                } else {
                    Snackbar.make(groupMemberList.getRootView(), "出错啦，请稍后重试！", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(Request request, String failedCode, String failedMsg) {

                // A failed request shows the same error as a missing payload and leaves the
                // previous content in place.
                Snackbar.make(groupMemberList.getRootView(), "出错啦，请稍后重试！", Snackbar.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Holds the last Base64 form of the introduction; only loadDetail writes it.
     */
    private String encodedIntroduction;


    /**
     * 加入小组
     */
    private void joinGroup () {

        EduApiManager.getInstance().joinStudyGroup(context, groupId, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                BaseResponse baseResponse =
                        (BaseResponse) response;

                onJoinSuccess(baseResponse);
            }

            public void onJoinSuccess(BaseResponse response) {

                // The success path does not inspect the response body, so any onSuccess is treated
                // as a completed join.
                Snackbar.make(groupMemberList.getRootView(), "加入成功，赶快跟志同道合的小伙伴一起玩耍吧^_^", Snackbar.LENGTH_SHORT).show();

                // Joining reloads page 1 of the members, replacing the list, and re-allows pulls
                // through canRefresh. The detail is not reloaded; the buttons are swapped locally
                // instead.
                page = 1;
                canRefresh = true;
                loadMembers();
                btnJoinGroup.setVisibility(View.GONE);
                mainScanBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(Request request, String failedCode, String failedMsg) {

                Snackbar.make(groupMemberList.getRootView(), "出错啦，请稍后重试！", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 退出小组
     */
    private void quitGroup () {

        EduApiManager.getInstance().quitStudyGroup(context, groupId, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                BaseResponse baseResponse =
                        (BaseResponse) response;

                onQuitSuccess(baseResponse);
            }

            public void onQuitSuccess(BaseResponse response) {

                Snackbar.make(groupMemberList.getRootView(), "退出成功，你志同道合的小伙伴暂时离你而去了，Bye~", Snackbar.LENGTH_SHORT).show();

                // Mirrors joinGroup: page 1 of the members is reloaded and the buttons swap back
                // so the join button shows again.
                page = 1;
                canRefresh = true;
                loadMembers();
                btnJoinGroup.setVisibility(View.VISIBLE);
                mainScanBtn.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(Request request, String failedCode, String failedMsg) {

                Snackbar.make(groupMemberList.getRootView(), "出错啦，请稍后重试！", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, Picasso requests tagged with this activity are cancelled.
        super.onDestroy();

        // 取消请求
        Picasso.with(this).cancelTag(this);
    }
}

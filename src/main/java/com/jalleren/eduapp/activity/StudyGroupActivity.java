/*
 * Shows a paged, pull-to-refresh list of study groups in one of two modes. In "my groups" mode
 * (MY_INFO) it lists the user's own groups and offers a join-group button. Otherwise it lists
 * groups, optionally filtered by ONLY_OTHER, that can be joined from the list. initViews reads the
 * mode, wires the header, refresh handler, scroll listener and adapter, then starts an automatic
 * refresh. Both loaders share page, hasMore and loading. Page 1 replaces the list, later pages
 * append, a short page ends paging and a failure rolls the page back.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.newAdapter.StudyGroupAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.MyStudyGroupListResponse;
import com.jalleren.eduapp.model.response.StudyGroupListResponse;
import com.jalleren.eduapp.model.response.vo.StudyGroup;
import com.jalleren.eduapp.view.MyPtrFrameLayout;
import com.jalleren.eduapp.view.SpacesItemDecoration;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import okhttp3.Request;

public class StudyGroupActivity extends BaseActivity {

    private Context context;

    @Bind(R.id.my_study_group_list) RecyclerView myStudyGroupList;
    @Bind(R.id.my_study_group_refresh) MyPtrFrameLayout myStudyGroupRefresh;

    @Bind(R.id.btn_back)  RelativeLayout btnBack;
    @Bind(R.id.text_head_set)  TextView textHeadSet;

    private LinearLayoutManager layoutManager;

    private StudyGroupAdapter adapter;
    /**
     * One-based page number sent to the server; reset to 1 by refresh and incremented before each
     * next-page load.
     */
    private int page = 1;
    /**
     * Requested page size; a response shorter than this marks the end of the data.
     */
    private int pageSize = 20;
    private boolean hasMore = true;
    /**
     * Set when a request starts and cleared in both callbacks, so scrolling cannot fire a second
     * next-page request meanwhile.
     */
    private boolean loading = false;
    /**
     * Gates pull-to-refresh; it is updated by the scroll listener and by a short first page in "my
     * groups" mode.
     */
    private boolean atTop = false;
    private Boolean myInfo = false;
    private Boolean onlyOther = false;

    /**
     * Sends no extras, so both flags fall back to false and the full group list is shown.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StudyGroupActivity.class);

        context.startActivity(intent);
    }

    public static void startForMyInfo(Context context,Boolean myInfo) {
        Intent intent = new Intent(context, StudyGroupActivity.class);
        intent.putExtra("MY_INFO",myInfo);
        context.startActivity(intent);
    }

    public static void startForMyInfoOnlyOther(Context context,Boolean myInfo,Boolean onlyOther) {
        Intent intent = new Intent(context, StudyGroupActivity.class);
        intent.putExtra("MY_INFO",myInfo);
        intent.putExtra("ONLY_OTHER",onlyOther);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_study_group);

        initViews(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("MY_INFO", myInfo);
    }

    private void initViews(Bundle savedInstanceState) {
        context = this;
        /**
         * 返回按钮监听
         */
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 加入小组监听
         */
        textHeadSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyGroupActivity.startForMyInfoOnlyOther(context,false,true);
            }
        });

        // The intent is read afterwards, so its extras override restored values whenever
        // getIntent() returns non-null; absent extras default to false.
        if (savedInstanceState != null) {
            myInfo = savedInstanceState.getBoolean("MY_INFO");
            onlyOther = savedInstanceState.getBoolean("ONLY_OTHER");
        }

        if (getIntent() != null) {
            myInfo = getIntent().getBooleanExtra("MY_INFO", false);
            onlyOther = getIntent().getBooleanExtra("ONLY_OTHER", false);
        }

        // In "my groups" mode, the header button opens this activity again with MY_INFO false and
        // ONLY_OTHER true.
        if (myInfo){
            initTitle("我的学习小组");

            textHeadSet.setText("加入小组");
            textHeadSet.setVisibility(View.VISIBLE);
            textHeadSet.setTextColor(getResources().getColor(R.color.color_c3));;
        }else {
            initTitle("学习小组");

            textHeadSet.setVisibility(View.GONE);
        }

        myStudyGroupRefresh.setLastUpdateTimeRelateObject(this);
        myStudyGroupRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling only starts a refresh when atTop is true.
                return atTop;
            }
        });

        adapter = new StudyGroupAdapter(context);

        layoutManager = new LinearLayoutManager(context);
        myStudyGroupList.setLayoutManager(layoutManager);

        myStudyGroupList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // findFirstVisibleItemPosition gives NO_POSITION (-1) for an empty list, so top <=
                // 0 treats an empty list as being at the top.
                int top = layoutManager.findFirstVisibleItemPosition();
                atTop = top <= 0;
                myStudyGroupRefresh.setEnabled(top <= 0);

                // Glide image loads are paused while the list moves and resumed once it settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(context).resumeRequests();
                } else {
                    Glide.with(context).pauseRequests();
                }

                int pos = layoutManager.findLastVisibleItemPosition();
                int childCount = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();
                // The next page loads when scrolling stops with the last item visible. For
                // example, with 20 items, last visible position 19 >= 19 triggers page 2, provided
                // hasMore is true and no load is running.
                if (childCount > 0 && (newState == RecyclerView.SCROLL_STATE_IDLE) && pos >= itemCount - 1) {
                    if (hasMore && !loading) {
                        page++;
                        if (myInfo){
                            loadMyStudyGroups();
                        }else {
                            loadStudyGroups();
                        }
                    }
                }
            }
        });

        myStudyGroupList.addItemDecoration(new SpacesItemDecoration(4));
        myStudyGroupList.setAdapter(adapter);
        adapter.setListener(new StudyGroupAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(int action, int type, Object data) {
                // Type 0 opens the group's detail screen; any other type tries to join the group.
                final StudyGroup studyGroup = (StudyGroup) data;

                if (type == 0) {
                    StudyGroupDetailActivity.start(context, studyGroup.getId());
                } else {
                    joinStudyGroup(studyGroup.getId());
                }
            }
        });
        // Triggers onRefreshBegin, which calls refresh() and performs the first load.
        myStudyGroupRefresh.autoRefresh(true);
    }

    /**
     * Restarts paging from page 1 in whichever mode is active; the response then replaces the
     * adapter's contents.
     */
    public void refresh() {
        page = 1;
        hasMore = true;

        if (myInfo){
            loadMyStudyGroups();
        }else {
            loadStudyGroups();
        }
    }

    private void loadStudyGroups() {
        loading = true;
        EduApiManager.getInstance().fetchStudyGroups(context, onlyOther, pageSize, page, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                handleResponse((StudyGroupListResponse) object);
            }

            public void handleResponse(StudyGroupListResponse response) {
                loading = false;
                myStudyGroupRefresh.refreshComplete();
                if (response != null && response.getData() != null) {
                    // Page 1 replaces the adapter's list, for example after a pull-to-refresh;
                    // later pages append.
                    if (page == 1) {
                        adapter.replaceStudyGroups(response.getData());
                    } else {
                        adapter.addStudyGroups(response.getData());
                    }

                    // For example, asking for 20 and getting 7 ends paging. Exactly 20 keeps
                    // hasMore true, so one more request is made, and it may return fewer items.
                    if (response.getData().size() < pageSize) {
                        hasMore = false;
                    }
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMsg) {
                loading = false;
                myStudyGroupRefresh.refreshComplete();
                Toast.makeText(context, "获取失败，请稍后重试", Toast.LENGTH_LONG).show();
                // Undoes the scroll listener's increment so the next scroll to the bottom retries
                // the same page; page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
            }
        });
    }
    private void loadMyStudyGroups() {
        loading = true;
        EduApiManager.getInstance().fetchMyStudyGroups(context, pageSize, page, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                handleResponse((MyStudyGroupListResponse) object);
            }

            public void handleResponse(MyStudyGroupListResponse response) {
                loading = false;
                myStudyGroupRefresh.refreshComplete();
                if (response != null && response.getData() != null) {
                    if (page == 1) {
                        adapter.replaceStudyGroups(response.getData());
                    } else {
                        adapter.addStudyGroups(response.getData());
                    }
                    if (response.getData().size() < pageSize) {
                        // A short first page never makes the list scroll, so atTop would otherwise
                        // keep its old value; setting it lets pull-to-refresh work on a short
                        // list.
                        if (page == 1){
                            atTop = true;
                        }
                        hasMore = false;
                    }
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMsg) {
                loading = false;
                myStudyGroupRefresh.refreshComplete();
                Toast.makeText(context, "获取失败，请稍后重试", Toast.LENGTH_LONG).show();
                if (page > 1) {
                    page--;
                }
            }
        });
    }
    /**
     * groupId is final so the Snackbar action can open the joined group later.
     */
    private void joinStudyGroup(final String groupId) {
        EduApiManager.getInstance().joinStudyGroup(context, groupId, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                handleResponse((BaseResponse) object);
            }

            public void handleResponse(BaseResponse response) {
                Snackbar.make(myStudyGroupList.getRootView(), "加入成功，赶快跟志同道合的小伙伴一起玩耍吧^_^", Snackbar.LENGTH_LONG)
                        .setAction("进入小组", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StudyGroupDetailActivity.start(context, groupId);
                            }
                        }).show();

                // Reloads from page 1 so the list reflects the new membership.
                refresh();
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMsg) {
                String message = "加入失败，您的问题已被记录，请稍后重试";
                // A non-empty server message replaces the default text.
                if (!TextUtils.isEmpty(errorMsg)) {
                    message = errorMsg;
                }

                Snackbar.make(myStudyGroupList.getRootView(), message, Snackbar.LENGTH_SHORT).show();
            }
        });
    }
}

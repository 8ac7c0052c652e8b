/*
 * Shows a list of senior answers that loads ten at a time as the user scrolls to the bottom. The
 * TYPE extra picks the query: "all" lists everyone's answers, "senior" lists one senior's answers
 * (id taken from the SENIOR_USER_ID extra), and any other value lists the signed-in user's own
 * answers. onCreate resolves these parameters and requests page 1, onScrollStateChanged requests
 * later pages, and the response listener appends the results and updates page, hasMore and
 * loading. Tapping a row opens its detail screen, or the login screen for a signed-out user.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.AbsListView.OnScrollListener;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.QuestionAnswerAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.model.response.SeniorAnswerResponse;
import com.jalleren.eduapp.model.response.vo.SeniorAnswer;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Request;

/**
 * 我的学长答
 */

public class MySeniorAnswerListActivity extends BaseActivity implements
        AbsListView.OnScrollListener {

    @Bind(R.id.senior_answer_list)
    ListView seniorAnswerList;
    @Bind(R.id.senior_answer_hint)
    TextView seniorAnswerHint;

    private QuestionAnswerAdapter adapter;

    /**
     * page starts at 1 and grows by one per request, and steps back when that request fails. Each
     * page's answers are appended to the adapter, never replacing earlier ones.
     */
    int page = 1;
    /**
     * Cleared once a page comes back with fewer than ten answers and never set again, which stops
     * any further page requests.
     */
    boolean hasMore = true;
    /**
     * True from the start of a request until its success or failure callback, so a second
     * bottom-of-list scroll cannot send an overlapping request.
     */
    boolean loading;
    private String userId;
    private UserDao userDao;

    private String type;
    /**
     * Stays 0 except in "senior" mode, where it holds the id of the senior whose answers are
     * listed.
     */
    private int seniorUserId = 0;
    private String allFlag = "";
    private boolean onlyMine = true;

    public static void start(Context context){
        Intent intent = new Intent(context,MySeniorAnswerListActivity.class);
        context.startActivity(intent);
    }

    public static void startWithType(Context context,String type){
        Intent intent = new Intent(context,MySeniorAnswerListActivity.class);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }

    /**
     * user must be decimal integer text: in "senior" mode onCreate parses it with
     * Integer.parseInt, which throws on null or non-numeric text.
     */
    public static void startWithTypeAndUser(Context context,String type,String user){
        Intent intent = new Intent(context,MySeniorAnswerListActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("SENIOR_USER_ID", user);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_senior_answer);

        type = this.getIntent().getStringExtra("TYPE");
        initTitle("我的学长答");
        initBackBtn();
        userDao = new UserDao(this);

        // If no user is stored, or reading it throws, userId stays null, and in the default mode
        // loadAnswers then sends no request at all.
        try {
            this.userId = userDao.getUser().getUserId();
        }catch (Exception e){
        }
        // Both shared modes replace userId with "0" and turn onlyMine off; only "all" also sets
        // allFlag to "true".
        if("all".equals(type)) {
            this.userId = "0";
            allFlag = "true";
            initTitle("学长答");
            onlyMine = false;
            seniorAnswerHint.setVisibility(View.GONE);
        }else if("senior".equals(type)){
            this.userId = "0";
            initTitle("学长答");
            seniorAnswerHint.setVisibility(View.GONE);
            onlyMine = false;
            seniorUserId = Integer.parseInt(this.getIntent().getStringExtra("SENIOR_USER_ID"));
        }
        adapter = new QuestionAnswerAdapter(this);
        seniorAnswerList.setAdapter(adapter);
        seniorAnswerList.setOnScrollListener(this);
        seniorAnswerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if("all".equals(type)) {
                    MobclickAgent.onEvent(MySeniorAnswerListActivity.this, "AnswerList_Click_AnswerDetail");
                }
                // A signed-out user is sent to the login screen and this list is finished, so it
                // is not left beneath the login screen.
                if (!SessionConfig.getInstance(MySeniorAnswerListActivity.this).isLoggedIn()) {
                    LoginAndRegisterActivity.start(MySeniorAnswerListActivity.this);
                    finish();
                    return;
                }
                SeniorAnswerDetailActivity.start(MySeniorAnswerListActivity.this,adapter.getItem(position).id);
            }
        });
        loadAnswers();
    }

    private void loadAnswers() {
        // Requests ten answers per page. Without a userId nothing is requested; otherwise it must
        // hold decimal integer text.
        if (userId == null) {
            return;
        }
        loading = true;
        // page only changes through the scroll handler while no request is in flight, so these
        // callbacks see the page number they asked for.
        EduApiManager.getInstance().fetchSeniorAnswers(this, page, 10, Integer.parseInt(userId), seniorUserId,allFlag,onlyMine, false, new ResponseListener() {
            @Override
            public void onSuccess(Object object){
                handleResponse((SeniorAnswerResponse)object);
            }

            public void handleResponse(SeniorAnswerResponse obj){
                loading = false;
                if(obj!=null){
                    // An empty first page fills the hint text instead. In "all" and "senior" modes
                    // the hint view is hidden.
                    if(obj.userAnswers.size()!=0) {
                        adapter.addAll(obj.userAnswers);
                    }else if(page == 1){
                        seniorAnswerHint.setText("你还没有向学长们提出过问题，找到学长，在他的主页向他提问吧！");
                    }
                    // A page shorter than ten is the last one.
                    if(obj.userAnswers.size() < 10) {
                        hasMore = false;
                    }

                }
                // With a null response nothing is appended and hasMore is unchanged, so a later
                // scroll to the bottom asks for the next page.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailed(Request request, String code, String message){
                loading = false;
                // Undoing the increment makes the next bottom scroll ask for the same page again;
                // page 1 is never decremented. Failures with code "-2" skip the toast.
                if (page > 1) page--;
                if(!"-2".equals(code)){
                    ToastUtils.showToast(MySeniorAnswerListActivity.this, message);
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // For example, with ten answers shown and row 9 the last one visible, count - 1 is 9,
            // so page 1 becomes 2 and the next ten are requested, unless hasMore is false or a
            // request is in flight.
            case OnScrollListener.SCROLL_STATE_IDLE:
                // 滑到底部时加载下一页
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    Log.i("Inner", "bottom-------------------");
                    if (hasMore && !loading) {
                        page++;
                        loadAnswers();
                    }
                }
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    /**
     * Paging reacts only when the list comes to rest, so per-frame scroll updates are ignored.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

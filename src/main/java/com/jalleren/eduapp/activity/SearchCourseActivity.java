/*
 * Searches courses by name and shows the results in a list, one page at a time. The watcher labels
 * the right-hand button 取消 for empty text and 搜索 otherwise. btnCancel finishes on 取消; otherwise it
 * starts a new search, as the keyboard action does, by clearing the adapter, setting page to 1 and
 * calling searchCourses. searchCourses posts the name and page as JSON and appends the returned
 * courses. Reaching the bottom fetches the next page while hasMore is true, and each successful
 * response updates hasMore from its item count.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.CourseAdapter;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.BaseCallback;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.http.JsonParams;
import com.jalleren.eduapp.model.response.CourseResponse;
import com.jalleren.eduapp.model.response.vo.PaySuccessEntity;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Request;

public class SearchCourseActivity extends BaseActivity implements AbsListView.OnScrollListener{
    @Bind(R.id.lv_search_content)ListView listView;
    @Bind(R.id.et_search) EditText etSearch;
    @Bind(R.id.btn_cancel) TextView btnCancel;
    @Bind(R.id.imgCancel) ImageView imgCancel;
    /**
     * Created in setupViews; every handler that clears or fills it relies on onCreate having run.
     */
    CourseAdapter adapter;
    private Activity activity;

    /**
     * Clearing comes before the label check, so a search replaces the old results instead of
     * appending to them. The list stays empty until the response arrives.
     */
    @OnClick(R.id.btn_cancel) public void btnCancel(){
        hideKeyboard();
        adapter.clear();
        if("取消".equals(btnCancel.getText())){
            finish();
        }else{
            page=1;
            searchCourses();
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_search) public void btnBack(){
        finish();
    }

    /**
     * Emptying the field fires CourseSearchWatcher, which restores the 取消 label and hides this
     * icon.
     */
    @OnClick(R.id.imgCancel)public void imgCancel(){
        etSearch.setText("");
    }

    class CourseSearchWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,int count) {
            if (s.length() == 0) {
                btnCancel.setText("取消");
                imgCancel.setVisibility(View.INVISIBLE);
            } else {
                btnCancel.setText("搜索");
                imgCancel.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public static void start(Context context){
        context.startActivity(new Intent(context,SearchCourseActivity.class));
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_search);
        activity = this;
        setupViews();
    }

    private void setupViews(){
        etSearch.setHint("请输入课程名称");
        listView.setOnScrollListener(this);
        etSearch.addTextChangedListener(new CourseSearchWatcher());
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // hideKeyboard runs for every editor action, including the ones this listener
                // returns false for.
                hideKeyboard();
                // The Enter branch searches only on ACTION_UP. When only the IME send action
                // matched, event may be null here and is treated as ACTION_UP.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    switch (event == null ? KeyEvent.ACTION_UP : event.getAction()){
                        case KeyEvent.ACTION_UP:
                            adapter.clear();
                            // With empty text only a toast appears, leaving the just-cleared list
                            // empty.
                            if(!"".equals(etSearch.getText().toString())){
                                page=1;
                                searchCourses();
                            }else{
                                ToastUtils.showToast(activity, "请输入搜索内容");
                            }
                            adapter.notifyDataSetChanged();
                            break;
                    }
                    return true;
                }
                return false;
            }
        });
        adapter=new CourseAdapter(this,true);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(activity,"CurSearch_JieGuo");
                // Passes the tapped course's subject id, id and image to the detail screen,
                // reading each from the same adapter item.
                CourseDetailActivity.startCourseWithImage(activity, adapter.getItem(position).getSubjectId(), adapter.getItem(position).getId(), adapter.getItem(position).getImg());
            }
        });
    }

    /**
     * page is 1-based and sent as pageNumber. hasMore changes only on a successful response, so
     * after a new search it keeps the previous search's value until the first page arrives.
     */
    int page=1;
    boolean hasMore=true;
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState){
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://闲置状态（未滑动）
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    Log.i("Inner","bottom-------------------");
                    // With hasMore false, a bottom stop shows a toast and sends no request.
                    if(hasMore){
                        page++;
                        searchCourses();
                    }else {
                        showToast("没有更多课程啦～");
                    }
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Reads the field at call time, so paging uses the current text. Each request asks for 20
     * items with showJingHua set to true.
     */
    private void searchCourses(){
        String name = etSearch.getText().toString();
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("showJingHua",true);
        jsonParams.put("name",name);
        jsonParams.put("pageNumber",page);
        jsonParams.put("pageSize",20);

        showLoading(null);
        HttpUtils.postJsonModelCallback(this, false, ApiUrls.getApiUrl() + "api/course/list", jsonParams, new BaseCallback<CourseResponse>() {
            @Override
            public void onSuccess(CourseResponse courseResponse) {
                super.onSuccess(courseResponse);
                hideLoading();
                if (courseResponse != null) {
                    List<PaySuccessEntity> course = courseResponse.data;
                    for (PaySuccessEntity p : course) {
                        adapter.add(p);
                    }
                    hasMore=true;

                    adapter.notifyDataSetChanged();
                    // The flag is first set true and then turned false when the page holds fewer
                    // than 10 items. For example, 7 items end paging, while 20 keep it going.
                    if(courseResponse.data.size()<10){
                        hasMore=false;
                    }
                }
            }

            @Override
            public void onFailure(Request request, String errCode, String errMsg) {
                super.onFailure(request, errCode, errMsg);
                hideLoading();
                // Rolling back means the next bottom stop retries the failed page; page 1 never
                // drops lower.
                if (page > 1) {
                    page--;
                }
                // errCode "-2" fails without a toast; every other code shows errMsg.
                if (!"-2".equals(errCode)) {
                    showToast(errMsg);
                }
            }
        }, CourseResponse.class);
    }

    /**
     * Does nothing unless the input method is active and a focused view has a window token.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }



}

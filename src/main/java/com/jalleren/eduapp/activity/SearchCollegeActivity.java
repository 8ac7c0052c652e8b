/*
 * Searches colleges by name and lists the results page by page. The watcher labels the right-hand
 * button 取消 while the field is empty and 搜索 otherwise, and btnCancel reads that label to decide
 * between finishing and searching. A new search, from that button or the keyboard action, clears
 * the adapter, sets page to 1 and calls searchColleges, which appends each successful page to the
 * adapter. Stopping a scroll on the last row raises page and fetches the next page, and a failed
 * request lowers it again.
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

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.aimSchool.AimCollegeAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.CollegeListResponse;
import com.jalleren.eduapp.model.response.vo.Colleges;
import com.jalleren.eduapp.utils.SharedPrefsHelper;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Request;

public class SearchCollegeActivity extends BaseActivity implements
        AbsListView.OnScrollListener{
    /**
     * Set to this in onCreate before setupViews, so the anonymous listeners can use it as a
     * Context.
     */
    private Activity activity;


    private AimCollegeAdapter adapter;

    @Bind(R.id.lv_search_content)ListView listView;
    @Bind(R.id.et_search) EditText etSearch;
    @Bind(R.id.btn_cancel) TextView btnCancel;
    @Bind(R.id.imgCancel) ImageView imgCancel;

    /**
     * The adapter is cleared before the label check, so old results are dropped even when the
     * screen is closing. In the search branch the list shows empty until the asynchronous response
     * appends page 1.
     */
    @OnClick(R.id.btn_cancel) public void btnCancel(){
        hideKeyboard();
        adapter.clear();
        if("取消".equals(btnCancel.getText())){
            finish();
        }else{
            page=1;
            searchColleges();
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_search) public void btnBack(){
        finish();
    }

    /**
     * Setting empty text fires CollegeSearchWatcher, which puts the 取消 label back and hides this
     * icon.
     */
    @OnClick(R.id.imgCancel)public void imgCancel(){
        etSearch.setText("");
    }

    class CollegeSearchWatcher implements TextWatcher {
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
        context.startActivity(new Intent(context,SearchCollegeActivity.class));
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_search);
        activity = this;
        // setupViews uses the layout's views and the activity field, so it runs only after both
        // are set up above.
        setupViews();
    }

    private void setupViews(){
        etSearch.setHint("请输入院校名称");
        listView.setOnScrollListener(this);
        etSearch.addTextChangedListener(new CollegeSearchWatcher());
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hideKeyboard();
                // Either the IME send action or an Enter key leads to a search and the event is
                // consumed; any other action returns false for default handling, though
                // hideKeyboard above has already run.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    // An IME send action may come with a null event; it is handled as ACTION_UP so
                    // the search still runs.
                    switch (event == null ? KeyEvent.ACTION_UP : event.getAction()){
                        case KeyEvent.ACTION_UP:
                            adapter.clear();
                            if(!"".equals(etSearch.getText().toString())){
                                page=1;
                                searchColleges();
                            }else{
                                ToastUtils.showToast(SearchCollegeActivity.this,"请输入搜索内容");
                            }
                            adapter.notifyDataSetChanged();
                            break;
                    }
                    return true;
                }
                return false;
            }
        });
        adapter = new AimCollegeAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(activity, "CollegeSearch_XueXiao");
                CollegeActivity.start(activity, adapter.getItem(position).id);

                // Saves the tapped row's index under the key "position" in shared preferences.
                SharedPrefsHelper.putInt(activity.getApplicationContext(),"position",position);
            }
        });
    }

    /**
     * page is 1-based and is sent with pageSize 10 on each request; btnCancel and the editor
     * action reset it to 1.
     */
    private int page=1,pageSize=10;
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState){
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://闲置状态（未滑动）
                // Fires when the list stops with its last row in view. For example, with 10 rows
                // loaded (count 10) and last visible position 9, page becomes 2. Nothing tracks
                // whether more pages exist, so every such stop sends another request.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    Log.i("Inner","bottom-------------------");
                    page++;
                    searchColleges();
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Reads the field at call time, so a paging request uses whatever text is there now, not the
     * text of the first search.
     */
    private void searchColleges(){
        String name = etSearch.getText().toString();
        showLoading(null);
        EduApiManager.getInstance().searchCollegesByName(this, name, page, pageSize, new ResponseListener<CollegeListResponse>() {
            @Override
            public void onSuccess(CollegeListResponse response) {
                hideLoading();
                // A null response only hides the loading view. Results are added, never replaced,
                // so callers clear the adapter before a new search.
                if(response!=null){
                    adapter.addAll(response.colleges);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(Request request, String errCode, String errMsg) {
                hideLoading();
                // Rolling back lets the next scroll retry the same page: page 3 fails and drops to
                // 2, so the next bottom stop asks for 3 again. Page 1 stays at 1.
                if(page>1){
                    page--;
                }
                // errCode "0" shows the fixed 暂无数据 toast; any other code shows the server's
                // errMsg.
                if("0".equals(errCode)){
                    showToast("暂无数据");
                }else {
                    showToast(errMsg);
                }
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Acts only when the input method is active and a focused view with a window token exists.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }



}

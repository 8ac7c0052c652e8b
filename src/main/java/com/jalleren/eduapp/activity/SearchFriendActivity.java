/*
 * Shows a search screen that sends the text in the search box to one of three server endpoints and
 * lists the users returned. The mode comes from the "type" extra set by launch: "friend" queries
 * the friend list, "all" searches all users, and "phone" searches among the phone numbers passed
 * in the "phones" extra. A search starts from the keyboard's send or Enter action, or from the
 * right-hand button, which reads Search while the box has text and reads Cancel, closing the
 * screen, when it is empty. Each request puts a loading footer under the list, and the response
 * handler appends rows to the results list shown by the adapter. Tapping a row opens that user's
 * home page.
 */
package com.jalleren.eduapp.activity;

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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.MineAttentionAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.model.MineAttentionEntity;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFriendActivity extends BaseActivity {

    @Bind(R.id.lv_search_content)
    ListView listView;

    @Bind(R.id.et_search)
    EditText etSearch;

    @Bind(R.id.btn_cancel)
    TextView btnCancel;

    @Bind(R.id.imgCancel)
    ImageView imgCancel;


    /**
     * Shared with friendAdapter: searches clear it and the response handlers append to it, so it
     * must stay the same instance that was given to the adapter.
     */
    private List<MineAttentionEntity> results = new ArrayList<>();

    /**
     * Rebuilt for each request; it holds token and searchData, plus phones in phone mode.
     */
    private JSONObject requestParams;
    private String userToken;
    private UserDao userDao;
    private MineAttentionAdapter friendAdapter;

    private View footerView;

    private TextView footerText;

    private ProgressBar footerProgress;

    /**
     * Read from the intent only in "phone" mode, where init replaces a missing extra with an empty
     * list.
     */
    private ArrayList<String> phoneList;

    /**
     * One of "friend", "all" or "phone"; with any other value, a search action only clears the
     * list.
     */
    private String searchType;

    /**
     * type picks the endpoint used for searches; phoneList is read only when type is "phone".
     */
    public static void launch(Context context,String type,ArrayList<String> phoneList ) {
        Intent intent = new Intent(context, SearchFriendActivity.class);
        intent.putExtra("type",type);
        intent.putStringArrayListExtra("phones",phoneList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_search);
        // init reads the @Bind view fields, so it runs only after the layout is set.
        init();
    }

    private void init() {
        etSearch.setHint("昵称/手机号");

        userDao = new UserDao(this);
        // This token is sent with every search request.
        userToken = userDao.getUser().getUserToken();
        searchType = getIntent().getStringExtra("type");
        if ("phone".equals(searchType)){
            phoneList = getIntent().getStringArrayListExtra("phones");
            if (phoneList == null) {
                phoneList = new ArrayList<>();
            }
        }
        Log.i("LT", "type:" + searchType);
        etSearch.addTextChangedListener(new SearchTextWatcher());
        etSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hideKeyboard();
                // Either an IME send action or an Enter key starts a search. On the IME path the
                // event can be null, and that case is treated like ACTION_UP.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // An Enter key's ACTION_DOWN matches no case, so only the key release
                    // searches, although both events are consumed by returning true.
                    switch (event == null ? KeyEvent.ACTION_UP : event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            // Clearing first makes a new search replace the old rows instead of
                            // adding to them; the notify below redraws the list in its cleared
                            // state.
                            results.clear();
                            // An empty box sends no request and shows only a toast asking for
                            // search text.
                            if ("".equals(etSearch.getText().toString())){
                                ToastUtils.showToast(SearchFriendActivity.this,"请输入搜索内容");
                            }else{
                                if ("friend".equals(searchType)){
                                    loadFriendList();
                                }else if ("all".equals(searchType)){
                                    searchUsers();
                                }else if ("phone".equals(searchType)){
                                    loadContactFriends();
                                }
                            }
                            friendAdapter.notifyDataSetChanged();
                            break;
                    }
                    return true;
                }else{
                    return false;

                }
            }
        });
        // Created before any editor action or button click can run, so friendAdapter is set
        // whenever the handlers above use it.
        friendAdapter = new MineAttentionAdapter(this, results);
        listView.setAdapter(friendAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The footer is added as not selectable, so clicks come only from data rows and
                // position indexes results directly.
                String name = results.get(position).getName();
                // The int id is turned into a string for FriendHomeActivity.start.
                String id1 = results.get(position).getId() +"";
                FriendHomeActivity.start(SearchFriendActivity.this, name, id1);
            }
        });
    }

    @OnClick(R.id.btn_cancel)
    public void btnCancel() {
        hideKeyboard();
        results.clear();
        // The label serves as state: the text watcher sets Cancel when the box is empty and Search
        // otherwise, so the same button either closes the screen or reruns the search for the
        // current mode.
        if ("取消".equals(btnCancel.getText())) {
            finish();
        } else if ("friend".equals(searchType)){
            loadFriendList();
        }else if ("all".equals(searchType)){
            searchUsers();
        }else if ("phone".equals(searchType)){
            loadContactFriends();
        }
        friendAdapter.notifyDataSetChanged();

    }

    @OnClick(R.id.iv_search)
    public void btnBack(){
        finish();
    }

    @OnClick(R.id.imgCancel)
    public void imgCancel() {
        // Setting empty text fires the watcher, which sets the button back to Cancel and hides
        // this icon.
        etSearch.setText("");
    }


    /**
     * 获取好友列表
     */
    private void loadFriendList() {
        // The footer shows a spinner from now until the response handler removes it or swaps it
        // for a message.
        showLoadMore();
        requestParams = new JSONObject();
        Log.i("LT", "token:" + (userToken == null ? "null" : "***"));
        try {
            requestParams.put("token", userToken);
            requestParams.put("searchData", etSearch.getText());
            // Posts {token, searchData} as JSON to api/friend/getList; the outcome arrives in the
            // handler below.
            HttpUtils.postJsonString(this,
                    false,
                    ApiUrls.getApiUrl() + "api/friend/getList",
                    requestParams.toString(),
                    new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // On a network failure the footer stays under the list with its
                            // spinner hidden and an error text, and a toast repeats the same text.
                            showMessage("服务器异常，请稍等");
                            ToastUtils.showToast(SearchFriendActivity.this,
                                    "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            Log.i("LT", "content:" + content);
                            String code = null;
                            try {
                                // The body is parsed again for each value read; code "0" means
                                // success, and any other code shows the no-such-student hint in
                                // the footer.
                                code = new JSONObject(content).get("code").toString();
                                String message = new JSONObject(content).get("message").toString();
                                if ("0".equals(code)) {
                                    // On success the footer is removed entirely, so an empty data
                                    // array leaves a blank list with no hint.
                                    listView.removeFooterView(footerView);
                                    JSONArray array = new JSONObject(content).getJSONArray("data");
                                    Log.i("LT", "array:" + array);
                                    for (int i = 0; i < array.length(); i++) {
                                        MineAttentionEntity entity = new MineAttentionEntity();
                                        JSONObject object = (JSONObject) array.get(i);
                                        // getString throws JSONException for a missing key, which
                                        // ends the loop and skips the notify below; rows already
                                        // added stay in results.
                                        String college = object.getString("college");
                                        String iconUrl = object.getString("img");
                                        String school = object.getString("school");
                                        String userName = object.getString("nickName");
                                        int id = Integer.parseInt(object.getString("id"));
                                        // The province percentage gets a percent sign, e.g. "85"
                                        // becomes "85%".
                                        entity.setPercent(object.getString("provincePer") + "%");
                                        entity.setTarget(college);
                                        entity.setHeader(iconUrl);
                                        entity.setSchool(school);
                                        entity.setName(userName);
                                        // Every row is marked added, whichever of the three
                                        // endpoints served it.
                                        entity.setAdded(true);
                                        entity.setId(id);
                                        results.add(entity);
                                    }
                                    friendAdapter.notifyDataSetChanged();
                                } else {
                                    showEmptyHint();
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
     * 按搜索内容查找用户列表
     */
    private void searchUsers() {
        showLoadMore();
        requestParams = new JSONObject();
        Log.i("LT", "token:" + (userToken == null ? "null" : "***"));
        try {
            requestParams.put("token", userToken);
            requestParams.put("searchData", etSearch.getText());
            // Posts {token, searchData} to api/friend/searchFriend; the response fields are the
            // same as for the friend list.
            HttpUtils.postJsonString(this,
                    false,
                    ApiUrls.getApiUrl() + "api/friend/searchFriend",
                    requestParams.toString(),
                    new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            showMessage("服务器异常，请稍等");
                            ToastUtils.showToast(SearchFriendActivity.this,
                                    "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            Log.i("LT", "content:" + content);
                            String code = null;
                            try {
                                code = new JSONObject(content).get("code").toString();
                                String message = new JSONObject(content).get("message").toString();
                                if ("0".equals(code)) {
                                    listView.removeFooterView(footerView);
                                    JSONArray array = new JSONObject(content).getJSONArray("data");
                                    Log.i("LT", "array:" + array);
                                    for (int i = 0; i < array.length(); i++) {
                                        MineAttentionEntity entity = new MineAttentionEntity();
                                        JSONObject object = (JSONObject) array.get(i);
                                        String college = object.getString("college");
                                        String iconUrl = object.getString("img");
                                        String school = object.getString("school");
                                        String userName = object.getString("nickName");
                                        int id = Integer.parseInt(object.getString("id"));
                                        // Unlike the other two handlers, this one sets no percent,
                                        // because it never reads provincePer.
                                        entity.setTarget(college);
                                        entity.setHeader(iconUrl);
                                        entity.setSchool(school);
                                        entity.setName(userName);
                                        entity.setAdded(true);
                                        entity.setId(id);
                                        results.add(entity);
                                    }
                                    friendAdapter.notifyDataSetChanged();
                                } else {
                                    showEmptyHint();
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
     * 组装通讯录参数到JsonArray
     * 从联系人可添加的人中查找
     */
    private void loadContactFriends() {
        showLoadMore();
        requestParams = new JSONObject();
        Log.i("LT", "token:" + (userToken == null ? "null" : "***"));
        try {
            JSONArray phonesArray = new JSONArray();
            // Copies the contact numbers into a JSON array sent as "phones"; an empty list sends
            // an empty array.
            for (int i = 0; i < phoneList.size(); i++) {
                phonesArray.put(phoneList.get(i));
            }
            Log.i("LT", "我的通讯:" + phonesArray.toString());
            requestParams.put("token", userToken);
            requestParams.put("searchData", etSearch.getText());
            requestParams.put("phones", phonesArray);
            // Posts {token, searchData, phones} to api/friend/contactsFriends, so the server
            // searches only among those numbers.
            HttpUtils.postJsonString(this,
                    false,
                    ApiUrls.getApiUrl() + "api/friend/contactsFriends",
                    requestParams.toString(),
                    new HttpResponseHandler() {

                        @Override
                        public void onFailure(Request request, IOException e) {
                            showMessage("服务器异常，请稍等");
                            ToastUtils.showToast(SearchFriendActivity.this,
                                    "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            Log.i("LT", "content:" + content);
                            String code = null;
                            try {
                                code = new JSONObject(content).get("code").toString();
                                String message = new JSONObject(content).get("message").toString();
                                if ("0".equals(code)) {
                                    listView.removeFooterView(footerView);
                                    JSONArray array = new JSONObject(content).getJSONArray("data");
                                    Log.i("LT", "array:" + array);
                                    for (int i = 0; i < array.length(); i++) {
                                        MineAttentionEntity entity = new MineAttentionEntity();
                                        JSONObject object = (JSONObject) array.get(i);
                                        String college = object.getString("college");
                                        String iconUrl = object.getString("img");
                                        String school = object.getString("school");
                                        String userName = object.getString("nickName");
                                        int id = Integer.parseInt(object.getString("id"));
                                        entity.setPercent(object.getString("provincePer") + "%");
                                        entity.setTarget(college);
                                        entity.setHeader(iconUrl);
                                        entity.setSchool(school);
                                        entity.setName(userName);
                                        entity.setAdded(true);
                                        entity.setId(id);
                                        results.add(entity);
                                    }
                                    friendAdapter.notifyDataSetChanged();
                                } else {
                                    showEmptyHint();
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
     * Keeps the action button label and the clear icon in step with whether the box has text; only
     * onTextChanged does any work.
     */
    class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // "Empty" means no text is left in the box; deleting just the first character of a
            // longer text still searches.
            if (s.length() == 0) {
                // Cancel is also the text btnCancel checks to decide whether to finish the screen.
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



    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // The keyboard is hidden only when some view has focus and is attached to a window;
        // otherwise nothing happens.
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (mInputMethodManager.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    //底部状态栏
    public void showLoadMore() {//listview加载更多

        // The footer is inflated once and reused, so later calls only reattach it and its text and
        // progress fields stay valid.
        if (footerView == null) {
            footerView = View.inflate(this, R.layout.layout_load_more, null);
            footerText = (TextView) footerView.findViewById(R.id.text);
            footerProgress = (ProgressBar) footerView.findViewById(R.id.progress);
        }
        // Removing first stops the footer from being added twice when searches repeat before a
        // response removes it.
        listView.removeFooterView(footerView);
        listView.setFooterDividersEnabled(false);//去除listview的footerview分隔线
        showLoading3();
        // Added with no data and as not selectable, so it never delivers item clicks and keeps row
        // positions equal to result indexes.
        listView.addFooterView(footerView, null, false);
    }

    public void showLoading3() {
        // The label is reset only when the spinner isn't visible, such as after showMessage or
        // showEmptyHint hid it.
        if (footerProgress.getVisibility() != View.VISIBLE) {
            footerText.setText(R.string.pull_to_refresh_refreshing_label);
            footerProgress.setVisibility(View.VISIBLE);
        }

    }

    public void showMessage(String message) {
        // Needs showLoadMore to have created the footer first, since footerText and footerProgress
        // are set only there.
        footerText.setText(message);
        footerProgress.setVisibility(View.GONE);
    }

    public void showEmptyHint() {
        // Shown when the server returns a nonzero code; the text says that no such student was
        // found.
        footerText.setText("暂无该同学");
        footerProgress.setVisibility(View.GONE);
    }
}

/*
 * Searches the score ranking by phone number or nickname and shows the matches in a list.
 * SearchTextWatcher switches the button between a cancel label and a search label. btnCancel reads
 * that label to decide whether to close the screen or search, and the keyboard's send or enter key
 * also starts a search. performSearch clears the list, shows a loading footer and sends the query
 * together with the current exam's paper group and location ids. A reply fills the adapter and
 * removes the footer, while a failure leaves the footer showing the error text. Tapping a row
 * opens that user's friend page, except for unregistered users and the signed-in user.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.jalleren.eduapp.adapter.RankListAdapter;
import com.jalleren.eduapp.http.JsonParams;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ExamInfoManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.model.response.ScoreRankResponse;
import com.jalleren.eduapp.model.response.vo.ScoreRankModel;
import com.jalleren.eduapp.view.ui.ToastUtils;

import okhttp3.Request;

public class SearchRankUserActivity extends BaseActivity {
    /**
     * Created in setupViews; the editor-action handler and performSearch both use it, so they
     * depend on setupViews having run first.
     */
    private RankListAdapter rankAdapter;
    @Bind(R.id.lv_search_content)
    ListView listView;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.btn_cancel)
    TextView btnCancel;
    @Bind(R.id.imgCancel)
    ImageView imgCancel;

    private View footerView;
    private TextView footerText;
    private ProgressBar loadingProgress;

    @OnClick(R.id.btn_cancel)
    public void btnCancel() {
        hideKeyboard();
        // The label is kept in step with the box by SearchTextWatcher. If it matches RESET the
        // activity finishes, and if not, the current text is searched.
        if (RESET.equals(btnCancel.getText())) {
            finish();
        } else {
            performSearch();
        }
    }

    /**
     * Label shown while the search box is empty; the watcher sets it and btnCancel compares
     * against it, so both must keep using this same constant.
     */
    private static final String RESET="取消";
    @OnClick(R.id.iv_search)
    public void btnBack() {
        finish();
    }
    @OnClick(R.id.imgCancel)
    public void imgCancel() {
        etSearch.setText("");
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SearchRankUserActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_search);
        // setupViews reads listView and etSearch, so it has to run after the layout is set.
        setupViews();
    }

    private void setupViews() {
        etSearch.addTextChangedListener(new SearchTextWatcher());
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden on every editor action, including ones this handler does
                // not treat as a search.
                hideKeyboard();
                boolean handled = false;
                // A hardware enter press arrives as a down event and then an up event. Both return
                // true, so the key is consumed, but only the up event searches, which avoids
                // sending the query twice.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // an IME action may arrive without a key event; treat it like a key release
                    switch (event == null ? KeyEvent.ACTION_UP : event.getAction()) {

                        case KeyEvent.ACTION_UP:
                            // An empty box shows a prompt toast instead of sending a request.
                            if ("".equals(etSearch.getText().toString())) {
                                ToastUtils.showToast(SearchRankUserActivity.this, "请输入搜索内容");
                            } else {
                                performSearch();
                            }
                            rankAdapter.notifyDataSetChanged();
                            break;
                    }
                    handled = true;
                }
                return handled;
            }
        });
        rankAdapter = new RankListAdapter(this);
        // The adapter is given the signed-in user's id, which the row click below also compares
        // against.
        rankAdapter.setMyUserId(SessionConfig.getInstance(this).getLoginData().getId());
        listView.setAdapter(rankAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ScoreRankModel scoreRankModel = rankAdapter.getItem(position);
                String uid = SessionConfig.getInstance(SearchRankUserActivity.this).getLoginData().getId();
                String userId = scoreRankModel.userId;

                // A userId of "0" marks a classmate without an account, so a toast is shown. A row
                // holding the signed-in user's own id does nothing, and any other id opens
                // FriendHomeActivity.
                if("0".equals(userId)){
                    ToastUtils.showToast(SearchRankUserActivity.this, "您要查看的同学未在穿杨app注册");
                }else if(!uid.equals(userId)){
                    String nickName=scoreRankModel.nickName;
                    String useridS=scoreRankModel.userId;
                    FriendHomeActivity.start(SearchRankUserActivity.this, nickName,useridS);
                }
            }
        });
    }

    private void performSearch() {
        // The footer is added before the list is cleared, so while the request runs the list shows
        // only the loading row.
        showFooter();
        rankAdapter.clear();

        JsonParams params = new JsonParams();
        params.put("phoneNickname", etSearch.getText());
        // A null or empty paperGroupId is sent as "", while the other location ids are sent as
        // stored.
        params.put("paperGroupId", TextUtils.isEmpty(ExamInfoManager.getInstance(this).examInfo.paperGroupId) ? "" : ExamInfoManager.getInstance(this).examInfo.paperGroupId);
        params.put("provinceId", ExamInfoManager.getInstance(this).examInfo.provinceId);
        params.put("cityId", ExamInfoManager.getInstance(this).examInfo.cityId);
        params.put("schoolId", ExamInfoManager.getInstance(this).examInfo.schoolId);
        params.put("flag", 2);

        EduApiManager.getInstance().searchTestTotalPlace(this, params, new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((ScoreRankResponse) result);
            }

            public void handleResponse(ScoreRankResponse result) {
                // A null result leaves the loading footer in place and the list empty.
                if (result != null) {

                    listView.removeFooterView(footerView);
                    Log.d("search", result.toString());
                    rankAdapter.addAll(result.data.placeList);
                }
            }

            @Override
            public void onFailed(Request request, String status, String msg) {
                // The footer is kept, and its text is replaced by the message while the spinner is
                // hidden.
                showToast(msg);
                showLoadError(msg);
            }


        });
    }

    private void hideKeyboard() {//隐藏软键盘
        InputMethodManager inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when some view has focus with a window token, because
        // hideSoftInputFromWindow needs that token.
        if (inputMethod.isActive()
                && this.getCurrentFocus() != null
                && this.getCurrentFocus().getWindowToken() != null) {
            inputMethod.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showFooter() {
        // The footer is inflated once and then reused for later searches.
        if (footerView == null) {
            footerView = View.inflate(SearchRankUserActivity.this, R.layout.layout_load_more, null);
            footerText = (TextView) footerView.findViewById(R.id.text);
            loadingProgress = (ProgressBar) footerView.findViewById(R.id.progress);
        }

        // Removing the footer before adding it keeps it from being attached twice. Passing false
        // to addFooterView makes the footer row not selectable.
        listView.removeFooterView(footerView);
        listView.setFooterDividersEnabled(false);
        showLoading4();
        listView.addFooterView(footerView, null, false);
    }

    public void showLoading4() {

        // The text is reset only when the spinner is hidden, for example after showLoadError, so
        // the loading label replaces an earlier error.
        if (loadingProgress.getVisibility() != View.VISIBLE) {
            footerText.setText(R.string.pull_to_refresh_refreshing_label);
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Relies on footerText and loadingProgress from showFooter; performSearch calls showFooter
     * before any request, so they exist when a failure arrives.
     */
    public void showLoadError(String msg) {
        footerText.setText(msg);
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Keeps btnCancel's label and the clear icon in step with the box, and btnCancel relies on
     * that label to choose what it does.
     */
    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty box switches back to the cancel label and hides the clear icon.
            if (s.length() == 0) {
                btnCancel.setText(RESET);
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
}

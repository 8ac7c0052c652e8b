/*
 * Screen for finding friends. onCreate adds a header of four add-way entries to the list, binds an
 * adapter over attentionList, then posts the stored token to the recommendFriends endpoint. A
 * code-0 reply appends one row per returned user and removes the loading footer; any other code
 * turns the footer into a prompt that opens AddAimSchoolActivity. The two share entries in the
 * header start a two-request chain: loadBasicInfo fetches the user's profile, then
 * loadCollegesAndShare fetches target colleges, pads them to three, builds an encoded share-page
 * URL and hands it to ShareManager. userToken and requestParams are shared by every request.
 */
package com.jalleren.eduapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.AttentionAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.manager.ShareManager;
import com.jalleren.eduapp.model.MineAttentionEntity;
import com.jalleren.eduapp.model.MineCollegeEntity;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendActivity extends BaseActivity {


    private String TAG = "AddFriendActivity";
    /**
     * Bound fields are package-visible because the ViewBinder assigns them directly; making them
     * private would break that assignment.
     */
    @Bind(R.id.lv_add_friend)
    ListView listView;
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvTitle;
    /**
     * Wraps attentionList itself. Rows are added by appending to that list and then calling
     * notifyDataSetChanged, never by replacing the list.
     */
    private AttentionAdapter friendAdapter;
    /**
     * Used once, in initViews, to read the stored user's token.
     */
    private UserDao userInfoDao;
    private String userToken;
    /**
     * Every request method replaces this with a new object holding only the token before posting
     * it.
     */
    private JSONObject requestParams;
    /**
     * Target of the ViewBinder's debounced click on btn_back; finishing the activity returns to
     * the previous screen.
     */
    @OnClick(R.id.btn_back)
    public void btnBack(){
        finish();
    }
    /**
     * Row data for the list. Because the header occupies list position 0, list position p shows
     * attentionList.get(p - 1). Only loadRecommendFriends appends to it.
     */
    private List<MineAttentionEntity> attentionList = new ArrayList<MineAttentionEntity>();
    /**
     * Scratch list for the share flow. It is cleared at the start of each loadCollegesAndShare and
     * padded to at least three entries before indices 0 to 2 are read.
     */
    private List<MineCollegeEntity> collegeList = new ArrayList<MineCollegeEntity>();

    /**
     * Created once by initFooter and reused. Its text and spinner show loading, an error, or the
     * no-target-college prompt.
     */
    private View footerView;
    private View headerView;
    private ProgressBar progressBar;
    private TextView footerText;
    /**
     * Set true only when recommendFriends answers with a non-zero code. While it is false, a
     * footer click does nothing.
     */
    private boolean needAimSchool;
    /**
     * Created in initViews; used only at the end of the share chain.
     */
    ShareManager shareManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_add_friend);
        // The header is added before initViews calls setAdapter, an order that older ListView
        // versions require for addHeaderView.
        initHeader();
        // A failure in initViews is only logged, so the screen still opens and the recommend
        // request is still sent.
        try {
            initViews();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs after initViews so that userToken and the adapter exist before any response
        // arrives. If userToken is null, org.json's put drops the token key from the body.
        loadRecommendFriends();

    }

    /**
     * Each of the four entries gets its own AddWayClickListener instance; the listener tells them
     * apart by view id.
     */
    private void initHeader() {
        btnBack.setVisibility(View.VISIBLE);
        headerView = LayoutInflater.from(this).inflate(R.layout.search_friend,null);
        headerView.findViewById(R.id.rl_search_friend).setOnClickListener(new AddWayClickListener());
        headerView.findViewById(R.id.ll_add_tel_friend).setOnClickListener(new AddWayClickListener());
        headerView.findViewById(R.id.ll_add_qq_friend).setOnClickListener(new AddWayClickListener());
        headerView.findViewById(R.id.ll_add_weixin_friend).setOnClickListener(new AddWayClickListener());
        listView.addHeaderView(headerView);
    }
    /**
     * Reads the token, binds the adapter, and maps row clicks to FriendHomeActivity.
     */
    private void initViews(){
        shareManager = new ShareManager(this);
        tvTitle.setText("添加好友");
        userInfoDao = new UserDao(this);
        try {
            // Any exception from this lookup, including a null user, is swallowed and leaves
            // userToken null.
            userToken = userInfoDao.getUser().getUserToken();
        }catch (Exception e){
            e.printStackTrace();
        }
        friendAdapter = new AttentionAdapter(this, attentionList);
        listView.setAdapter(friendAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("LT","position:"+position);
                // ListView's header wrapper reports id -1 for header and footer rows, and position
                // counts the header as 0. Together these checks admit only friend rows. Example:
                // tapping the third row below the header gives position 3, which opens
                // attentionList.get(2).
                if(id>=0&&position>=1){
                    String friendName = attentionList.get(position-1).getName();
                    // The int id is turned back into a string, as FriendHomeActivity.start takes
                    // it.
                    String friendId = attentionList.get(position-1).getId()+"";
                    FriendHomeActivity.start(AddFriendActivity.this,friendName
                    ,friendId);
                }
            }
        });
    }
    /**
     * Shows the loading footer, then posts {"token": userToken} to api/friend/recommendFriends.
     * The handler callbacks update the list and footer when the reply arrives.
     */
    private void loadRecommendFriends(){
        initFooter();
        requestParams = new JSONObject();
        Log.i("LT","token present:"+(userToken != null));
        try {
            requestParams.put("token",userToken);
            HttpUtils.postJsonString(this, false, ApiUrls.getApiUrl() + "api/friend/recommendFriends", requestParams.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // On a network failure the footer stops spinning and shows the error text, and
                    // needAimSchool stays false, so clicking the footer does nothing.
                    showError("服务器异常，请稍等");
                    ToastUtils.showToast(AddFriendActivity.this,"服务器异常，请稍等");
                    Log.i("LT","request:"+request+",e:"+e);
                    needAimSchool = false;
                }
                @Override
                public void onSuccess(String content) {
                    Log.i("LT","content:"+content);
                    try {
                        // The code is compared through toString, so both a numeric 0 and the
                        // string "0" count as success.
                        String code = new JSONObject(content).get("code").toString();
                        // The value is discarded, but a reply without "message" throws here and
                        // skips every list change.
                        new JSONObject(content).get("message").toString();
                        if("0".equals(code)){
                            // On success the footer is removed, so the list ends at the last
                            // recommended friend.
                            listView.removeFooterView(footerView);
                            JSONArray array = new JSONObject(content).getJSONArray("data");
                            Log.i("LT","array:"+array);
                            for(int i=0;i<array.length();i++){
                                MineAttentionEntity attentionEntity = new MineAttentionEntity();
                                // The cast requires each array element to be a JSON object.
                                JSONObject obj = (JSONObject) array.get(i);
                                String college = obj.getString("college");
                                String image = obj.getString("img");
                                String school = obj.getString("school");
                                String nickName = obj.getString("nickName");
                                // The id arrives as text and is parsed to an int; item clicks
                                // later turn it back into a string.
                                int id = Integer.parseInt(obj.getString("id"));
                                // A percent sign is appended, so for example provincePer "12.5"
                                // becomes "12.5%".
                                attentionEntity.setPercent(obj.getString("provincePer")+"%");
                                attentionEntity.setTarget(college);
                                attentionEntity.setHeader(image);
                                attentionEntity.setSchool(school);
                                attentionEntity.setName(nickName);
                                attentionEntity.setAdded(false);
                                attentionEntity.setId(id);
                                // Rows are appended to any existing ones; onCreate makes the only
                                // call, so the list starts empty.
                                attentionList.add(attentionEntity);
                            }
                            friendAdapter.notifyDataSetChanged();
                            needAimSchool = false;
                        }else {
                            // The footer stays in place with its spinner hidden and a prompt text.
                            // With needAimSchool set, clicking it opens AddAimSchoolActivity.
                            showNoCollegeHint();
                            needAimSchool = true;
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged. If the error comes before the footer
                        // is removed, the spinner keeps showing.
                        e.printStackTrace();
                    }


                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Inflates the footer once and caches its text and spinner views. Every call then removes and
     * re-adds it, so it sits last in the list in the loading state. removeFooterView on a view not
     * yet added simply returns false.
     */
    public void initFooter(){
        if(footerView==null){
            footerView = View.inflate(this,R.layout.layout_load_more,null);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(needAimSchool){
                        AddAimSchoolActivity.start(AddFriendActivity.this);
                    }
                }
            });
            footerText = (TextView) footerView.findViewById(R.id.text);
            progressBar = (ProgressBar) footerView.findViewById(R.id.progress);
        }
        listView.removeFooterView(footerView);
        // Turns off the divider drawn above the footer.
        listView.setFooterDividersEnabled(false);
        // The footer is set to loading before it is attached, so it never appears with stale error
        // text.
        showLoading2();
        listView.addFooterView(footerView);
    }
    /**
     * The spinner is visible only together with the loading text, because showError and
     * showNoCollegeHint hide it. This check therefore skips calls that would change nothing.
     */
    public void showLoading2() {
        if(progressBar.getVisibility() != View.VISIBLE){
            // 正在加载数据
            footerText.setText(R.string.pull_to_refresh_refreshing_label);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载出错时的提示
     *
     * @param errorMsg
     */
    public void showError(String errorMsg) {
        // The spinner is hidden so the message replaces the loading state.
        footerText.setText(errorMsg);
        progressBar.setVisibility(View.GONE);
    }
    /**
     * Same shape as showError but with a fixed prompt text; loadRecommendFriends calls it together
     * with setting needAimSchool.
     */
    public void showNoCollegeHint() {
        footerText.setText("添加目标院校试试");
        progressBar.setVisibility(View.GONE);
    }
    /**
     * First step of the share flow. It posts the token to api/Mypage/getBasicInfo and, on code 0,
     * passes shareType and seven profile values to loadCollegesAndShare. Any other code shows the
     * server's message as a toast.
     */
    private void loadBasicInfo(final String shareType){
        Log.i("LT","userToken present:"+(userToken != null));
        try {

            requestParams = new JSONObject();
            requestParams.put("token", userToken);
            HttpUtils.postJsonString(this,true, ApiUrls.getApiUrl() + "api/Mypage/getBasicInfo",
                    requestParams.toString(), new HttpResponseHandler() {

                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A failure only shows a toast; the share chain stops here.
                            ToastUtils.showToast(AddFriendActivity.this, "服务器异常，请稍等");
                            Log.i("LT","request:"+request+",e:"+e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            try {
                                JSONObject result = new JSONObject(content);
                                String code = result.get("code").toString();
                                String message = result.get("message").toString();
                                Log.i("LT","我的信息:"+content);
                                if("0".equals(code)){
                                    JSONObject otherObj = result.getJSONObject("data");
                                    // get().toString() turns a JSON null into the text "null"
                                    // instead of failing, and a missing key throws into the catch.
                                    String headImg = otherObj.get("img").toString();
                                    String province = otherObj.get("provinceName").toString();
                                    String school = otherObj.get("schoolName").toString();
                                    String userName = otherObj.get("nickName").toString();
                                    String friendCount = otherObj.get("friendCount").toString();
                                    String medalCount = otherObj.get("medalCount").toString();
                                    String percent = otherObj.get("provincePer").toString();
                                    // The second request starts only from this success path, so
                                    // the profile values are always present when it runs.
                                    loadCollegesAndShare(shareType,headImg,province,school,userName,friendCount,medalCount,percent);

                                }
                                else {
                                    ToastUtils.showToast(AddFriendActivity.this,message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Second step of the share flow. It fetches the user's target colleges, fills collegeList,
     * pads it to three entries, builds the share-page URL with every text value URL-encoded, and
     * calls shareToQQ or shareToWeChat. A non-zero code still produces a share, with blank college
     * and major values.
     */
    private void loadCollegesAndShare(final String shareType,final String headImg,final String province,final String school,final String userName,final String friendCount,final
                                      String medalCount,final String percent){
        try {
            // Cleared before the request so repeated shares do not pile up entries from earlier
            // taps.
            collegeList.clear();
            requestParams = new JSONObject();
            requestParams.put("token",userToken);
            HttpUtils.postJsonString(this,true,ApiUrls.getApiUrl()+"api/Homepage/getTargetColleges",requestParams.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(AddFriendActivity.this,"服务器异常，请稍等");
                    Log.i("LT","request:"+request+",e:"+e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i("LT","目标院校："+content);
                    try {
                        JSONObject result = new JSONObject(content);
                        String code = result.get("code").toString();
                        result.get("message").toString();
                        if("0".equals(code)){
                            // data must be a JSON object holding a collegeList array; otherwise
                            // the cast or lookup throws into the catch.
                            JSONObject data = (JSONObject) result.get("data");
                            JSONArray array = data.getJSONArray("collegeList");
                            for (int i=0;i<array.length();i++){
                                JSONObject obj = (JSONObject) array.get(i);
                                MineCollegeEntity collegeEntity = new MineCollegeEntity();
                                String collegeId = obj.get("collegeId").toString();
                                String collegeName = obj.get("collegeName").toString();
                                String sequence = obj.get("sequence").toString();
                                String firstMajor = obj.get("firstMajor").toString();
                                String secondMajor = obj.get("secondMajor").toString();
                                String thridMajor = obj.get("thirdMajor").toString();
                                collegeEntity.setCollegeId(collegeId);
                                collegeEntity.setCollegeName(collegeName);
                                collegeEntity.setSequence(sequence);
                                collegeEntity.setFirstMajor(firstMajor);
                                collegeEntity.setSecondMajor(secondMajor);
                                collegeEntity.setThirdMajor(thridMajor);
                                collegeList.add(collegeEntity);
                            }

                            // Pads the list with blank entries so indices 0 to 2 exist. For
                            // example, one college gets two blanks for a total of three. Lists of
                            // three or more are left as they are, and only the first three entries
                            // are used.
                            if(collegeList.size()==0){
                                for(int j=0;j<3;j++){
                                    MineCollegeEntity collegeEntity = new MineCollegeEntity();
                                    collegeEntity.setCollegeId("");
                                    collegeEntity.setCollegeName("");
                                    collegeEntity.setSequence("");
                                    collegeEntity.setFirstMajor("");
                                    collegeEntity.setSecondMajor("");
                                    collegeEntity.setThirdMajor("");
                                    collegeList.add(collegeEntity);
                                }

                            }else if(collegeList.size()==1){
                                for(int j=0;j<2;j++){
                                    MineCollegeEntity collegeEntity = new MineCollegeEntity();
                                    collegeEntity.setCollegeId("");
                                    collegeEntity.setCollegeName("");
                                    collegeEntity.setSequence("");
                                    collegeEntity.setFirstMajor("");
                                    collegeEntity.setSecondMajor("");
                                    collegeEntity.setThirdMajor("");
                                    collegeList.add(collegeEntity);
                                }

                            }else if(collegeList.size()==2){
                                for(int j=0;j<1;j++){
                                    MineCollegeEntity collegeEntity = new MineCollegeEntity();
                                    collegeEntity.setCollegeId("");
                                    collegeEntity.setCollegeName("");
                                    collegeEntity.setSequence("");
                                    collegeEntity.setFirstMajor("");
                                    collegeEntity.setSecondMajor("");
                                    collegeEntity.setThirdMajor("");
                                    collegeList.add(collegeEntity);

                                }

                            }
                            try {
                                // Encoding as UTF-8 makes names with spaces or non-ASCII
                                // characters safe in the query string; a space becomes "+".
                                String userName1 = URLEncoder.encode(userName,"utf-8");
                                String province1 = URLEncoder.encode(province,"utf-8");
                                String school1 = URLEncoder.encode(school,"utf-8");
                                String college1 = URLEncoder.encode(collegeList.get(0).getCollegeName(),"utf-8");
                                String college2 = URLEncoder.encode(collegeList.get(1).getCollegeName(),"utf-8");
                                String college3 = URLEncoder.encode(collegeList.get(2).getCollegeName(),"utf-8");
                                String major11 = URLEncoder.encode(collegeList.get(0).getFirstMajor(),"utf-8");
                                String major12 = URLEncoder.encode(collegeList.get(0).getSecondMajor(),"utf-8");
                                String major13 = URLEncoder.encode(collegeList.get(0).getThirdMajor(),"utf-8");
                                String major21 = URLEncoder.encode(collegeList.get(1).getFirstMajor(),"utf-8");
                                String major22 = URLEncoder.encode(collegeList.get(1).getSecondMajor(),"utf-8");
                                String major23 = URLEncoder.encode(collegeList.get(1).getThirdMajor(),"utf-8");
                                String major31 = URLEncoder.encode(collegeList.get(2).getFirstMajor(),"utf-8");
                                String major32 = URLEncoder.encode(collegeList.get(2).getSecondMajor(),"utf-8");
                                String major33 = URLEncoder.encode(collegeList.get(2).getThirdMajor(),"utf-8");

                                // Nineteen %s slots are filled in order. The avatar is "photo/"
                                // plus headImg, and focus, medal and position get friendCount,
                                // medalCount and percent; these four values are inserted without
                                // encoding. The blank padding entries produce empty parameters
                                // such as college3=.
                                String strUrl = String.format(ApiUrls.getApiUrl()+"static/html/share.html?"+
                                                "avatar=%s&username=%s&province=%s" +
                                                "&school=%s&focus=%s&medal=%s" +
                                                "&position=%s&college1=%s&college2=%s" +
                                                "&college3=%s&major11=%s&major12=%s" +
                                                "&major13=%s&major21=%s&major22=%s" +
                                                "&major23=%s&major31=%s&major32=%s" +
                                                "&major33=%s",
                                        "photo/"+headImg, userName1,province1,
                                        school1,friendCount,medalCount,
                                        percent,college1,college2,
                                        college3,major11,major12,
                                        major13,major21,major22,
                                        major23,major31,major32,
                                        major33
                                );

                                Log.i("LT","strUrl:"+strUrl);

                                // Only the exact type "qq" selects shareToQQ; "weixin", or any
                                // other value, goes to shareToWeChat. Both calls pass the same
                                // title, text and fixed image address.
                                if("qq".equals(shareType)){
                                    shareManager.shareToQQ("快来PK高考成绩","我在穿杨等你来挑战!"
                                            , strUrl, "http://images.example/uploads/share-375x500.jpg");
                                }else {
                                    shareManager.shareToWeChat("快来PK高考成绩","我在穿杨等你来挑战!"
                                            , strUrl, "http://images.example/uploads/share-375x500.jpg");
                                }
                            }catch (UnsupportedEncodingException e){
                                // UTF-8 is a charset every Java platform must support, so this
                                // branch is not expected to run.
                                e.printStackTrace();
                            }
                        }else {
                            // No entries were parsed on this path, so an empty list gets three
                            // blanks and the share page shows no colleges or majors.
                            if(collegeList.size()==0){
                                for(int j=0;j<3;j++){
                                    MineCollegeEntity collegeEntity = new MineCollegeEntity();
                                    collegeEntity.setCollegeId("");
                                    collegeEntity.setCollegeName("");
                                    collegeEntity.setSequence("");
                                    collegeEntity.setFirstMajor("");
                                    collegeEntity.setSecondMajor("");
                                    collegeEntity.setThirdMajor("");
                                    collegeList.add(collegeEntity);
                                }

                            }
                            try {
                                String userName1 = URLEncoder.encode(userName,"utf-8");
                                String province1 = URLEncoder.encode(province,"utf-8");
                                String school1 = URLEncoder.encode(school,"utf-8");
                                String college1 = URLEncoder.encode(collegeList.get(0).getCollegeName(),"utf-8");
                                String college2 = URLEncoder.encode(collegeList.get(1).getCollegeName(),"utf-8");
                                String college3 = URLEncoder.encode(collegeList.get(2).getCollegeName(),"utf-8");
                                String major11 = URLEncoder.encode(collegeList.get(0).getFirstMajor(),"utf-8");
                                String major12 = URLEncoder.encode(collegeList.get(0).getSecondMajor(),"utf-8");
                                String major13 = URLEncoder.encode(collegeList.get(0).getThirdMajor(),"utf-8");
                                String major21 = URLEncoder.encode(collegeList.get(1).getFirstMajor(),"utf-8");
                                String major22 = URLEncoder.encode(collegeList.get(1).getSecondMajor(),"utf-8");
                                String major23 = URLEncoder.encode(collegeList.get(1).getThirdMajor(),"utf-8");
                                String major31 = URLEncoder.encode(collegeList.get(2).getFirstMajor(),"utf-8");
                                String major32 = URLEncoder.encode(collegeList.get(2).getSecondMajor(),"utf-8");
                                String major33 = URLEncoder.encode(collegeList.get(2).getThirdMajor(),"utf-8");

                                String strUrl = String.format(ApiUrls.getApiUrl()+"static/html/share.html?"+
                                                "avatar=%s&username=%s&province=%s" +
                                                "&school=%s&focus=%s&medal=%s" +
                                                "&position=%s&college1=%s&college2=%s" +
                                                "&college3=%s&major11=%s&major12=%s" +
                                                "&major13=%s&major21=%s&major22=%s" +
                                                "&major23=%s&major31=%s&major32=%s" +
                                                "&major33=%s",
                                        "photo/"+headImg, userName1,province1,
                                        school1,friendCount,medalCount,
                                        percent,college1,college2,
                                        college3,major11,major12,
                                        major13,major21,major22,
                                        major23,major31,major32,
                                        major33
                                );

                                Log.i("LT","strUrl:"+strUrl);
                                // Same dispatch as in the success branch: "qq" goes to shareToQQ,
                                // everything else to shareToWeChat.
                                if("qq".equals(shareType)){
                                    shareManager.shareToQQ("快来PK高考成绩","我在穿杨等你来挑战!"
                                            , strUrl, "http://images.example/uploads/share-375x500.jpg");
                                }else {
                                    shareManager.shareToWeChat("快来PK高考成绩","我在穿杨等你来挑战!"
                                            , strUrl, "http://images.example/uploads/share-375x500.jpg");
                                }
                            }catch (UnsupportedEncodingException e){
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed colleges reply is only logged, and no share happens.
                        e.printStackTrace();
                    }
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 添加方式点击侦听器
     */
    class AddWayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked header entry's id. The search entry opens
            // SearchFriendActivity with "all" and null, and the phone entry opens
            // AddTelFriendActivity. The two share entries start the loadBasicInfo chain with "qq"
            // or "weixin". Any other id is ignored.
            switch ((v.getId())) {
                case R.id.rl_search_friend:
                    SearchFriendActivity.launch(AddFriendActivity.this,"all",null);
                    break;
                case R.id.ll_add_tel_friend:
                    AddTelFriendActivity.start(AddFriendActivity.this);
                    break;
                case R.id.ll_add_qq_friend:
                    loadBasicInfo("qq");
                    break;
                case R.id.ll_add_weixin_friend:
                    loadBasicInfo("weixin");
                    break;
            }
        }
    }

}

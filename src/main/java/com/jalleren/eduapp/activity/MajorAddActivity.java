/*
 * Shows the majors offered by one college as a checkable expandable list and submits the checked
 * majors as a target application. onCreate reads the college name, id and sequence from the
 * launching intent. It fetches the user's last test score and then the member profile to fill
 * scores, division and provinceId, and requests the major catalogue that fills majorList for the
 * adapter. Each selection change the adapter reports rebuilds majorInfoList and toggles the apply
 * button, and applying posts all of this state in one request. The reply may open a medal screen,
 * a recommended-friends dialog that can follow everyone, or a score dialog whose value is posted
 * separately.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.adapter.major.MajorAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.EventManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.UserSession;
import com.jalleren.eduapp.model.RecommendedComradesEntity;
import com.jalleren.eduapp.model.events.ChangeViewEvent;
import com.jalleren.eduapp.model.major.MajorChildCBEntity;
import com.jalleren.eduapp.model.major.MajorPCCBEntity;
import com.jalleren.eduapp.model.major.MajorParentEntity;
import com.jalleren.eduapp.model.response.AttentionFriendResponse;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.utils.DialogUtils;
import com.jalleren.eduapp.utils.SharedPrefsHelper;
import com.jalleren.eduapp.view.MyMajorDialog;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe：志愿表填写界面
 */
public class MajorAddActivity extends BaseActivity {

    /**
     * The generated ViewBinder assigns these four fields by id, so they hold views only after
     * binding has run.
     */
    @Bind(R.id.cancel)
    ImageView cancel;
    @Bind(R.id.tv_apply)
    TextView tv_apply;
    @Bind(R.id.tv_school_name)
    TextView tv_school_name;
    @Bind(R.id.expand_listview)
    ExpandableListView expand_listview;

    private UserDao userDao;
    private Activity activity;
    /**
     * Session token of the stored user, set in initViews and placed in the body of each HTTP
     * request built in this class.
     */
    private String token;
    /**
     * Shared request body. Each request method replaces it with a new object and serializes it
     * straight away, so a later request never changes the body of an earlier one.
     */
    private JSONObject requestJson;
    /**
     * Rebuilt from the current selection by collectCheckedMajors and sent as it is by
     * submitMajors. It stays null until the adapter reports a first selection change, and that
     * same callback is the only thing that enables the apply button.
     */
    private JSONArray majorInfoList;
    /**
     * Overwritten in initViews from the college_ID extra, which gives -1 when the extra is absent.
     */
    private int collegeId=1;
    /**
     * Backing list shared with MajorAdapter. The major-list reply appends to this same object and
     * then notifies the adapter, so the list must be mutated in place, never replaced.
     */
    private List<MajorPCCBEntity> majorList=new ArrayList<>();
    private MajorAdapter majorAdapter;
    /**
     * Filled from the addTargetMajor reply and read by both buttons of the recommend dialog.
     */
    private List<RecommendedComradesEntity> recommendedComrades=new ArrayList<>();           //推荐的好友数据
    private DialogUtils recommendDialog;
    private String blankValue="";
    private int pageNo=1;
    private String sequence="";
    /**
     * Starts from the session name, or "2" when that is null. It is replaced by the profile's
     * division when loadMemberInfo receives a non-empty one.
     */
    private String division=UserSession.getInstance().getName()==null?"2"
            :UserSession.getInstance().getName();         //科目分类
    /**
     * Stays empty unless the last-test reply comes back with code 0.
     */
    private String scores="";                       //考试分数
    private MyMajorDialog majorDialog;
    /**
     * Starts from the session getAvatarUrl value, or empty when that is null, and is replaced by
     * the profile's provinceId in loadMemberInfo. submitMajors sends whatever value it holds at
     * tap time.
     */
    private String provinceId=UserSession.getInstance().getAvatarUrl()==null?""
            :UserSession.getInstance().getAvatarUrl();

    @OnClick(R.id.cancel)
    public void btnBack(ImageView view) {
        // Closes the screen without submitting anything.
        finish();
    }
    @OnClick(R.id.tv_apply)
    public void btnApply(TextView view) {
        // The submit is skipped whenever CommonUtils.isFastClick() returns true.
        if(!CommonUtils.isFastClick()){
            submitMajors();
        }
    }

    /**
     * Launch helper. The three extra keys must match the ones initViews reads. SEQUENCE may be
     * null or empty, in which case no sequence is sent on submit.
     */
    public static void start(Context context,String collegeName,int collegeId,String SEQUENCE){
        Intent intent=new Intent(context,MajorAddActivity.class);
        intent.putExtra("college_name",collegeName);
        intent.putExtra("college_ID",collegeId);
        intent.putExtra("SEQUENCE",SEQUENCE);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initListeners, because it sets token and collegeId, which
        // loadMajorList puts in its request body.
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_major_add);
        initViews();
        initListeners();
    }

    /**
     * 数据初始化
     */
    private void initViews() {
        // Clearing the group indicator, together with the group click handler that consumes taps,
        // leaves group rows without the default expand arrow.
        expand_listview.setGroupIndicator(null);
        activity=this;
        String collegeName=getIntent().getExtras().getString("college_name");
        tv_school_name.setText(collegeName);
        // The apply button starts disabled and gray. Only a selection change with isCheck true
        // enables it.
        tv_apply.setEnabled(false);
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for this window when the screen opens.
        imm.hideSoftInputFromWindow(tv_apply.getWindowToken(),0);
        tv_apply.setBackgroundResource(R.color.gray1);
        userDao=new UserDao(activity);
        // getUser() must return a stored user here, since its token feeds every request below.
        token=userDao.getUser().getUserToken();
        collegeId=getIntent().getIntExtra("college_ID",-1);
        sequence=getIntent().getStringExtra("SEQUENCE");
        // Starts the score-then-profile request chain. Its replies fill scores, division and
        // provinceId; until they arrive, submitMajors sends the field defaults.
        loadTestScore();
        recommendDialog=new DialogUtils(activity);
    }

    private void initListeners(){
        //加载专业列表
        loadMajorList();
        // The major-list request is issued before the adapter exists. Its success handler calls
        // majorAdapter.notifyDataSetChanged, so the adapter created here must be in place by the
        // time the reply is handled.
        majorAdapter =new MajorAdapter(this,majorList,expand_listview);
        expand_listview.setAdapter(majorAdapter);
        majorAdapter.setListener(new MajorAdapter.SelectionListener() {

            @Override
            public void onSelectionChanged(boolean isCheck,List<MajorPCCBEntity> majorPCCBEntities) {


                // isCheck alone decides the button state. The whole group list is then rescanned
                // so that majorInfoList matches the current checks.
                if(isCheck){
                    tv_apply.setEnabled(true);
                    tv_apply.setBackgroundResource(R.color.bg_status_bar);
                }else {
                    tv_apply.setEnabled(false);
                    tv_apply.setBackgroundResource(R.color.gray1);
                }
                collectCheckedMajors(majorPCCBEntities);// 收集被选择的专业数据
            }
        });
        expand_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true marks the group click as handled, so tapping a group header never
                // collapses or expands it.
                return true;
            }
        });
    }

    /**
     * 加载专业数据
     */
    private void loadMajorList(){
        requestJson=new JSONObject();
        try {
            requestJson.put("token",token);
            requestJson.put("collegeId",collegeId);
            Log.e("json","collegeId:"+collegeId);
            HttpUtils.postJsonString(this, true, ApiUrls.getApiUrl()+"api/College/getMajorList", requestJson.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(activity,"服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i("LT", "content:" + content);
                    try {
                        String message = new JSONObject(content).get("message").toString();
                        String code=new JSONObject(content).get("code").toString();
                        // Code 0 turns each allMajorList entry into one group: a parent named by
                        // majorCatalog and one child per majorInfoList item, carrying majorName
                        // and majorId. For example, a reply with one catalog holding two majors
                        // adds one MajorPCCBEntity with two children.
                        if("0".equals(code)){
                            JSONArray allMajorListArray=new JSONObject(content).getJSONArray("allMajorList");
                            for(int i=0;i<allMajorListArray.length();i++){
                                JSONObject allMajorListObject= (JSONObject) allMajorListArray.get(i);
                                MajorParentEntity father=new MajorParentEntity();//父节点
                                father.setName(allMajorListObject.getString("majorCatalog"));
                                JSONArray majorInfoListArray=allMajorListObject.getJSONArray("majorInfoList");
                                List<MajorChildCBEntity> childList=new ArrayList<>();//子节点组
                                for(int j=0;j<majorInfoListArray.length();j++){
                                   JSONObject majorInfoListObject= (JSONObject) majorInfoListArray.get(j);
                                    MajorChildCBEntity childCBEntity=new MajorChildCBEntity();//子节点
                                    childCBEntity.setName(majorInfoListObject.getString("majorName"));
                                    // majorId arrives as a string and is parsed. A non-numeric id
                                    // throws NumberFormatException, which the catch below handles
                                    // as it handles a malformed reply.
                                    childCBEntity.setId(Integer.parseInt(majorInfoListObject.getString("majorId")));
                                    childList.add(childCBEntity);
                                }
                                MajorPCCBEntity majorEntity=new MajorPCCBEntity(father,childList);
                                majorList.add(majorEntity);
                            }
                            majorAdapter.notifyDataSetChanged();
                        }else if("1".equals(code)){
                            majorAdapter.notifyDataSetChanged();
                        }else {
                            ToastUtils.showToast(activity,message);
                            majorAdapter.notifyDataSetChanged();
                        }
                    }catch (JSONException | NumberFormatException e){
                        ToastUtils.showToast(activity,"网络错误，请稍后重试");
                    }
                }
            });
        } catch (JSONException e) {
            ToastUtils.showToast(activity,"网络错误，请稍后重试");
        }
    }

    /**
     * 提交专业信息
     */
    private void submitMajors(){
        requestJson=new JSONObject();
        try {
            requestJson.put("token",token);
            requestJson.put("localProvinceId",provinceId);
            requestJson.put("division",division);
            requestJson.put("scores",scores);
            requestJson.put("collegesId",collegeId);
            // This request uses the key collegesId, while loadMajorList uses collegeId.
            // majorInfoList holds the objects built by collectCheckedMajors.
            requestJson.put("majorInfoList",majorInfoList);
            // sequence is added as an integer only when the launcher passed a non-empty SEQUENCE.
            if(!TextUtils.isEmpty(sequence)){
                requestJson.put("sequence",Integer.parseInt(sequence));
            }
            Log.e("majorInfoList",majorInfoList.toString());
            HttpUtils.postJsonString(this, true, ApiUrls.getApiUrl()+"api/College/addTargetMajor", requestJson.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(activity,"服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i("zyzy", "content:" + content);
                       try {
                        String message = new JSONObject(content).get("message").toString();
                           String code=new JSONObject(content).get("code").toString();
                           // Code 0: if data is not an empty string, it is read as an object. A
                           // non-empty medalCode opens the medal screen. The recommendedComrades
                           // array then either closes this screen when it is empty, or fills
                           // recommendedComrades and opens the dialog.
                           if("0".equals(code)){
                            if(!new JSONObject(content).get("data").toString().equals(""))
                            {
                                JSONObject strData = (JSONObject) new JSONObject(content).get("data");
                                if(!strData.getString("medalCode").equals("")){
                                    GetMedalActivity.start(activity,strData.getString("medalCode"));
                                }
                               JSONArray recommendedComradesJarray=strData.getJSONArray("recommendedComrades");
                                //没有推荐好友则直接关闭
                                if(recommendedComradesJarray.length()==0){
                                    finish();
                                }else {
                                    for(int i=0;i<recommendedComradesJarray.length();i++){
                                        JSONObject recommendedComrade= (JSONObject) recommendedComradesJarray.get(i);

                                        RecommendedComradesEntity comradesEntity=new RecommendedComradesEntity();
                                        comradesEntity.setUserId(recommendedComrade.getInt("userId"));
                                        comradesEntity.setUserNickName(recommendedComrade.getString("userNickName"));
                                        comradesEntity.setUserImg(recommendedComrade.getString("userImg"));
                                        // targetColleges is stored as the string form of whatever
                                        // JSON value the server sends.
                                        comradesEntity.setTargetColleges(recommendedComrade.get("targetColleges").toString());
                                        recommendedComrades.add(comradesEntity);
                                    }
                                    showRecommendDialog();
                                }
                            }
                               // The add_flag preference is set to 1 on every code-0 reply,
                               // including one whose data is empty. In that case the screen stays
                               // open.
                               SharedPrefsHelper.putInt(getApplicationContext(),"add_flag",1);
                        }else if("1".equals(code)){
                               // Code 1 asks for a score through the score dialog instead of
                               // closing the screen.
                               showScoreDialog();
                        }else{
                            ToastUtils.showToast(activity,message);
                        }
                    }catch (JSONException e){
                        ToastUtils.showToast(activity,"网络错误，请稍后重试");
                    }
                }
            });
        } catch (JSONException e) {
            ToastUtils.showToast(activity,"网络错误，请稍后重试");
        }
    }
    /**
     * 填完专业可以看推荐好友
     */
    private void showRecommendDialog(){
        // The first listener dismisses the recommendations: it logs an analytics event, posts
        // ChangeViewEvent and closes the screen. The second listener follows every recommended
        // user.
        recommendDialog.showRecommendFriends(recommendedComrades, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity,"Layer_RecFriend_HuLue");
                EventManager.getInstance().post(new ChangeViewEvent());
                finish();
            }
        },new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity,"Layer_RecFriend_AddAll");
                // One followFriend call per user is started inside the loop, and each callback
                // captures its own index.
                for(int i=0;i<recommendedComrades.size();i++){
                    final int index=i;
                    EduApiManager.getInstance().followFriend(activity, recommendedComrades.get(i).getUserId()+"", new ResponseListener() {
                        @Override
                        public void onSuccess(Object response) {
                            onFollowed((AttentionFriendResponse)response);
                        }

                        public void onFollowed(AttentionFriendResponse response) {
                            // Only the callback for the last index posts ChangeViewEvent, shows
                            // the success toast and closes the screen. Earlier successes do
                            // nothing, and a failure only shows its message. With three users, the
                            // callback for index 2 is the one that finishes.
                            if(index+1==recommendedComrades.size()){
                                EventManager.getInstance().post(new ChangeViewEvent());
                                showToast("关注成功");
                                finish();
                            }
                        }

                        @Override
                        public void onFailed(Request request, String code, String message) {
                            ToastUtils.showToast(activity,message);
                        }
                    });
                }
            }
        });
        recommendDialog.show();
    }
    /**
     * 模态框的输入分数
     */
    public void showScoreDialog() {
        majorDialog = new MyMajorDialog(this);
        final EditText scoreEdit = (EditText) majorDialog.getScoreEdit();
        TextView title=(TextView)majorDialog.getTitleView();
        title.setText("请输入一个分数方便为您计算命中率");
        majorDialog.setFinishOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String score_edit = scoreEdit.getText().toString().trim();
                // The trimmed text is posted as entered, even when it is an empty string.
                submitScore(score_edit);
            }
        });
        majorDialog.show();
        // The size is changed after show(). The dialog is made four fifths of the screen width: on
        // a 1080 px wide display, 1080 - 1080/5 = 1080 - 216 = 864 px.
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = majorDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth() - d.getWidth()/5; // 设置宽度
        majorDialog.getWindow().setAttributes(p); // 设置生效
    }

    /**
     * 加载最近的考试分数
     */
    private void loadTestScore(){
        try {
            requestJson=new JSONObject();
            requestJson.put("token",token);
            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl()+"api/Homepage/getLastTestInfo", requestJson.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    JSONObject jsonObject = null;
                    //执行具体业务操作
                    try {
                        jsonObject = new JSONObject(content);
                        String message = jsonObject.get("message").toString();
                        String code=jsonObject.get("code").toString();
                        // Every parsed reply, whatever its code, continues to loadMemberInfo, so
                        // the profile request waits for this one. A network failure or a JSON
                        // error ends the chain and leaves division and provinceId at their
                        // defaults.
                        if("0".equals(code)){
                            //将strData提出来获取解析到的值并赋给初始化属性即可
                            JSONObject strData = (JSONObject) jsonObject.get("data");
                            // scores keeps the string form of the server value. If the code-0 data
                            // object lacks scores, the JSONException ends the chain here and
                            // loadMemberInfo is not called.
                            scores = strData.get("scores").toString();
                            loadMemberInfo();
                        }else if("1".equals(code)){
                            loadMemberInfo();
                        }else{
                            ToastUtils.showToast(activity,message);
                            loadMemberInfo();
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
     * 加载用户信息，拿到文理科分类和省份
     */
    private void loadMemberInfo(){
        try{
            requestJson=new JSONObject();
            requestJson.put("token",token);
            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl()+"api/Member/getMemberInfo", requestJson.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    JSONObject jsonObject = null;
                    //执行具体业务操作
                    try {
                        jsonObject = new JSONObject(content);
                        String message = jsonObject.get("message").toString();
                        String code=jsonObject.get("code").toString();
                        if("0".equals(code)){
                            //将strData提出来获取解析到的值并赋给初始化属性即可
                            JSONObject strData = jsonObject.getJSONObject("data");
                            // division is replaced only by a non-empty value and otherwise keeps
                            // its default. provinceId is read unconditionally, so a code-0 reply
                            // without it throws before it is set. Code 1 leaves both fields
                            // unchanged.
                            if(!TextUtils.isEmpty(strData.get("division").toString())){
                                division = strData.get("division").toString();
                            }
                            provinceId=strData.get("provinceId").toString();
                        }else if("1".equals(code)){

                        }else{
                            ToastUtils.showToast(activity,message);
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
     * 提交输入的分数
     * @param score_edit
     */
    private void submitScore(String score_edit){
        try{
            requestJson=new JSONObject();
            requestJson.put("token",token);
            requestJson.put("inputScore",score_edit);
            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl()+"api/College/addTargetScore", requestJson.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(activity, "服务器异常，请稍等");
                }

                @Override
                public void onSuccess(String content) {
                    JSONObject jsonObject = null;
                    //执行具体业务操作
                    try {
                        jsonObject = new JSONObject(content);
                        String message = jsonObject.get("message").toString();
                        String code=jsonObject.get("code").toString();
                        // Every parsed code closes the dialog, and only a non-zero code also shows
                        // the server message. A JSON error or a network failure leaves the dialog
                        // open so the score can be sent again.
                        if("0".equals(code)){
                            majorDialog.dismiss();
                        }else {
                            majorDialog.dismiss();
                            ToastUtils.showToast(activity,message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showToast(activity, "网络错误，请稍后重试");
                    }
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
            ToastUtils.showToast(activity, "网络错误，请稍后重试");
        }
    }

    /**
     * 收集专业信息
     * 数据格式
     * [
     {
     "majorName": "string",
     "majorId": 0
     }
     ]
     */
    private void collectCheckedMajors(List<MajorPCCBEntity> majorPCCBEntities) {
        try {
            // The array is rebuilt from scratch on each call, so unchecking a major drops it from
            // the next submit.
            majorInfoList = new JSONArray("[]");
        } catch (JSONException e) {}

        // Every group is scanned, and each checked child becomes an object with majorName and
        // majorId. For example, one checked child in each of two groups yields a two-item array in
        // group order.
        for (MajorPCCBEntity group : majorPCCBEntities) {

            List<MajorChildCBEntity> children = group.getChild();

            for (MajorChildCBEntity child : children) {
                if (child.isChildIsChecked()) {
                    try {
                        // 将选做对象转为JSON形式
                        JSONObject item = new JSONObject();
                        item.put("majorName", child.getName());
                        item.put("majorId", child.getId());
                        //数组用于保存
                        majorInfoList.put(item);
                    } catch (JSONException e) {}
                }
            }
        }
    }
}

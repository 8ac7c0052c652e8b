/*
 * Shows one question the user previously got wrong: its stem, the user's answer, the correct
 * answer, the analysis and the scores. The user can mark it as mastered or move on to the next
 * such question. onCreate reads the launch extras and sets button visibility, then loadDetail
 * posts the current serial to the item-detail endpoint. Only after that succeeds does
 * loadDetailWithPre post the returned serial and status back to the same endpoint to learn what
 * follows, and it rewires the next button accordingly. Marking as mastered sends the minutes spent
 * since onCreate and stores the medal code that the finish button later reads. Sharing first asks
 * for storage write permission, then captures the window to a PNG and hands its path to
 * ShareManager.
 */
package com.jalleren.eduapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.AnswerPictureAdapter;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ShareManager;
import com.jalleren.eduapp.model.response.GraspMistakeResponse;
import com.jalleren.eduapp.model.response.vo.MistakeRequest;
import com.jalleren.eduapp.utils.DialogUtils;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All view fields below are assigned by the activity's ViewBinder and are used from initData
 * onward. None of them may be touched before the layout is set and bound.
 */
public class ErrorQueBackActivity extends BaseActivity {
    /**
     * Four WebViews render HTML from the server: the shared passage, the question, the correct
     * answer when it contains paragraph markup, and the analysis.
     */
    @Bind(R.id.tv_que_parent_context)
    WebView webParentContext;
    @Bind(R.id.tv_que_content)
    WebView webQueContent;
    @Bind(R.id.tv_que_analysis)
    WebView webQueAnalysis;
    @Bind(R.id.tv_your_answer)
    TextView tvYourAnswer;
    @Bind(R.id.tv_que_score)
    TextView tvQueScore;
    @Bind(R.id.tv_correct_answer)
    WebView webCorrectAnswer;
    @Bind(R.id.correct_answer_str)
    TextView correctAnswerStr;
    @Bind(R.id.tv_que_correct_percent)
    TextView tvQueCorrectPercent;
    @Bind(R.id.gview)
    GridView gridView;

    @Bind(R.id.ll_error_que_content)
    LinearLayout llErrorQueContent;
    @Bind(R.id.ll_error_que_answer)
    LinearLayout llQueAnswer;

    /**
     * initData sets the visibility of these three buttons from the launch extras, and the detail
     * responses change it later. The previous button is hidden on every path shown.
     */
    @Bind(R.id.btn_error_que_get)
    Button btnErrorGet;//我已掌握
    @Bind(R.id.btn_error_que_Last)
    Button btnErrorQueLast;//上一题
    @Bind(R.id.btn_error_que_complete)
    Button btnErrorQueComplete;//下一题
    @Bind(R.id.frame_share)
    FrameLayout frame_share;//分享布局
    @Bind(R.id.text_head_title)
    TextView tvTitle;

    /**
     * Built in initData and anchored on the share frame. It shows the study-plan finish dialog and
     * serves the image share for permission request 1001.
     */
    private DialogUtils dialogUtils;
    ShareManager shareHelper;//分享
    private String TAG = "ErrorQueBackActivity";
    private String userToken;
    private String paperId;
    private String number;
    private String subjectId;
    private String knowledgePointId;
    private String topicType;
    /**
     * Comes from the launch extras. When true it hides the mastered button; it is also sent with
     * both detail requests and passed on to the next screen.
     */
    private boolean complete;
    /**
     * Assigned only in handleGraspResponse, so it stays null until the mastered request succeeds.
     * The finish button listeners read this field, not the local of the same name in
     * loadDetailWithPre.
     */
    private String medalCode;

    private String perfectScore;
    /**
     * Set by loadDetail from the current item's response. After rendering, only serialText and
     * status are read again, as preSerial and preStatus.
     */
    private String parentContext, queContent, content, path, score, solution, status;
    private JSONObject requestParams;

    /**
     * Zero when the screen was not opened from a study plan; that case shows the next button, and
     * any other value hides both navigation buttons. It is sent with the mastered request and
     * passed to the next screen.
     */
    private int planMistakeId;

    /**
     * startTime is taken in onCreate and endTime at each mastered tap, so the reported time counts
     * from screen creation, not from the end of loading.
     */
    private long startTime, endTime;

    private AnswerPictureAdapter answerAdapter;

    /**
     * The current item's serial from the extras, 1 when absent. loadDetail sends it as curSerial,
     * and the mastered request sends it as well.
     */
    private int serial;
    private String preSerial;
    private String preStatus, serialText;
    private String analysis;

    /**
     * A fixed name, so each share overwrites the previous screenshot in the same directory.
     */
    private String shareImageName = "myshareImage.png";

    /**
     * Together these identify the plan for SessionConfig's shown flag, so the plan finish dialog
     * appears once per plan and date.
     */
    private int planId;
    private String planDate;

    /**
     * Share entry point; it goes through the permission check before capturing anything.
     */
    @OnClick(R.id.frame_share)
    public void showSharePop() {
        checkSharePermission();
    }

    @OnClick(R.id.btn_back)
    public void btnBack() {
        finish();
    }

    @OnClick(R.id.btn_error_que_get)
    public void errorGet() {
        graspMistake();
    }

    /**
     * Passes the whole request as one fastjson string under the key mistake_request.
     */
    public static void startWithRequest(Context context, MistakeRequest mistakeRequest) {
        String mistakeString = JSON.toJSONString(mistakeRequest);
        Intent intent = new Intent(context, ErrorQueBackActivity.class);
        intent.putExtra("mistake_request", mistakeString);
        context.startActivity(intent);
    }

    /**
     * Non-plan launch: no plan extras are set, so planMistakeId reads as 0 and the next button is
     * shown.
     */
    public static void startWithMistake(Context context, String number, String subjectId, String paperId, int serial, boolean complete) {
        Intent intent = new Intent(context, ErrorQueBackActivity.class);
        intent.putExtra("mistake_number", number);
        intent.putExtra("mistake_subjectId", subjectId);
        intent.putExtra("mistake_paperId", paperId);
        intent.putExtra("mistake_serial", serial);
        intent.putExtra("mistake_complete", complete);
        context.startActivity(intent);
    }

    /**
     * Plan launch: a non-zero planMistakeId hides both navigation buttons, and planId with
     * planDate key the one-time finish dialog.
     */
    public static void startWithPlan(Context context, String number, String subjectId, String paperId, int serial, boolean complete, int planMistakeId, int planId, String planDate) {
        Intent intent = new Intent(context, ErrorQueBackActivity.class);
        intent.putExtra("mistake_number", number);
        intent.putExtra("mistake_subjectId", subjectId);
        intent.putExtra("mistake_paperId", paperId);
        intent.putExtra("mistake_serial", serial);
        intent.putExtra("mistake_complete", complete);
        intent.putExtra("plan_MistakeId", planMistakeId);
        intent.putExtra("PLAN_ID", planId);
        intent.putExtra("PLAN_DATE", planDate);
        context.startActivity(intent);
    }

    /**
     * initData must run after setContentView because it changes bound views. loadDetail needs the
     * ids and flags that initData reads from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_que_back);

        startTime = System.currentTimeMillis();
        initData();
        initShareHelper();
        loadDetail();
    }

    private void initData() {
        // The user token comes from the local user database and is only forwarded to the next
        // screen.
        userToken = (new UserDao(this)).getUser().getUserToken();
        subjectId = getIntent().getStringExtra("mistake_subjectId");
        number = getIntent().getStringExtra("mistake_number");
        paperId = getIntent().getStringExtra("mistake_paperId");
        serial = getIntent().getIntExtra("mistake_serial", 1);
        complete = getIntent().getBooleanExtra("mistake_complete", false);
        planMistakeId = getIntent().getIntExtra("plan_MistakeId", 0);

        planId = getIntent().getIntExtra("PLAN_ID", 0);
        planDate = getIntent().getStringExtra("PLAN_DATE");

        // Example: startWithMistake leaves plan_MistakeId unset, so planMistakeId is 0 and the
        // next button shows. startWithPlan with id 7 hides it, so a plan item offers only the
        // mastered and back actions.
        if (planMistakeId == 0) {
            btnErrorQueComplete.setVisibility(View.VISIBLE);
            btnErrorQueLast.setVisibility(View.GONE);
        } else {
            btnErrorQueComplete.setVisibility(View.GONE);
            btnErrorQueLast.setVisibility(View.GONE);
        }

        // An item already marked complete cannot be marked mastered again from this screen.
        if (complete) {
            btnErrorGet.setVisibility(View.GONE);
        } else {
            btnErrorGet.setVisibility(View.VISIBLE);
        }

        dialogUtils = new DialogUtils(this, frame_share);
    }

    //初始化分享
    private void initShareHelper() {
        // ShareManager receives the content layout; the share dialog itself is opened later from
        // share().
        shareHelper = new ShareManager(this, llErrorQueContent);


    }

    private void graspMistake() {
        // Reports the time spent in whole minutes, rounded down but at least 1: 59 s gives 0,
        // which is raised to 1, and 150 s gives 2. The response goes to handleGraspResponse. On
        // failure nothing changes and the button stays clickable.
        endTime = System.currentTimeMillis();
        int use = (int) ((endTime - startTime) / 1000);
        int minute = use / 60;
        if (minute == 0) {
            minute = 1;
        }
        EduApiManager.getInstance().finishMistake(this, paperId, serial, planMistakeId, minute, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleGraspResponse((GraspMistakeResponse) response);
            }

            @Override
            public void onFailed(Request request, String errorCode, String message) {

            }
        });
    }

    private void handleGraspResponse(GraspMistakeResponse response) {
        // A null response changes nothing. When notStudyCountWithoutCourse is non-zero, the medal
        // screen opens only for the code other_start_mistake. When it is zero, the plan finish
        // dialog is shown unless SessionConfig already records it for this planId and planDate. In
        // every non-null case the button is then greyed, relabelled and made unclickable, so the
        // item cannot be reported twice.
        if (response != null) {
            medalCode = response.data.medalCode;
            if (response.data.notStudyCountWithoutCourse != 0) {
                if (medalCode.equals("other_start_mistake")) {
                    GetMedalActivity.start(this, medalCode);
                }
            } else {
                if (!SessionConfig.getInstance(ErrorQueBackActivity.this).isShown(planId, planDate)) {
                    dialogUtils.showStudyplanFinish(planId, planDate);
                    dialogUtils.show();
                    dialogUtils.fitWidthToScreen();
                    // Marked after showing, so later taps on other items of the same plan and date
                    // skip the dialog.
                    SessionConfig.getInstance(ErrorQueBackActivity.this).markShown(planId, planDate);
                }
            }

            btnErrorGet.setBackgroundResource(R.color.txt_hint);
            btnErrorGet.setText("已掌握");
            btnErrorGet.setClickable(false);
        }

    }


    private void loadDetail() {
        // First of the two chained detail requests: it asks for the item at curSerial, renders it,
        // then starts loadDetailWithPre from the success callback. A non-zero code finishes the
        // screen and shows the server message. A body that is not JSON, or lacks code, message or
        // data, is caught and logged, leaving the views as laid out.
        try {
            requestParams = new JSONObject();
            requestParams.put("paperId", paperId);
            requestParams.put("number", number);
            // This throws NumberFormatException if subjectId is null or not numeric. It is
            // caught below and leaves the screen empty.
            requestParams.put("subjectId", Integer.parseInt(subjectId));
            requestParams.put("complete", complete);
            requestParams.put("curSerial", serial);


            // onFailure only toasts and logs, so a network error leaves the views empty and
            // loadDetailWithPre never starts.
            HttpUtils.postJsonString(ErrorQueBackActivity.this, false, ApiUrls.getApiUrl() + "api/mistake/getItemDetail/v3", requestParams.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(ErrorQueBackActivity.this, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String body) {
                    Log.i("LT", "错题详情：" + body);
                    List<String> answerPictures = new ArrayList();
                    try {
                        JSONObject jo = new JSONObject(body);
                        String code = jo.get("code").toString();
                        String message = jo.get("message").toString();
                        if ("0".equals(code)) {
                            JSONObject data = (JSONObject) jo.get("data");
                            parentContext = ErrorQueSecondActivity.fieldText(data, "parentContext");
                            queContent = ErrorQueSecondActivity.fieldText(data, "context");
                            path = ErrorQueSecondActivity.fieldText(data, "path");
                            score = ErrorQueSecondActivity.fieldText(data, "score");
                            solution = ErrorQueSecondActivity.fieldText(data, "solution");
                            content = ErrorQueSecondActivity.fieldText(data, "content");
                            serialText = ErrorQueSecondActivity.fieldText(data, "serial");//序号
                            analysis = ErrorQueSecondActivity.fieldText(data, "analysis");//解析
                            perfectScore = ErrorQueSecondActivity.fieldText(data, "perfectScore");//总分
                            status = ErrorQueSecondActivity.fieldText(data, "status");
                            String answerType = ErrorQueSecondActivity.fieldText(data, "answerType");
                            // answerType 2 fills the grid with the answerPictures entries as
                            // strings, and 1 shows the text answer. Any other value leaves both
                            // views with their layout visibility.
                            if ("2".equals(answerType)) {//图片
                                gridView.setVisibility(View.VISIBLE);
                                tvYourAnswer.setVisibility(View.GONE);
                                JSONArray jsonArray = data.getJSONArray("answerPictures");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    answerPictures.add(jsonArray.get(i).toString());
                                }
                                answerAdapter = new AnswerPictureAdapter(ErrorQueBackActivity.this, answerPictures);
                                gridView.setAdapter(answerAdapter);
                            } else if ("1".equals(answerType)) {//文字
                                gridView.setVisibility(View.GONE);
                                tvYourAnswer.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(content)) {
                                    tvYourAnswer.setText(content);
                                } else {
                                    tvYourAnswer.setText("");
                                }
                            }
                            // HTML containing the text base64 is re-encoded whole into Base64 and
                            // loaded in loadData's base64 mode, so characters such as % and # are
                            // not read as URL escapes. Other HTML goes through
                            // CommonUtils.rewriteImageUrls and loadDataWithBaseURL with no base
                            // URL. Empty text hides the view instead.
                            if (TextUtils.isEmpty(parentContext)) {
                                webParentContext.setVisibility(View.GONE);
                            } else if (parentContext.contains("base64")) {
                                webParentContext.getSettings().setDefaultTextEncodingName("utf-8");
                                // getBytes uses the platform default charset, UTF-8 on Android,
                                // which matches the charset declared to loadData.
                                String ss = Base64.encodeToString(parentContext.getBytes(), Base64.DEFAULT);
                                webParentContext.loadData(ss, "text/html; charset=utf-8", "base64");
                            } else {
                                webParentContext.loadDataWithBaseURL(null, (CommonUtils.rewriteImageUrls(parentContext)), "text/html", "UTF-8", null);
                            }

                            if (TextUtils.isEmpty(queContent)) {
                                webQueContent.setVisibility(View.GONE);
                            } else if (queContent.contains("base64")) {
                                webQueContent.getSettings().setDefaultTextEncodingName("utf-8");
                                String ss = Base64.encodeToString(queContent.getBytes(), Base64.DEFAULT);
                                webQueContent.loadData(ss, "text/html; charset=utf-8", "base64");
                            } else {
                                webQueContent.loadDataWithBaseURL(null, (CommonUtils.rewriteImageUrls(queContent)), "text/html", "UTF-8", null);
                            }

                            // A solution containing a paragraph tag is treated as HTML and shown
                            // in the WebView. Anything else, such as a short answer like B, goes
                            // as plain text into the TextView.
                            if (solution.contains("<p>")) {
                                correctAnswerStr.setVisibility(View.GONE);
                                webCorrectAnswer.setVisibility(View.VISIBLE);

                                if (solution.contains("base64")) {
                                    webCorrectAnswer.getSettings().setDefaultTextEncodingName("utf-8");
                                    String ss = Base64.encodeToString(solution.getBytes(), Base64.DEFAULT);
                                    webCorrectAnswer.loadData(ss, "text/html; charset=utf-8", "base64");
                                } else {
                                    webCorrectAnswer.loadDataWithBaseURL(null, (CommonUtils.rewriteImageUrls(solution)), "text/html", "UTF-8", null);
                                }
                            } else {
                                correctAnswerStr.setVisibility(View.VISIBLE);
                                webCorrectAnswer.setVisibility(View.GONE);
                                correctAnswerStr.setText(solution);
                            }

                            // Unlike the stem fields, the analysis has no empty check and always
                            // fills the WebView.
                            if (analysis.contains("base64")) {
                                webQueAnalysis.getSettings().setDefaultTextEncodingName("utf-8");
                                String ss = Base64.encodeToString(analysis.getBytes(), Base64.DEFAULT);
                                webQueAnalysis.loadData(ss, "text/html; charset=utf-8", "base64");
                            } else {
                                webQueAnalysis.loadDataWithBaseURL(null, (CommonUtils.rewriteImageUrls(analysis)), "text/html", "UTF-8", null);//解析
                            }
                            tvQueScore.setText(CommonUtils.trimTrailingZeros(perfectScore) + "分");//总分
                            // tvQueCorrectPercent shows the user's points with the points suffix,
                            // not a percentage.
                            tvQueCorrectPercent.setText(CommonUtils.trimTrailingZeros(score) + "分");//得分
                            // Hands this item's serial and status to the second request. Chaining
                            // it here means it never runs if the first request fails.
                            preSerial = serialText;
                            preStatus = status;
                            loadDetailWithPre();
                        } else {
                            finish();
                            ToastUtils.showToast(ErrorQueBackActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void loadDetailWithPre() {
        // Posts to the same endpoint with preSerial and preStatus in place of curSerial and reads
        // the reply as the item that follows. Code 0 turns the complete button into a next button
        // that opens ErrorQueSecondActivity with that item. Code 2 and any other code hide the
        // button and give it a finish listener; other codes also toast the server message. This
        // screen's own views are not redrawn.
        try {
            requestParams = new JSONObject();
            requestParams.put("paperId", paperId);
            requestParams.put("number", number);
            requestParams.put("subjectId", Integer.parseInt(subjectId));
            requestParams.put("complete", complete);
            requestParams.put("preSerial", preSerial);
            requestParams.put("preStatus", preStatus);


            HttpUtils.postJsonString(ErrorQueBackActivity.this, false, ApiUrls.getApiUrl() + "api/mistake/getItemDetail/v3", requestParams.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(ErrorQueBackActivity.this, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String body) {
                    Log.i("LT", "错题详情：" + body);
                    // These locals shadow the fields of the same names, so the next item's data
                    // never overwrites the shown item's. The click listener below captures these
                    // locals.
                    String parentContext, queContent, analysis, path, score, solution, content, serialText, status, perfectScore, answerType;
                    String medalCode;
                    List<String> answerPictures = new ArrayList();
                    try {
                        JSONObject jo = new JSONObject(body);
                        String code = jo.get("code").toString();
                        String message = jo.get("message").toString();
                        if ("0".equals(code)) {
                            JSONObject data = (JSONObject) jo.get("data");
                            parentContext = ErrorQueSecondActivity.fieldText(data, "parentContext");
                            queContent = ErrorQueSecondActivity.fieldText(data, "context");
                            path = ErrorQueSecondActivity.fieldText(data, "path");
                            score = ErrorQueSecondActivity.fieldText(data, "score");
                            solution = ErrorQueSecondActivity.fieldText(data, "solution");
                            content = ErrorQueSecondActivity.fieldText(data, "content");
                            serialText = ErrorQueSecondActivity.fieldText(data, "serial");//序号
                            medalCode = ErrorQueSecondActivity.fieldText(data, "medalCode");
                            analysis = ErrorQueSecondActivity.fieldText(data, "analysis");//解析
                            perfectScore = ErrorQueSecondActivity.fieldText(data, "perfectScore");//总分
                            status = ErrorQueSecondActivity.fieldText(data, "status");
                            answerType = ErrorQueSecondActivity.fieldText(data, "answerType");
                            if ("2".equals(answerType)) {//图片
                                // Picture entries are collected but not shown here; they are only
                                // passed on to the next screen.
                                JSONArray jsonArray = data.getJSONArray("answerPictures");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    answerPictures.add(jsonArray.get(i).toString());
                                }
                            }
                            btnErrorQueComplete.setText("下一题");
                            btnErrorQueComplete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // When isFastClick reports true the tap is ignored.
                                    if (!CommonUtils.isFastClick()) {
                                        Intent intent = new Intent(ErrorQueBackActivity.this, ErrorQueSecondActivity.class);
                                        intent.putExtra("token", userToken);
                                        intent.putExtra("paperId", paperId);
                                        intent.putExtra("number", number);
                                        intent.putExtra("knowledgepointId", knowledgePointId);
                                        intent.putExtra("topictype", topicType);
                                        intent.putExtra("subjectId", subjectId);
                                        intent.putExtra("complete", complete);
                                        intent.putExtra("parentContext", parentContext);
                                        intent.putExtra("queContent", queContent);
                                        intent.putExtra("path", path);
                                        intent.putExtra("score", score);
                                        intent.putExtra("solution", solution);
                                        intent.putExtra("answerContent", content);
                                        intent.putExtra("serial", serialText);
                                        intent.putExtra("medalCode", medalCode);//medalId
                                        intent.putExtra("analysis", analysis);//解析信息
                                        intent.putExtra("perfectScore", perfectScore);
                                        intent.putExtra("status", status);
                                        intent.putExtra("answerType", answerType);
                                        intent.putExtra("planMistakeId", planMistakeId);
                                        // The cast holds because answerPictures was created as an
                                        // ArrayList.
                                        intent.putStringArrayListExtra("answerPictures", (ArrayList<String>) answerPictures);
                                        startActivity(intent);
                                        // Finishing replaces this screen with the next one, so
                                        // back does not return here.
                                        finish();
                                    }
                                }
                            });
                        } else if ("2".equals(code)) {
                            btnErrorQueComplete.setVisibility(View.GONE);
                            btnErrorQueComplete.setText("完成");
                            btnErrorQueComplete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!CommonUtils.isFastClick()) {
                                        // A medal code other than empty or other_start_mistake
                                        // opens the medal screen before finishing;
                                        // other_start_mistake is already handled in
                                        // handleGraspResponse.
                                        if (!ErrorQueBackActivity.this.medalCode.equals("") && !ErrorQueBackActivity.this.medalCode.equals("other_start_mistake")) {
                                            Intent intent = new Intent(ErrorQueBackActivity.this, GetMedalActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("medalId", ErrorQueBackActivity.this.medalCode);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                        finish();
                                    }
                                }
                            });
                        } else {
                            btnErrorQueComplete.setVisibility(View.GONE);
                            btnErrorQueComplete.setText("完成");
                            btnErrorQueComplete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!CommonUtils.isFastClick()) {
                                        if (!ErrorQueBackActivity.this.medalCode.equals("") && !ErrorQueBackActivity.this.medalCode.equals("other_start_mistake")) {
                                            Intent intent = new Intent(ErrorQueBackActivity.this, GetMedalActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("medalId", ErrorQueBackActivity.this.medalCode);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                        finish();
                                    }
                                }
                            });
                            ToastUtils.showToast(ErrorQueBackActivity.this, message);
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
     * @return 获取屏幕截图
     */
    public Bitmap captureScreen(Activity context) {
        // Draws the decor view's cache and cuts off the top rect.top rows, which the visible frame
        // reports as the status bar. Example: a 1080 x 1920 display with rect.top 72 yields a 1080
        // x 1848 bitmap taken from y = 72 down. The width and height come from the display, not
        // from the view.
        View cv = context.getWindow().getDecorView();
        cv.buildDrawingCache();

        Rect rect = new Rect();
        cv.getWindowVisibleDisplayFrame(rect);

        int statusBarHeight = rect.top;

        Display display = context.getWindowManager().getDefaultDisplay();

        int w = display.getWidth();
        int h = display.getHeight();

        cv.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(cv.getDrawingCache(), 0, statusBarHeight, w, h - statusBarHeight);
        cv.destroyDrawingCache();
        return bmp;
    }

    /**
     * Set on every save: the external storage root when mounted, otherwise the data directory.
     */
    File storageDir;

    /*
    保存截图到存储目录
     */
    private File saveBitmap(Bitmap bitmap, String shareImageName) {
        // Writes a PNG named shareImageName straight into storageDir, deleting any earlier file
        // first so the share never picks up an old screenshot. The quality argument is ignored for
        // PNG. Write errors are only logged, and the File is returned either way, so the caller
        // always gets a path.
        Log.e(TAG, bitmap == null ? "null" : "bitmap");
        if (isSdCardMounted()) {
            storageDir = Environment.getExternalStorageDirectory();
        } else {
            storageDir = Environment.getDataDirectory();
        }

        File appDir = new File(storageDir + File.separator);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        Log.e(TAG, appDir.getPath());
        File file = new File(appDir.getPath() + File.separator + shareImageName);
        Log.e(TAG, file.getPath());
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            if (null != fos) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;

    }

    /**
     * @return 判断sd卡是否被挂载
     */
    public boolean isSdCardMounted() {
        // True only when the external storage state is exactly MEDIA_MOUNTED; read-only mounts
        // count as not mounted.
        boolean flag = false;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            flag = true;
        }
        return flag;
    }

    /**
     * Runs on the main thread after a tap or a permission grant: capture, save, then the share
     * dialog anchored on frame_share with the saved file's path.
     */
    private void share() {
        Bitmap bitmap = (captureScreen(ErrorQueBackActivity.this));
        File file = saveBitmap(bitmap, shareImageName);
        shareHelper.showImageShareDialog(frame_share, "示例学堂", "我的题目!", file.getPath());
    }

    /**
     * Shares at once when storage write permission is held. Otherwise it requests permission with
     * code 1002, and onRequestPermissionsResult calls share after the grant.
     */
    private void checkSharePermission() {
        int writePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            requestPermission(1002,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            share();
        }
    }

    private void requestPermission(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Only the first result is checked, since checkSharePermission asks for one permission. Code
     * 1002 resumes the screenshot share, code 1001 resumes dialogUtils.shareImage, and other codes
     * go to the superclass. A denial, or an empty result as when the request is interrupted, shows
     * a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialogUtils.shareImage();
                } else {
                    Toast.makeText(this, "权限被拒", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1002:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    share();
                } else {
                    Toast.makeText(this, "权限被拒", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}

/*
 * Shows a review of one wrong-answer question and links to the next one. onCreate reads the
 * question, the student's answer, the scores and the analysis from Intent extras and draws them
 * into WebViews, text views and a picture grid. It then posts a detail request whose response is
 * captured in the bottom button: either "下一题", which restarts this same activity with the new data
 * as extras, or "完成", which returns to the subject list. Marking the question as mastered reports
 * the minutes spent and disables that button. Sharing captures the screen to a PNG and passes its
 * path to ShareManager.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.AnswerPictureAdapter;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.ShareManager;
import com.jalleren.eduapp.model.response.GraspMistakeResponse;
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

public class ErrorQueSecondActivity extends BaseActivity {
	@Bind(R.id.tv_que_parent_context) WebView webParentContext;
	@Bind(R.id.tv_que_content) WebView webQueContent;
	@Bind(R.id.frame_share) FrameLayout frame_share;
	@Bind(R.id.tv_correct_answer) WebView webCorrectAnswer;
	@Bind(R.id.tv_que_analysis) WebView webQueAnalysis;
	@Bind(R.id.tv_que_correct_percent) TextView tvQueCorrectPercent;
	@Bind(R.id.tv_que_score) TextView tvQueScore;
	@Bind(R.id.gview) GridView gridView;
	@Bind(R.id.tv_your_answer) TextView tvYourAnswer;
	@Bind(R.id.correct_answer_str) TextView correctAnswerStr;
	@Bind(R.id.ll_error_que_answer) LinearLayout llQueAnswer;
	@Bind(R.id.ll_error_que_content) LinearLayout llErrorQueContent;
	@Bind(R.id.text_head_title) TextView tvTitle;
	@Bind(R.id.btn_error_que_get) Button btnErrorGet;
	@Bind(R.id.btn_error_que_Last) Button btnErrorQueLast;
	@Bind(R.id.btn_error_que_complete)Button btnErrorQueComplete;
	/**
	 * Rebuilt on each requestDetail call and sent as the JSON body.
	 */
	private JSONObject requestParams;
	/**
	 * Read from the extras and forwarded unchanged to the next question's screen.
	 */
	private String token,paperId,number,knowledgePointId,subjectId,topicType;
	/**
	 * These fields hold the question currently shown; the response callback in requestDetail
	 * declares locals with the same names for the next question, so these fields are not
	 * overwritten.
	 */
	String parentContext,queContent,score,solution;
	String answerContent, path, medalCode;
	String analysis, perfectScore, status, answerType;
	private boolean isComplete;
	/**
	 * Scratch value reused by every base64 WebView load in loadContent; only the last encoding
	 * remains afterwards.
	 */
	String encodedContent;
    private AnswerPictureAdapter answerAdapter;
    /**
     * The empty list is replaced in loadContent by the "answerPictures" extra.
     */
    List<String> answerPictures = new ArrayList<>();
    /*分享*/
    ShareManager shareManager;
    @OnClick(R.id.frame_share) public void showSharePop(){
        // Captures the current window, writes it to the fixed share file, then passes that file
        // path to the share dialog.
        File shareImage = saveBitmap(captureScreen(ErrorQueSecondActivity.this),SHARE_IMAGE_NAME);
        shareManager.showImageShareDialog(frame_share, "穿杨同学","我的题目!", shareImage.getPath());
    }
    /*返回*/
    @OnClick(R.id.btn_back) public void btnBack(){
        ErrorQueSecondActivity.this.finish();
    }

    /**
     * Holds the settings of whichever WebView was last set up for base64 loading.
     */
    WebSettings webSettings;
    /** 截屏保存目录 */
    File storageDir;
    /**
     * One fixed name, so each share overwrites the previous capture in the same directory.
     */
    private String SHARE_IMAGE_NAME = "myshareImage.png";
    /*已掌握*/
    @OnClick(R.id.btn_error_que_get) public void errorGet() {
        markMastered();
    }

    private String TAG = "ErrorQueSecondActivity";

    /*Android端记录时间*/
    private long startTime;
    /**
     * startTime is set in onCreate and endTime in markMastered, so the reported time covers the
     * whole stay on this screen up to the tap.
     */
    private long endTime;
    /**
     * Comes from the "serial" extra; markMastered parses it to an int and requestDetail sends it
     * as preSerial.
     */
    String paperSerial;
    /**
     * Defaults to 0 when the extra is absent, and that value decides which bottom buttons
     * loadContent shows.
     */
    int planMistakeId;
    /**
     * 题目序号
     */
    int serialNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadContent runs after this and writes to the bound views, so they must be non-null once
        // the layout is set.
        setContentView(R.layout.activity_error_que_back);
        /*记录进入时间*/
        startTime = System.currentTimeMillis();
        /*接收数据并渲染界面*/
        loadContent();
        // Created after loadContent; it receives the content layout, which must already be bound.
        initShareManager();
        // Runs last, because the response handler relabels btnErrorQueComplete, whose visibility
        // loadContent has just set.
        requestDetail();
    }

    /**
     * Copies every extra into fields first, then renders each section in turn: parent question,
     * question, correct answer, analysis, scores and the student's answer.
     */
    private void loadContent() {
        token = getIntent().getStringExtra("token");
        paperId = getIntent().getStringExtra("paperId");
        number = getIntent().getStringExtra("number");
        knowledgePointId = getIntent().getStringExtra("knowledgepointId");
        topicType = getIntent().getStringExtra("topictype");
        subjectId = getIntent().getStringExtra("subjectId");
        isComplete = getIntent().getBooleanExtra("complete", false);
        /*第二个详情*/
        parentContext = getIntent().getStringExtra("parentContext");
        queContent = getIntent().getStringExtra("queContent");
        path = getIntent().getStringExtra("path");
        score = getIntent().getStringExtra("score");
        solution = getIntent().getStringExtra("solution");
        answerContent = getIntent().getStringExtra("answerContent");
        /*序列*/
        paperSerial = getIntent().getStringExtra("serial");
        medalCode = getIntent().getStringExtra("medalCode");
        analysis = getIntent().getStringExtra("analysis");
        perfectScore = getIntent().getStringExtra("perfectScore");
        status = getIntent().getStringExtra("status");
        answerType = getIntent().getStringExtra("answerType");
        answerPictures = getIntent().getStringArrayListExtra("answerPictures");
        planMistakeId = getIntent().getIntExtra("planMistakeId", 0);

        // With planMistakeId 0 the complete button shows, and requestDetail later relabels it
        // "下一题"; any other id hides both navigation buttons.
        if (planMistakeId == 0) {
            btnErrorQueComplete.setVisibility(View.VISIBLE);
            btnErrorQueLast.setVisibility(View.GONE);
        } else {
            btnErrorQueComplete.setVisibility(View.GONE);
            btnErrorQueLast.setVisibility(View.GONE);
        }
        // A question opened as already complete cannot be marked mastered again, so its button is
        // hidden.
        if (isComplete == true) {
            btnErrorGet.setVisibility(View.GONE);
        } else {
            btnErrorGet.setVisibility(View.VISIBLE);
        }
		/*父题*/
        if (TextUtils.isEmpty(parentContext)) {
            webParentContext.setVisibility(View.GONE);
        } else {
            // HTML containing "base64" (such as inline data-URI images) is itself base64-encoded
            // before loadData, so characters like '%' and '#' in it are not read as URL escapes;
            // other HTML goes through loadDataWithBaseURL after its image URLs are rewritten.
            if (parentContext.contains("base64")) {
                webSettings = webParentContext.getSettings();
                webSettings.setDefaultTextEncodingName("utf-8");
                // getBytes uses the platform default charset, which is UTF-8 on Android, matching
                // the charset in the MIME type.
                encodedContent = Base64.encodeToString(parentContext.getBytes(), Base64.DEFAULT);
                webParentContext.loadData(encodedContent, "text/html; charset=utf-8", "base64");
            } else {
                webParentContext.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(parentContext), "text/html", "UTF-8", null);
            }
        }
		/*题目*/
        if (TextUtils.isEmpty(queContent)) {
            webQueContent.setVisibility(View.GONE);
        } else {
            if (queContent.contains("base64")) {
                webSettings = webQueContent.getSettings();
                webSettings.setDefaultTextEncodingName("utf-8");
                encodedContent = Base64.encodeToString(queContent.getBytes(), Base64.DEFAULT);
                webQueContent.loadData(encodedContent, "text/html; charset=utf-8", "base64");
            } else {
                webQueContent.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(queContent), "text/html", "UTF-8", null);
            }
        }
		/*正确答案*/
        if (solution.contains("<p>")) {
            correctAnswerStr.setVisibility(View.GONE);
            webCorrectAnswer.setVisibility(View.VISIBLE);
            if (solution.contains("base64")) {
                webSettings = webCorrectAnswer.getSettings();
                webSettings.setDefaultTextEncodingName("utf-8");
                encodedContent = Base64.encodeToString(solution.getBytes(), Base64.DEFAULT);
                webCorrectAnswer.loadData(encodedContent, "text/html; charset=utf-8", "base64");
            } else {
                webCorrectAnswer.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(solution), "text/html", "UTF-8", null);
            }
        } else {
            correctAnswerStr.setVisibility(View.VISIBLE);
            webCorrectAnswer.setVisibility(View.GONE);
            correctAnswerStr.setText(solution);
        }
		

		/*解析*/
        if (analysis.contains("base64")) {
            webSettings = webQueAnalysis.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8");
            encodedContent = Base64.encodeToString(analysis.getBytes(), Base64.DEFAULT);
            webQueAnalysis.loadData(encodedContent, "text/html; charset=utf-8", "base64");
        } else {
            webQueAnalysis.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(analysis), "text/html", "UTF-8", null);
        }
		/*满分与得分*/
        tvQueScore.setText(CommonUtils.trimTrailingZeros(perfectScore) + "分");
        tvQueCorrectPercent.setText(CommonUtils.trimTrailingZeros(score)+"分");
		/*答案类型*/
		
		/*1为答案录入，2为答案图片
		 * 1的时候gridview不显示，2的时候gridview显示*/
        if ("2".equals(answerType)) {
            gridView.setVisibility(View.VISIBLE);
            tvYourAnswer.setVisibility(View.GONE);
            /*图片列表adapter*/
            answerAdapter = new AnswerPictureAdapter(this, answerPictures);
            gridView.setAdapter(answerAdapter);
        } else if (("1").equals(answerType)) {
            gridView.setVisibility(View.GONE);
            tvYourAnswer.setVisibility(View.VISIBLE);
            // A null or empty answer shows as blank text.
            if (!TextUtils.isEmpty(answerContent)) {
                tvYourAnswer.setText(answerContent);
            } else {
                tvYourAnswer.setText("");
            }
        }
    }

    private void initShareManager() {
        shareManager = new ShareManager(this, llErrorQueContent);
    }

    /**
     * Sends the time spent, in whole minutes with truncation and a floor of 1. For example, 59 s
     * gives 1 and 150 s gives 2. The serial sent is this question's own, from the extras.
     */
    private void markMastered() {
        /*计算耗时（分钟，至少1分钟）*/
        endTime = System.currentTimeMillis();//记录结束时间
        // Integer division first drops the milliseconds to seconds, then the seconds to whole
        // minutes.
        long useTime = (endTime - startTime)/1000;
        int min = (int)useTime/60;
        if(min == 0) {
            min = 1;
        }
        // paperSerial must be a decimal integer string here, otherwise parseInt throws before any
        // request is sent.
        EduApiManager.getInstance().finishMistake(this, paperId, Integer.parseInt(paperSerial),planMistakeId, min, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                GraspMistakeResponse graspMistakeResponse = (GraspMistakeResponse) object;
                handleResponse(graspMistakeResponse);
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMsg) {

            }

            // A null response leaves the button unchanged. Otherwise medalCode is overwritten, and
            // the "下一题" and "完成" handlers read that field when tapped, so they see the code from
            // this call.
            public void handleResponse(GraspMistakeResponse graspMistakeResponse) {
                if(graspMistakeResponse != null) {
                    medalCode = graspMistakeResponse.data.medalCode;
                    // Only this code opens the medal screen straight away; other codes wait for
                    // the navigation handlers.
                    if(medalCode.equals("other_start_mistake")) {
                        GetMedalActivity.start(ErrorQueSecondActivity.this, medalCode);
                    }
                    btnErrorGet.setBackgroundResource(R.color.txt_hint);
                    btnErrorGet.setText("已掌握");
                    // Disabling clicks stops further mastered requests for this question, and the
                    // new background and label show the state.
                    btnErrorGet.setClickable(false);
                }
            }
        });
    }

    /**
     * Sends the current question's serial and status as preSerial and preStatus, along with the
     * paper, number, subject and complete flag, and uses the response to set up navigation to the
     * following item.
     */
    private void requestDetail(){
        try {
            requestParams = new JSONObject();
            requestParams.put("paperId", paperId);
            requestParams.put("number", number);
            requestParams.put("preSerial", paperSerial);
            requestParams.put("preStatus", status);
            requestParams.put("subjectId", subjectId);
            requestParams.put("complete", isComplete);

            HttpUtils.postJsonString(ErrorQueSecondActivity.this, false, ApiUrls.getApiUrl() + "api/mistake/getItemDetail/v3", requestParams.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(ErrorQueSecondActivity.this,"服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String response) {
                    Log.i("LT", "错题详情：" + response);
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // Code "0" means there is a next question, "2" leads to the finish
                        // handler, and any other code does the same and also shows the server
                        // message.
                        String code = jsonObj.get("code").toString();
                        String message = jsonObj.get("message").toString();
                        if("0".equals(code)){
                            // 解析下一题的信息，供跳转时传递
                            final List<String> answerPictures = new ArrayList<>();
                            JSONObject dataJO = (JSONObject) jsonObj.get("data");
                            // 父题信息
                            final String parentContext = fieldText(dataJO, "parentContext");
                            final String queContent = fieldText(dataJO, "context");
                            final String path = fieldText(dataJO, "path");
                            final String score = fieldText(dataJO, "score");
                            final String solution = fieldText(dataJO, "solution");
                            final String answerContent = fieldText(dataJO, "content");
                            final String paperSerial = fieldText(dataJO, "serial");
                            final String nextMedalCode = fieldText(dataJO, "medalCode");
                            final String analysis = fieldText(dataJO, "analysis");
                            final String perfectScore = fieldText(dataJO, "perfectScore");
                            final String status = fieldText(dataJO, "status");
                            final String answerType = fieldText(dataJO, "answerType");
                            if(!TextUtils.isEmpty(paperSerial)) {
                                // Keeps the serial of the next question from the response.
                                // Integer.parseInt throws NumberFormatException on a non-numeric
                                // serial, and that exception is not caught by the JSONException
                                // handler.
                                serialNumber =  Integer.parseInt(paperSerial);
                            }
                            if(("2").equals(answerType)) {
                                // Read only for picture answers; a missing array throws
                                // JSONException, and then no listener is installed.
                                JSONArray picArray = dataJO.getJSONArray("answerPictures");
                                for(int i = 0; i < picArray.length(); i++) {
                                    answerPictures.add(picArray.get(i).toString());
                                }
                            }
                            // The label and listener are set even when loadContent hid this button
                            // (planMistakeId not 0), so they show only if it is visible.
                            btnErrorQueComplete.setText("下一题");
                            btnErrorQueComplete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    // isFastClick guards against a double tap starting two copies
                                    // of the next screen.
                                    if(!CommonUtils.isFastClick()) {
                                        Intent intents = new Intent(ErrorQueSecondActivity.this,ErrorQueSecondActivity.class);
                                        intents.putExtra("token", token);
                                        intents.putExtra("paperId", paperId);
                                        intents.putExtra("number", number);
                                        intents.putExtra("knowledgepointId", knowledgePointId);
                                        intents.putExtra("topictype", topicType);
                                        intents.putExtra("subjectId", getIntent().getStringExtra("subjectId"));
                                        intents.putExtra("complete", isComplete);
                                        /*第二个详情*/
                                        intents.putExtra("parentContext", parentContext);
                                        intents.putExtra("queContent", queContent);
                                        intents.putExtra("path", path);
                                        intents.putExtra("score", score);
                                        intents.putExtra("solution",solution);
                                        intents.putExtra("answerContent", answerContent);

                                        intents.putExtra("serial", paperSerial);
                                        intents.putExtra("medalCode", nextMedalCode);
                                        intents.putExtra("analysis", analysis);
                                        intents.putExtra("perfectScore", perfectScore);
                                        intents.putExtra("status", status);/*状态字段*/
                                        intents.putExtra("answerType", answerType);
                                        // The cast holds because the local list was created as an
                                        // ArrayList.
                                        intents.putStringArrayListExtra("answerPictures", (ArrayList<String>)answerPictures);
                                        ErrorQueSecondActivity.this.startActivity(intents);
							   /* 是否得到勋章 */
                                        if(!medalCode.equals("")) {
                                            GetMedalActivity.start(ErrorQueSecondActivity.this, medalCode);
                                        } 
                                        // Finishing keeps each question screen from staying on the
                                        // back stack behind the next one.
                                        ErrorQueSecondActivity.this.finish();
                                    }
                                }
                            });
                        }else if("2".equals(code)) {
                            // Code "2" and the default branch install the same finish handler back
                            // to the subject list.
                            btnErrorQueComplete.setVisibility(View.GONE);
                            btnErrorQueComplete.setText("完成");
                            btnErrorQueComplete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    if(!CommonUtils.isFastClick()) {
                                        // 跳转到错题科目列表
                                        MistakeSubjectListActivity.launch(ErrorQueSecondActivity.this);
                                        if(!medalCode.equals("")) {
                                            GetMedalActivity.start(ErrorQueSecondActivity.this, medalCode);
                                        }
                                        ErrorQueSecondActivity.this.finish();
                                    }
                                }
                            });
                        }else {
                            btnErrorQueComplete.setVisibility(View.GONE);
                            btnErrorQueComplete.setText("完成");
                            btnErrorQueComplete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    if(!CommonUtils.isFastClick()) {
                                        // 跳转到错题科目列表
                                        MistakeSubjectListActivity.launch(ErrorQueSecondActivity.this);
                                        if(!medalCode.equals("")) {
                                            GetMedalActivity.start(ErrorQueSecondActivity.this, medalCode);
                                        }
                                        ErrorQueSecondActivity.this.finish();
                                    }
                                }
                            });
                            // Only the default branch shows the server's message.
                            ToastUtils.showToast(ErrorQueSecondActivity.this,message);
                        }
                    } catch (JSONException e) {
                        // On a parse error the button keeps the label and visibility set in
                        // loadContent.
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * 截屏（去掉状态栏）
     */
    public Bitmap captureScreen(Activity a) {
        // The decor view covers the whole window, status bar included, so its drawing cache is the
        // full screen image.
        View dv = a.getWindow().getDecorView();
        dv.buildDrawingCache();
        Rect frame = new Rect();
        dv.getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is taken as the status bar height.
        int statusBarHeight = frame.top;
        Display display = a.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        dv.setDrawingCacheEnabled(true);
        // Crops off the status bar: with a 1080×1920 display and frame.top 72, the bitmap is
        // 1080×1848 taken from y=72.
        Bitmap bmp = Bitmap.createBitmap(dv.getDrawingCache(), 0,statusBarHeight, width, height- statusBarHeight);
        // The cache is released only after the cropped bitmap has been created from it.
        dv.destroyDrawingCache();
        return bmp;
    }

    /**
     * Uses external storage when it is mounted, otherwise the data directory, replaces any older
     * file with this name, and writes the bitmap as a PNG. The File is returned whether or not the
     * write succeeded.
     */
    private File saveBitmap(Bitmap bmp, String bitName) {
        Log.e(TAG,bmp==null?"null":"bitmap");
        if (isSdCardMounted()) {
            storageDir = Environment.getExternalStorageDirectory();
        } else {
            storageDir = Environment.getDataDirectory();
        }
        // This points at the storage root itself; the file is written directly inside it.
        File dirPath = new File(storageDir + File.separator);
        if (!dirPath.exists())
            dirPath.mkdir();
        Log.e(TAG,dirPath.getPath());
        File myCaptureFile = new File(dirPath.getPath() + File.separator+bitName);
        Log.e(TAG,myCaptureFile.getPath());
        if (myCaptureFile.exists()) {
            myCaptureFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(myCaptureFile);
            if (out != null) {
                // PNG is lossless, so the quality value 100 does not change the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return myCaptureFile;
    }

    /**
     * True only for the exact MEDIA_MOUNTED state; read-only or removed storage sends saveBitmap
     * to the data directory.
     */
    public boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns "" for a JSON null and value.toString() otherwise, for example {"path":null} gives
     * "" and {"score":5} gives "5"; a missing key makes get throw JSONException.
     */
    static String fieldText(JSONObject jo, String name) throws JSONException {
        Object value = jo.get(name);
        return value == JSONObject.NULL ? "" : value.toString();
    }

}

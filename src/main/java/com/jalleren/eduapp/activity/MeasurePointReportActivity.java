/*
 * Shows a student's mock-exam score report for one subject and lets the student share a screenshot
 * of it. onCreate reads the subject name and paper id from the launch extras, wires the views,
 * then requests the score report. The matching subject fills in the score text, a three-series
 * radar chart, a weak knowledge point list and the recommended courses. Sharing runs as a chain:
 * capture the scroll content to a bitmap, write a PNG, fetch an upload signature, upload the file,
 * then open the share dialog. Each network step reports back through the handler by arg1 code: 1
 * starts the upload, 2 shows the dialog, and 3 signals failure.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.newAdapter.ReportKnowledgeImproveAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.db.entity.UserEntity;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.OssUploader;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.ShareManager;
import com.jalleren.eduapp.model.response.ScoreReportResponse;
import com.jalleren.eduapp.model.response.SignatureResponse;
import com.jalleren.eduapp.model.response.vo.CourseRaiseList;
import com.jalleren.eduapp.model.response.vo.KnowledgePointRaise;
import com.jalleren.eduapp.model.response.vo.KnowledgePointScoreRate;
import com.jalleren.eduapp.model.response.vo.SubjectScoreReport;
import com.jalleren.eduapp.utils.Base64Utils;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.jalleren.eduapp.utils.PathUtils;
import com.jalleren.eduapp.utils.TextHelper;
import com.jalleren.eduapp.view.ScrollInternalListView;
import com.jalleren.eduapp.view.XCRoundRectImageView;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import rorbin.q.radarview.RadarData;
import rorbin.q.radarview.RadarView;

/**
 *     我的模考
 */

public class MeasurePointReportActivity extends BaseActivity {

    /**
     * The scroll container whose children are measured and drawn into the bitmap when a share
     * screenshot is built.
     */
    @Bind(R.id.my_measure_scroll)
    ScrollView rootView;

    @Bind(R.id.btn_back)
    RelativeLayout btnBack;

    @Bind(R.id.activity_measure_point_report)
    LinearLayout layoutHeader;

    /**
     * Disabled on click. It is re-enabled by handler codes 2 and 3, by the failed-capture branch,
     * or by onBackPressed when that closes the dialog, so taps during a share are ignored.
     */
    @Bind(R.id.header_share_btn)
    FrameLayout ivHeader1Share; //分享按钮

    @Bind(R.id.my_measure_course)
    TextView myMeasureCourse;
    @Bind(R.id.my_measure_point)
    TextView myMeasurePoint;
    @Bind(R.id.my_measure_header)
    ImageView myMeasureHeader;
    @Bind(R.id.my_measure_name)
    TextView myMeasureName;
    @Bind(R.id.my_measure_congratulations)
    TextView myMeasureCongratulations;
    @Bind(R.id.my_measure_warn)
    TextView myMeasureWarn;

    @Bind(R.id.my_measure_report_radar)
    RadarView myMeasureReportRadar;
    @Bind(R.id.my_measure_improve_list)
    ScrollInternalListView myMeasureImproveList;

    @Bind(R.id.course_list)
    LinearLayout courseList;

    /**
     * Wrapper for the course section. showCourses hides it when the course list is empty, and
     * courseList inside it gets one inflated row per course.
     */
    @Bind(R.id.ll_course)
    View courseLayout;
    /**
     * Shown together with tips when the report request fails or returns no subjects. Only hidden
     * when a matched subject has weak knowledge points.
     */
    @Bind(R.id.measure_point_placeholder)
    ImageView placeHolderView;

    @Bind(R.id.measure_point_placeholder_tips)
    TextView tips;

    //Intent传递参数，科目名称 和 在线模考试卷ID
    private String subjectName = "";
    /**
     * Assigned by saveScreenshot and sent as the file name in the upload signature request, so it
     * must be set before fetchUploadSignature runs.
     */
    private String screenshotName = "";
    /**
     * Local PNG path, copied into the signature's realPath so the uploader knows which file to
     * send.
     */
    private String screenshotPath = "";
    private String paperId = "";
    /**
     * Set from the object key passed to onUploadSuccess. It is both embedded in the share page
     * link and passed to the dialog.
     */
    private String shareUrl = "";
    /**
     * A course click writes the course's one-based position into this map under the key shown.
     */
    HashMap<String, String> trackParams = new HashMap<>();

    private UserDao userDao;
    private ShareManager shareDialog;


    private ReportKnowledgeImproveAdapter improveAdapter; //薄弱知识点提分曲线适配器
    private OssUploader ossUploader;

    /**
     * Stored by the signature success callback and read by uploadScreenshot when handler code 1
     * runs.
     */
    private SignatureResponse signature;

    /**
     * The two extra keys written here must match the ones onCreate reads back.
     */
    public static void start(Context context, String subjectName, String paperId) {
        Bundle bundle = new Bundle();
        bundle.putString("subject_name", subjectName);
        bundle.putString("paper_id", paperId);
        Intent intent = new Intent(context, MeasurePointReportActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_measure_point_report);
        ButterKnife.bind(this);
        // Without extras, both fields keep their empty-string defaults.
        if (getIntent().getExtras()!=null){
            subjectName =getIntent().getExtras().getString("subject_name");
            paperId = getIntent().getExtras().getString("paper_id");
        }
        userDao = new UserDao(this);
        //初始化阿里云
        ossUploader = new OssUploader(getApplicationContext());

        initTitle("我的模考");
        initBackBtn();
        setupViews();
        // setupViews runs first, so the adapter and the radar styling exist before the report
        // response arrives to fill them.
        loadReport();
    }

    private void setupViews() {

        btnBack.setVisibility(View.VISIBLE);
        //初始化
        shareDialog = new ShareManager(this,layoutHeader);
        ivHeader1Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before any work starts so a second tap cannot begin another capture
                // while this chain runs.
                ivHeader1Share.setEnabled(false);
                showLoading("");
                //调用截屏方法截屏，获取截屏Bitmap，然后保存到本地
                Bitmap bitmap = captureScrollView(rootView);
                if (bitmap != null) {
                    // saveScreenshot also sets screenshotName, which the signature request just
                    // below sends, so this call must come first.
                    screenshotPath = saveScreenshot(bitmap);
                    //获取阿里云上传签名
                    EduApiManager.getInstance().fetchUploadSignature(MeasurePointReportActivity.this, screenshotName, "report/student",
                            new ResponseListener() {
                                @Override
                                public void onSuccess(Object responseObj) {

                                    SignatureResponse response = (SignatureResponse) responseObj;
                                    // The signature object also carries the local file path and a
                                    // Base64-encoded policy, so uploadScreenshot can hand one
                                    // object to the uploader.
                                    response.realPath = screenshotPath;
                                    response.policy = Base64Utils.encodeBase64(response.policy);

                                    signature = response;

                                    // The result goes to the handler instead of being acted on
                                    // here. Code 1 makes it start the upload, and the null check
                                    // skips posting once onDestroy has cleared the handler.
                                    Message message = new Message();
                                    message.arg1 = 1;
                                    if (handler != null) handler.sendMessage(message);

                                }

                                @Override
                                public void onFailed(Request request, String status, String msg) {
                                    // Code 3 re-enables the share button, hides the loading view
                                    // and shows a toast.
                                    Message message = new Message();
                                    message.arg1 = 3;
                                    if (handler != null) handler.sendMessage(message);
                                    Log.e("getSignature1", "onFailed: " + msg);
                                }
                            });


                } else {
                    ivHeader1Share.setEnabled(true);
                    hideLoading();
                    ToastUtils.showToast(MeasurePointReportActivity.this, "获取分享图片失败，请稍后重试！");
                }
            }
        });

        // For example, a subject name of 数学 is shown as 数学考试.
        String course = subjectName + "考试";
        myMeasureCourse.setText(course);

        improveAdapter = new ReportKnowledgeImproveAdapter(this);
        myMeasureImproveList.setAdapter(improveAdapter);

        UserEntity user = new UserDao(this).getUser();
        // The avatar loads from the session's cached label, with the same drawable as placeholder
        // and error image. tag(this) groups the request under this activity.
        Picasso.with(MeasurePointReportActivity.this).load(SessionConfig.getInstance(this).getCachedLabel())
                .placeholder(com.jalleren.eduapp.R.drawable.total_rank_user_header)
                .error(com.jalleren.eduapp.R.drawable.total_rank_user_header)
                .tag(this).into(myMeasureHeader);
        // Falls back to the nickname in the session's login data when the stored user's nickname
        // is blank.
        myMeasureName.setText(TextHelper.isBlank(user.getNickName()) ?
                SessionConfig.getInstance(this).getLoginData().getNickName() :user.getNickName());

        setupRadar();
    }


    private void loadReport() {
        EduApiManager.getInstance().fetchScoreReport(this, new ResponseListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ScoreReportResponse response = (ScoreReportResponse) responseObj;
                // A null or empty list shows the placeholder with a toast and stops, so nothing
                // else on the page is filled.
                if (response.subjectScoreReportList == null || response.subjectScoreReportList.size() == 0) {
                    placeHolderView.setVisibility(View.VISIBLE);
                    tips.setVisibility(View.VISIBLE);
                    showToast("获取考试结果失败，请稍后重试！");
                    return;
                }
                for (SubjectScoreReport report : response.subjectScoreReportList) {
                    // Matches when the requested name contains the report's name; for example,
                    // 高中数学 matches a report named 数学. Only the first match is shown. If none
                    // matches, the page keeps its initial state and no toast appears.
                    if (subjectName.contains(report.subjectName)) {
                        showReport(report);
                        break;
                    }
                }
            }

            @Override
            public void onFailed(Request request, String status, String msg) {
                Log.e("getReport", "onFailed: " + msg);
                showToast("获取考试结果失败，请稍后重试！");
                placeHolderView.setVisibility(View.VISIBLE);
                tips.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showReport(SubjectScoreReport report) {

        StringBuilder scoreSb = new StringBuilder();
        // A studentScore of 86 gives 86分. That text is used both for the score view and as the
        // second argument of the tips format string.
        scoreSb.append(report.studentScore).append("分");

        myMeasurePoint.setText(scoreSb.toString());

        String tips = String.format(getResources().getString(R.string.my_measure_tips),subjectName,scoreSb);

        myMeasureCongratulations.setText(tips);
        myMeasureWarn.setVisibility(View.INVISIBLE);

        // With no weak knowledge points, the method stops after the score text and leaves the
        // placeholder, radar, list and courses untouched.
        if(report.knowledgePointRaiseList==null || report.knowledgePointRaiseList.isEmpty()){
            return;
        }
        placeHolderView.setVisibility(View.GONE);
        this.tips.setVisibility(View.GONE);
        // The radar, the weak-point list and the courses are all filled only in this branch, from
        // the same report.
        showRadarData(report.knowledgePointScoreRateList);
        showImproveList(report.knowledgePointRaiseList);
        showCourses(report.courseRaiseList);
    }



    /**
     * 设置雷达图样式
     */
    private void setupRadar() {
        // Shown by the chart when it has no data.
        myMeasureReportRadar.setEmptyHint("无数据");
        ArrayList<Integer> layerColor = new ArrayList<>();
        // The list holds six copies of color_c4, so every layer colour the chart reads from it is
        // the same. Rotation is turned off so the chart stays fixed.
        Collections.addAll(layerColor, getResources().getColor(R.color.color_c4), getResources().getColor(R.color.color_c4),
                getResources().getColor(R.color.color_c4), getResources().getColor(R.color.color_c4),
                getResources().getColor(R.color.color_c4), getResources().getColor(R.color.color_c4));
        myMeasureReportRadar.setLayerColor(layerColor);
        myMeasureReportRadar.setWebMode(2);
        myMeasureReportRadar.setRotationEnable(false);
    }


    /**
     * 显示雷达图
     */
    private void showRadarData(List<KnowledgePointScoreRate> data) {
        // Cleared first so a repeated call replaces the series instead of adding more.
        myMeasureReportRadar.clearRadarData();
        int size = data.size();
        if (size > 0) {
            List<String> titles = new ArrayList<>();
            List<Float> rate1 = new ArrayList<>();
            List<Float> rate2 = new ArrayList<>();
            List<Float> rate3 = new ArrayList<>();
            // Each entry gives one vertex title and one value per series. The three strings go
            // through Float.parseFloat, so a non-numeric value throws NumberFormatException.
            for (int i = 0; i < size; i++) {
                rate1.add(Float.parseFloat(data.get(i).averageScoreRate));
                rate2.add(Float.parseFloat(data.get(i).frequency));
                rate3.add(Float.parseFloat(data.get(i).studentScoreRate));
                titles.add(data.get(i).knowledgePointName);
            }
            myMeasureReportRadar.setVertexText(titles);
            myMeasureReportRadar.setVertexTextSize(dpToPx(10));
            myMeasureReportRadar.setVertexTextColor(getResources().getColor(R.color.color_c6));

            // Series are added in this order: average score rate in color_c9, frequency in
            // color_c1, then the student's own rate in color_c2. The first two use transparency 70
            // and the student's rate uses 0.
            RadarData radarData2 = new RadarData(rate1);
            radarData2.setLineWidth(dpToPx(1));
            radarData2.setColor(getResources().getColor(R.color.color_c9));
            radarData2.setTransparency(70);
            myMeasureReportRadar.addData(radarData2);

            RadarData radarData = new RadarData(rate2);
            radarData.setLineWidth(dpToPx(1));
            radarData.setColor(getResources().getColor(R.color.color_c1));
            radarData.setTransparency(70);
            myMeasureReportRadar.addData(radarData);

            RadarData radarData1 = new RadarData(rate3);
            radarData1.setLineWidth(dpToPx(1));
            radarData1.setColor(getResources().getColor(R.color.color_c2));
            radarData1.setTransparency(0);
            myMeasureReportRadar.addData(radarData1);
        }

    }

    /**
     * 将dp转化为px
     */
    private float dpToPx(float dp) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Adds 0.5 as in round-to-nearest but returns the float unrounded. At density 2.0,
        // dpToPx(10) gives 20.5 and dpToPx(1) gives 2.5.
        return dp * dm.density + 0.5f;
    }

    /**
     * 显示薄弱知识点提分曲线
     */
    public void showImproveList(List<KnowledgePointRaise> list) {
        // Replaces whatever the adapter held before with the new list.
        improveAdapter.clear();
        improveAdapter.addAll(list);
    }


    private void showCourses(List<CourseRaiseList> courseRaiseList) {
        // Old rows are removed first so each call rebuilds the list from scratch. An empty list
        // hides the whole course section instead.
        courseList.removeAllViews();
        if (courseRaiseList.size() != 0) {
            courseLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < courseRaiseList.size(); i++) {
                CourseRaiseList courseRaise = courseRaiseList.get(i);
                View course = LayoutInflater.from(this).inflate(R.layout.course_item,
                        this.courseList, false);
                XCRoundRectImageView courseImage = (XCRoundRectImageView) course.findViewById(R.id.course_image);
                TextView courseTitle = (TextView) course.findViewById(R.id.course_title);
                TextView coursePrice = (TextView) course.findViewById(R.id.course_price);
                TextView courseStudyCount = (TextView) course.findViewById(R.id.course_study_count);
                // A final copy of the index for the click listener. It stores position + 1, so the
                // first course records 1.
                final int position = i ;

                course.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackParams.put("顺序", position + 1 + "");
                        CourseDetailActivity.startCourseWithImage(MeasurePointReportActivity.this, courseRaise.subjectId + "", courseRaise.id + "",courseRaise.img);
                    }
                });
                // The row is added before its layout params are read. Because inflate was given
                // courseList as parent, the params are LinearLayout.LayoutParams. The margins are
                // raw pixels (8 horizontal, 5 vertical), not dp.
                this.courseList.addView(course);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) course.getLayoutParams();
                layoutParams.setMargins(8, 5, 8, 5);
                course.setLayoutParams(layoutParams);
                // The image is requested only for a non-empty img, after
                // ImageUrlUtils.toAbsoluteUrl converts it.
                if (!TextUtils.isEmpty(courseRaise.img)) {
                    Picasso.with(MeasurePointReportActivity.this).load(ImageUrlUtils.toAbsoluteUrl(courseRaise.img)).tag(this).into(courseImage);
                }
                courseTitle.setText(courseRaise.name);
                coursePrice.setText("¥" + courseRaise.price);
                courseStudyCount.setText(courseRaise.studyCount + "人学过");
            }
        } else {
            courseLayout.setVisibility(View.GONE);
        }
    }




    /**
     *  获取ScrollView真实高度并截屏
     */
    private Bitmap captureScrollView(ScrollView scrollView) {
        // The height is the sum of the children's heights, so the bitmap covers the full scroll
        // content, not just the visible part. With no children or a zero total, null is returned
        // and the click handler shows a failure toast. RGB_565 takes 2 bytes per pixel, so a
        // 1080×5000 capture needs about 10.8 MB.
        int h = 0;
        Bitmap bitmap = null;
        if (scrollView != null) {
            //获取真实高度
            for (int i = 0; i < scrollView.getChildCount(); i++) {
                h += scrollView.getChildAt(i).getHeight();
            }
            if(h>0){
                bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
                final Canvas canvas = new Canvas(bitmap);
                scrollView.draw(canvas);
            }
        }
        return bitmap;
    }

    /**
     *  保存截屏到本地
     */
    private String saveScreenshot(Bitmap bitmap) {
        // Returns an empty string for a null bitmap. On IOException it shows a toast and returns
        // whatever path was already built.
        String screenshotLocalPath = "";
        if (bitmap == null)
            return screenshotLocalPath;

        FileOutputStream stream;
        try {
            String screenshotPath = PathUtils.getDirPath(this, "shareShort");

            // The name joins the user id and the paper id, so repeated shares of the same paper by
            // the same user write to one file.
            screenshotName = userDao.getUser().getUserId() + paperId + "_screenshot.png";

            screenshotLocalPath = screenshotPath + File.separator + screenshotName;
            File file = new File(screenshotLocalPath);
            stream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
        } catch (IOException except) {
            except.printStackTrace();
            ToastUtils.showToast(MeasurePointReportActivity.this, "获取分享图片失败！");
        }
        return screenshotLocalPath;
    }

    /**
     *  上传截屏图片到阿里云
     */
    private void uploadScreenshot() {
        // Uses the signature stored on the code-1 path, so it must run only after that callback.
        // Success saves the object key into shareUrl and posts code 2. Both failure kinds post
        // code 3.
        this.ossUploader.upload(this.signature, new OssUploader.UploadCallback() {

            @Override
            public void onUploadSuccess(String objectKay) {
                shareUrl = objectKay;
                Message message = new Message();
                message.arg1 = 2;
                if (handler != null) handler.sendMessage(message);

            }

            @Override
            public void onUploadProgress(String objectKay, int byteCount, int totalSize) {

            }

            @Override
            public void onUploadFailure(String objectKay, OSSException ossException) {
                Message message = new Message();
                message.arg1 = 3;
                if (handler != null) handler.sendMessage(message);
            }

            @Override
            public void onUploadError(String objectKay) {
                Message message = new Message();
                message.arg1 = 3;
                if (handler != null) handler.sendMessage(message);
            }
        });

    }

    private void showShareDialog(String title, String text, String imageUrl) {
        // Hides the loading view before opening the dialog. shareUrl is passed along with the page
        // link built in case 2.
        hideLoading();
        shareDialog.showShareDialog(ivHeader1Share, title, text, imageUrl, shareUrl);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open share dialog and re-enables the share button instead of leaving the
        // activity.
        if (shareDialog != null && shareDialog.isShowing()) {
            ivHeader1Share.setEnabled(true);
            shareDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Created in a field initializer, so it uses the main thread's looper and every case below
     * updates views on the UI thread. An arg1 value other than 1, 2 or 3 is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1:
                    //上传分享图
                    uploadScreenshot();
                    break;
                case 2:
                    ivHeader1Share.setEnabled(true);
                    //使用公共分享样式
                    String vipTitle = "穿杨同学";
                    String vipContent = "在线模考";
                    // The image link is the share page on the API host, with the uploaded object
                    // key as its url parameter.
                    showShareDialog(vipTitle, vipContent, ApiUrls.getApiUrl()+ "/views/ultimateTestInfo/share.jsp?url="+shareUrl);
                    break;
                case 3:
                    ivHeader1Share.setEnabled(true);
                    hideLoading();
                    ToastUtils.showToast(MeasurePointReportActivity.this, "获取分享链接失败，请稍后重试！");
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field so later code can tell the activity is gone. Callbacks arriving after
        // this point see the null handler and post nothing.
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
    }

}

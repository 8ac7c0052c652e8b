/*
 * Shows a student's answer-card score report for one paper and lets the student share a screenshot
 * of it. onCreate reads the paper id from the intent, binds the views, prepares the share button,
 * the improvement list and the radar chart, and then requests the report. A successful response
 * fills the score texts, the radar series, the improvement list and the recommended course cards.
 * Sharing runs as a chain: capture the scroll view, save it as a PNG, request an upload signature,
 * upload, then open the share dialog. The network callbacks post arg1 codes 1, 2 or 3 to one
 * main-thread Handler, which moves the chain forward or resets the share button.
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
import com.jalleren.eduapp.model.response.AppAnscardScoreReportResponse;
import com.jalleren.eduapp.model.response.SignatureResponse;
import com.jalleren.eduapp.model.response.vo.AppAnscardScoreReport;
import com.jalleren.eduapp.model.response.vo.CourseRaiseList;
import com.jalleren.eduapp.model.response.vo.KnowledgePointRaise;
import com.jalleren.eduapp.model.response.vo.KnowledgePointRate;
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
 * ResultOfMethodCallIgnored covers calls whose return value is dropped, such as the urlEncode call
 * in onCreate.
 */
@SuppressWarnings({"deprecation", "ResultOfMethodCallIgnored"})
public class StudyPlanIntelligenceReportActivity extends BaseActivity {

    @Bind(R.id.btn_image)
    ImageView btnImage;
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView textHeadTitle;
    @Bind(R.id.header_share_btn)
    FrameLayout ivHeader1Share;
    @Bind(R.id.layout_header)
    RelativeLayout layoutHeader;
    @Bind(R.id.my_measure_medal)
    ImageView myMeasureMedal;
    @Bind(R.id.my_measure_course)
    TextView myMeasureCourse;
    @Bind(R.id.my_measure_icon_flower)
    ImageView myMeasureIconFlower;
    @Bind(R.id.my_study_plan_intelligence)
    TextView myStudyPlanIntelligence;
    @Bind(R.id.my_measure_header)
    ImageView myMeasureHeader;
    @Bind(R.id.my_measure_name)
    TextView myMeasureName;
    @Bind(R.id.lines)
    View lines;
    @Bind(R.id.my_measure_warn)
    TextView myMeasureWarn;
    @Bind(R.id.my_measure_statistics_title)
    TextView myMeasureStatisticsTitle;
    @Bind(R.id.my_measure_report_radar)
    RadarView myMeasureReportRadar;
    @Bind(R.id.my_measure_report_tips)
    LinearLayout myMeasureReportTips;
    @Bind(R.id.my_measure_improve_warn)
    TextView myMeasureImproveWarn;
    @Bind(R.id.my_measure_improve_list)
    ScrollInternalListView myMeasureImproveList;
    @Bind(R.id.my_measure_ll_improve)
    LinearLayout myMeasureLlImprove;
    @Bind(R.id.course_list)
    LinearLayout courseList;
    @Bind(R.id.ll_course)
    View courseLayout;
    @Bind(R.id.study_plan_intelligence_placeholder)
    ImageView placeHolderView;
    @Bind(R.id.study_plan_intelligence_placeholder_tips)
    TextView tips;
    @Bind(R.id.my_measure_scroll)
    ScrollView rootView;
    @Bind(R.id.activity_study_plan_intelligence_report)
    LinearLayout activityStudyPlanIntelligenceReport;
    @Bind(R.id.my_study_plan_intelligence_correct)
    TextView myStudyPlanIntelligenceCorrect;
    @Bind(R.id.my_study_plan_intelligence_mistake)
    TextView myStudyPlanIntelligenceMistake;
    // Written by the course-card click listener with the card's one-based position under a fixed
    // key; a later click overwrites the earlier value.
    HashMap<String, String> eventParams = new HashMap<String, String>();
    private UserDao userDao;
    // Set by saveScreenshot to userId + paperId + "_screenshot.png", and read as the object name
    // when the upload signature is requested, so saving must finish before the signature call.
    private String screenshotName = "";
    private String screenshotPath = "";
    // Filled by the signature callback with the local file path and a Base64-encoded policy, then
    // handed whole to the uploader in fetchShareUrl.
    private SignatureResponse signature;
    // Starts empty and is replaced by the "paper_id" extra when the intent carries extras; it is
    // used both for the report request and in the screenshot file name.
    private String paperId = "";
    private OssUploader uploader;

    // Set only by a successful upload; both the share page URL built in the handler and the share
    // dialog read it.
    private String shareUrl = "";
    private ShareManager shareDialog;
    private ReportKnowledgeImproveAdapter improveAdapter;
    // Set in onDestroy so that a Handler message arriving after teardown is ignored instead of
    // touching released views.
    private boolean destroyed;

    // The only entry point shown: it passes the paper id under the "paper_id" key that onCreate
    // reads back.
    public static void start(Context context, String paperId) {
        Bundle bundle = new Bundle();
        bundle.putString("paper_id", paperId);
        Intent intent = new Intent(context, StudyPlanIntelligenceReportActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because the binder looks the views up in
        // the inflated hierarchy.
        setContentView(R.layout.activity_study_plan_intelligence_report);
        ButterKnife.bind(this);

        initBackBtn();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            paperId = bundle.getString("paper_id");
        }

        TextHelper.urlEncode("我的图书");
        userDao = new UserDao(this);
        uploader = new OssUploader(getApplicationContext());
        initTitle("我的图书");
        // initViews runs before loadReport so that the adapter and radar are configured before any
        // response can reach showReport.
        initViews();
        loadReport();
    }

    // Shows a loading indicator and requests the report for paperId; both callbacks hide it again.
    // A response counts as usable only when it has data with a non-null submit count, because
    // showReport subtracts the correct count from it.
    private void loadReport() {
        showLoading("加载中...");
        EduApiManager.getInstance().fetchAnscardScoreReport(this, paperId, new ResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((AppAnscardScoreReportResponse) obj);
            }

            public void handleResponse(AppAnscardScoreReportResponse response) {
                hideLoading();
                // If data exists but its raise list is null, the placeholder is made visible
                // first; showReport then fills the score texts and returns early at its own null
                // check, so the placeholder stays up.
                if (response.getData() != null && response.getData().getSubmitCount() != null) {
                    if (response.getData().getKnowledgePointRaiseList() == null) {
                        placeHolderView.setVisibility(View.VISIBLE);
                        tips.setVisibility(View.VISIBLE);
                    }
                    showReport(response.getData());
                } else {
                    // No usable data: the placeholder image and tips are shown together with a
                    // toast asking the user to submit the objective answers first.
                    placeHolderView.setVisibility(View.VISIBLE);
                    tips.setVisibility(View.VISIBLE);
                    StudyPlanIntelligenceReportActivity.this.showToast("未获取有效考案结果，请先提交客观题答案");
                }
            }

            @Override
            public void onFailed(Request request, String code, String errorMessage) {
                hideLoading();
                Log.e("getReport", "onFailed: " + errorMessage);
                showToast("未获取有效考案结果，请先提交客观题答案");
                placeHolderView.setVisibility(View.VISIBLE);
                tips.setVisibility(View.VISIBLE);
            }
        });
    }


    // Sets up the share flow, the improvement list adapter, the user header and the radar. The
    // share click disables the button at once, so a second tap cannot start a parallel capture and
    // upload; the button is enabled again by Handler codes 2 and 3, by the capture-failure branch,
    // or when back dismisses the share dialog.
    private void initViews() {
        shareDialog = new ShareManager(this, layoutHeader);
        ivHeader1Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivHeader1Share.setEnabled(false);
                showLoading("");
                //先存储截图
                Bitmap screenshot = captureScrollView(rootView);
                if (screenshot != null) {
                    // saveScreenshot also sets screenshotName, which the signature request on the
                    // next line sends, so these two calls cannot be swapped.
                    screenshotPath = saveScreenshot(screenshot);
                    EduApiManager.getInstance().fetchUploadSignature(StudyPlanIntelligenceReportActivity.this, screenshotName, "report/student", new ResponseListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            handleSignature((SignatureResponse) obj);
                        }

                        public void handleSignature(SignatureResponse response) {
                            // Attaches the saved file path to the signature and Base64-encodes the
                            // policy before storing it, so fetchShareUrl hands the uploader
                            // everything in one object.
                            response.realPath = screenshotPath;
                            response.policy = Base64Utils.encodeBase64(response.policy);
                            signature = response;
                            // Instead of uploading directly from the callback, code 1 is posted so
                            // the upload starts from the main-thread handler, which also skips it
                            // if the activity has been destroyed.
                            Message message = new Message();
                            message.arg1 = 1;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onFailed(Request request, String code, String errorMessage) {
                            Message message = new Message();
                            message.arg1 = 3;
                            handler.sendMessage(message);
                            Log.e("getSignature1", "onFailed: " + errorMessage);
                        }
                    });
                } else {
                    ivHeader1Share.setEnabled(true);
                    hideLoading();
                    ToastUtils.showToast(StudyPlanIntelligenceReportActivity.this, "获取分享图片失败，请稍后重试！");
                }
            }
        });
        improveAdapter = new ReportKnowledgeImproveAdapter(this);
        myMeasureImproveList.setAdapter(improveAdapter);
        // The adapter's hide-score flag is set to 1 here, before any data is added.
        improveAdapter.setHideScore(1);
        UserEntity userEntity = new UserDao(this).getUser();
        Picasso.with(this).load(SessionConfig.getInstance(this).getCachedLabel())
                .placeholder(R.drawable.total_rank_user_header)
                .error(R.drawable.total_rank_user_header)
                .tag(this).into(myMeasureHeader);
        // Shows the nickname of the stored user and falls back to the nickname in the session's
        // login data when the stored one is blank.
        myMeasureName.setText(TextHelper.isBlank(userEntity.getNickName()) ? SessionConfig.getInstance(this).getLoginData().getNickName() : userEntity.getNickName());
        initRadar();
    }

    // Prepares the empty radar: six identical layer colours, web mode 2 and no rotation. The data
    // series are added later by showRadarData.
    private void initRadar() {
        myMeasureReportRadar.setEmptyHint("无数据");
        ArrayList<Integer> layerColors = new ArrayList<>();
        Collections.addAll(layerColors,
                getResources().getColor(R.color.color_c4),
                getResources().getColor(R.color.color_c4),
                getResources().getColor(R.color.color_c4),
                getResources().getColor(R.color.color_c4),
                getResources().getColor(R.color.color_c4),
                getResources().getColor(R.color.color_c4));
        myMeasureReportRadar.setLayerColor(layerColors);
        myMeasureReportRadar.setWebMode(2);
        myMeasureReportRadar.setRotationEnable(false);
    }

    // Fills the subject name, score rate, correct count and mistake count, where mistakes are
    // submitted minus correct (20 submitted, 15 correct gives 5). Only when the raise list is
    // non-empty does it hide the placeholder and go on to the radar, improvement list and course
    // cards.
    private void showReport(AppAnscardScoreReport report) {
        myMeasureCourse.setText("" + report.getName());
        String earn = getResources().getString(R.string.study_plan_intelligence_score_rate);
        earn = String.format(earn, report.getQuestionCorrectRate());
        myStudyPlanIntelligence.setText(earn);
        String correctCount = getResources().getString(R.string.study_plan_intelligence_correct_count);
        correctCount = String.format(correctCount, report.getCorrectCount());
        myStudyPlanIntelligenceCorrect.setText(correctCount);
        String errorCount = getResources().getString(R.string.study_plan_intelligence_mistake_count);
        // getSubmitCount is non-null here because loadReport checks it before calling showReport.
        errorCount = String.format(errorCount, report.getSubmitCount() - report.getCorrectCount());
        myStudyPlanIntelligenceMistake.setText(errorCount);

        if (report.getKnowledgePointRaiseList() == null || report.getKnowledgePointRaiseList().isEmpty()) return;
        placeHolderView.setVisibility(View.GONE);
        tips.setVisibility(View.GONE);

        showRadarData(report.getKnowledgePointRateList());
        setImproveList(report.getKnowledgePointRaiseList());
        showCourseList(report.getCourseRaiseList());
    }


    // Converts dp to pixels using the screen density and adds 0.5; at density 2.0, 10 dp gives
    // 20.5 px. The result stays a float, so the 0.5 is kept.
    private float dpToPx(float dp) {
        return this.getResources().getDisplayMetrics().density * dp + 0.5f;
    }

    // Rebuilds the radar from scratch. It clears earlier data so repeated calls do not stack
    // series, then builds three parallel value lists and one label list with one entry per
    // knowledge point, so each vertex lines up across all three series.
    private void showRadarData(final List<KnowledgePointRate> radarList) {
        myMeasureReportRadar.clearRadarData();
        final int limit = radarList.size();
        if (limit > 0) {
            //transform to list
            List<String> data;
            List<Float> average = new ArrayList();
            List<Float> currentScoreOrigin = new ArrayList();
            List<Float> correctRate = new ArrayList();
            data = new ArrayList<>();
            for (int i = 0; i < limit; i++) {
                // intValue drops the fraction before the value is stored as a float, so 87.6 is
                // plotted as 87.0, and a null rate is plotted as 0.
                average.add(radarList.get(i).scoreRateAverage != null ? radarList.get(i).scoreRateAverage.intValue() : 0.0f);
                currentScoreOrigin.add(radarList.get(i).scoreRateOriginal != null ? radarList.get(i).scoreRateOriginal.intValue() : 0.0f);
                correctRate.add(radarList.get(i).scoreRate != null ? radarList.get(i).scoreRate.intValue() : 0.0f);
                // The knowledge point name becomes the vertex label at the same index as its three
                // values.
                data.add(radarList.get(i).knowledgePointName);
            }
            myMeasureReportRadar.setVertexText(data);
            myMeasureReportRadar.setVertexTextSize(dpToPx(10));
            myMeasureReportRadar.setVertexTextColor(getResources().getColor(R.color.color_c6));

            //平均得分
            RadarData dataAverage = new RadarData(average);
            dataAverage.setLineWidth(dpToPx(1));
            dataAverage.setColor(getResources().getColor(R.color.color_c9));
            dataAverage.setTransparency(70);
            myMeasureReportRadar.addData(dataAverage);
            //自身原始分
            RadarData currentScoreData = new RadarData(currentScoreOrigin);
            currentScoreData.setLineWidth(dpToPx(1));
            currentScoreData.setColor(getResources().getColor(R.color.color_c1));
            currentScoreData.setTransparency(70);
            myMeasureReportRadar.addData(currentScoreData);
            //自身分数
            RadarData currentScoreOriginData = new RadarData(correctRate);
            currentScoreOriginData.setLineWidth(dpToPx(1));
            currentScoreOriginData.setColor(getResources().getColor(R.color.color_c2));
            currentScoreOriginData.setTransparency(0);
            myMeasureReportRadar.addData(currentScoreOriginData);
        }
    }


    // Replaces the adapter contents instead of appending, so a second report does not duplicate
    // rows.
    public void setImproveList(List<KnowledgePointRaise> improveList) {
        improveAdapter.clear();
        improveAdapter.addAll(improveList);
    }

    /**
     * 展示课程列表
     */
    private void showCourseList(List<CourseRaiseList> clist) {
        // Old cards are removed first, so each call shows exactly the cards of the given list. An
        // empty list hides the whole course section.
        courseList.removeAllViews();
        if (clist.size() != 0) {
            courseLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < clist.size(); i++) {
                final CourseRaiseList course = clist.get(i);
                // Inflating with courseList as parent but without attaching it gives the view
                // LinearLayout.LayoutParams, which the cast after addView depends on.
                View view = LayoutInflater.from(this)
                        .inflate(R.layout.course_item, courseList, false);
                XCRoundRectImageView courseImage = (XCRoundRectImageView) view
                        .findViewById(R.id.course_image);
                TextView courseTitle = (TextView) view.findViewById(R.id.course_title);
                TextView coursePrice = (TextView) view.findViewById(R.id.course_price);
                TextView courseStudyCount = (TextView) view.findViewById(R.id.course_study_count);
                // The loop index is copied into a final local so the anonymous listener can record
                // this card's position.
                final int index = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the one-based position, so the third card records "3", then opens
                        // the course detail with the subject id, course id and image path as
                        // strings.
                        eventParams.put("顺序", "" + (index + 1));
                        CourseDetailActivity.startCourseWithImage(StudyPlanIntelligenceReportActivity.this,
                                "" + course.subjectId, "" + course.id, course.img);
                    }
                }); // 添加点击
                courseList.addView(view);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                        view.getLayoutParams();
                // LayoutParams margins are raw pixels, not dp, so the gap between cards varies
                // with screen density.
                layoutParams.setMargins(8, 5, 8, 5);
                view.setLayoutParams(layoutParams);
                // No image request is made for a course with an empty image path, so that card
                // keeps whatever the item layout shows by default.
                if (!TextUtils.isEmpty(course.img)) {
                    Picasso.with(this).load(ImageUrlUtils.toAbsoluteUrl(course.img))
                            .tag(this).into(courseImage);
                }
                courseTitle.setText(course.name);
                coursePrice.setText("¥" + course.price);
                courseStudyCount.setText(course.studyCount + "人学过");
            }
        } else {
            courseLayout.setVisibility(View.GONE);
        }
    }

    // Uploads the saved screenshot with the stored signature. Success stores the returned URL and
    // posts code 2; failure and error both post code 3. Progress callbacks are ignored.
    private void fetchShareUrl() {
        uploader.upload(signature, new OssUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                shareUrl = url;
                Message message = new Message();
                message.arg1 = 2;
                handler.sendMessage(message);
            }

            @Override
            public void onUploadProgress(String url, int currentSize, int totalSize) {
            }

            @Override
            public void onUploadFailure(String url, OSSException ossException) {
                Message message = new Message();
                message.arg1 = 3;
                handler.sendMessage(message);
            }

            @Override
            public void onUploadError(String url) {
                Message message = new Message();
                message.arg1 = 3;
                handler.sendMessage(message);
            }
        });
    }

    // Renders the full scroll content, not just the visible part: the bitmap height is the sum of
    // the children's heights and the width is the ScrollView's width. A 1080-wide view with one
    // 4000-px child gives a 1080×4000 RGB_565 bitmap of 2 bytes per pixel, about 8.6 MB. It
    // returns null for a null view or zero total height, which the click handler treats as capture
    // failure.
    private Bitmap captureScrollView(ScrollView scrollView) {
        if (scrollView != null) {
            int h = 0;
            for (int i = 0; i < scrollView.getChildCount(); i++) {
                h += scrollView.getChildAt(i).getHeight();
            }
            if (h > 0) {
                Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                scrollView.draw(canvas);
                return bitmap;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    // Writes the bitmap as a PNG at quality 100 into the app directory from PathUtils and returns
    // the full path. It also sets screenshotName, which the signature request reads.
    private String saveScreenshot(Bitmap bitmap) {
        String storagePath = "";
        if (bitmap != null) {
            try {
                String imgDir = PathUtils.getDirPath(this, "");
                // The name joins the user id and the paper id without a separator, so each user
                // and paper pair reuses and overwrites one file.
                screenshotName = userDao.getUser().getUserId() + paperId + "_screenshot.png";
                // storagePath is assigned before the stream opens, so an IOException raised
                // afterwards still leaves this path as the return value.
                storagePath = imgDir + File.separator + screenshotName;
                File imgPath = new File(storagePath);
                //进行文件存储
                FileOutputStream fos = new FileOutputStream(imgPath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showToast(this, "获取分享图片失败！");
            }
        }
        return storagePath;
    }

    // The shareUrl parameter, the page link, hides the field of the same name; this.shareUrl
    // passes the uploaded image URL as a separate last argument.
    private void share(String title, String shareWXText, String shareUrl) {
        hideLoading();
        shareDialog.showShareDialog(ivHeader1Share, title, shareWXText, shareUrl, this.shareUrl);
    }

    @Override
    public void onBackPressed() {
        if (shareDialog != null && shareDialog.isShowing()) {
            ivHeader1Share.setEnabled(true);
            shareDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages; any message sent after destroy is ignored by the handler.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    // Created during activity construction on the main thread, so it handles messages on the main
    // looper. Messages from network and upload callbacks are therefore handled on the UI thread.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (destroyed) return;

            switch (msg.arg1) {
                // Code 1: signature stored, so start the upload.
                case 1:
                    fetchShareUrl();
                    break;
                // Code 2: upload done. The share link is the API base plus the share page, with
                // the uploaded image URL and the URL-encoded title as query parameters.
                case 2: {
                    ivHeader1Share.setEnabled(true);
                    share("学习助手",
                            "我的图书", ApiUrls.getApiUrl() +
                                    "/views/ultimateTestInfo/share.jsp?url=" + shareUrl
                                    + "&title=" + TextHelper.urlEncode("我的图书"));
                    break;
                }
                // Code 3: a signature or upload step failed. The button and loading indicator are
                // reset so the user can try again.
                case 3: {
                    ivHeader1Share.setEnabled(true);
                    hideLoading();
                    ToastUtils.showToast(StudyPlanIntelligenceReportActivity.this, "获取分享链接失败，请稍后重试！");
                    break;
                }
            }
        }
    };

}

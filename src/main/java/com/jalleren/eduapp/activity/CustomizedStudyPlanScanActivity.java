/*
 * Runs the answer-card scan screen for a customized study plan. The paper name from the launch
 * intent is stored in SessionCache and the page list is requested from the presenter. The scan
 * button opens the camera for page 1, or first shows a page picker when the cached state is above
 * 1. Each photo goes through CropActivity, and the cropped file is shown as a preview and sent to
 * the presenter for recognition. Recognized coordinates from the cached answer card fill a
 * bottom-sheet list, which submitting flattens into one record per child question. SessionCache
 * holds the shared state for all these steps and is cleared when the activity is destroyed.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.crop.CropActivity;
import com.jalleren.eduapp.activity.scan.ScanPresenter;
import com.jalleren.eduapp.activity.scan.ScanView;
import com.jalleren.eduapp.adapter.StudyPlanChoiceAdapter;
import com.jalleren.eduapp.manager.SessionCache;
import com.jalleren.eduapp.model.response.vo.PaperAnscardInfo;
import com.jalleren.eduapp.model.response.vo.PaperQrcodeAnscardDetail;
import com.jalleren.eduapp.utils.TextHelper;
import com.jalleren.eduapp.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CustomizedStudyPlanScanActivity extends BaseActivity {
    /**
     * Intent extra key for the paper name; launchWithStudyPlan writes it and onCreate reads it.
     */
    private static String studyPlanExtraKey = "customized_study_plan";

    /**
     * Request codes that onActivityResult uses to tell the camera result apart from the crop
     * result; the camera step always comes first and the crop step second.
     */
    public static int cameraRequestCode = 1001;
    public static int cropRequestCode = 1002;

    @Bind(R.id.iv_anscard_review)
    ImageView ivAnscardReview;

    public static void launch(Context context){
        context.startActivity(new Intent(context, CustomizedStudyPlanScanActivity.class));
    }

    /**
     * The name becomes the paper name in SessionCache, which loadPaper, openCameraForPage,
     * submitAnswers and the report link all read.
     */
    public static void launchWithStudyPlan(Context context, String name){
        Intent intent = new Intent(context, CustomizedStudyPlanScanActivity.class);
        intent.putExtra(studyPlanExtraKey, name);
        context.startActivity(intent);
    }


    @Bind(R.id.bottom_sheet)
    NestedScrollView bottomSheet;
    @Bind(R.id.paper_title_layout)
    RelativeLayout paperTitleLayout;
    @Bind(R.id.paper_title)
    TextView paperTitle;
    @Bind(R.id.choice_list)
    RecyclerView choiceList;
    @Bind(R.id.btn_submit)
    Button btnSubmit;


    /**
     * 当前显示的提示对话框，页面销毁时若仍在显示则关闭。
     */
    private AlertDialog dialog;
    /**
     * Controls the sheet that holds the answer list; onCreate starts it hidden and only showAnswer
     * expands it.
     */
    private BottomSheetBehavior bottomSheetBehavior;


    /**
     * Created by bindPaperInfo; submitAnswers reads the edited choices back from it, so it stays
     * null until answers have been shown.
     */
    private StudyPlanChoiceAdapter choiceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customized_study_plan_scan);
        initBackBtn();
        initTitle("量分定制高考考案答题卡识别");
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // The submit button is visible only while the sheet is fully expanded; every other
                // state, including dragging and collapsed, hides it and makes the title background
                // transparent.
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        paperTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        btnSubmit.setVisibility(View.VISIBLE);
                        break;
                    }
                    default: {
                        paperTitleLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                        btnSubmit.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
        choiceList.setLayoutManager(new LinearLayoutManager(this));
        choiceList.addItemDecoration(new SpacesItemDecoration(6));
        // Nested scrolling is turned off so the list scrolls as part of the NestedScrollView sheet
        // and not on its own.
        choiceList.setNestedScrollingEnabled(false);
        String name = getIntent().getStringExtra(studyPlanExtraKey);
        // Only a non-blank name overwrites the cached paper name; otherwise a toast asks the user
        // to reshoot the card that has the QR code.
        if(!TextHelper.isBlank(name)){
            SessionCache.getInstance().setPaperName(name);
        }else {
            showToast("未获取到试卷信息，请重新拍摄该试卷带二维码的答题卡");
        }
        // The presenter has to exist before loadPaper, which calls it.
        presenter = new ScanPresenter(this);
        loadPaper();
    }

    @OnClick({R.id.btn_submit, R.id.btn_scan, R.id.btn_show_answer})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submitAnswers();
                break;
            case R.id.btn_scan:
                //开启拍照识别
                if(SessionCache.getInstance().getState() != null){
                    // For example, state 3 opens a picker listing three pages, while state 1 or
                    // lower goes straight to the camera for page 1.
                    if(SessionCache.getInstance().getState() > 1){
                        showPagePicker(SessionCache.getInstance().getState());
                    }else {
                        openCameraForPage(1);
                    }
                }else {
                    showToast("未查询到页码信息，请重新扫描二维码或联系客服！");
                }

                break;
            case R.id.btn_show_answer:
                showAnswer();
                break;
        }

    }

    private void startCrop(String path){
        CropActivity.start(this, path, cropRequestCode);
    }

    public void showAnswer(){

        // The sheet is expanded only when binding found recognized coordinates; otherwise
        // bindPaperInfo has already shown a toast and the sheet keeps its state.
        boolean bindSuccess = bindPaperInfo();
        if(bindSuccess) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored at both steps, so the chain stops there.
        if(resultCode == RESULT_OK){
            if(requestCode == cameraRequestCode){
                String path = intent.getStringExtra("cameraPath");
                if(!TextHelper.isBlank(path)) {
                    // The crop result comes back under cropRequestCode and is handled by the next
                    // branch.
                    startCrop(path);
                }
            }else if(requestCode == cropRequestCode){
                String path = intent.getStringExtra("cropImagePath");
                if(!TextHelper.isBlank(path)) {
                    ivAnscardReview.setImageBitmap(BitmapFactory.decodeFile(path));
                    // The preview is set before recognition is requested, so the user sees the
                    // cropped card while the presenter works on it.
                    presenter.recognizeAnswerArea(path);
                }
            }
        }
    }

    private ScanView presenter;


    private void loadPaper() {
        String paperName = SessionCache.getInstance().getPaperName();
        presenter.loadPageList(paperName);
    }


    /**
     * The chosen page is stored as count, and submitAnswers later sends it as the answer card
     * index. The page detail is requested as soon as the camera is launched, so it loads while the
     * user takes the photo.
     */
    private void openCameraForPage(int page) {
        SessionCache.getInstance().setCount(page);
        CameraActivity.launchForResult(this, cameraRequestCode);
        presenter.loadPageDetail(SessionCache.getInstance().getPaperName(), SessionCache.getInstance().getCount());
    }

    private OptionsPickerView pickerView;
    private void showPagePicker(int pageNums) {
        ArrayList<String> list = new ArrayList<String>();
        // For pageNums 3, the list holds the labels for pages 1, 2 and 3.
        for(int i = 0; i < pageNums; i ++){
            list.add("第" + (i + 1) + "页");
        }
        pickerView = new OptionsPickerView(this);
        pickerView.setPicker(list);
        pickerView.setCancelable(true);
        pickerView.setCyclic(false);
        pickerView.setTitle("选择答题纸页码");
        pickerView.show();
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is a zero-based index, so choosing the second entry opens the camera
                // for page 2.
                openCameraForPage(options1 + 1);
            }
        });

    }

    /**
     * The title is set from the paper time even when binding fails. A new adapter over the cached
     * coordinate list replaces any earlier one on each call.
     */
    private boolean bindPaperInfo() {
        boolean bindSuccess = false;
        paperTitle.setText("" + SessionCache.getInstance().getPaperTime());
        if (SessionCache.getInstance().getPaperAnswerCard() != null) {
            List<PaperAnscardInfo.RecognitionCoordinatesBean> list = SessionCache.getInstance().getPaperAnswerCard().getRecognitionCoordinates();
            if (list != null) {
                choiceAdapter = new StudyPlanChoiceAdapter(this, list);
                choiceList.setAdapter(choiceAdapter);
                bindSuccess = true;
            } else {
                showToast("请先拍摄答题卡！");
            }
        }else {
            showToast("请先拍摄答题卡！");
        }
        return bindSuccess;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听返回按键
        if (keyCode == KeyEvent.KEYCODE_BACK && bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.fling(0);
            bottomSheet.fullScroll(View.FOCUS_UP);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared session state that this screen filled in, including paper name, state
        // and count.
        SessionCache.getInstance().clear();
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 生成提交的答案卡数据
     */
    private void submitAnswers() {
        List<PaperQrcodeAnscardDetail> anscardDetails = new ArrayList<>();
        if(choiceAdapter != null){
            // A coordinate bean can cover several child questions through comma-separated ids. For
            // example, ids "12,13" with choices A and B give two records, both with answer "A,B",
            // childId 12 and 13, and the same paper id, sequence and card index.
            for(PaperAnscardInfo.RecognitionCoordinatesBean gradeQuestionBean : choiceAdapter.getRecognitionCoordinates()){
                String [] ids = gradeQuestionBean.getPaperQuestionIds().split(",");
                for(String id : ids){
                    // 每个子题单独一条数据
                    PaperQrcodeAnscardDetail anscardDetail = new PaperQrcodeAnscardDetail();
                    // When a bean has no choices, its answer is left unset and the record is still
                    // added.
                    if (!TextHelper.isEmpty(gradeQuestionBean.getChoices())) {
                        anscardDetail.setAnswer(TextHelper.join(gradeQuestionBean.getChoices(), ","));
                    }

                    anscardDetail.setPaperId(SessionCache.getInstance().getPaperName());
                    anscardDetail.setAnscardIndex(SessionCache.getInstance().getCount());
                    anscardDetail.setSequence(gradeQuestionBean.getSequence());
                    // Each id must parse as a decimal integer.
                    anscardDetail.setChildId(Integer.valueOf(id));
                    anscardDetails.add(anscardDetail);
                }
            }
        }
        // Sends the list even when it is empty, which happens when no adapter was ever bound.
        presenter.submitAnswerCards(anscardDetails, SessionCache.getInstance().getPaperName());

    }

    /**
     * Public callback that is not called within this file. The negative button hides the sheet and
     * keeps the screen open; the positive button opens the report for the cached paper and then
     * finishes this activity.
     */
    public void showSubmitSuccess() {
        showToast("提交成功");
        hideLoading();
        dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("答案提交成功，试题报告已生成。")
                .setCancelable(true)
                .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        if(bottomSheetBehavior != null){
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }

                    }
                })
                .setPositiveButton("去查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The paper name is read before finish, because onDestroy later clears
                        // SessionCache.
                        String paperName = SessionCache.getInstance().getPaperName();
                        StudyPlanIntelligenceReportActivity.start(CustomizedStudyPlanScanActivity.this, paperName);
                        finish();
                    }
                })
                .create();
        // The button color is set in the show listener because the dialog's buttons can be looked
        // up only once it is shown; the null check covers a missing button.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                AlertDialog alert = (AlertDialog) dialogInterface;
                Button button = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                if (button != null) {
                    button.setTextColor(getResources().getColor(R.color.color_c11));
                }

            }
        });
        dialog.show();
    }

    /**
     * A null path leaves the current preview unchanged.
     */
    public void showReviewImage(String path){
        if(path != null) {
            ivAnscardReview.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    /**
     * Shows the message both as a toast and in a dialog that replaces the one held in the dialog
     * field, so onDestroy can dismiss it.
     */
    public void showErrorDialog(String message){
        showToast(message);
        hideLoading();
        dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
        dialog.show();
    }
}

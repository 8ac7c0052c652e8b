/*
 * Screen that lists the user's paper answer cards and opens scan, report or review screens for
 * them. onResume loads the list through EduApiManager until one load succeeds, and pull-to-refresh
 * loads again. The response switches between an empty view and the list. The title icon starts a
 * QR scan whose result returns in onActivityResult and, if valid, opens the scan screen for that
 * code. dataLoaded is the only state shared between the lifecycle callbacks and the network
 * callback.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.MyQrPaperAnscardAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.QrPaperAnscardPageInfoResponse;
import com.jalleren.eduapp.model.response.vo.PaperAnscardPageInfo;
import com.jalleren.eduapp.utils.TextHelper;
import com.jalleren.eduapp.view.MyPtrFrameLayout;
import com.jalleren.eduapp.view.SpacesItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import okhttp3.Request;

public class MyStudyPlanIntelligenceActivity extends BaseActivity {

    @Bind(R.id.study_plan_intelligence_empty_view)
    LinearLayout studyPlanIntelligenceEmptyView;

    @Bind(R.id.study_plan_intelligence_recycler)
    RecyclerView studyPlanIntelligenceRecycler;

    @Bind(R.id.study_plan_intelligence_ptr_frame)
    MyPtrFrameLayout studyPlanIntelligencePtrFrame;
    private LinearLayoutManager layoutManager;
    private MyQrPaperAnscardAdapter adapter;
    /**
     * Set by any success callback and never reset, so onResume loads again only while no load has
     * succeeded.
     */
    private boolean dataLoaded = false;

    public static void start(Context context){
        Intent intent = new Intent(context, MyStudyPlanIntelligenceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_study_plan_intelligence);
        // Must follow setContentView, since the bound views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);

        initTitle("我的图书");
        initBackBtn();

        initViews();
    }

    @OnClick(R.id.img_title_icon)
    public void onClick(View view) {
       startScan();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A failed load leaves this false, so returning to the screen retries it.
        if(!dataLoaded){
            loadData();
        }
    }

    private void initViews() {
        adapter = new MyQrPaperAnscardAdapter(this);
        adapter.setClickListener(new MyQrPaperAnscardAdapter.OnPaperAnscardClickListener() {
            @Override
            public void onPaperAnscardClick(int type, int adapterPosition, Object obj) {
                // The item is cast before the switch for every type; a type other than 0, 1 or 2
                // then does nothing.
                PaperAnscardPageInfo paperAnscardPageInfo = (PaperAnscardPageInfo) obj;
                switch (type) {
                    case 0:{
                        // 扫描
                        CustomizedStudyPlanScanActivity.launchWithStudyPlan(MyStudyPlanIntelligenceActivity.this, paperAnscardPageInfo.getPaperId());
                    }
                    break;
                    case 1: {
                        // 报告详情
                        String paperId = paperAnscardPageInfo.getPaperId();
                        StudyPlanIntelligenceReportActivity.start(MyStudyPlanIntelligenceActivity.this, paperId);
                    }
                    break;
                    case 2:{
                        QrQuestionReviewListActivity.launch(MyStudyPlanIntelligenceActivity.this, paperAnscardPageInfo.getPaperId());
                    }
                    break;
                }
            }
        });

        studyPlanIntelligencePtrFrame.setLastUpdateTimeRelateObject(this);
        studyPlanIntelligencePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }
        });

        layoutManager = new LinearLayoutManager(this);
        studyPlanIntelligenceRecycler.setLayoutManager(layoutManager);
        studyPlanIntelligenceRecycler.setAdapter(adapter);

        // 16dp is turned into pixels for the gap between list items.
        studyPlanIntelligenceRecycler.addItemDecoration(new SpacesItemDecoration((int) dp2px(16)));

        studyPlanIntelligenceRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Position 0 means the first card is at the top, so refresh is enabled. On an
                // empty list the position is -1, which is not above 0, so refresh also stays
                // enabled. This is checked only when the scroll state changes, not on every
                // scrolled pixel.
                boolean canScrollDown = layoutManager.findFirstVisibleItemPosition() > 0;
                if(canScrollDown){
                    studyPlanIntelligencePtrFrame.setEnabled(false);
                }else{
                    studyPlanIntelligencePtrFrame.setEnabled(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void loadData() {
        // Both callbacks hide this dialog and end the refresh header, so neither stays on screen
        // after a load, whether it succeeds or fails.
        showLoading("加载中...");

        EduApiManager.getInstance().fetchMyPaperAnscards(MyStudyPlanIntelligenceActivity.this, new ResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                QrPaperAnscardPageInfoResponse qrPaperAnscardPageInfoResponse = (QrPaperAnscardPageInfoResponse) obj;
                handleSuccess(qrPaperAnscardPageInfoResponse);
            }

            private void handleSuccess(QrPaperAnscardPageInfoResponse qrPaperAnscardPageInfoResponse) {
                hideLoading();
                // Set before the code check, so a success callback whose code is not "0" also
                // stops further onResume loads, and it leaves the views as they were.
                dataLoaded = true;
                studyPlanIntelligencePtrFrame.refreshComplete();
                String code = qrPaperAnscardPageInfoResponse.code;

                if("0".equals(code)){
                    List<PaperAnscardPageInfo> paperAnscardPageInfos = qrPaperAnscardPageInfoResponse.getData();
                    // The adapter gets new items only when the list is non-empty; an empty result
                    // just hides the list and keeps the old items in the adapter.
                    if(paperAnscardPageInfos.isEmpty()){
                        studyPlanIntelligenceEmptyView.setVisibility(View.VISIBLE);
                        studyPlanIntelligenceRecycler.setVisibility(View.GONE);
                    }else{
                        studyPlanIntelligenceEmptyView.setVisibility(View.GONE);
                        studyPlanIntelligenceRecycler.setVisibility(View.VISIBLE);
                        adapter.setPaperInfos(paperAnscardPageInfos);
                    }
                }
            }

            @Override
            public void onFailed(Request request, String errorStatus, String errorMessage) {
                hideLoading();
                studyPlanIntelligencePtrFrame.refreshComplete();
                // A failed request shows the same empty view as an empty result.
                studyPlanIntelligenceEmptyView.setVisibility(View.VISIBLE);
                studyPlanIntelligenceRecycler.setVisibility(View.GONE);
            }
        });
    }

    private void startScan() {
        // Opens CaptureScanActivity through the ZXing integrator, with orientation free and a beep
        // on success; the code comes back in onActivityResult.
        new IntentIntegrator(this).setOrientationLocked(false).setCaptureActivity(CaptureScanActivity.class)
                .setPrompt("请将二维码置于取景框内扫描")
                .setBeepEnabled(true)
                .initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns null when the request code is not the integrator's, so other results only reach
        // super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String scanResult = result.getContents();
            if (!TextHelper.isBlank(scanResult)) {
                Log.d("量分定制", "scanResult = "+scanResult);
                // Blank or invalid scans are logged at most and ignored; no message is shown.
                if(TextHelper.isValidCode(scanResult)){
                    CustomizedStudyPlanScanActivity.launchWithStudyPlan(MyStudyPlanIntelligenceActivity.this, scanResult);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private float dp2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        // The 0.5 makes the caller's int cast round to nearest: 16dp at density 2.6 gives 41.6 +
        // 0.5 = 42.1, cast to 42 instead of 41.
        return dpValue * scale + 0.5f;
    }
}

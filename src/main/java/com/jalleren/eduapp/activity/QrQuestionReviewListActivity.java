/*
 * Shows a paged list of review questions for the paper whose id arrives in the intent. initViews
 * sets up pull-to-refresh, which resets page to 1 and calls loadQuestions. It also adds a scroll
 * listener that calls loadNextPage when the list comes to rest on its last item, and it calls
 * autoRefresh last to start the first load. loadQuestions replaces the adapter contents for page
 * 1, appends for later pages and updates hasMore from the batch size. Tapping a question opens its
 * review detail, and page and hasMore are the state these callbacks share.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.QrReviewChoiceAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.AppPaperQuestionResponse;
import com.jalleren.eduapp.model.response.vo.AppPaperQuestion;
import com.jalleren.eduapp.utils.TextHelper;
import com.jalleren.eduapp.view.MyPtrFrameLayout;
import com.jalleren.eduapp.view.SpacesItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import okhttp3.Request;

public class QrQuestionReviewListActivity extends BaseActivity {

    @Bind(R.id.study_plan_intelligence_empty_view)
    LinearLayout studyPlanIntelligenceEmptyView;
    @Bind(R.id.study_plan_intelligence_recycler)
    RecyclerView studyPlanIntelligenceRecycler;
    @Bind(R.id.study_plan_intelligence_ptr_frame)
    MyPtrFrameLayout studyPlanIntelligencePtrFrame;

    private QrReviewChoiceAdapter adapter;
    private LinearLayoutManager layoutManager;

    private String paperId;

    /**
     * Page number sent to the server, starting at 1. onRefreshBegin resets it, loadNextPage raises
     * it, and a failed load rolls it back.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Stays false until a load returns a full page, so no next-page request runs before the first
     * successful load.
     */
    private boolean hasMore = false;

    public static void launch(Context context, String paperId) {
        Intent intent = new Intent(context, QrQuestionReviewListActivity.class);
        intent.putExtra("paper_id", paperId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qrcode_question_review_list);
        ButterKnife.bind(this);

        initBackBtn();
        initTitle("习题回顾");

        paperId = getIntent().getStringExtra("paper_id");

        initViews();
    }

    private void initViews() {
        studyPlanIntelligencePtrFrame.setLastUpdateTimeRelateObject(this);
        studyPlanIntelligencePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list content is scrolled to its top.
                return PtrDefaultHandler
                        .checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadQuestions();
            }
        });

        adapter = new QrReviewChoiceAdapter(this);
        adapter.setClickListener(new QrReviewChoiceAdapter.OnChoiceClickListener() {
            @Override
            public void onChoiceClick(int position, int qustionType, Object obj) {
                AppPaperQuestion appPaperQuestion = (AppPaperQuestion) obj;
                Integer questionId = appPaperQuestion.getQuestionId();
                // Items without a question id do nothing when tapped.
                if (questionId != null) {
                    QuestionReviewDetailActivity.launchForReview(QrQuestionReviewListActivity.this, questionId, true);
                }
            }
        });
        layoutManager = new LinearLayoutManager(this);
        studyPlanIntelligenceRecycler.setLayoutManager(layoutManager);
        studyPlanIntelligenceRecycler.setAdapter(adapter);
        studyPlanIntelligenceRecycler.addItemDecoration(new SpacesItemDecoration((int) dpToPx(16)));
        studyPlanIntelligenceRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                // Pull-to-refresh is enabled only while the first item is in view. The -1 reported
                // for an empty list also counts.
                studyPlanIntelligencePtrFrame.setEnabled(firstPosition <= 0);

                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int childCount = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();
                // Fires when scrolling stops with the last item visible, for example itemCount 20
                // and lastPosition 19. childCount > 0 rules out an empty list, and loadNextPage
                // checks hasMore so that reaching the end of the data sends no request.
                if (childCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition >= itemCount - 1) {
                    loadNextPage();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Starts the refresh, which triggers onRefreshBegin and so loads the first page.
        studyPlanIntelligencePtrFrame.autoRefresh();
    }

    private void loadNextPage() {
        if (!hasMore) {
            return;
        }
        page++;
        loadQuestions();
    }

    private void loadQuestions() {
        // Without a paper id, no request is made and the loading indicator is not shown.
        if (TextHelper.isBlank(paperId)) {
            showToast("未查询到试卷信息，请重试！");
            return;
        }

        showLoading("加载中...");
        EduApiManager.getInstance().fetchPaperReviewQuestions(this, paperId, page, pageSize, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                AppPaperQuestionResponse response = (AppPaperQuestionResponse) object;
                hideLoading();
                studyPlanIntelligencePtrFrame.refreshComplete();
                List<AppPaperQuestion> questions = response.getData();
                // An empty batch leaves the current list untouched, even on page 1, and only shows
                // a toast.
                if (questions.isEmpty()) {
                    showToast("没有更多信息啦!");
                } else {
                    if (page == 1) {
                        adapter.setQuestions(questions);
                    } else {
                        adapter.appendQuestions(questions);
                    }
                }

                // Only a full batch suggests more pages. With pageSize 10, a batch of 10 sets
                // hasMore true, while a batch of 7 or 0 sets it false.
                hasMore = questions.size() >= pageSize;
            }

            @Override
            public void onFailed(Request request, String code, String msg) {
                hideLoading();
                studyPlanIntelligencePtrFrame.refreshComplete();
                showToast("未查询到试卷信息，请稍后重试！");
                // Undoes loadNextPage's increment so the next scroll retries the same page. A
                // failed page 1 drops to 0 and is put back to 1.
                page--;
                if (page == 0) {
                    page = 1;
                }
            }
        });
    }

    /**
     * Converts dp to pixels, adding 0.5 so the caller's (int) cast rounds. For example, 16 dp at
     * density 2.0 gives 32.5, which the cast turns into 32.
     */
    private float dpToPx(float dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        float px = dp * density + 0.5f;

        return px;
    }
}

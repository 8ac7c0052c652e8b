/*
 * Lists a subject's reviewable questions page by page and opens the detail screen for a tapped
 * row. onCreate reads the subject id, attaches the adapter and requests page 1. When scrolling
 * stops with the last row visible and hasMore is still set, the next page is requested. Each
 * response is appended to the adapter, a short page clears hasMore, and a failed request steps
 * pageNumber back so the same page is requested next time.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.newAdapter.MistakeListAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.QuestionReviewListResponse;
import com.jalleren.eduapp.model.response.vo.QuestionReview;

import okhttp3.Request;

public class QuestionReviewListActivity extends BaseActivity {
    @Bind(R.id.question_back_list)
    ListView questionList;
    MistakeListAdapter adapter;
    /**
     * Holds -1 when the Intent carries no subject_id.
     */
    int subjectId;
    /**
     * Pages start at 1; pageNumber is increased per page and stepped back when a page fails to load.
     */
    int pageNumber=1;
    /**
     * A page shorter than this ends paging. With pages of 10, 10 and 4 rows, hasMore turns false
     * after the third page.
     */
    int pageSize=10;
    boolean hasMore=true;
    String medalCode;
    public static void launch(Context context,int subjectId){
        Intent intent=new Intent();
        intent.putExtra("subject_id",subjectId);
        intent.setClass(context,QuestionReviewListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_back_list);
        initBackBtn();
        initTitle("试题回顾");
        subjectId=getIntent().getIntExtra("subject_id",-1);
        adapter=new MistakeListAdapter(this);
        questionList.setAdapter(adapter);
        loadQuestions();
        questionList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // 判断滚动到底部
                        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            Log.i("Inner", "bottom-------------------");
                            // Once hasMore is false, reaching the bottom requests nothing more.
                            if(hasMore){
                                pageNumber++;
                                loadQuestions();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

        });
        questionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QuestionReview clickedQuestion=adapter.getItem(position);
                // launch puts no is_qr extra, so the detail screen uses its test-question
                // endpoint.
                QuestionReviewDetailActivity.launch(QuestionReviewListActivity.this,clickedQuestion.id);
            }
        });
    }
    private void loadQuestions(){
        showLoading(null);
        EduApiManager.getInstance().fetchTestQuestionList(this,subjectId,pageNumber,pageSize, new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((QuestionReviewListResponse)result);
            }
            public void handleResponse(QuestionReviewListResponse result){
                hideLoading();
                if(result!=null){
                    adapter.addAll(result.questions);
                    // An exactly full last page leaves hasMore set, so one more request is made,
                    // and that one comes back short.
                    if (result.questions.size()<pageSize){
                        hasMore=false;
                    }
                    medalCode=result.medalCode;
                    // The medal screen opens on every page whose response carries the
                    // "paper_review" code.
                    if ("paper_review".equals(medalCode)){
                        GetMedalActivity.start(QuestionReviewListActivity.this,medalCode);
                    }
                }
            }
            @Override
            public void onFailed(Request request, String code, String msg) {
                hideLoading();
                // pageNumber never drops below 1, so a failed first page is retried as page 1.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                // Code "0" shows a fixed no-data toast; any other code shows the server's message.
                if ("0".equals(code)) {
                    showToast("暂无数据");
                } else {
                    showToast(msg);
                }
            }
        });
    }
}

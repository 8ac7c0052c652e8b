/*
 * Lists the questions still waiting for the current user's answer, in pages of ten, and fetches
 * another page when scrolling stops on the last row. Each onResume clears the adapter, sets page
 * back to 1 and hasMore to true, then loads page 1. The scroll handler advances page while hasMore
 * holds. The success handler appends rows, ends paging on a short page and toggles the hint. The
 * failure handler rolls page back by one. The only change in the fetch from the answered list is
 * the "false" argument.
 */
package com.jalleren.eduapp.fragment.seniorAnswer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.SeniorAnswerDetailActivity;
import com.jalleren.eduapp.adapter.QuestionAnswerAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.SeniorAnswerResponse;
import com.jalleren.eduapp.view.ui.ToastUtils;

import okhttp3.Request;

public class NoAnswerFragment extends Fragment implements AbsListView.OnScrollListener{

    @Bind(R.id.senior_answer_list)
    ListView seniorAnswerList;
    @Bind(R.id.senior_answer_hint)
    TextView seniorAnswerHintView;

    /**
     * page increases once per bottom reach and is reset to 1 on resume.
     */
    int page = 1;
    /**
     * A page of fewer than 10 questions clears hasMore; onResume sets it again.
     */
    boolean hasMore = true;
    private QuestionAnswerAdapter adapter;
    private UserDao userDao;

    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_senior_answer, container, false);
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Exceptions while reading the stored user are ignored, leaving userId null if it was
        // never set.
        userDao = new UserDao(getActivity());
        try
        {
            userId = userDao.getUser().getUserId();
        }catch (Exception e){}

        adapter = new QuestionAnswerAdapter(getActivity());
        seniorAnswerList.setAdapter(adapter);
        // Registering the fragment as scroll listener lets onScrollStateChanged trigger the next
        // page load.
        seniorAnswerList.setOnScrollListener(this);
        seniorAnswerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SeniorAnswerDetailActivity.start(getActivity(), adapter.getItem(position).id);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is emptied before the reload, which starts again from page 1.
        page = 1;
        hasMore = true;
        adapter.clear();
        loadAnswers();
    }

    private void loadAnswers() {
        // Asks for page number page with a size of 10, the same number onAnswersLoaded compares
        // against to decide whether more pages exist. userId must parse as a decimal integer.
        EduApiManager.getInstance().fetchSeniorAnswers(getActivity(), page, 10, 0, Integer.parseInt(userId), "false", true, true, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                SeniorAnswerResponse response = (SeniorAnswerResponse) object;
                onAnswersLoaded(response);
            }

            private void onAnswersLoaded(SeniorAnswerResponse response) {
                // The hint appears only for an empty page while nothing is listed, and a null
                // userAnswers list would throw.
                if(response != null && response.userAnswers.size() < 10)
                    hasMore = false;
                // Example: a first page of 7 questions is added, the hint is hidden and hasMore
                // turns false, so later bottom reaches fetch nothing until the next resume. A
                // first page of 0 questions leaves the adapter empty and shows the hint.
                if(response != null)
                    if(response.userAnswers.size()!=0)
                    {
                        adapter.addAll(response.userAnswers);
                        seniorAnswerHintView.setVisibility(View.GONE);
                    }
                    else if(adapter.isEmpty())
                    {
                        seniorAnswerHintView.setVisibility(View.VISIBLE);
                        seniorAnswerHintView.setText("目前还没有人向你提问，或者你已经回答了所有问题！");
                    }
                // Also reached for a null response, in which case the list content is unchanged.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Request request, String errorCode, String reason) {
                // Stepping page back cancels the increment from the scroll handler, so the failed
                // page is requested again on the next bottom reach. Page 1 stays at 1.
                if(page > 1)
                    page--;
                // The server's reason is shown as a toast unless the error code is "-2".
                if(!"-2".equals(errorCode))
                    ToastUtils.showToast(getActivity(), reason);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch(scrollState){

            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Handling only the idle state means a page is requested once scrolling has
                // stopped with the final row visible.
                if(view.getLastVisiblePosition() == view.getCount()-1){
                    Log.i("Inner","bottom-------------------");


                    // Incrementing page first makes loadAnswers ask for the following page. A
                    // failed request decrements it again.
                    if (hasMore)
                    {page ++;
                     loadAnswers();}
                }
                break;
        }
    }

    /**
     * Scroll positions are not tracked frame by frame; the idle-state check is enough for paging.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

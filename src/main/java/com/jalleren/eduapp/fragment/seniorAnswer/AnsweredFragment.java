/*
 * Lists the current user's answered entries ten at a time and loads the next page when the list
 * comes to rest on its last row. onResume resets page and hasMore, clears the adapter and fetches
 * page 1. onScrollStateChanged raises page and fetches again while hasMore is true. The response
 * handler appends rows, clears hasMore on a short page and shows or hides the empty-state hint.
 * onFailed steps page back so the failed page can be retried. page and hasMore are the state these
 * paths share.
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

public class AnsweredFragment extends Fragment implements AbsListView.OnScrollListener{

    @Bind(R.id.senior_answer_list)
    ListView seniorAnswerList;
    @Bind(R.id.senior_answer_hint)
    TextView seniorAnswerHintView;

    /**
     * page advances by one for each scroll to the bottom and is reset to 1 on resume.
     */
    int page = 1;
    /**
     * hasMore is set to false by a page of fewer than 10 answers and set again on resume.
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
        // Any exception from reading the stored user is swallowed, so userId keeps its previous
        // value, which is null the first time.
        userDao = new UserDao(getActivity());
        try
        {
            userId = userDao.getUser().getUserId();
        }catch (Exception e){}

        adapter = new QuestionAnswerAdapter(getActivity());
        seniorAnswerList.setAdapter(adapter);
        // The fragment itself listens for scroll state changes, which is what drives paging.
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
        // The adapter is cleared and paging starts again from page 1.
        page = 1;
        hasMore = true;
        adapter.clear();
        loadAnswers();
    }

    private void loadAnswers() {
        // page is sent as the page number and 10 as the page size. The same 10 is the threshold in
        // onAnswersLoaded, so changing one without the other would clear hasMore at the wrong
        // time. Integer.parseInt needs userId to be a decimal integer string.
        EduApiManager.getInstance().fetchSeniorAnswers(getActivity(), page, 10, 0, Integer.parseInt(userId), "true", true, true, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                SeniorAnswerResponse response = (SeniorAnswerResponse) object;
                onAnswersLoaded(response);
            }

            private void onAnswersLoaded(SeniorAnswerResponse response) {
                // The empty-state hint is shown only when a page comes back with zero answers and
                // none are listed; a null userAnswers list throws here.
                if(response != null && response.userAnswers.size() < 10)
                    hasMore = false;
                // Example: page 1 returns 10 answers, so they are added, the hint is hidden and
                // hasMore stays true. Scrolling to the bottom fetches page 2, which returns 3
                // answers, so 13 rows are listed and hasMore becomes false. If page 1 returns
                // none, the adapter is empty and the hint text is shown.
                if(response != null)
                    if(response.userAnswers.size()!=0)
                    {
                        adapter.addAll(response.userAnswers);
                        seniorAnswerHintView.setVisibility(View.GONE);
                    }
                    else if(adapter.isEmpty())
                    {
                        seniorAnswerHintView.setVisibility(View.VISIBLE);
                        seniorAnswerHintView.setText("你还没有回答过任何问题，看看你的待回答中是否有人向你求助吧！");
                    }
                // This runs even for a null response, and the rows are then left unchanged.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Request request, String errorCode, String reason) {
                // Lowering page undoes the increment made before the fetch, so the next bottom
                // reach asks for the same page again. Page 1 is never lowered.
                if(page > 1)
                    page--;
                // A toast with the server's reason is shown for every error code except "-2".
                if(!"-2".equals(errorCode))
                    ToastUtils.showToast(getActivity(), reason);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch(scrollState){

            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Only the idle state is handled, so a fetch starts when scrolling stops with the
                // last row visible, not during the fling.
                if(view.getLastVisiblePosition() == view.getCount()-1){
                    Log.i("Inner","bottom-------------------");


                    // page is raised before loadAnswers so that the call requests the next page.
                    // onFailed lowers it again if the request fails.
                    if (hasMore)
                    {page ++;
                        loadAnswers();}
                }
                break;
        }
    }

    /**
     * Paging relies on scroll state changes alone, so nothing is done per scroll frame.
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

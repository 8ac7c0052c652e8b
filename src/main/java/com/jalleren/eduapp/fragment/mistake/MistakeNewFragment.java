/*
 * Lists mistakes for the host activity's grade and subject, in the variant that passes false to
 * the adapter, to the fetch and to the question screen. The layout is inflated and bound first.
 * The adapter and click handler are attached in onActivityCreated, because the ids come from the
 * activity. Every onResume reloads the full list from the server. A successful response swaps the
 * adapter contents, and either outcome hides the loading indicator.
 */
package com.jalleren.eduapp.fragment.mistake;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.ErrorQueBackActivity;
import com.jalleren.eduapp.activity.MistakeListNewActivity;
import com.jalleren.eduapp.adapter.newAdapter.MistakeAdapter;
import com.jalleren.eduapp.fragment.PublicFragment;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.MistakeListResponse;

import okhttp3.Request;

public class MistakeNewFragment extends PublicFragment{

    @Bind(R.id.lv_mistake)
    ListView mistakeListView;

    private MistakeAdapter mistakeAdapter;
    private String gradeId;
    private String subjectId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_mistake_list, container, false);
        ButterKnife.bind(this, layout);

        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Casting requires the host to be a MistakeListNewActivity. The number it returns is used
        // as the grade id in every later call.
        subjectId = ((MistakeListNewActivity) getActivity()).getSubjectId();
        gradeId = ((MistakeListNewActivity) getActivity()).getNumber();
        mistakeAdapter = new MistakeAdapter(getActivity(), subjectId, gradeId, false);
        mistakeListView.setAdapter(mistakeAdapter);

        mistakeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The row's paperId is converted to text by appending "". Its serial and the false
                // flag are passed along, so the question screen opens in the same mode as this
                // list.
                ErrorQueBackActivity.startWithMistake(getActivity(),
                        gradeId, subjectId, mistakeAdapter.getItem(position).paperId +"", mistakeAdapter.getItem(position).serial, false);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on each resume, so it is current whenever the fragment returns to
        // the foreground.
        requestMistakes();
    }
    private void requestMistakes() {
        // showLoading here is balanced by dismissLoading in both onMistakesLoaded and onFailed.
        showLoading(null);
        EduApiManager.getInstance().fetchMistakes(getActivity(), gradeId, subjectId, false,
                new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                MistakeListResponse response = (MistakeListResponse) object;
                onMistakesLoaded(response);
            }

            private void onMistakesLoaded(MistakeListResponse response) {
                if (response != null) {
                    // The old rows are removed before the new ones are added, so the list mirrors
                    // the latest response. If the response is null, the current rows stay and only
                    // the loader is dismissed. If its mistakes field is null, the list ends up
                    // empty.
                    mistakeAdapter.clear();
                    if (response.mistakes != null)
                        mistakeAdapter.addAll(response.mistakes);
                    mistakeAdapter.notifyDataSetChanged();
                }
                dismissLoading();
            }

            @Override
            public void onFailed(Request request, String errorCode, String reason) {
                dismissLoading();
            }
        });
    }
}

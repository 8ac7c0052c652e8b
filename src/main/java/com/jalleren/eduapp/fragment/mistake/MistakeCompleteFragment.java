/*
 * Shows the mistake list for the grade and subject taken from the host activity, in the variant
 * that passes true to both the adapter and the fetch. onCreateView inflates the layout and binds
 * the list view. onActivityCreated builds the adapter and row click handler once the activity
 * exists. Each onResume refetches the whole list and replaces the adapter's rows. A tapped row
 * opens the question screen with that row's paper id, its serial and the same true flag.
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

public class MistakeCompleteFragment extends PublicFragment{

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

        // The host must be a MistakeListNewActivity, or this cast throws. gradeId comes from its
        // getNumber value, and both ids are kept for the adapter, the fetch and the click handler.
        subjectId = ((MistakeListNewActivity) getActivity()).getSubjectId();
        gradeId = ((MistakeListNewActivity) getActivity()).getNumber();
        mistakeAdapter = new MistakeAdapter(getActivity(), subjectId, gradeId, true);
        mistakeListView.setAdapter(mistakeAdapter);
        mistakeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Concatenating with "" turns paperId into its text form. The boolean passed here
                // matches the one given to the adapter and to fetchMistakes.
                ErrorQueBackActivity.startWithMistake(getActivity(), gradeId, subjectId, mistakeAdapter.getItem(position).paperId +"", mistakeAdapter.getItem(position).serial, true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume, not once, refreshes the list each time the fragment becomes
        // visible again.
        requestMistakes();
    }

    private void requestMistakes() {
        // The loading indicator stays up until one of the two callbacks calls dismissLoading.
        showLoading(null);
        EduApiManager.getInstance().fetchMistakes(getActivity(), gradeId, subjectId, true,
                new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                MistakeListResponse response = (MistakeListResponse) object;
                onMistakesLoaded(response);
            }

            @Override
            public void onFailed(Request request, String errorCode, String reason) {
                dismissLoading();
            }

            private void onMistakesLoaded(MistakeListResponse response) {
                if (response != null) {
                    // Clearing before adding makes each successful response replace the list
                    // instead of appending to it. A null response leaves the old rows in place and
                    // only hides the loader. A null mistakes list leaves the adapter empty.
                    mistakeAdapter.clear();
                    if (response.mistakes != null)
                        mistakeAdapter.addAll(response.mistakes);
                    mistakeAdapter.notifyDataSetChanged();
                }
                dismissLoading();
            }
        });
    }
}

/*
 * Lists the seniors of one college and opens a senior's profile when a row is tapped.
 * onActivityCreated reads collegeId, attaches an empty SeniorListAdapter, installs the click
 * handler and then requests the list. A successful response appends its seniors to the adapter and
 * keeps the same list in seniors, which clicks use for lookup. A failed request does nothing, so
 * the list stays as it was.
 */
package com.jalleren.eduapp.fragment.college;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.FriendHomeActivity;
import com.jalleren.eduapp.adapter.SeniorListAdapter;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.model.response.SeniorResponse;
import com.jalleren.eduapp.model.response.vo.Seniors;

import java.util.List;

import okhttp3.Request;

public class SeniorFragment extends Fragment {

    @Bind(R.id.lv_college_senior)
    ListView seniorListView;


    private SeniorListAdapter seniorAdapter;
    /**
     * Row positions index into this list, so it must hold the same items in the same order as the
     * adapter.
     */
    private List<Seniors> seniors;
    private int collegeId = 1;



    public SeniorFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_college_senior, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 when the "collegeId" key is absent.
        collegeId = bundle.getInt("collegeId");
        seniorAdapter = new SeniorListAdapter(getActivity());
        seniorListView.setAdapter(seniorAdapter);

        // Looks up the tapped row in seniors, which is assigned only after a response with a
        // non-null list has arrived.
        seniorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FriendHomeActivity.start(getActivity(),seniors.get(position).nickName,seniors.get(position).userId);
            }
        });

        loadSeniors();
    }

    private void loadSeniors(){

        EduApiManager.getInstance().fetchSeniorList(getActivity(),collegeId, new ResponseListener<SeniorResponse>() {
            @Override
            public void onSuccess(SeniorResponse response) {
                showSeniors(response);
            }

            @Override
            public void onFailed(Request request, String code, String message) {

            }

            public void showSeniors(SeniorResponse response){
                if(response != null){
                    // A response without a seniors list leaves both the adapter and seniors
                    // unchanged.
                    if(response.seniors != null){
                        seniors = response.seniors;
                        // addAll appends to the adapter. Only one load runs per onActivityCreated,
                        // so the adapter and seniors hold the same items in the same order.
                        seniorAdapter.addAll(response.seniors);
                    }
                }
            }
        });

    }

}

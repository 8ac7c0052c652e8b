/*
 * A bottom sheet that shows the paper time as its title and lists the cached answer card's
 * recognition coordinates through StudyPlanChoiceAdapter. Everything is read from the SessionCache
 * singleton when the view is created, so the data must already be cached before the sheet opens.
 */
package com.jalleren.eduapp.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.StudyPlanChoiceAdapter;
import com.jalleren.eduapp.manager.SessionCache;
import com.jalleren.eduapp.model.response.vo.PaperAnscardInfo;
import com.jalleren.eduapp.view.SpacesItemDecoration;

import java.util.List;

/**
 * 选择题作答界面
 */
public class StudyPlanChoiceFragment extends BottomSheetDialogFragment {

    @Bind(R.id.paper_title)
    TextView paperTitle;
    @Bind(R.id.choice_list)
    RecyclerView choiceList;

    private StudyPlanChoiceAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_plan_choice, container);
        ButterKnife.bind(this, view);
        setupViews();

        return view;
    }

    private void setupViews() {
        // Concatenating with an empty string turns the value into text. That way setText gets a
        // CharSequence, not a number it could treat as a resource id.
        paperTitle.setText(SessionCache.getInstance().getPaperTime() + "");

        choiceList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Six is passed as the spacing between the rows of choices.
        choiceList.addItemDecoration(new SpacesItemDecoration(6));

        // If the answer card or its coordinate list is missing, no adapter is attached and the
        // list stays empty without any error.
        if (SessionCache.getInstance().getPaperAnswerCard() != null) {
            List<PaperAnscardInfo.RecognitionCoordinatesBean> recognitionCoordinates =
                    SessionCache.getInstance().getPaperAnswerCard().getRecognitionCoordinates();
            if (recognitionCoordinates != null) {
                adapter = new StudyPlanChoiceAdapter(getContext(), recognitionCoordinates);
                choiceList.setAdapter(adapter);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound title and list fields once the view is gone, so they no longer point at
        // the destroyed views.
        ButterKnife.unbind(this);
    }

}

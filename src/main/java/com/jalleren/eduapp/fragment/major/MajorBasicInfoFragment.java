/*
 * Shows a major's male and female ratio, a pie chart of college distribution and an introduction
 * text, all taken from the fragment's arguments. onCreateView binds the views. onActivityCreated
 * reads the bundle and hands the values to updateContent, which hides the ratio or chart block
 * when its data is missing.
 */
package com.jalleren.eduapp.fragment.major;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.CollegeDistribution;
import com.jalleren.eduapp.utils.PieChartHelper;

import java.util.ArrayList;
import java.util.List;

public class MajorBasicInfoFragment extends Fragment {

    @Bind(R.id.male_female_ratio_view)
    View maleFemaleRatioView;
    @Bind(R.id.male_ratio)
    TextView maleRatioView;
    @Bind(R.id.female_ratio)
    TextView femaleRatioView;
    @Bind(R.id.male_female_ratio_bar)
    ProgressBar maleFemaleRatioBar;

    @Bind(R.id.distribution_chart_view)
    View distributionChartView;
    @Bind(R.id.distribution_chart)
    PieChart distributionChart;

    @Bind(R.id.major_introduction)
    TextView majorIntroductionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_major_basic_info, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The arguments must be set, or the reads below throw; a missing int key reads as 0.
        Bundle bundle = getArguments();
        updateContent(bundle.getInt("maleRatio"),
                bundle.getInt("femaleRatio"),
                (ArrayList<CollegeDistribution>) bundle.getSerializable("collegeDistributions"),
                bundle.getString("introduction"));
    }

    private void updateContent(int maleRatio, int femaleRatio, List<CollegeDistribution> collegeDistributions, String introduction) {
        // Both ratios being 0 counts as no data; otherwise the bar's progress is set to the male
        // value, e.g. 60 male and 40 female give progress 60.
        if (maleRatio == 0 && femaleRatio == 0) {
            maleFemaleRatioView.setVisibility(View.GONE);
        } else {
            maleRatioView.setText("男  " + maleRatio + "%");
            femaleRatioView.setText("女  " + femaleRatio + "%");
            maleFemaleRatioBar.setProgress(maleRatio);
        }

        if (null == collegeDistributions || collegeDistributions.size() <= 0) {
            distributionChartView.setVisibility(View.GONE);
        } else {
            ArrayList<PieEntry> entries = new ArrayList<>();
            // Each distribution becomes one pie slice, with its ratio as the value and its name as
            // the label.
            for (int i=0; i< collegeDistributions.size(); i++){
                entries.add(new PieEntry(collegeDistributions.get(i).ratio,collegeDistributions.get(i).name));
            }
            PieChartHelper helper = new PieChartHelper(getActivity());
            helper.showPie(distributionChart, entries);
        }

        // The introduction is wrapped in a font tag and parsed as HTML, so markup inside it is
        // rendered; a null introduction shows as the text null.
        majorIntroductionView.setText(Html.fromHtml("<font size='20'>" + introduction + "</font>"));
    }
}

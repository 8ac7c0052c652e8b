/*
 * Shows one college's details: abstract text, male and female ratio, key majors, first-rate
 * disciplines, contact lines and a pie chart of household distribution. onCreateView binds the
 * views. onActivityCreated then reads collegeId from the arguments and requests the detail through
 * EduApiManager, and the success callback fills every section from a single CollegeDetailResponse.
 * The introduction text is also kept in a field so the check button can pass it to
 * CollegeIntroductionActivity. Sections with no data are hidden rather than left blank.
 */
package com.jalleren.eduapp.fragment.college;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.CollegeIntroductionActivity;
import com.jalleren.eduapp.activity.MajorNameActivity;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.model.response.CollegeDetailResponse;
import com.jalleren.eduapp.model.response.vo.HouseHoldDistributions;
import com.jalleren.eduapp.utils.PieChartHelper;
import com.jalleren.eduapp.view.WarpLinearLayout;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class IntroductionFragment extends Fragment {

    @Bind(R.id.tv_college_abstract)    TextView        collegeAbstract;
    @Bind(R.id.tv_male_ratio)          TextView        maleRatio;
    @Bind(R.id.bar_male_female_ratio)  ProgressBar     maleFemaleRatioBar;
    @Bind(R.id.tv_female_ratio)        TextView        femaleRatio;
    @Bind(R.id.tv_enroll_phone)        TextView        enrollPhone;
    @Bind(R.id.tv_email)               TextView        email;
    @Bind(R.id.tv_address)             TextView        address;
    @Bind(R.id.tv_official_site)       TextView        officialSite;

    @Bind(R.id.bar_male_female_ratio_layout)             View               maleFemaleRatioLayout;
    @Bind(R.id.chart_layout)                             View               chartLayout;
    @Bind(R.id.tv_key_majors_layout)                     View               keyMajorsLayout;
    @Bind(R.id.tv_first_rate_disciplines_layout)         View               firstRateDisciplinesLayout;

    @Bind(R.id.ll_key_majors_calendar)                   WarpLinearLayout    keyMajorsCalendar;
    @Bind(R.id.chart1)PieChart                           mPieChart;
    @Bind(R.id.ll_first_rate_disciplines_calendar)       WarpLinearLayout     firstRateDisciplinesCalendar;

    /**
     * Used only until onActivityCreated overwrites it with the "collegeId" argument.
     */
    private int collegeId = 1;

    /**
     * Starts empty so the button still works before the request returns; showCollegeDetail fills
     * it from the response.
     */
    private String introduction = "";

    /**
     * Taken from the response and turned into one pie entry per item.
     */
    private List<HouseHoldDistributions>houseHoldDistributions;

    /**
     * Passes whatever introduction holds at the time of the click, which is the initial value
     * until a load has succeeded.
     */
    @OnClick(R.id.btn_check_introduction)
    public void checkIntroduction(){
        CollegeIntroductionActivity.start(getActivity(),introduction);
    }

    public IntroductionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_college_introduction, container, false);
        // Binding here, before any network callback, is what makes the @Bind fields usable inside
        // showCollegeDetail.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must be set; Bundle.getInt returns 0 when the "collegeId" key is absent.
        Bundle bundle = getArguments();
        collegeId = bundle.getInt("collegeId");
        // The load starts only after the views are bound, because its callback writes straight
        // into them.
        loadCollegeDetail();
    }

    private void loadCollegeDetail(){
        EduApiManager.getInstance().fetchCollegeDetail(getActivity(), collegeId, -1, new ResponseListener<CollegeDetailResponse>() {
            @Override
            public void onSuccess(final CollegeDetailResponse response) {
                // The response can arrive after the fragment has been detached. getActivity is
                // then null, so the update is skipped rather than inflating items and starting
                // activities with no Context.
                if (getActivity() == null) {
                    return;
                }
                showCollegeDetail(response);
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                ToastUtils.showToast(getActivity(),message);
            }

            public void showCollegeDetail(final CollegeDetailResponse response){
                // A null response leaves every view as the layout defines it.
                if(response != null){
                    introduction = response.introduction;
                    houseHoldDistributions = response.houseHoldDistributions;
                    collegeAbstract.setText(response.introduction);
                    // Two zero ratios count as no data, and the ratio row and chart area are
                    // hidden. Otherwise, for example maleRatio 55 and femaleRatio 45, the labels
                    // end in 55% and 45% and the bar's progress is set to 55.
                    if(response.femaleRatio != 0 || response.maleRatio !=0){
                        maleRatio.setText("男  "+response.maleRatio+"%");
                        femaleRatio.setText("女  "+response.femaleRatio+"%");
                        maleFemaleRatioBar.setProgress(response.maleRatio);

                    }else{
                        chartLayout.setVisibility(View.GONE);
                        maleFemaleRatioLayout.setVisibility(View.GONE);
                    }

                    // keyMajors must not be null. An empty list hides the key-majors section.
                    if(response.keyMajors.size() == 0){
                        keyMajorsLayout.setVisibility(View.GONE);
                    }else{
                        // Each major gets its own inflated item view. Because the parent is null,
                        // the inflater ignores the item root's layout params.
                        for (int i=0;i<response.keyMajors.size();i++) {
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_major_name, null);
                            TextView majorName = (TextView) view.findViewById(R.id.major_name);
                            majorName.setText(response.keyMajors.get(i).majorName);
                            keyMajorsCalendar.addView(view);

                            // The index is copied into a final local so each click listener
                            // captures the value from its own iteration.
                            final int majorIndex = i;
                            // getChildAt(i) is the view just added only when keyMajorsCalendar
                            // held no children before this loop.
                            keyMajorsCalendar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the tapped major with its id and name plus the current
                                    // collegeId.
                                    MajorNameActivity.start(getActivity(),response.keyMajors.get(majorIndex).majorId,response.keyMajors.get(majorIndex).majorName,collegeId);
                                }
                            });
                        }
                    }

                    // First-rate disciplines are plain strings shown as labels, with no click
                    // handling.
                    if(response.firstRateDisciplines.size() == 0){
                        firstRateDisciplinesLayout.setVisibility(View.GONE);
                    }else{
                        for (int i=0;i<response.firstRateDisciplines.size();i++) {
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_first_rate_disciplines, null);
                            TextView majorName = (TextView) view.findViewById(R.id.major_name);
                            majorName.setText(response.firstRateDisciplines.get(i));
                            firstRateDisciplinesCalendar.addView(view);
                        }
                    }

                    // Each contact value follows a fixed label. Through string concatenation a
                    // null value shows as the text "null".
                    enrollPhone.setText("招办电话："+response.enrollPhone);
                    email.setText("电子邮箱："+response.email);
                    address.setText("通讯地址："+response.address);
                    officialSite.setText("招生网址："+response.officialSite);

                    // Each PieEntry uses ratio as its value and houseHold as its label. For
                    // example, ratio 60 becomes a slice of 60 labelled with that household.
                    // PieChartHelper then draws the entries into mPieChart.
                    ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();

                    for (int i = 0; i < houseHoldDistributions.size(); i++) {
                        yVals.add(new PieEntry( houseHoldDistributions.get(i).ratio, houseHoldDistributions.get(i).houseHold));
                    }
                    new PieChartHelper(getActivity()).showPie(mPieChart,yVals);
                }
            }
        });

    }



}

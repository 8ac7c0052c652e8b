/*
 * Shows one major's employment statistics and lets the user buy access to them. onActivityCreated
 * reads the major id and wires the view-more and retract toggles. Every onResume empties the eight
 * row containers and requests the data again; handleResponse then fills the headline values, the
 * per-college rows and three charts from the reply. Each of the four statistic sections shows its
 * first three college rows and keeps the rest in a hidden overflow container. Expanding one
 * section collapses the other three, and a per-section flag disables collapsing when a section has
 * three rows or fewer.
 */
package com.jalleren.eduapp.fragment.major;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.AllEmploymentProductActivity;
import com.jalleren.eduapp.activity.BalanceActivity;
import com.jalleren.eduapp.common.BaseFragment;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.MajorEmploymentResponse;
import com.jalleren.eduapp.utils.BarChartHelper;
import com.jalleren.eduapp.utils.PieChartHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import okhttp3.Request;

public class MajorEmploymentFragment extends BaseFragment {
    /**
     * Three top-level panels: showEmploymentData hides the demo and unlock panels and shows the
     * employment panel once a reply marks the product as bought.
     */
    @Bind(R.id.product_demo_view)
    View productDemoView;
    @Bind(R.id.unlock_major_view)
    View unlockMajorView;
    @Bind(R.id.employment_view)
    View employmentView;

    /**
     * Graduate-salary section: the headline value, a container for the first three rows, an
     * overflow container for rows beyond three, and the view-more and retract toggles that show
     * and hide that overflow.
     */
    @Bind(R.id.graduate_salary)
    TextView graduateSalaryView;
    @Bind(R.id.graduate_salaries)
    LinearLayout graduateSalariesView;
    @Bind(R.id.graduate_salaries_expand)
    LinearLayout graduateSalariesExpandView;
    @Bind(R.id.view_more_graduate_salary)
    TextView viewMoreGraduateSalaryView;
    @Bind(R.id.retract_graduate_salary)
    TextView retractGraduateSalaryView;
    /**
     * Starts true; handleResponse sets it to false when the list has three rows or fewer. While it
     * is false, collapseGraduateSalaries does nothing. Only handleResponse writes this flag, and
     * only ever to false.
     */
    private boolean graduateSalariesCollapsible = true;

    /**
     * Same five views and flag as the graduate-salary section, for salaries three years after
     * graduation.
     */
    @Bind(R.id.three_years_salary)
    TextView threeYearsSalaryView;
    @Bind(R.id.three_years_salaries)
    LinearLayout threeYearsSalariesView;
    @Bind(R.id.three_years_salaries_expand)
    LinearLayout threeYearsSalariesExpandView;
    @Bind(R.id.view_more_three_years_salary)
    TextView viewMoreThreeYearsSalaryView;
    @Bind(R.id.retract_three_years_salary)
    TextView retractThreeYearsSalaryView;
    private boolean threeYearsSalariesCollapsible = true;

    /**
     * Same five views and flag as the graduate-salary section, for the per-college job-related
     * ratio.
     */
    @Bind(R.id.job_related_ratio)
    TextView jobRelatedRatioView;
    @Bind(R.id.job_related_ratios)
    LinearLayout jobRelatedRatiosView;
    @Bind(R.id.job_related_ratios_expand)
    LinearLayout jobRelatedRatiosExpandView;
    @Bind(R.id.view_more_job_related_ratio)
    TextView viewMoreJobRelatedRatioView;
    @Bind(R.id.retract_job_related_ratio)
    TextView retractJobRelatedRatioView;
    private boolean jobRelatedRatiosCollapsible = true;

    /**
     * Same five views and flag as the graduate-salary section, for the per-college
     * overseas-experience ratio.
     */
    @Bind(R.id.oversea_exp_ratio)
    TextView overseaExpRatioView;
    @Bind(R.id.oversea_exp_ratios)
    LinearLayout overseaExpRatiosView;
    @Bind(R.id.oversea_exp_ratios_expand)
    LinearLayout overseaExpRatiosExpandView;
    @Bind(R.id.view_more_oversea_exp_ratio)
    TextView viewMoreOverseaExpRatioView;
    @Bind(R.id.retract_oversea_exp_ratio)
    TextView retractOverseaExpRatioView;
    private boolean overseaExpRatiosCollapsible = true;

    /**
     * Filled by handleResponse through BarChartHelper and PieChartHelper from the reply's
     * workplace, industry and company-nature lists.
     */
    @Bind(R.id.working_places_chart)
    BarChart workPlacesBarChart;
    @Bind(R.id.engaged_industry_chart)
    PieChart engagedIndustryPieChart;
    @Bind(R.id.working_corp_character_chart)
    PieChart workingCorpCharacterPieChart;

    /**
     * The unlock hint and the all-employment offer panel with its text and tips, all set from the
     * reply's product texts.
     */
    @Bind(R.id.unlock_major_hint)
    TextView unlockMajorHintView;
    @Bind(R.id.all_employment_view)
    View allEmploymentView;
    @Bind(R.id.unlock_all_employment_text)
    TextView unlockAllEmployeementTextView;
    @Bind(R.id.unlock_all_employment_hint)
    TextView unlockAllEmployeementHintView;

    /**
     * Read from the arguments in onActivityCreated and used both as the major to fetch and as the
     * major passed to the purchase screen; getInt yields 0 when the key is absent.
     */
    private Integer majorId;

    /**
     * Copied from each successful reply that has employment data; until then they hold 0 and 0.0,
     * and unlockMajor passes whatever they currently hold.
     */
    private int employmentProductId;
    private double employmentProductPrice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment framework adds the returned view
        // itself. Binding here makes every @Bind field non-null before onActivityCreated and
        // onResume use them.
        View view = inflater.inflate(R.layout.fragment_major_employment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle;
        // the int is autoboxed into the Integer field.
        majorId = getArguments().getInt("majorId");
        // Listeners are attached after binding because they reference the bound toggle views; this
        // runs once per activity creation.
        bindListeners();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // handleResponse only appends rows with addView, so all eight containers are emptied
        // first. Without this, each return to the fragment would add every college row a second
        // time.
        graduateSalariesView.removeAllViews();
        graduateSalariesExpandView.removeAllViews();
        threeYearsSalariesView.removeAllViews();
        threeYearsSalariesExpandView.removeAllViews();
        jobRelatedRatiosView.removeAllViews();
        jobRelatedRatiosExpandView.removeAllViews();
        overseaExpRatiosView.removeAllViews();
        overseaExpRatiosExpandView.removeAllViews();
        // The fetch repeats on every resume, for example after returning from the purchase screen,
        // so a new reply can report the product as bought.
        loadEmploymentData();
    }

    /**
     * Pairs each section's view-more and retract toggles. A view-more click shows that section's
     * overflow, swaps view-more for retract, and collapses the other three sections. The result is
     * an accordion in which opening one section closes the others.
     */
    private void bindListeners() {
        viewMoreGraduateSalaryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                graduateSalariesExpandView.setVisibility(View.VISIBLE);
                viewMoreGraduateSalaryView.setVisibility(View.GONE);
                retractGraduateSalaryView.setVisibility(View.VISIBLE);
                collapseThreeYearsSalaries();
                collapseJobRelatedRatios();
                collapseOverseaExpRatios();
            }
        });
        // Retract simply runs this section's collapse, which is guarded by the same collapsible
        // flag.
        retractGraduateSalaryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseGraduateSalaries();
            }
        });
        viewMoreThreeYearsSalaryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                threeYearsSalariesExpandView.setVisibility(View.VISIBLE);
                viewMoreThreeYearsSalaryView.setVisibility(View.GONE);
                retractThreeYearsSalaryView.setVisibility(View.VISIBLE);
                collapseGraduateSalaries();
                collapseJobRelatedRatios();
                collapseOverseaExpRatios();
            }
        });
        retractThreeYearsSalaryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseThreeYearsSalaries();
            }
        });
        viewMoreJobRelatedRatioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jobRelatedRatiosExpandView.setVisibility(View.VISIBLE);
                viewMoreJobRelatedRatioView.setVisibility(View.GONE);
                retractJobRelatedRatioView.setVisibility(View.VISIBLE);
                collapseGraduateSalaries();
                collapseThreeYearsSalaries();
                collapseOverseaExpRatios();
            }
        });
        retractJobRelatedRatioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseJobRelatedRatios();
            }
        });
        viewMoreOverseaExpRatioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overseaExpRatiosExpandView.setVisibility(View.VISIBLE);
                viewMoreOverseaExpRatioView.setVisibility(View.GONE);
                retractOverseaExpRatioView.setVisibility(View.VISIBLE);
                collapseGraduateSalaries();
                collapseThreeYearsSalaries();
                collapseJobRelatedRatios();
            }
        });
        retractOverseaExpRatioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseOverseaExpRatios();
            }
        });
    }

    /**
     * Reverses the view-more handler: it hides the overflow, shows view-more and hides retract. It
     * is skipped when the flag is false, which happens when handleResponse found three rows or
     * fewer and hid view-more. Collapsing such a section would make view-more visible again over
     * an empty overflow container.
     */
    private void collapseGraduateSalaries() {
        if (graduateSalariesCollapsible) {
            graduateSalariesExpandView.setVisibility(View.GONE);
            viewMoreGraduateSalaryView.setVisibility(View.VISIBLE);
            retractGraduateSalaryView.setVisibility(View.GONE);
        }
    }

    /**
     * Same guard and visibility changes as collapseGraduateSalaries, applied to the three-years
     * salary section.
     */
    private void collapseThreeYearsSalaries() {
        if (threeYearsSalariesCollapsible) {
            threeYearsSalariesExpandView.setVisibility(View.GONE);
            viewMoreThreeYearsSalaryView.setVisibility(View.VISIBLE);
            retractThreeYearsSalaryView.setVisibility(View.GONE);
        }
    }

    /**
     * Same guard and visibility changes as collapseGraduateSalaries, applied to the job-related
     * ratio section.
     */
    private void collapseJobRelatedRatios() {
        if (jobRelatedRatiosCollapsible) {
            jobRelatedRatiosExpandView.setVisibility(View.GONE);
            viewMoreJobRelatedRatioView.setVisibility(View.VISIBLE);
            retractJobRelatedRatioView.setVisibility(View.GONE);
        }
    }

    /**
     * Same guard and visibility changes as collapseGraduateSalaries, applied to the
     * overseas-experience section.
     */
    private void collapseOverseaExpRatios() {
        if (overseaExpRatiosCollapsible) {
            overseaExpRatiosExpandView.setVisibility(View.GONE);
            viewMoreOverseaExpRatioView.setVisibility(View.VISIBLE);
            retractOverseaExpRatioView.setVisibility(View.GONE);
        }
    }

    /**
     * Logs an analytics event, then opens the balance screen with the price and product id stored
     * from the last reply; the id is passed as its decimal string.
     */
    @OnClick(R.id.unlock_major_button)
    public void unlockMajor() {
        MobclickAgent.onEvent(getActivity(), "MajorDetail_JS");
        BalanceActivity.startForProduct(getActivity(), employmentProductPrice, String.valueOf(employmentProductId), majorId);
    }

    /**
     * Opens the all-employment product screen; the false argument is passed straight through to
     * AllEmploymentProductActivity.start.
     */
    @OnClick(R.id.unlock_all_employment)
    public void unlockAllEmployement() {
        AllEmploymentProductActivity.start(getActivity(), false);
    }

    /**
     * Called only when a reply marks the product as bought; nothing in this class shows the demo
     * and unlock panels again.
     */
    private void showEmploymentData() {
        productDemoView.setVisibility(View.GONE);
        unlockMajorView.setVisibility(View.GONE);
        employmentView.setVisibility(View.VISIBLE);
    }

    private void loadEmploymentData() {
        // The reply arrives through ResponseListener, and onSuccess casts the result to
        // MajorEmploymentResponse, so the manager must deliver that type for this request.
        EduApiManager.getInstance().fetchMajorEmployment(getActivity(), majorId, new ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((MajorEmploymentResponse) o);
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {
                // Error code "0" gets a fixed no-data message, and any other code shows the
                // message the request returned.
                dismissLoading();
                if ("0".equals(errorCode)) {
                    showToast("暂无数据");
                } else {
                    showToast(errorMessage);
                }
            }

            // Returns early, leaving every view as it was, when the reply is null or reports no
            // employment data; the stored product id and price are then not updated either.
            public void handleResponse(MajorEmploymentResponse response) {
                if (response == null) {
                    return;
                }
                if (!response.hasEmploymentData) {
                    return;
                }
                unlockMajorHintView.setText(response.employmentProductText);
                // When the product is not bought, the demo and unlock panels stay as they are, but
                // every statistic below is still filled in.
                if (response.isBought) {
                    showEmploymentData();
                }
                String allEmploementProductText = response.allEmploymentProductText;
                String allEmploementProductTips = response.allEmploymentProductTips;
                // The all-employment panel appears only when both its text and its tips are
                // present; if either is null, the panel is hidden.
                if (allEmploementProductText != null && allEmploementProductTips != null) {
                    unlockAllEmployeementTextView.setText(allEmploementProductText);
                    unlockAllEmployeementHintView.setText(allEmploementProductTips);
                    allEmploymentView.setVisibility(View.VISIBLE);
                } else {
                    allEmploymentView.setVisibility(View.GONE);
                }
                // Stored here so a later tap on the unlock button buys the product described by
                // this reply.
                employmentProductId = response.employmentProductId;
                employmentProductPrice = response.employmentProductPrice;
                // Salaries are shown as the raw number followed by the currency sign 元, and ratios
                // further down are shown as the number followed by %.
                graduateSalaryView.setText(response.averageSalaryInitial + "元");
                if (response.averageSalaryInitialCollegeList.size() >= 0) {
                    // For example, with 5 colleges topLength stays 3: indices 3 and 4 go into the
                    // overflow container and indices 0 to 2 into the main one. With 2 colleges,
                    // topLength becomes 2, view-more is hidden and the section is marked
                    // non-collapsible. With 0 colleges, nothing is added. The list itself must be
                    // non-null for size() to succeed.
                    int topLength = 3;
                    if (response.averageSalaryInitialCollegeList.size() <= 3) {
                        topLength = response.averageSalaryInitialCollegeList.size();
                        viewMoreGraduateSalaryView.setVisibility(View.GONE);
                        graduateSalariesCollapsible = false;
                    } else {
                        // The overflow rows are built first, but they go into their own container,
                        // so this order does not change what appears on screen.
                        for (int i = 3; i < response.averageSalaryInitialCollegeList.size(); i++) {
                            // Each row is a fresh item_employment_data view inflated with no
                            // parent, and its name and value TextViews are looked up by id inside
                            // that row.
                            View dataView = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                            TextView nameTextView = (TextView) dataView.findViewById(R.id.item_employment_name);
                            TextView valueTextView = (TextView) dataView.findViewById(R.id.item_employment_value);
                            nameTextView.setText(response.averageSalaryInitialCollegeList.get(i).collegeName);
                            valueTextView.setText(response.averageSalaryInitialCollegeList.get(i).averageSalary + "元");
                            graduateSalariesExpandView.addView(dataView);
                        }
                    }
                    for (int i = 0; i < topLength; i++) {
                        View dataView = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                        TextView nameTextView = (TextView) dataView.findViewById(R.id.item_employment_name);
                        TextView valueTextView = (TextView) dataView.findViewById(R.id.item_employment_value);
                        nameTextView.setText(response.averageSalaryInitialCollegeList.get(i).collegeName);
                        valueTextView.setText(response.averageSalaryInitialCollegeList.get(i).averageSalary + "元");
                        graduateSalariesView.addView(dataView);
                    }
                }
                // Same three-row split as the graduate salaries, applied to salaries three years
                // later, with the value again shown in 元.
                threeYearsSalaryView.setText(response.threeYearsLater + "元");
                if (response.threeYearsLaterCollegeList.size() >= 0) {
                    int topLength = 3;
                    if (response.threeYearsLaterCollegeList.size() <= 3) {
                        topLength = response.threeYearsLaterCollegeList.size();
                        viewMoreThreeYearsSalaryView.setVisibility(View.GONE);
                        threeYearsSalariesCollapsible = false;
                    } else {
                        for (int i = 3; i < response.threeYearsLaterCollegeList.size(); i++) {
                            View dataView = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                            TextView nameTextView = (TextView) dataView.findViewById(R.id.item_employment_name);
                            TextView valueTextView = (TextView) dataView.findViewById(R.id.item_employment_value);
                            nameTextView.setText(response.threeYearsLaterCollegeList.get(i).collegeName);
                            valueTextView.setText(response.threeYearsLaterCollegeList.get(i).averageSalary + "元");
                            threeYearsSalariesExpandView.addView(dataView);
                        }
                    }
                    for (int i = 0; i < topLength; i++) {
                        View dataView = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                        TextView nameTextView = (TextView) dataView.findViewById(R.id.item_employment_name);
                        TextView valueTextView = (TextView) dataView.findViewById(R.id.item_employment_value);
                        nameTextView.setText(response.threeYearsLaterCollegeList.get(i).collegeName);
                        valueTextView.setText(response.threeYearsLaterCollegeList.get(i).averageSalary + "元");
                        threeYearsSalariesView.addView(dataView);
                    }
                }
                // Same three-row split as the salary sections, applied to job-related ratios, with
                // each value shown as a percentage.
                jobRelatedRatioView.setText(response.jobRelateRatio + "%");
                if (response.jobRelateRatioCollegeList.size() >= 0) {
                    int topLength = 3;
                    if (response.jobRelateRatioCollegeList.size() <= 3) {
                        topLength = response.jobRelateRatioCollegeList.size();
                        viewMoreJobRelatedRatioView.setVisibility(View.GONE);
                        jobRelatedRatiosCollapsible = false;
                    } else {
                        for (int i = 3; i < response.jobRelateRatioCollegeList.size(); i++) {
                            View dataView = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                            TextView nameTextView = (TextView) dataView.findViewById(R.id.item_employment_name);
                            TextView valueTextView = (TextView) dataView.findViewById(R.id.item_employment_value);
                            nameTextView.setText(response.jobRelateRatioCollegeList.get(i).collegeName);
                            valueTextView.setText(response.jobRelateRatioCollegeList.get(i).ratio + "%");
                            jobRelatedRatiosExpandView.addView(dataView);
                        }
                    }
                    for (int i = 0; i < topLength; i++) {
                        View dataView = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                        TextView nameTextView = (TextView) dataView.findViewById(R.id.item_employment_name);
                        TextView valueTextView = (TextView) dataView.findViewById(R.id.item_employment_value);
                        nameTextView.setText(response.jobRelateRatioCollegeList.get(i).collegeName);
                        valueTextView.setText(response.jobRelateRatioCollegeList.get(i).ratio + "%");
                        jobRelatedRatiosView.addView(dataView);
                    }
                }
                // Same three-row split as the salary sections, applied to overseas-experience
                // ratios, with each value shown as a percentage.
                overseaExpRatioView.setText(response.overseaExpRatio + "%");
                if (response.overseaExpRatioCollegeList.size() >= 0) {
                    int topLength = 3;
                    if (response.overseaExpRatioCollegeList.size() <= 3) {
                        topLength = response.overseaExpRatioCollegeList.size();
                        viewMoreOverseaExpRatioView.setVisibility(View.GONE);
                        overseaExpRatiosCollapsible = false;
                    } else {
                        for (int i = 3; i < response.overseaExpRatioCollegeList.size(); i++) {
                            View dataView = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                            TextView nameTextView = (TextView) dataView.findViewById(R.id.item_employment_name);
                            TextView valueTextView = (TextView) dataView.findViewById(R.id.item_employment_value);
                            nameTextView.setText(response.overseaExpRatioCollegeList.get(i).collegeName);
                            valueTextView.setText(response.overseaExpRatioCollegeList.get(i).ratio + "%");
                            overseaExpRatiosExpandView.addView(dataView);
                        }
                    }
                    for (int i = 0; i < topLength; i++) {
                        View dataView = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                        TextView nameTextView = (TextView) dataView.findViewById(R.id.item_employment_name);
                        TextView valueTextView = (TextView) dataView.findViewById(R.id.item_employment_value);
                        nameTextView.setText(response.overseaExpRatioCollegeList.get(i).collegeName);
                        valueTextView.setText(response.overseaExpRatioCollegeList.get(i).ratio + "%");
                        overseaExpRatiosView.addView(dataView);
                    }
                }
                // Labels and bar entries come from the same list in the same order. Entry x values
                // start at 1 (i + 1) while the labels are indexed from 0, and the helper receives
                // both lists along with the list size.
                ArrayList<String> workPlaceLabel = new ArrayList<>();
                for (int i = 0; i < response.workPlaceList.size(); i++) {
                    workPlaceLabel.add(response.workPlaceList.get(i).workPlace);
                }
                ArrayList<BarEntry> workPlaceValue = new ArrayList<>();
                for (int i = 0; i < response.workPlaceList.size(); i++) {
                    workPlaceValue.add(new BarEntry(i + 1, response.workPlaceList.get(i).ratio));
                }
                // A new helper wraps the bar chart each time a reply arrives, and it is given the
                // chart title and the colour resolved from resources.
                BarChartHelper barChartHelper = new BarChartHelper(getActivity(), workPlacesBarChart);
                barChartHelper.setBarData(workPlaceValue, "工作地点分布", ContextCompat.getColor(getActivity(), R.color.color_c28), workPlaceLabel, response.workPlaceList.size());
                ArrayList<PieEntry> companyIndustryValue = new ArrayList<>();
                for (int i = 0; i < response.companyIndustryList.size(); i++) {
                    // Each slice takes the ratio as its value and the industry name as its label,
                    // in list order.
                    companyIndustryValue.add(new PieEntry(response.companyIndustryList.get(i).ratio, response.companyIndustryList.get(i).companyIndustry));
                }
                PieChartHelper companyIndustryPieChartHelper = new PieChartHelper(getActivity());
                companyIndustryPieChartHelper.showPie(engagedIndustryPieChart, companyIndustryValue);
                ArrayList<PieEntry> companyNatureValue = new ArrayList<>();
                for (int i = 0; i < response.companyNatureList.size(); i++) {
                    // Same slice construction, using the company-nature list, for the second pie
                    // chart.
                    companyNatureValue.add(new PieEntry(response.companyNatureList.get(i).ratio, response.companyNatureList.get(i).companyNature));
                }
                PieChartHelper companyNaturePieChartHelper = new PieChartHelper(getActivity());
                companyNaturePieChartHelper.showPie(workingCorpCharacterPieChart, companyNatureValue);
            }
        });
    }
}

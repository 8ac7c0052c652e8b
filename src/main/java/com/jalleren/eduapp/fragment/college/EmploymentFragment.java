/*
 * Shows one college's employment statistics together with the purchase and invite actions around
 * them. onCreateView inflates the layout, binds the annotated views and builds the share helper,
 * and onActivityCreated reads collegeId from the arguments and wires the expand and collapse
 * buttons. Each onResume empties the eight major-list containers and requests fresh data. The
 * response callback either shows the locked state with product offers, or fills in the salary and
 * ratio figures, the per-major rows and the three charts. It then stores product ids, prices and
 * share texts in fields that the click handlers read later, when they open the purchase, product
 * or share screens.
 */
package com.jalleren.eduapp.fragment.college;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.ShareManager;
import com.jalleren.eduapp.model.response.CollegeEmploymentInfoResponse;
import com.jalleren.eduapp.utils.BarChartHelper;
import com.jalleren.eduapp.utils.PieChartHelper;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import okhttp3.Request;

public class EmploymentFragment extends Fragment {
    @Bind(R.id.unlock_view) View unlockView;
    @Bind(R.id.product_demo_view) View productDemoView;
    @Bind(R.id.unlocked_view) View unlockedView;
    @Bind(R.id.average_salary_initial) TextView averageSalaryInitialView;
    @Bind(R.id.three_years_later) TextView threeYearsLaterView;
    @Bind(R.id.major_relate_ratio) TextView majorRelateRatioView;
    @Bind(R.id.oversea_exp_ratio) TextView overseaExpRatioView;
    @Bind(R.id.average_salary_initial_calendar) LinearLayout averageSalaryInitialCalendar;
    @Bind(R.id.three_years_later_calendar) LinearLayout threeYearsLaterCalendar;
    @Bind(R.id.major_relate_ratio_calendar) LinearLayout majorRelateRatioCalendar;
    @Bind(R.id.oversea_exp_ratio_calendar) LinearLayout overseaExpRatioCalendar;
    @Bind(R.id.average_salary_initial_calendar2) LinearLayout averageSalaryInitialCalendar2;
    @Bind(R.id.three_years_later_calendar2) LinearLayout threeYearsLaterCalendar2;
    @Bind(R.id.major_relate_ratio_calendar2) LinearLayout majorRelateRatioCalendar2;
    @Bind(R.id.oversea_exp_ratio_calendar2) LinearLayout overseaExpRatioCalendar2;
    @Bind(R.id.invite_friend_text1) TextView inviteFriendTextView1;
    @Bind(R.id.invite_friend_text2) TextView inviteFriendTextView2;
    @Bind(R.id.unlock_single_text) TextView unlockSingleTextView;
    @Bind(R.id.unlock_all_text1) TextView unlockAllTextView1;
    @Bind(R.id.all_employment_view) View allEmploymentView;
    @Bind(R.id.unlock_all_employment_text) TextView unlockAllEmployeementTextView;
    @Bind(R.id.unlock_all_employment_hint) TextView unlockAllEmployeementHintView;
    @Bind(R.id.average_salary_initial_more) TextView averageSalaryInitialMoreView;
    @Bind(R.id.three_years_later_more) TextView threeYearsLaterMoreView;
    @Bind(R.id.major_relate_ratio_more) TextView majorRelateRatioMoreView;
    @Bind(R.id.oversea_exp_ratio_more) TextView overseaExpRatioMoreView;
    @Bind(R.id.average_salary_initial_retract) TextView averageSalaryInitialRetractView;
    @Bind(R.id.three_years_later_retract) TextView threeYearsLaterRetractView;
    @Bind(R.id.major_relate_ratio_retract) TextView majorRelateRatioRetractView;
    @Bind(R.id.oversea_exp_ratio_retract) TextView overseaExpRatioRetractView;
    @Bind(R.id.pie_chart1) PieChart companyIndustryPieChart;
    @Bind(R.id.pie_chart2) PieChart overseaExpRatioPieChart;
    @Bind(R.id.bar_chart) BarChart workPlaceBarChart;
    @Bind(R.id.invite_friend) TextView inviteFriendView;

    private String collegeName;
    /**
     * Starts at 1 but is replaced from the arguments in onActivityCreated, which runs before the
     * first onResume sends the request.
     */
    private int collegeId = 1;
    /**
     * Product ids and prices stay at 0 until a response arrives. The unlock handlers pass whatever
     * is stored at click time.
     */
    private int singleCollegeProductId;
    private int allCollegeProductId;
    private double singleCollegeProductPrice;
    private double allCollegeProductPrice;

    /**
     * Share texts, URLs and the ShareManager feed inviteFriend. Every value except the manager is
     * copied from the last successful response.
     */
    public String shareTitle;
    public String shareMessage;
    public String momentTitle;
    private String inviteUrl;
    private String imageUrl;
    private ShareManager shareHelper;

    /**
     * Number of rows shown before the more button. Each of the four list sections reuses it as
     * scratch and sets it again before its own loops, so one section's value never carries into
     * the next.
     */
    int visibleMajorCount = 3;

    @OnClick(R.id.invite_friend)
    public void inviteFriend(){
        shareHelper.showWebShareDialog(inviteFriendView, shareTitle, shareMessage, momentTitle, inviteUrl, imageUrl);
    }

    @OnClick(R.id.unlock_single)
    public void unLockSingle() {
        MobclickAgent.onEvent(getActivity(), "College_JiuYe_Dange");
        BalanceActivity.startWithCollege(getActivity(), singleCollegeProductPrice, singleCollegeProductId + "", collegeId);
    }

    @OnClick(R.id.unlock_all1)
    public void unLockAll(){
        MobclickAgent.onEvent(getActivity(), "College_JiuYe_QuanBu");
        BalanceActivity.startWithDelivery(getActivity(), allCollegeProductPrice, allCollegeProductId + "", false);
    }

    @OnClick(R.id.unlock_all_employment)
    public void unlockAllEmployement() {
        AllEmploymentProductActivity.start(getActivity(), false);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_college_employment, container, false);
        ButterKnife.bind(this, view);

        shareHelper = new ShareManager(getContext(), view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        collegeId = bundle.getInt("collegeId");
        // The toggle listeners are set once per activity creation, while the row content is
        // rebuilt on every resume.
        setToggleListeners();
    }

    @Override
    public void onResume(){
        super.onResume();
        averageSalaryInitialCalendar.removeAllViews();
        threeYearsLaterCalendar.removeAllViews();
        majorRelateRatioCalendar.removeAllViews();
        overseaExpRatioCalendar.removeAllViews();
        averageSalaryInitialCalendar2.removeAllViews();
        threeYearsLaterCalendar2.removeAllViews();
        majorRelateRatioCalendar2.removeAllViews();
        overseaExpRatioCalendar2.removeAllViews();
        loadEmploymentInfo();
    }

    /**
     * Requests the data for collegeId, and the result is handled in the callback. The callback may
     * arrive after the fragment has left its activity.
     */
    private void loadEmploymentInfo() {
        EduApiManager.getInstance().fetchCollegeEmploymentInfo(getActivity(), collegeId, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                // Stops when the fragment is no longer attached, because the code below needs the
                // activity for inflaters, colors and the chart helpers.
                if (getActivity() == null) {
                    return;
                }
                // The result is cast to CollegeEmploymentInfoResponse; an object of any other type
                // would throw ClassCastException here.
                showEmploymentInfo((CollegeEmploymentInfoResponse) object);
            }

            // Declared on the anonymous listener, so only onSuccess calls it. A null response
            // leaves every view and stored field unchanged.
            public void showEmploymentInfo(CollegeEmploymentInfoResponse employmentInfoResponse) {

                if (employmentInfoResponse != null) {
                    collegeName = employmentInfoResponse.collegeName;
                    inviteUrl = employmentInfoResponse.inviteUrl;
                    imageUrl = employmentInfoResponse.imageUrl;

                    shareTitle = employmentInfoResponse.shareTitle;
                    shareMessage = employmentInfoResponse.shareMessage;
                    momentTitle = employmentInfoResponse.momentTitle;

                    // The locked state applies only when the user owns neither this college's data
                    // nor all employment data. Owning either one is enough to take the else branch
                    // and show the figures.
                    if (!employmentInfoResponse.ownCollegeEmploymentData && !employmentInfoResponse.ownAllEmploymentData) {
                        unlockView.setVisibility(View.VISIBLE);
                        productDemoView.setVisibility(View.VISIBLE);
                        unlockedView.setVisibility(View.GONE);
                        String productText = employmentInfoResponse.allEmploymentProductText;
                        String productTips = employmentInfoResponse.allEmploymentProductTips;
                        // The all-employment offer appears only when both its text and its tips
                        // are present; if either is null, the whole panel is hidden.
                        if (productText != null && productTips != null) {
                            unlockAllEmployeementTextView.setText(productText);
                            unlockAllEmployeementHintView.setText(productTips);
                            allEmploymentView.setVisibility(View.VISIBLE);
                        } else {
                            allEmploymentView.setVisibility(View.GONE);
                        }
                    } else {
                        unlockView.setVisibility(View.GONE);
                        productDemoView.setVisibility(View.GONE);
                        unlockedView.setVisibility(View.VISIBLE);
                        // Each headline number is concatenated with its unit suffix without any
                        // formatting, so the text follows Java's default string form for the
                        // field's type.
                        averageSalaryInitialView.setText(employmentInfoResponse.averageSalaryInitial + "元");
                        threeYearsLaterView.setText(employmentInfoResponse.threeYearsLater + "元");
                        majorRelateRatioView.setText(employmentInfoResponse.majorRelateRatio + "%");
                        overseaExpRatioView.setText(employmentInfoResponse.overseaExpRatio + "%");
                        // Worked split: with 5 majors, indices 3 and 4 go to
                        // averageSalaryInitialCalendar2 and indices 0 to 2 go to
                        // averageSalaryInitialCalendar. With 2 majors, both go to the main
                        // container and the second container gets nothing. An empty list skips the
                        // section entirely, and both containers stay empty after onResume cleared
                        // them.
                        if (employmentInfoResponse.averageSalaryInitialMajorList.size() != 0) { //初始平均工资
                            if (employmentInfoResponse.averageSalaryInitialMajorList.size() < 3) {
                                visibleMajorCount = employmentInfoResponse.averageSalaryInitialMajorList.size();
                            } else {
                                // the first three majors are always shown, the rest go to the expandable list
                                visibleMajorCount = 3;
                                // Overflow rows are added before the visible ones, which is
                                // harmless because they go into a separate container. Each row is
                                // inflated with a null parent, so the root layout params from
                                // item_employment_data are not applied when addView attaches it.
                                for (int j = 3; j < employmentInfoResponse.averageSalaryInitialMajorList.size(); j++) {
                                    View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                                    TextView name1 = (TextView) view1.findViewById(R.id.item_employment_name);
                                    TextView value1 = (TextView) view1.findViewById(R.id.item_employment_value);
                                    name1.setText(employmentInfoResponse.averageSalaryInitialMajorList.get(j).majorName);
                                    value1.setText(employmentInfoResponse.averageSalaryInitialMajorList.get(j).averageSalary + "元");
                                    averageSalaryInitialCalendar2.addView(view1);
                                }
                            }
                            // Visible rows are taken from the start of the list, so the main
                            // container shows the first entries in the order the response lists
                            // them.
                            for (int i = 0; i < visibleMajorCount; i++) {
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                                TextView name = (TextView) view.findViewById(R.id.item_employment_name);
                                TextView value = (TextView) view.findViewById(R.id.item_employment_value);
                                name.setText(employmentInfoResponse.averageSalaryInitialMajorList.get(i).majorName);
                                value.setText(employmentInfoResponse.averageSalaryInitialMajorList.get(i).averageSalary + "元");
                                averageSalaryInitialCalendar.addView(view);

                            }
                        }
                        // Same split as the section above, applied to three-years-later salaries;
                        // visibleMajorCount is reset before it is used.
                        if (employmentInfoResponse.threeYearsLaterMajorList.size() != 0) { //三年后平均工资
                            if (employmentInfoResponse.threeYearsLaterMajorList.size() < 3) {
                                visibleMajorCount = employmentInfoResponse.threeYearsLaterMajorList.size();
                            } else {
                                visibleMajorCount = 3;
                                for (int j = 3; j < employmentInfoResponse.threeYearsLaterMajorList.size(); j++) {
                                    View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                                    TextView name1 = (TextView) view1.findViewById(R.id.item_employment_name);
                                    TextView value1 = (TextView) view1.findViewById(R.id.item_employment_value);
                                    name1.setText(employmentInfoResponse.threeYearsLaterMajorList.get(j).majorName);
                                    value1.setText(employmentInfoResponse.threeYearsLaterMajorList.get(j).averageSalary + "元");
                                    threeYearsLaterCalendar2.addView(view1);
                                }
                            }
                            for (int i = 0; i < visibleMajorCount; i++) {
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                                TextView name = (TextView) view.findViewById(R.id.item_employment_name);
                                TextView value = (TextView) view.findViewById(R.id.item_employment_value);
                                name.setText(employmentInfoResponse.threeYearsLaterMajorList.get(i).majorName);
                                value.setText(employmentInfoResponse.threeYearsLaterMajorList.get(i).averageSalary + "元");
                                threeYearsLaterCalendar.addView(view);
                            }
                        }
                        // The ratio lists read the ratio field and use a % suffix instead of
                        // averageSalary and 元; otherwise the split is the same.
                        if (employmentInfoResponse.majorRelateRatioMajorList.size() != 0) { //专业相关占比
                            if (employmentInfoResponse.majorRelateRatioMajorList.size() < 3) {
                                visibleMajorCount = employmentInfoResponse.majorRelateRatioMajorList.size();
                            } else {
                                visibleMajorCount = 3;
                                for (int j = 3; j < employmentInfoResponse.majorRelateRatioMajorList.size(); j++) {
                                    View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                                    TextView name1 = (TextView) view1.findViewById(R.id.item_employment_name);
                                    TextView value1 = (TextView) view1.findViewById(R.id.item_employment_value);
                                    name1.setText(employmentInfoResponse.majorRelateRatioMajorList.get(j).majorName);
                                    value1.setText(employmentInfoResponse.majorRelateRatioMajorList.get(j).ratio + "%");
                                    majorRelateRatioCalendar2.addView(view1);
                                }
                            }
                            for (int i = 0; i < visibleMajorCount; i++) {
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                                TextView name = (TextView) view.findViewById(R.id.item_employment_name);
                                TextView value = (TextView) view.findViewById(R.id.item_employment_value);
                                name.setText(employmentInfoResponse.majorRelateRatioMajorList.get(i).majorName);
                                value.setText(employmentInfoResponse.majorRelateRatioMajorList.get(i).ratio + "%");
                                majorRelateRatioCalendar.addView(view);
                            }
                        }
                        // Last list section. Like the others, it writes only its own pair of
                        // containers, so the sections do not affect each other.
                        if (employmentInfoResponse.overseaExpRatioMajorList.size() != 0) { //海外占比
                            if (employmentInfoResponse.overseaExpRatioMajorList.size() < 3) {
                                visibleMajorCount = employmentInfoResponse.overseaExpRatioMajorList.size();
                            } else {
                                visibleMajorCount = 3;
                                for (int j = 3; j < employmentInfoResponse.overseaExpRatioMajorList.size(); j++) {
                                    View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                                    TextView name1 = (TextView) view1.findViewById(R.id.item_employment_name);
                                    TextView value1 = (TextView) view1.findViewById(R.id.item_employment_value);
                                    name1.setText(employmentInfoResponse.overseaExpRatioMajorList.get(j).majorName);
                                    value1.setText(employmentInfoResponse.overseaExpRatioMajorList.get(j).ratio + "%");
                                    overseaExpRatioCalendar2.addView(view1);
                                }
                            }
                            for (int i = 0; i < visibleMajorCount; i++) {
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                                TextView name = (TextView) view.findViewById(R.id.item_employment_name);
                                TextView value = (TextView) view.findViewById(R.id.item_employment_value);
                                name.setText(employmentInfoResponse.overseaExpRatioMajorList.get(i).majorName);
                                value.setText(employmentInfoResponse.overseaExpRatioMajorList.get(i).ratio + "%");
                                overseaExpRatioCalendar.addView(view);
                            }
                        }

                        // xValues and yValueDatas are built from workPlaceList in the same order.
                        // Entry i gets x = i + 1, so three places give x values 1, 2 and 3 against
                        // label indices 0, 1 and 2. BarChartHelper receives both lists and the
                        // list size.
                        ArrayList<String> xValues = new ArrayList<>();
                        for (int i = 0; i < employmentInfoResponse.workPlaceList.size(); i++) {
                            xValues.add(employmentInfoResponse.workPlaceList.get(i).workPlace);
                        }
                        ArrayList<BarEntry> yValueDatas = new ArrayList<>();
                        for (int i = 0; i < employmentInfoResponse.workPlaceList.size(); i++) {  //柱状图
                            yValueDatas.add(new BarEntry(i + 1, employmentInfoResponse.workPlaceList.get(i).ratio));
                        }
                        // A new helper is built on every response, and the fixed label string and
                        // color resource are passed along with the data.
                        new BarChartHelper(getActivity(), workPlaceBarChart).
                                setBarData(yValueDatas, "工作地点分布", ContextCompat.getColor(getActivity(), R.color.color_c28), xValues,employmentInfoResponse.workPlaceList.size() );

                        // PieEntry takes the value first and the label second, so ratio becomes
                        // the slice size and companyIndustry becomes its label.
                        ArrayList<PieEntry> strings2doubles = new ArrayList<PieEntry>();  //饼状图1
                        for (int i = 0; i < employmentInfoResponse.companyIndustryList.size(); i++) {
                            strings2doubles.add(new PieEntry(employmentInfoResponse.companyIndustryList.get(i).ratio,employmentInfoResponse.companyIndustryList.get(i).companyIndustry));
                        }
                        new PieChartHelper(getActivity()).showPie(companyIndustryPieChart, strings2doubles);

                        // The second pie is filled from companyNatureList and drawn into
                        // overseaExpRatioPieChart.
                        ArrayList<PieEntry> strings2doubles1 = new ArrayList<PieEntry>();  //饼状图2
                        for (int i = 0; i < employmentInfoResponse.companyNatureList.size(); i++) {
                            strings2doubles1.add(new PieEntry(employmentInfoResponse.companyNatureList.get(i).ratio, employmentInfoResponse.companyNatureList.get(i).companyNature));
                        }
                        new PieChartHelper(getActivity()).showPie(overseaExpRatioPieChart, strings2doubles1);
                    }
                    // Product ids, prices and button texts are stored in both the locked and
                    // unlocked states, so both unlock handlers hold current values after any
                    // successful response.
                    singleCollegeProductId = employmentInfoResponse.singleCollegeProductId;
                    allCollegeProductId = employmentInfoResponse.allCollegeProductId;
                    singleCollegeProductPrice = employmentInfoResponse.singleCollegeProductPrice;
                    allCollegeProductPrice = employmentInfoResponse.allCollegeProductPrice;
                    inviteFriendTextView1.setText(employmentInfoResponse.inviteFriendText1);
                    inviteFriendTextView2.setText(employmentInfoResponse.inviteFriendText2);
                    unlockSingleTextView.setText(employmentInfoResponse.singleCollegeProductText);
                    unlockAllTextView1.setText(employmentInfoResponse.allCollegeProductText);
                }
            }

            @Override
            public void onFailed(Request request, String respCode, String respMsg) {
                // A failure only shows respMsg in a toast. The stored values and the texts keep
                // whatever an earlier load set, and the list containers stay empty because
                // onResume cleared them.
                ToastUtils.showToast(getActivity(), respMsg);
            }
        });
    }

    /**
     * Gives each of the four sections a more/retract pair: more shows the Calendar2 container and
     * swaps itself for retract, while retract hides the container and swaps back. This state lives
     * only in view visibility, so it persists across reloads, which clear and refill the
     * containers without touching their visibility.
     */
    private void setToggleListeners(){
        averageSalaryInitialMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                averageSalaryInitialCalendar2.setVisibility(View.VISIBLE);
                averageSalaryInitialMoreView.setVisibility(View.GONE);
                averageSalaryInitialRetractView.setVisibility(View.VISIBLE);
            }
        });
        averageSalaryInitialRetractView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                averageSalaryInitialCalendar2.setVisibility(View.GONE);
                averageSalaryInitialMoreView.setVisibility(View.VISIBLE);
                averageSalaryInitialRetractView.setVisibility(View.GONE);
            }
        });
        threeYearsLaterMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                threeYearsLaterCalendar2.setVisibility(View.VISIBLE);
                threeYearsLaterMoreView.setVisibility(View.GONE);
                threeYearsLaterRetractView.setVisibility(View.VISIBLE);
            }
        });
        threeYearsLaterRetractView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                threeYearsLaterCalendar2.setVisibility(View.GONE);
                threeYearsLaterMoreView.setVisibility(View.VISIBLE);
                threeYearsLaterRetractView.setVisibility(View.GONE);
            }
        });
        majorRelateRatioMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                majorRelateRatioCalendar2.setVisibility(View.VISIBLE);
                majorRelateRatioMoreView.setVisibility(View.GONE);
                majorRelateRatioRetractView.setVisibility(View.VISIBLE);
            }
        });
        majorRelateRatioRetractView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                majorRelateRatioCalendar2.setVisibility(View.GONE);
                majorRelateRatioMoreView.setVisibility(View.VISIBLE);
                majorRelateRatioRetractView.setVisibility(View.GONE);
            }
        });
        overseaExpRatioMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overseaExpRatioCalendar2.setVisibility(View.VISIBLE);
                overseaExpRatioMoreView.setVisibility(View.GONE);
                overseaExpRatioRetractView.setVisibility(View.VISIBLE);
            }
        });
        overseaExpRatioRetractView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overseaExpRatioCalendar2.setVisibility(View.GONE);
                overseaExpRatioMoreView.setVisibility(View.VISIBLE);
                overseaExpRatioRetractView.setVisibility(View.GONE);
            }
        });
    }
}

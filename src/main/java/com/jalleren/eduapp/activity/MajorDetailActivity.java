/*
 * Shows the details of one major. start packs the major's id and name into an Intent; onCreate
 * reads them back, sets up the tab and pager listeners, then requests the major's basic info. When
 * the response arrives, the header fields are filled and a pager adapter is built from it.
 * hasEmploymentData decides whether the employment tab and page are shown or hidden. The
 * RadioGroup tabs and the ViewPager are kept in step both ways: checking a tab moves the pager,
 * and a settling swipe checks the matching tab, each also logging an analytics event.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.MajorDetailPagerAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.MajorBasicInfoResponse;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Request;

public class MajorDetailActivity extends BaseActivity {

    /**
     * These fields are filled by the view binder and stay null until binding has run for this
     * activity.
     */
    @Bind(R.id.major_detail_tabs)
    RadioGroup tabGroup;
    @Bind(R.id.major_basic_info_tab)
    RadioButton basicInfoTab;
    @Bind(R.id.major_employment_tab)
    RadioButton employmentTab;
    @Bind(R.id.major_college_list_tab)
    RadioButton collegeListTab;
    @Bind(R.id.major_detail_view_pager)
    ViewPager viewPager;

    @Bind(R.id.major_name)
    TextView majorNameView;
    @Bind(R.id.major_code)
    TextView majorCodeView;
    @Bind(R.id.major_catalog)
    TextView majorCatalogView;
    @Bind(R.id.discipline)
    TextView disciplineView;
    @Bind(R.id.degree_name)
    TextView degreeNameView;
    @Bind(R.id.study_years)
    TextView studyYears;

    /**
     * Read from the launching Intent in onCreate; it is -1 when no id was passed.
     */
    private Integer majorId;
    private String majorName;

    private MajorDetailPagerAdapter pagerAdapter;

    /**
     * The extras are keyed "MAJOR_ID" and "MAJOR_NAME", and onCreate reads exactly these keys, so
     * renaming one side breaks the hand-off.
     */
    public static void start(Context context, Integer majorId, String majorName) {
        Intent intent = new Intent();
        intent.putExtra("MAJOR_ID", majorId);
        intent.putExtra("MAJOR_NAME", majorName);
        intent.setClass(context, MajorDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_major_detail);

        majorId = getIntent().getIntExtra("MAJOR_ID", -1);
        majorName = getIntent().getStringExtra("MAJOR_NAME");

        // The listeners and title are set up before loadData starts the request. The pager has no
        // adapter until that request succeeds.
        setupListeners();
        loadData();
    }

    private void setupListeners() {
        initTitle(majorName);

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab ids map to fixed pager indexes 0, 1 and 2. The same event names are used in
                // the swipe handler below, so both paths report the same event for each page.
                switch(checkedId){
                    case R.id.major_basic_info_tab:
                        MobclickAgent.onEvent(MajorDetailActivity.this, "MajorDetail_JBXX");
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.major_employment_tab:
                        MobclickAgent.onEvent(MajorDetailActivity.this, "MajorDetail_JYQJ");
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.major_college_list_tab:
                        MobclickAgent.onEvent(MajorDetailActivity.this, "MajorDetail_KSYX");
                        viewPager.setCurrentItem(2);
                        break;
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //do nothing
            }

            @Override
            public void onPageSelected(int position) {
                //do nothing
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Acts only once a swipe is settling, when getCurrentItem already holds the page
                // being moved to.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    int current = viewPager.getCurrentItem();
                    int fixedPosition = current;
                    // With the employment tab gone, the pager is treated as lacking the employment
                    // page, so any page after the first is shifted up by one to reach the tab
                    // index. Example: with the tab hidden, current page 1 gives fixedPosition 2,
                    // which checks the college list tab. With the tab visible, page 1 stays 1 and
                    // checks the employment tab.
                    if (employmentTab.getVisibility() == View.GONE && current >= 1) {
                        fixedPosition = current + 1;
                    }
                    switch (fixedPosition){
                        case 0:
                            MobclickAgent.onEvent(MajorDetailActivity.this, "MajorDetail_JBXX");
                            // When this changes the checked button, the group's
                            // OnCheckedChangeListener above also runs and sets the pager to that
                            // tab's index.
                            basicInfoTab.setChecked(true);
                            break;
                        case 1:
                            MobclickAgent.onEvent(MajorDetailActivity.this, "MajorDetail_JYQJ");
                            employmentTab.setChecked(true);
                            break;
                        case 2:
                            MobclickAgent.onEvent(MajorDetailActivity.this, "MajorDetail_KSYX");
                            collegeListTab.setChecked(true);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public TextView initTitle(String titleStr) {
        TextView textView = (TextView) findViewById(R.id.text_head_title);
        textView.setText(titleStr);
        textView.setTextColor(getResources().getColor(R.color.white));
        findViewById(R.id.layout_header).setBackgroundColor(getResources().getColor(R.color.color_c1));
        ImageView imageView = (ImageView) findViewById(R.id.btn_image);
        imageView.setImageResource(R.drawable.white_back);
        return textView;
    }

    private void loadData() {
        requestMajorDetail();
    }

    @OnClick(R.id.btn_back)
    public void onBackButtonClick(RelativeLayout layout) {
        finish();
    }

    /**
     * showLoading is matched by hideLoading on both the success path and the failure path.
     */
    private void requestMajorDetail() {
        showLoading(null);
        EduApiManager.getInstance().fetchMajorBasicInfo(this, majorId, new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                showMajorInfo((MajorBasicInfoResponse) result);
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {
                hideLoading();
                showToast(errorMessage);
            }

            // A null response only hides the loading indicator and leaves the text fields and
            // pager empty.
            public void showMajorInfo(MajorBasicInfoResponse majorInfo) {
                hideLoading();
                if (majorInfo != null) {

                    // The name shown comes from the Intent extra, not from the response.
                    majorNameView.setText(majorName);
                    majorCodeView.setText(majorInfo.majorCode);
                    majorCatalogView.setText(majorInfo.majorCatalog);
                    disciplineView.setText(majorInfo.discipline);
                    degreeNameView.setText(majorInfo.degreeName);
                    studyYears.setText(majorInfo.studyYears);

                    // A new adapter is built for each successful response from the major id and
                    // the response's ratios, distributions and introduction.
                    pagerAdapter = new MajorDetailPagerAdapter(
                            getSupportFragmentManager(),
                            majorId, majorInfo.maleRatio,
                            majorInfo.femaleRatio,
                            majorInfo.collegeDistributions,
                            majorInfo.majorIntroduction);

                    // Tab visibility and the adapter's employment page are switched together, so
                    // the index shift in onPageScrollStateChanged matches the pages the pager
                    // holds.
                    if(majorInfo.hasEmploymentData){
                        employmentTab.setVisibility(View.VISIBLE);
                        pagerAdapter.showEmployment();
                    } else {
                        employmentTab.setVisibility(View.GONE);
                        pagerAdapter.hideEmployment();
                    }
                    // The adapter is attached only after showEmployment or hideEmployment has been
                    // applied, so the pager builds its pages from the final setting.
                    viewPager.setAdapter(pagerAdapter);
                }
            }
        });
    }

}

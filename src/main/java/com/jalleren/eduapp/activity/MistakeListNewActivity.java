/*
 * Shows the user's mistakes on two swipeable pages, one for not-mastered items and one for
 * mastered items, with radio tabs that stay in step with the pager. The launching intent supplies
 * the mastered count, the total, the subject id and the test number as strings. The counts label
 * the tabs, and the subject id and number are exposed through getters. A tab change moves the
 * pager and logs an analytics event, and a swipe moves the checked tab to match.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.MistakeFragmentAdapter;
import com.umeng.analytics.MobclickAgent;

public class MistakeListNewActivity extends BaseActivity {

    @Bind(R.id.mistake_tab)
    RadioGroup tabGroup;
    @Bind(R.id.mistake_tab_new)
    RadioButton tabNew;
    @Bind(R.id.mistake_tab_complete)
    RadioButton tabComplete;
    @Bind(R.id.mistake_indicator)
    View indicator;

    @Bind(R.id.mistake_view_pager)
    ViewPager viewPager;

    @Bind(R.id.btn_back)
    View btnBack;

    private MistakeFragmentAdapter pagerAdapter;

    private String completeCount;
    private String total;
    private String subjectId;
    private String number;

    public String getSubjectId() {
        return subjectId;
    }

    public String getNumber() {
        return number;
    }

    /**
     * All four values are passed as strings. completeCount and total must be decimal integers, or
     * setupTabs throws when it parses them.
     */
    public static void start(Context context, String completeCount, String total, String subjectId, String number) {
        Intent intent = new Intent(context, MistakeListNewActivity.class);
        intent.putExtra("completeCount", completeCount);
        intent.putExtra("total", total);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("number", number);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mistake_list_new);
        completeCount = getIntent().getStringExtra("completeCount");
        total = getIntent().getStringExtra("total");
        subjectId = getIntent().getStringExtra("subjectId");
        number = getIntent().getStringExtra("number");
        // The back button gets its listener here, because the binder binds it only as a field.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setupTabs();
    }

    private void setupTabs() {
        // The not-mastered count is total minus completeCount; for example, total "10" and
        // completeCount "4" give "未掌握(6)".
        tabNew.setText("未掌握(" + (Integer.parseInt(total) - Integer.parseInt(completeCount)) + ")");
        tabComplete.setText("已掌握(" + completeCount + ")");
        pagerAdapter = new MistakeFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.mistake_tab_new:
                        MobclickAgent.onEvent(MistakeListNewActivity.this, "Mistake_WeiZhangWo");
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.mistake_tab_complete:
                        MobclickAgent.onEvent(MistakeListNewActivity.this, "Mistake_ZhangWo");
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 2 is ViewPager.SCROLL_STATE_SETTLING, so the matching tab is checked as a
                // swipe settles on its page. If that tab was not already checked, the tab listener
                // above fires, which logs its analytics event and sets the same page again.
                if (i == 2) {
                    switch (viewPager.getCurrentItem()) {
                        case 0:
                            tabNew.setChecked(true);
                            break;
                        case 1:
                            tabComplete.setChecked(true);
                            break;
                    }
                }
            }
        });
    }
}

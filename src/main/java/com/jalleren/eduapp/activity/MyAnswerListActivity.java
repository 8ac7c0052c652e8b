/*
 * Presents two answer pages in a ViewPager, switched by a two-button RadioGroup, and opens on the
 * page chosen by the launch flag. Checking a tab moves the pager. When the pager starts settling,
 * its current page checks the matching tab, so the two stay in step in both directions. Page 0
 * pairs with the no-answer tab and page 1 with the answered tab.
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
import com.jalleren.eduapp.adapter.SeniorAnswerFragmentAdapter;

public class MyAnswerListActivity extends BaseActivity {
    private boolean answered;
    private SeniorAnswerFragmentAdapter adapter;
    @Bind(R.id.btn_back) View btnBack;
    @Bind(R.id.answer_view_pager) ViewPager viewPager;
    @Bind(R.id.answer_tab) RadioGroup tabGroup;
    @Bind(R.id.answer_tab_no_answer) RadioButton tabNoAnswer;
    @Bind(R.id.answer_tab_answered) RadioButton tabAnswered;

    public static void launch(Context context, boolean answered) {
        Intent intent = new Intent(context, MyAnswerListActivity.class);
        intent.putExtra("ANSWERED", answered);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_answer);
        // The ANSWERED key must match the one launch writes; without the extra, the screen opens
        // on page 0.
        answered = getIntent().getBooleanExtra("ANSWERED", false);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new SeniorAnswerFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The initial tab is checked before the RadioGroup listener is attached, so the check does
        // not trigger a second setCurrentItem; only the answered case checks a tab here.
        if (answered) {
            viewPager.setCurrentItem(1);
            tabAnswered.setChecked(true);
        } else {
            viewPager.setCurrentItem(0);
        }

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.answer_tab_no_answer:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.answer_tab_answered:
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {

            }

            @Override public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // The sync happens on SCROLL_STATE_SETTLING, when getCurrentItem already
                    // reports the page the pager is moving to. Checking the tab then fires the
                    // RadioGroup listener, which sets that same page again.
                    case ViewPager.SCROLL_STATE_SETTLING:
                        switch (viewPager.getCurrentItem()) {
                            case 0:
                                tabNoAnswer.setChecked(true);
                                break;
                            case 1:
                                tabAnswered.setChecked(true);
                                break;
                        }
                        break;
                }
            }
        });

    }
}

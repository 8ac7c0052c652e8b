/*
 * Shows a ranking screen whose body is one of five fragments, chosen by a row of level buttons,
 * with a title set from the intent's type. onCreate binds the views, picks up any fragments the
 * framework restored by tag, reads the intent extras and opens the first tab. Each button click
 * stores a level flag in rankFlag and calls setTabSelection. That method restyles the buttons,
 * hides every existing fragment, and either shows the chosen one or creates it with the shared
 * extras as arguments. The search icon passes the current flag and ids on to
 * SearchRankUserActivity.
 */
package com.jalleren.eduapp.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.fragment.singlerank.SinglePointsRankCity;
import com.jalleren.eduapp.fragment.singlerank.SinglePointsRankFriend;
import com.jalleren.eduapp.fragment.singlerank.SinglePointsRankProvince;
import com.jalleren.eduapp.fragment.singlerank.SinglePointsRankSame;
import com.jalleren.eduapp.fragment.singlerank.SinglePointsRankSchool;
import com.jalleren.eduapp.ui.swipebacklayout.SwipeBackActivity;

public class SinglePointsRankActivity extends SwipeBackActivity {
    @Bind(R.id.btn_level_same)
    Button btnSame;

    @Bind(R.id.btn_level_province)
    Button btnProvince;

    @Bind(R.id.btn_level_city)
    Button btnCity;

    @Bind(R.id.btn_level_school)
    Button btnSchool;

    @Bind(R.id.btn_level_friend)
    Button btnFriend;

    @Bind(R.id.textHeadTitle)
    TextView title;

    /**
     * This is the platform FragmentManager, so the fragments cast from and added through it are
     * android.app.Fragment subclasses.
     */
    private FragmentManager fragmentManager;
    /**
     * Each fragment field starts null and is filled either on the first selection of its tab or
     * from a restored fragment; hideFragments and setTabSelection treat null as never added.
     */
    private SinglePointsRankSame rankSame;
    private SinglePointsRankProvince rankProvince;
    private SinglePointsRankCity rankCity;
    private SinglePointsRankSchool rankSchool;
    private SinglePointsRankFriend rankFriend;

    /**
     * Read from the intent in initData, then passed both into each new fragment's arguments and to
     * the search screen.
     */
    private String subjectId,testId;
    private String strType,strSubject;
    /**
     * Copied unchanged into each new fragment's arguments; this activity does not read them
     * otherwise.
     */
    private String cityPer,provincePer,schoolPer,scores;
    /**
     * Kept as a string so it can go straight into the search intent; its start value matches the
     * tab that initData opens.
     */
    private String rankFlag = "1";  // 1：同级 2：省级 3：市级 4：学校 5：好友

    /**
     * Opens the user search for the level now shown. For example, after the city button is tapped,
     * rankFlag is "3", so the search gets flag "3" with type "single".
     */
    @OnClick(R.id.img_title_search)
    public void titleSearch(){
        Intent intent = new Intent(this,SearchRankUserActivity.class);
        intent.putExtra("type","single");
        intent.putExtra("flag",rankFlag);
        intent.putExtra("subjectId",subjectId);
        intent.putExtra("testId",testId);
        startActivity(intent);
    }

    @OnClick(R.id.btn_level_same)
    public void btnSame(){
        // Flags run 1 to 5 while tab indexes run 0 to 4, so each handler sets both; keeping each
        // pair matched is what makes the search agree with the visible tab.
        rankFlag = "1";
        setTabSelection(0);
    }

    @OnClick(R.id.btn_level_province)
    public void btnProvince(){
        rankFlag = "2";
        setTabSelection(1);
    }

    @OnClick(R.id.btn_level_city)
    public void btnCity(){
        rankFlag = "3";
        setTabSelection(2);
    }

    @OnClick(R.id.btn_level_school)
    public void btnSchool(){
        rankFlag = "4";
        setTabSelection(3);
    }

    @OnClick(R.id.btn_level_friend)
    public void btnFriend(){
        rankFlag = "5";
        setTabSelection(4);
    }

    @OnClick(R.id.btnBack)
    public void btnBack(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_points_rank);

        // Binding must follow setContentView, because every bound view is required and the lookup
        // fails if the layout is not yet set.
        ButterKnife.bind(this);

        fragmentManager = this.getFragmentManager();
        // After a recreation the framework re-adds the fragments itself; fetching them by the tags
        // used in setTabSelection keeps a second copy of each from being added on top.
        if (savedInstanceState != null) {
            rankSame = (SinglePointsRankSame) fragmentManager.findFragmentByTag("rankSame");
            rankProvince = (SinglePointsRankProvince) fragmentManager.findFragmentByTag("rankProvince");
            rankCity = (SinglePointsRankCity) fragmentManager.findFragmentByTag("rankCity");
            rankSchool = (SinglePointsRankSchool) fragmentManager.findFragmentByTag("rankSchool");
            rankFriend = (SinglePointsRankFriend) fragmentManager.findFragmentByTag("rankFriend");
        }

        initView();
        // initData has to run after the lookup above, since it ends in setTabSelection(0), which
        // chooses between adding and showing by whether the fields are null.
        initData();
    }

    private void initView(){
    }

    private void initData(){
        strType = getIntent().getStringExtra("type");
        strSubject = getIntent().getStringExtra("subject");
        subjectId = getIntent().getStringExtra("subjectId");
        testId = getIntent().getStringExtra("testId");
        cityPer = getIntent().getStringExtra("cityPer");
        provincePer = getIntent().getStringExtra("provincePer");
        schoolPer = getIntent().getStringExtra("schoolPer");
        scores = getIntent().getStringExtra("scores");

        // If type is neither "single" nor "all", the title keeps the text the layout gives it.
        if("single".equals(strType)){
            title.setText(strSubject + "排行榜");
        }
        if("all".equals(strType)){
            title.setText("总分排行榜");
        }
        // Opens the first tab without touching rankFlag, relying on its initial value of "1".
        setTabSelection(0);
    }

    /**
     * Switches the visible level. Indexes 0 to 4 map to same, province, city, school and friend.
     * Hiding and showing happen in one transaction, so the change appears as a single step. An
     * index outside 0 to 4 only resets the buttons and hides every fragment.
     */
    private void setTabSelection(int index) {
        // Resetting all buttons first means each case below only has to mark its own button as
        // selected.
        resetBtn();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // All fragments share the container fl_chart_level, so hiding every added one before
        // showing one keeps a single fragment visible.
        hideFragments(transaction);
        switch (index) {
            case 0:
                btnSame.setBackgroundResource(R.color.main_header_bg);
                btnSame.setTextColor(getResources().getColor(R.color.white));
                // The first visit creates the fragment with its arguments; later visits only show
                // the same instance, so it is reused rather than rebuilt.
                if (rankSame == null) {
                    rankSame = new SinglePointsRankSame();
                    Bundle bundle = new Bundle();
                    bundle.putString("subjectId",subjectId);
                    bundle.putString("testId", testId);
                    bundle.putString("cityPer", cityPer);
                    bundle.putString("provincePer", provincePer);
                    bundle.putString("schoolPer", schoolPer);
                    bundle.putString("scores", scores);
                    rankSame.setArguments(bundle);
                    // This tag must match the one looked up in onCreate, or the restored fragment
                    // would not be found after a recreation.
                    transaction.add(R.id.fl_chart_level, rankSame, "rankSame");
                } else {
                    transaction.show(rankSame);
                }
                break;
            case 1:
                btnProvince.setBackgroundResource(R.color.main_header_bg);
                btnProvince.setTextColor(getResources().getColor(R.color.white));
                if (rankProvince == null) {
                    rankProvince = new SinglePointsRankProvince();
                    Bundle bundle = new Bundle();
                    bundle.putString("subjectId",subjectId);
                    bundle.putString("testId", testId);
                    bundle.putString("cityPer", cityPer);
                    bundle.putString("provincePer", provincePer);
                    bundle.putString("schoolPer", schoolPer);
                    bundle.putString("scores", scores);
                    rankProvince.setArguments(bundle);
                    transaction.add(R.id.fl_chart_level, rankProvince, "rankProvince");
                } else {
                    transaction.show(rankProvince);
                }
                break;
            case 2:
                btnCity.setBackgroundResource(R.color.main_header_bg);
                btnCity.setTextColor(getResources().getColor(R.color.white));
                if (rankCity == null) {
                    rankCity = new SinglePointsRankCity();
                    Bundle bundle = new Bundle();
                    bundle.putString("subjectId",subjectId);
                    bundle.putString("testId", testId);
                    bundle.putString("cityPer", cityPer);
                    bundle.putString("provincePer", provincePer);
                    bundle.putString("schoolPer", schoolPer);
                    bundle.putString("scores", scores);
                    rankCity.setArguments(bundle);
                    transaction.add(R.id.fl_chart_level, rankCity, "rankCity");
                } else {
                    transaction.show(rankCity);
                }
                break;
            case 3:
                btnSchool.setBackgroundResource(R.color.main_header_bg);
                btnSchool.setTextColor(getResources().getColor(R.color.white));
                if (rankSchool == null) {
                    rankSchool = new SinglePointsRankSchool();
                    Bundle bundle = new Bundle();
                    bundle.putString("subjectId",subjectId);
                    bundle.putString("testId", testId);
                    bundle.putString("cityPer", cityPer);
                    bundle.putString("provincePer", provincePer);
                    bundle.putString("schoolPer", schoolPer);
                    bundle.putString("scores", scores);
                    rankSchool.setArguments(bundle);
                    transaction.add(R.id.fl_chart_level, rankSchool, "rankSchool");
                } else {
                    transaction.show(rankSchool);
                }
                break;
            case 4:
                btnFriend.setBackgroundResource(R.color.main_header_bg);
                btnFriend.setTextColor(getResources().getColor(R.color.white));
                if (rankFriend == null) {
                    rankFriend = new SinglePointsRankFriend();
                    Bundle bundle = new Bundle();
                    bundle.putString("subjectId",subjectId);
                    bundle.putString("testId", testId);
                    bundle.putString("cityPer", cityPer);
                    bundle.putString("provincePer", provincePer);
                    bundle.putString("schoolPer", schoolPer);
                    bundle.putString("scores", scores);
                    rankFriend.setArguments(bundle);
                    transaction.add(R.id.fl_chart_level, rankFriend, "rankFriend");
                } else {
                    transaction.show(rankFriend);
                }
                break;

            default:
                break;
        }
        // commit schedules the transaction on the main thread rather than applying it at once.
        transaction.commit();
    }

    //将所有的Fragment都置为隐藏状态
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments already created are hidden; a null field means that tab was never added
        // to the transaction's manager.
        if (rankSame != null) {
            transaction.hide(rankSame);
        }
        if (rankProvince != null) {
            transaction.hide(rankProvince);
        }
        if (rankCity != null) {
            transaction.hide(rankCity);
        }
        if (rankSchool!= null) {
            transaction.hide(rankSchool);
        }
        if (rankFriend!= null) {
            transaction.hide(rankFriend);
        }
    }

    //重置所有Button
    private void resetBtn(){
        // Paints every button as unselected, with a white background and header-coloured text; the
        // selected case swaps those two colours.
        btnSame.setBackgroundResource(R.color.white);
        btnSame.setTextColor(getResources().getColor(R.color.main_header_bg));
        btnProvince.setBackgroundResource(R.color.white);
        btnProvince.setTextColor(getResources().getColor(R.color.main_header_bg));
        btnCity.setBackgroundResource(R.color.white);
        btnCity.setTextColor(getResources().getColor(R.color.main_header_bg));
        btnSchool.setBackgroundResource(R.color.white);
        btnSchool.setTextColor(getResources().getColor(R.color.main_header_bg));
        btnFriend.setBackgroundResource(R.color.white);
        btnFriend.setTextColor(getResources().getColor(R.color.main_header_bg));
    }
}

/*
 * Shows the analysis of one question with its child questions, and lets the user score the
 * subjective children. onCreate reads the plan extras, requests the question detail and wires up
 * the header tabs, the drawer pager and the previous/next buttons. When the detail arrives,
 * handleDetail picks which header tabs to show and builds one pager fragment per child. It also
 * seeds scoreMap with a null entry for each subjective child. Paging calls showChildScore, which
 * sets currentChildId, the key under which score clicks are stored. submitScores sends every
 * picked score with the minutes spent and then restarts this screen to reload it.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.AnalysisChildQuestionPageAdapter;
import com.jalleren.eduapp.fragment.AnalysisParentTopicFragment;
import com.jalleren.eduapp.fragment.ChildAnalysisFragment;
import com.jalleren.eduapp.fragment.ListeningTextFragment;
import com.jalleren.eduapp.fragment.ScoreButtonsFragment;
import com.jalleren.eduapp.fragment.TranslationTextFragment;
import com.jalleren.eduapp.fragment.VideoAnalysisFragment;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.QuestionDetailResponse;
import com.jalleren.eduapp.model.response.vo.QuestionChildren;
import com.jalleren.eduapp.utils.DialogUtils;
import com.jalleren.eduapp.utils.DisplayUtils;
import com.jalleren.eduapp.view.BottomDrawerView;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class QuestionAnalysisActivity extends BaseActivity {

    @Bind(R.id.analysis_header_titles)
    RadioGroup headerTitles;
    @Bind(R.id.analysis_header_translation)
    RadioButton headerTranslation;
    @Bind(R.id.analysis_header_listening)
    RadioButton headerListening;
    @Bind(R.id.analysis_header_video)
    RadioButton headerVideo;
    /**
     * Taken from the detail's notchoiceFinished; "Y" means the scores are already final, so
     * scoring controls stay hidden.
     */
    String finishedFlag;
    /**
     * Set by showChildScore for the page on screen; score clicks and the score button text use it
     * as the scoreMap key.
     */
    int currentChildId;
    @Bind(R.id.analysis_drawer)
    BottomDrawerView analysisDrawer;
    @Bind(R.id.analysis_scores_label)
    TextView scoreLabel;
    @Bind(R.id.analysis_score_btn)
    Button scoreBtn;
    @Bind(R.id.bottom_bar)
    View bottomBarView;
    @Bind(R.id.analysis_score_submit)
    Button scoreSubmit;

    /**
     * The gap between onCreate and submit is reported as whole minutes.
     */
    private long startTime,endTime;
    private DialogUtils dialog;
    private int planId;
    private String planDate;
    private int questionId;
    /**
     * Pager index of the shown child; it drives the previous/next arithmetic and which entry the
     * number strip highlights.
     */
    private int currentPosition;
    /**
     * Set only for multi-part questions; for typeId 1 it stays 0.
     */
    private int childCount;
    /**
     * Filled in handleDetail, in the same order as the pager fragments, so index i on the pager is
     * childQuestions.get(i).
     */
    List<QuestionChildren> childQuestions;


    private AnalysisChildQuestionPageAdapter pagerAdapter;

    Fragment currentFragment;


    /**
     * Found by id in the layout in initScoreButtons, so it is null until the detail has loaded.
     */
    ScoreButtonsFragment scoreButtonsFragment;

    @OnClick(R.id.analysis_header_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.analysis_score_submit)
    public void submit() {
        MobclickAgent.onEvent(QuestionAnalysisActivity.this,"Answer_tijiaofen");
        submitScores();
    }

    /**
     * The extras written here are read back in onCreate, where missing ints fall back to 0.
     */
    public static void start(Context context, int planId, String planDate, int questionId) {
        Intent intent = new Intent(context, QuestionAnalysisActivity.class);
        intent.putExtra("PLAN_ID", planId);
        intent.putExtra("PLAN_DATE", planDate);
        intent.putExtra("PLAN_QUESTION_ID", questionId);
        context.startActivity(intent);
    }

    /**
     * These four header fragments take turns in the drawer_topic container through switchFragment;
     * they get their arguments only once the detail arrives.
     */
    private AnalysisParentTopicFragment topicFragment = new AnalysisParentTopicFragment();
    private TranslationTextFragment translationFragment = new TranslationTextFragment();
    private ListeningTextFragment listeningFragment = new ListeningTextFragment();
    private VideoAnalysisFragment videoFragment = new VideoAnalysisFragment();

    /**
     * The same list instance is given to the pager adapter and to the drawer, so adding to it and
     * calling notifyDataSetChanged updates the pager.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Keys are ids of subjective children only; a value is null until the user taps a score, then
     * holds that button's tag text.
     */
    private Map<Integer, String> scoreMap = new HashMap<Integer, String>();
    /**
     * When true, showChildScore shows the stored score read-only instead of the score picker.
     */
    boolean scoreSubmitted = false;
    /**
     * Cleared in handleDetail as soon as any child has a type outside 1, 6, 7 and 9.
     */
    boolean allObjective = true;

    /**
     * A question whose detailTypeId is in this list shows the translation tab.
     */
    public static final int[] translationTypeIds = new int[]{10, 11, 12, 13, 14, 17};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();

        setContentView(R.layout.activity_question_analysis);
        planId = getIntent().getIntExtra("PLAN_ID", 0);
        planDate = getIntent().getStringExtra("PLAN_DATE");
        questionId = getIntent().getIntExtra("PLAN_QUESTION_ID", 0);
        // The response handler uses pagerAdapter and the drawer listeners set up below, so it must
        // run after onCreate has finished.
        loadQuestionDetail();
        pagerAdapter = new AnalysisChildQuestionPageAdapter(getSupportFragmentManager(), fragments);

        // Each tab shows its fragment in the shared container and tells the drawer whether the
        // video fragment is on top.
        headerTitles.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.analysis_header_topic:
                        MobclickAgent.onEvent(QuestionAnalysisActivity.this,"Answer_timu");
                        switchFragment(topicFragment);
                        analysisDrawer.isVideoFragment = false;
                        break;
                    case R.id.analysis_header_listening:
                        MobclickAgent.onEvent(QuestionAnalysisActivity.this,"Answer_tingli");
                        switchFragment(listeningFragment);
                        analysisDrawer.isVideoFragment = false;
                        break;
                    case R.id.analysis_header_translation:
                        MobclickAgent.onEvent(QuestionAnalysisActivity.this,"Answer_fanyi");
                        switchFragment(translationFragment);
                        analysisDrawer.isVideoFragment = false;
                        break;
                    case R.id.analysis_header_video:
                        MobclickAgent.onEvent(QuestionAnalysisActivity.this,"Answer_shipin");
                        switchFragment(videoFragment);
                        analysisDrawer.isVideoFragment = true;
                        // Stops the topic fragment's listening playback when the video tab opens.
                        topicFragment.pauseListening();
                        break;
                }
            }
        });
        analysisDrawer.contentPager.setAdapter(pagerAdapter);
        analysisDrawer.contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                Log.d("QuestionAnalysis", "position:" + position);
                // The count is shown 1-based, so page 0 reads "1/n".
                analysisDrawer.drawerCount.setText(buildCountText(childCount, position + 1));
                currentPosition = position;
                MobclickAgent.onEvent(QuestionAnalysisActivity.this,"Answer_ziti");
                // The previous button shows only with more than three children and position above
                // 1. For example, with 5 children it shows on pages 2 to 4 and the next button on
                // pages 0 to 2.
                if (position > 1 && childCount > 3) {
                    analysisDrawer.previousBtn.setVisibility(View.VISIBLE);
                } else {
                    analysisDrawer.previousBtn.setVisibility(View.GONE);
                }

                if (childCount > 3 && position < childCount - 2) {
                    analysisDrawer.nextBtn.setVisibility(View.VISIBLE);
                } else {
                    analysisDrawer.nextBtn.setVisibility(View.GONE);
                }
                // Only the last page can show the submit bar, and only while the scores are
                // unfinished and some child is subjective.
                if (position == childCount - 1) {//最后一题
                    if ("Y".equals(finishedFlag)) {//已完成打分，直接显示分数
                        scoreSubmit.setVisibility(View.INVISIBLE);
                        bottomBarView.setVisibility(View.GONE);
                    } else {
                        if (allObjective) {//客观题，直接显示分数
                            scoreSubmit.setVisibility(View.INVISIBLE);
                            bottomBarView.setVisibility(View.GONE);
                        } else {//主观题，需要打分
                            scoreSubmit.setVisibility(View.VISIBLE);
                            bottomBarView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    scoreSubmit.setVisibility(View.GONE);
                    bottomBarView.setVisibility(View.GONE);
                }
                // Must run before the score text below, because it moves currentChildId to this
                // page's child.
                showChildScore(childQuestions.get(position));
                refreshNumberList();

                // Overwrites any answerScore text set by showChildScore with the locally picked
                // score, or "? 分" when none is picked yet.
                if (!"Y".equals(finishedFlag)) {
                    scoreBtn.setText(scoreMap.get(currentChildId) == null ? "? 分" : scoreMap.get(currentChildId) + "分");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        analysisDrawer.previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving the pager triggers onPageSelected, which updates currentPosition and the
                // buttons.
                analysisDrawer.contentPager.setCurrentItem(currentPosition - 1);
            }
        });
        analysisDrawer.nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analysisDrawer.contentPager.setCurrentItem(currentPosition + 1);
            }
        });
        // Anchored on headerTitles; used for the plan-finished prompt and for sharing after the
        // permission result.
        dialog = new DialogUtils(QuestionAnalysisActivity.this,headerTitles);
    }

    private void loadQuestionDetail() {
        showLoading(null);
        EduApiManager.getInstance().fetchQuestionDetail(QuestionAnalysisActivity.this, questionId, new ResponseListener() {
            @Override
            public void onSuccess(Object t) {
                handleDetail((QuestionDetailResponse) t);
            }

            // Runs once the detail arrives; it fills every piece of state that paging and scoring
            // read later.
            public void handleDetail(QuestionDetailResponse res) {
                hideLoading();
                Bundle args = new Bundle();
                Bundle args1 = new Bundle();
                // Both bundles carry the question JSON; only the topic fragment also gets the
                // drawer, passed as its serializable listener.
                args.putString("data", JSON.toJSONString(res.question));
                args1.putString("data", JSON.toJSONString(res.question));
                args1.putSerializable("listener", analysisDrawer);

                topicFragment.setArguments(args1);
                translationFragment.setArguments(args);
                listeningFragment.setArguments(args);
                videoFragment.setArguments(args);

                switchFragment(topicFragment);
                finishedFlag = res.question.notchoiceFinished;
                // typeId 1 is a single question, so the child indicator is hidden and childCount
                // stays 0.
                if (1 == res.question.typeId) {
                    //单题，隐藏指示器
                    analysisDrawer.indicator.setVisibility(View.GONE);
                } else {
                    analysisDrawer.indicator.setVisibility(View.VISIBLE);
                    childCount = res.question.children.size();
                    analysisDrawer.drawerCount.setText(buildCountText(childCount, 1));
                }

                analysisDrawer.requestLayout();
                if (9 == res.question.detailTypeId) {//听力题显示听力标签按钮
                    headerListening.setVisibility(View.VISIBLE);
                } else {
                    headerListening.setVisibility(View.GONE);
                }
                // The ints are boxed into Integers so that contains can match the autoboxed
                // detailTypeId.
                List typeIdList = new ArrayList();
                for (int translationTypeId : translationTypeIds) {
                    typeIdList.add(translationTypeId);
                }
                if (typeIdList.contains(res.question.detailTypeId)) {//说明是翻译题
                    headerTranslation.setVisibility(View.VISIBLE);
                } else {
                    headerTranslation.setVisibility(View.GONE);
                }
                // A video id of 0 means there is no video, so the video tab is hidden.
                if (res.question.video.id == 0) {
                    headerVideo.setVisibility(View.GONE);
                } else {
                    headerVideo.setVisibility(View.VISIBLE);
                }
                childQuestions = res.question.children;

                if(childQuestions.size()==0){
                    bottomBarView.setVisibility(View.GONE);
                }else{
                    refreshNumberList();
                }

                // One ChildAnalysisFragment per child, added in child order so pager pages line up
                // with childQuestions.
                for (QuestionChildren children : res.question.children) {
                    ChildAnalysisFragment childAnalysisFragment = new ChildAnalysisFragment();
                    Bundle args3 = new Bundle();
                    args3.putString("data", JSON.toJSONString(children));
                    args3.putInt("questionId", QuestionAnalysisActivity.this.questionId);
                    args3.putBoolean("isSingle", res.question.typeId == 1);
                    //将detailTypeId传到Fragment中
                    args3.putInt("detailTypeId", res.question.detailTypeId);
                    childAnalysisFragment.setArguments(args3);
                    fragments.add(childAnalysisFragment);
                    // Types 1, 6, 7 and 9 count as objective here and in showChildScore; any other
                    // type needs a user score, so its id is seeded with null.
                    if (1 != children.typeId && 6 != children.typeId && 7 != children.typeId && 9 != children.typeId) {
                        //主观题存入null，等待打分
                        allObjective = false;
                        scoreMap.put(children.id, null);
                    }
                }
                // Applies the last-page bar rule to the starting page 0. With a single subjective
                // child, currentPosition + 1 equals 1, so the submit bar shows at once.
                if ("Y".equals(finishedFlag)) {//已完成打分，直接显示分数
                    scoreSubmit.setVisibility(View.INVISIBLE);
                    bottomBarView.setVisibility(View.GONE);
                } else {
                    if (allObjective) {//客观题，直接显示分数
                        scoreSubmit.setVisibility(View.INVISIBLE);
                        bottomBarView.setVisibility(View.GONE);
                    } else {//主观题，需要打分
                        if(currentPosition + 1==childQuestions.size()){
                            scoreSubmit.setVisibility(View.VISIBLE);
                            bottomBarView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Needs childQuestions set above, because it shows the first child's score
                // straight away.
                initScoreButtons();
                analysisDrawer.fragments = fragments;
                pagerAdapter.notifyDataSetChanged();
                // Keeps all other pages alive up to a cap of 5. For example, 3 children give 2 and
                // 8 children give 5. ViewPager raises values below 1, which come from 0 or 1
                // fragments, to 1.
                analysisDrawer.contentPager.setOffscreenPageLimit((fragments.size() - 1) > 5 ? 5 : (fragments.size() - 1));

                // On page 0 the next button rule from onPageSelected reduces to having more than
                // three children.
                if (childQuestions.size() > 3) {
                    analysisDrawer.nextBtn.setVisibility(View.VISIBLE);
                }

                // A count of 0 means the plan is complete; SessionConfig records the plan and date
                // so the finish dialog appears only once for them.
                if(res.notStudyCountWithoutCourse==0){
                    //做完了首次弹出活动完成提示
                    if(!SessionConfig.getInstance(QuestionAnalysisActivity.this).isShown(planId,planDate)){
                        dialog.showStudyplanFinish(planId,planDate);
                        dialog.show();
                        dialog.fitWidthToScreen();
                        SessionConfig.getInstance(QuestionAnalysisActivity.this).markShown(planId,planDate );
                    }
                }
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                hideLoading();
                showToast(message);
            }
        });
    }

    /**
     * Hides the current fragment, adds the new one on first use or just shows it later, and does
     * nothing when asked for the fragment already shown.
     */
    private void switchFragment(Fragment switchTo) {
        if (switchTo != currentFragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (currentFragment != null) fragmentTransaction.hide(currentFragment);
            if (!switchTo.isAdded()) {
                fragmentTransaction.add(R.id.drawer_topic, switchTo).show(switchTo);
            } else {
                fragmentTransaction.show(switchTo);
            }
            fragmentTransaction.commit();
            currentFragment = switchTo;
        }
    }

    /**
     * Each score button's tag holds its score text; a click stores it for the child on screen.
     */
    private void initScoreButtons() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        scoreButtonsFragment = (ScoreButtonsFragment) fragmentManager.findFragmentById(R.id.score_buttons);
        scoreButtonsFragment.setOnScoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button b = (Button)v;
                scoreMap.put(currentChildId, b.getTag().toString());
                scoreBtn.setText(b.getTag().toString() + "分");
                // After 150 ms the pager moves to the next child unless this is the last one. The
                // index is looked up from the child id, not from currentPosition.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int index = indexOfChild(currentChildId);
                        if (index != -1 && index < childQuestions.size()-1) {
                            analysisDrawer.contentPager.setCurrentItem(index + 1);
                        }
                    }
                },150);
            }
        });
        // With no children there is no first score to show.
        if (!childQuestions.isEmpty()) {
            showChildScore(childQuestions.get(0));
        }
    }

    /**
     * Sets currentChildId, then picks one of three displays: a read-only server score, a read-only
     * submitted score, or the picker.
     */
    private void showChildScore(QuestionChildren children) {
        currentChildId = children.id;
        //客观题或已完成打分，直接显示分数，用户不可再编辑
        if (1 == children.typeId || 6 == children.typeId || 7 == children.typeId || 9 == children.typeId || "Y".equals(finishedFlag)) {
            scoreBtn.setVisibility(View.GONE);
            scoreLabel.setText("本题总共" + children.perfectScore + "分，你得到了：" + children.answerScore + "分");
        }
        //主观题
        else {
            if (scoreSubmitted) {//已打分并提交了分数，直接显示分数，用户不可再编辑
                scoreBtn.setVisibility(View.GONE);
                scoreSubmit.setVisibility(View.INVISIBLE);
                bottomBarView.setVisibility(View.GONE);
                String score = scoreMap.get(currentChildId);
                // A subjective child with no picked score shows 0.
                if(score==null){
                    score="0";
                }
                scoreLabel.setText("本题总共" + children.perfectScore + "分，你得到了：" + score + "分");
            } else {//打分按钮显示“? 分”，用户需要在底部Bar中选择打分
                scoreBtn.setVisibility(View.VISIBLE);
                scoreLabel.setText("本题总共" + children.perfectScore + "分，你得到了：");
                // A server answerScore takes precedence over the local pick for the button text.
                if(children.answerScore==null){
                    scoreBtn.setText(scoreMap.get(currentChildId) == null ? "? 分" : scoreMap.get(currentChildId) + "分");
                }else {
                    scoreBtn.setText(children.answerScore + "分");
                }
                // The picked tag text is parsed back to an Integer to mark the chosen button; a
                // tag that is not a number would throw NumberFormatException here.
                Integer score = (scoreMap.get(currentChildId)==null? null : Integer.valueOf(scoreMap.get(currentChildId)));
                scoreButtonsFragment.showScores(children.scoreList, score);
            }
        }
    }

    /**
     * Builds two parallel lists from scoreMap, child ids and their scores, and sends them only
     * when every subjective child has a score.
     */
    private void submitScores() {
        final ArrayList<Integer> choiceIds = new ArrayList<>();
        final ArrayList<String> choiceScores = new ArrayList<>();

        int timeCost;
        endTime = System.currentTimeMillis();
        // Whole minutes, rounded down. For example, 150 s gives 150000 / 1000 = 150, then 150 / 60
        // = 2. Anything under 60 s gives 0, which is raised to 1.
        timeCost = (int)((endTime - startTime)/1000)/60;
        if(timeCost==0){
            timeCost = 1;
        }
        // HashMap order is unspecified, but each id and score are added together, so the two lists
        // stay aligned.
        for (Map.Entry<Integer, String> scoreItem : scoreMap.entrySet()) {
            // The first null entry met names its child in a toast, moves the pager to the first
            // unscored child in pager order and returns without sending. Lists built so far are
            // discarded.
            if (scoreItem.getValue() == null) {
                //如果分数没有被选，找出这是第几小题，然后提示用户进行分数选择
                for (int i = 0; i < childQuestions.size(); i++) {
                    int id = childQuestions.get(i).id;
                    if (id == scoreItem.getKey()) {
                        showToast("第" + (i + 1) + "小题还没有选择分数哦！请选择后再提交！");
                        //跳转到第一个未打分的小题
                        int firstFail = firstUnscoredIndex();
                        if (firstFail != -1) {
                            analysisDrawer.contentPager.setCurrentItem(firstFail);
                        }
                    }
                }
                return;
            } else {
                choiceIds.add(scoreItem.getKey());
                //如果分数被选了
                choiceScores.add(scoreItem.getValue());
            }
        }
        EduApiManager.getInstance().finishNonChoiceQuestion(QuestionAnalysisActivity.this, questionId, choiceScores, timeCost, choiceIds, new ResponseListener() {
            @Override
            public void onSuccess(Object t) {
                handleSubmitResult((BaseResponse) t);
            }

            // Reopens this screen with the same extras so the next load shows the submitted
            // scores, then finishes this instance.
            public void handleSubmitResult(BaseResponse t) {
                ToastUtils.showToast(QuestionAnalysisActivity.this, "分数提交成功");
                QuestionAnalysisActivity.start(QuestionAnalysisActivity.this, planId, planDate, questionId);
                QuestionAnalysisActivity.this.finish();
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                ToastUtils.showToast(QuestionAnalysisActivity.this, message);
            }
        });
    }
    /**
     * Renders "current/all" with the current number coloured; for example, current 2 of 5 reads
     * 2/5 with the 2 highlighted.
     */
    private Spanned buildCountText(int allCount,int current){
        StringBuffer sb = new StringBuffer();
        sb.append("<font color='#10caca'>").append(current).append("</font>")
                .append("/").append(allCount);
        return Html.fromHtml(sb.toString());
    }

    /**
     * Rebuilds the whole number strip on each call. Each item is a third of the screen wide, so
     * three fit across.
     */
    private  void refreshNumberList(){
        analysisDrawer.answerNumberCalendar.getLinear().removeAllViews();
            for (int i = 0; i < childQuestions.size(); i++) {

                View view = LayoutInflater.from(QuestionAnalysisActivity.this).inflate(R.layout.item_question_number, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(this) / 3, RelativeLayout.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(layoutParams);
                final TextView tvNumber = (TextView) view.findViewById(R.id.question_number);
                tvNumber.setText("第" + (i + 1) + "问");
                final int selectedIndex = i;
                analysisDrawer.answerNumberCalendar.addItem(view, i);

                // Only the current item is enlarged and coloured. The strip scrolls to it after
                // the next layout, and the listener removes itself so the scroll happens once.
                if(currentPosition==i){
                    tvNumber.setTextColor(getResources().getColor(R.color.color_c1));
                    tvNumber.setTextSize(16);
                    analysisDrawer.answerNumberCalendar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            analysisDrawer.answerNumberCalendar.scrollToPosition(selectedIndex);
                            analysisDrawer.answerNumberCalendar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    });
                }

                final int position = i;
                // Tapping a number moves the pager there and rebuilds the strip so the highlight
                // follows the tap.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentPosition = position;
                        analysisDrawer.contentPager.setCurrentItem(currentPosition);
                       refreshNumberList();
                    }
                });
            }
    }

    /**
     * Request code 1001 is answered by sharing through dialog when the first permission is
     * granted; any other code goes to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode){
            case 1001:
                //如果请求被拒绝，那么通常grantResults数组为空
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    dialog.shareImage();
                }else {
                    //permission denied,
                    Toast.makeText(this,"权限被拒",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    /**
     * Linear search of childQuestions by id; returns -1 when no child has it.
     */
    private int indexOfChild(int childId){

        for(int i=0; i<childQuestions.size(); i++){
            if(childId==childQuestions.get(i).id){
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first pager index whose scoreMap lookup is null, or -1. get gives null both for
     * an unpicked subjective child and for an id not in the map, so either one ends the search.
     */
    private int firstUnscoredIndex(){

        for(int i=0; i< childQuestions.size(); i++){
            int childId = childQuestions.get(i).id;
            String score = scoreMap.get(childId);
            if(score==null){
                return i;
            }
        }
        return -1;

    }
}

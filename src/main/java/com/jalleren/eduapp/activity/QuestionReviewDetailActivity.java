/*
 * Shows one answered question for review. It reads a question id and a mode flag from the
 * launching Intent, fetches the question detail from one of two endpoints, and then renders header
 * tabs, a score line and a pager of per-child fragments inside a bottom drawer. The header
 * RadioGroup switches among four shared content fragments through showFragment, which hides the
 * current fragment and shows or adds the target in one transaction. Drawer paging, the drawer's
 * own previous/next buttons and a strip of number labels all share currentPosition and children.
 * Moving to the adjacent question starts a new instance of this activity and finishes the current
 * one.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.AnalysisChildQuestionPageAdapter;
import com.jalleren.eduapp.fragment.AnalysisParentTopicFragment;
import com.jalleren.eduapp.fragment.ChildReviewFragment;
import com.jalleren.eduapp.fragment.ListeningTextFragment;
import com.jalleren.eduapp.fragment.TranslationTextFragment;
import com.jalleren.eduapp.fragment.VideoAnalysisFragment;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.QuestionDetailResponse;
import com.jalleren.eduapp.model.response.vo.QuestionChildren;
import com.jalleren.eduapp.utils.ClickThrottle;
import com.jalleren.eduapp.utils.DisplayUtils;
import com.jalleren.eduapp.view.BottomDrawerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class QuestionReviewDetailActivity extends BaseActivity {
    /**
     * Holds -1 when the Intent carries no QUESTION_ID.
     */
    private int questionId;
    @Bind(R.id.question_review_header_titles)
    RadioGroup titlesRadio;
    @Bind(R.id.question_review_header_listening)
    RadioButton headerListening;
    @Bind(R.id.question_review_header_translation)
    RadioButton headerTranslation;
    @Bind(R.id.question_review_header_video)
    RadioButton headerVideo;
    @Bind(R.id.question_review_drawer)
    BottomDrawerView analysisDrawer;
    @Bind(R.id.question_review_scores_label)
    TextView scoreLabel;
    @Bind(R.id.question_review_previous)
    TextView previousBtn;
    @Bind(R.id.question_review_next)
    TextView nextBtn;
    private AnalysisChildQuestionPageAdapter pageAdapter;
    Fragment currentFragment;
    //有原文翻译的题型
    public static final int[] translationDetailTypeIds = {10, 11, 12, 13, 14,17};
    /**
     * Stays null until renderQuestion sets it, so refreshAnswerNumbers must not run before a
     * response has been rendered.
     */
    List<QuestionChildren> children;
    private int childCount;
    /**
     * Index of the drawer page in view. It is updated by onPageSelected and by taps on the number
     * labels, and read by the drawer buttons and refreshAnswerNumbers.
     */
    private int currentPosition;
    /**
     * Ids of the neighbouring questions from the last response; 0 means there is no neighbour, and
     * renderQuestion then hides the matching header button.
     */
    private int lastQuestionId;
    private int nextQuestionId;
    /**
     * Reused for every switch event; put overwrites the single direction key each time.
     */
    HashMap<String,String> analyticsParams = new HashMap<>();
    /**
     * Chooses the fetch endpoint in onCreate and is passed on by previousQuestion/nextQuestion, so
     * the mode carries over while the user pages through questions.
     */
    private boolean isQuestionReviewMode=false;
    /**
     * The four tab fragments are created once per activity and reused on every tab switch;
     * renderQuestion gives them their arguments.
     */
    private AnalysisParentTopicFragment topicFragment = new AnalysisParentTopicFragment();
    private TranslationTextFragment translationFragment = new TranslationTextFragment();
    private ListeningTextFragment listeningFragment = new ListeningTextFragment();
    private VideoAnalysisFragment videoFragment = new VideoAnalysisFragment();
    /**
     * The same list object is held by pageAdapter and, after rendering, by the drawer.
     * renderQuestion only appends to it and then notifies the adapter.
     */
    private List<Fragment> pageFragments=new ArrayList<>();
    @OnClick(R.id.question_review_header_back)
    public void back(){
        finish();
    }
    @OnClick(R.id.question_review_previous)
    public void previousQuestion(){
        analyticsParams.put("切换方向", "上一题");
        MobclickAgent.onEvent(this, "Answer_muti", analyticsParams);
        // A new instance is started for the neighbour and this one finishes, so the back stack
        // holds one detail screen per chain.
        launchForReview(this,lastQuestionId,isQuestionReviewMode);
        finish();
    }
    @OnClick(R.id.question_review_next)
    public void nextQuestion(){
        analyticsParams.put("切换方向", "下一题");
        MobclickAgent.onEvent(this, "Answer_muti", analyticsParams);
        launchForReview(this,nextQuestionId,isQuestionReviewMode);
        finish();
    }
    /**
     * No is_qr extra is put, so onCreate reads false and uses loadQuestion.
     */
    public static void launch(Context mContext, int id) {
        Intent intent = new Intent();
        intent.putExtra("QUESTION_ID", id);
        intent.setClass(mContext, QuestionReviewDetailActivity.class);
        mContext.startActivity(intent);
    }
    public static void launchForReview(Context mContext, int id, boolean is_qr) {
        Intent intent = new Intent();
        intent.putExtra("QUESTION_ID", id);
        intent.putExtra("is_qr", is_qr);
        intent.setClass(mContext, QuestionReviewDetailActivity.class);
        mContext.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_back_detail);
        questionId=getIntent().getIntExtra("QUESTION_ID",-1);
        isQuestionReviewMode=getIntent().getBooleanExtra("is_qr",false);
        if (isQuestionReviewMode){
            loadReviewQuestion();
        }else {
            loadQuestion();
        }
        // The adapter keeps a reference to pageFragments rather than a copy taken now, so pages
        // appended later by renderQuestion appear after notifyDataSetChanged.
        pageAdapter=new AnalysisChildQuestionPageAdapter(getSupportFragmentManager(),pageFragments);
        titlesRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.question_review_header_topic:
                        showFragment(topicFragment);
                        analysisDrawer.isVideoFragment = false;
                        break;
                    case R.id.question_review_header_listening:
                        showFragment(listeningFragment);
                        analysisDrawer.isVideoFragment = false;
                        break;
                    case R.id.question_review_header_translation:
                        showFragment(translationFragment);
                        analysisDrawer.isVideoFragment = false;
                        break;
                    case R.id.question_review_header_video:
                        showFragment(videoFragment);
                        analysisDrawer.isVideoFragment = true;
                        // showFragment only hides the topic fragment, so it is told to pause its
                        // listening before the video tab is shown.
                        topicFragment.pauseListening();
                        break;
                }
            }
        });
        analysisDrawer.contentPager.setAdapter(pageAdapter);
        analysisDrawer.contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("QuestionAnalysis", "position:" + position);
                // With 5 children and position 1 this shows "2/5" with the 2 coloured.
                analysisDrawer.drawerCount.setText(buildProgressText(childCount, position + 1));
                currentPosition=position;
                // Previous shows only when position > 1 and there are more than 3 children, and
                // next only when position < childCount - 2. With 5 children, previous shows on
                // positions 2–4 and next on positions 0–2. With 3 or fewer, and for type 1 where
                // childCount stays 0, both stay hidden.
                if (position > 1 && childCount > 3) {
                    analysisDrawer.previousBtn.setVisibility(View.VISIBLE);
                } else {
                    analysisDrawer.previousBtn.setVisibility(View.GONE);
                }
                if (childCount > 3&&(position<childCount - 2)) {
                    analysisDrawer.nextBtn.setVisibility(View.VISIBLE);
                } else {
                    analysisDrawer.nextBtn.setVisibility(View.GONE);
                }
                refreshAnswerNumbers();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        analysisDrawer.previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Out-of-range targets such as -1 are clamped by ViewPager into its page range, so
                // no bounds check is needed here.
                if(ClickThrottle.isIntervalElapsed()) {
                    analysisDrawer.contentPager.setCurrentItem(currentPosition - 1);
                }
            }
        });
        analysisDrawer.nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickThrottle.isIntervalElapsed()) {
                    analysisDrawer.contentPager.setCurrentItem(currentPosition + 1);
                }
            }
        });
    }

    /**
     * Hides the loading state on both success and failure. A null result or a failure leaves the
     * screen unrendered and shows no message.
     */
    private void loadQuestion() {
        showLoading(null);
        EduApiManager.getInstance().fetchTestQuestionDetail(this, questionId, new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((QuestionDetailResponse) result);
            }
            public void handleResponse(QuestionDetailResponse result) {
                hideLoading();
                if (result != null) {
                    renderQuestion(result);
                }
            }

            @Override
            public void onFailed(Request request, String code, String msg) {
                hideLoading();
            }
        });
    }
    /**
     * Same flow as loadQuestion, but it uses the answer-card endpoint, chosen when is_qr is true.
     */
    private void loadReviewQuestion() {
        showLoading(null);
        EduApiManager.getInstance().fetchAnscardQuestionDetail(this, questionId, new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((QuestionDetailResponse) result);
            }
            public void handleResponse(QuestionDetailResponse result) {
                hideLoading();
                if (result != null) {
                    renderQuestion(result);
                }
            }

            @Override
            public void onFailed(Request request, String code, String msg) {
                hideLoading();
            }
        });
    }

    private void renderQuestion(QuestionDetailResponse result) {
        Bundle questionInfoBundle =new Bundle();
        Bundle listenerBundle=new Bundle();
        // Both bundles carry the same question JSON. Only the topic fragment also gets the drawer,
        // which putSerializable requires to be Serializable. The translation, listening and video
        // fragments share one Bundle instance.
        questionInfoBundle.putString("data", JSON.toJSONString(result.question));
        listenerBundle.putString("data",JSON.toJSONString(result.question));
        listenerBundle.putSerializable("listener", analysisDrawer);
        // Arguments are set before showFragment adds any of these fragments; the support library
        // rejects setArguments once a fragment is active.
        topicFragment.setArguments(listenerBundle);
        translationFragment.setArguments(questionInfoBundle);
        listeningFragment.setArguments(questionInfoBundle);
        videoFragment.setArguments(questionInfoBundle);
        showFragment(topicFragment);
        lastQuestionId=result.question.lastQuestionId;
        nextQuestionId=result.question.nextQuestionId;
        Log.d("qrda", "previousId:" + lastQuestionId);
        Log.d("qrda", "nextId:" + nextQuestionId);
        // The braces put childCount and the drawer count inside the else branch. For type 1,
        // childCount stays 0 and the count text is never set.
        if(1==result.question.typeId) {
            analysisDrawer.indicator.setVisibility(View.GONE);}
        else {
            analysisDrawer.indicator.setVisibility(View.VISIBLE);

        childCount = result.question.children.size();
        analysisDrawer.drawerCount.setText(buildProgressText(childCount, 1));}
        analysisDrawer.requestLayout();
        //icon render
        //检查是否有听力材料
        if(9==result.question.detailTypeId){
            headerListening.setVisibility(View.VISIBLE);
        }else {
            headerListening.setVisibility(View.GONE);
        }
        //检查是否有原文翻译
        List translationTypeIds=new ArrayList<Integer>();
        for (int typeId: translationDetailTypeIds){
            translationTypeIds.add(typeId);
        }
        if(translationTypeIds.contains(result.question.detailTypeId)){
            headerTranslation.setVisibility(View.VISIBLE);
        }else {
            headerTranslation.setVisibility(View.GONE);
        }
        //检查是否有视频
        if (result.question.video.id==0){
            // A video id of 0 is treated as no video, so the video tab is hidden.
            headerVideo.setVisibility(View.GONE);
        }
        else {
            headerVideo.setVisibility(View.VISIBLE);
        }
        //nextprevious icon show
        Log.d("qrda", "lastId" + result.question.lastQuestionId);
        Log.d("qrda", "nextId" + result.question.nextQuestionId);
        // Hiding the button when the id is 0 keeps previousQuestion/nextQuestion from launching
        // with id 0.
        if(0==result.question.lastQuestionId){
            previousBtn.setVisibility(View.GONE);
        }else {
            previousBtn.setVisibility(View.VISIBLE);
        }
        if(0==result.question.nextQuestionId){
            nextBtn.setVisibility(View.GONE);
        }else {
            nextBtn.setVisibility(View.VISIBLE);
        }
        //score show
        scoreLabel.setText("本题总共"+result.question.perfectScore+"分，你得到了："+result.question.answerScore+"分");
        //children question creating
        for (QuestionChildren child : result.question.children) {
            // Each child page gets its own JSON, the parent question id, isSingle (true when
            // typeId is 1) and the parent's detailTypeId.
            ChildReviewFragment childFragment = new ChildReviewFragment();
            Bundle args = new Bundle();
            args.putString("data", JSON.toJSONString(child));
            args.putInt("questionId", questionId);
            args.putBoolean("isSingle",result.question.typeId==1);
            args.putInt("detailTypeId",result.question.detailTypeId);
            childFragment.setArguments(args);
            pageFragments.add(childFragment);
        }
        analysisDrawer.fragments=pageFragments;
        pageAdapter.notifyDataSetChanged();
        // The offscreen page limit is min(size - 1, 5): 3 children give 2 and 8 give 5. For 0 or 1
        // child the value is below 1, which ViewPager raises to its default of 1.
        analysisDrawer.contentPager.setOffscreenPageLimit(pageFragments.size()-1>5?5:pageFragments.size()-1);
        children=result.question.children;
        // currentPosition is still 0 here, so the first label is highlighted.
        refreshAnswerNumbers();
        // This matches onPageSelected's rule for position 0: with more than three children, the
        // drawer's next button shows.
        if (children.size()>3){
            analysisDrawer.nextBtn.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Does nothing when the target is already current. Otherwise it hides the current fragment,
     * adds the target into drawer_topic the first time or just shows it later, and records the
     * target as current. commitAllowingStateLoss lets the commit proceed after state is saved, at
     * the cost of losing the change on restore.
     */
    private void showFragment(Fragment targetFragment) {
        if (targetFragment != currentFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            if (!targetFragment.isAdded()) {
                transaction.add(R.id.drawer_topic, targetFragment);
                transaction.show(targetFragment);
            } else {
                transaction.show(targetFragment);
            }
            transaction.commitAllowingStateLoss();

            currentFragment = targetFragment;
        }
    }
    /**
     * Builds an HTML string and parses it. For total 5 and current 2, "<font
     * color='#10caca'>2</font>/5" displays "2/5" with only the 2 coloured.
     */
    private Spanned buildProgressText(int total, int current) {
        StringBuffer sb = new StringBuffer();
        sb.append("<font color='#10caca'>").append(current).append("</font>")
                .append("/").append(total);
        return Html.fromHtml(sb.toString());
    }

    /**
     * Rebuilds the whole label strip on each call: one label per child, each a third of the screen
     * width, so three fit across. The label at currentPosition is coloured and enlarged, and a tap
     * pages the pager to that label and rebuilds the strip.
     */
    private void refreshAnswerNumbers() {
        analysisDrawer.answerNumberCalendar.getLinear().removeAllViews();
        for(int i=0;i<children.size();i++){
            // A final copy of i lets the click and layout listeners capture this label's index.
            final int position=i;
            View view = LayoutInflater.from(this).inflate(R.layout.item_question_number,null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(QuestionReviewDetailActivity.this) / 3, RelativeLayout.LayoutParams.MATCH_PARENT));
            TextView tv = (TextView) view.findViewById(R.id.question_number);
            // The label uses the child's own sequence number, not its index in the list.
            tv.setText("第" + children.get(position).sequence + "题");
            analysisDrawer.answerNumberCalendar.addItem(view,position);
            if(currentPosition==position){
                tv.setTextColor(getResources().getColor(R.color.color_c1));
                tv.setTextSize(16);
                // The scroll target depends on laid-out sizes, so it waits for the next global
                // layout. The listener removes itself so the scroll runs only once per rebuild.
                analysisDrawer.answerNumberCalendar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        analysisDrawer.answerNumberCalendar.scrollToPosition(position);
                        analysisDrawer.answerNumberCalendar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentPosition=position;
                    analysisDrawer.contentPager.setCurrentItem(currentPosition);
                    refreshAnswerNumbers();
                }
            });
        }
    }
}

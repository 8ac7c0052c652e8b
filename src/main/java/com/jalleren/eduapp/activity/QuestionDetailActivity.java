/*
 * Loads one exercise question from the server by its plan question id, lets the learner pick
 * answers, submits them and then opens the analysis screen. onCreate reads the launch extras and
 * wires the pager, arrows and play button before calling loadQuestionDetail. Its response handler
 * picks a single-question layout or a pager with one page per child question, based on typeId and
 * detailTypeId. Choice taps fill three parallel lists that submitAnswers sends along with the
 * minutes elapsed since onCreate. currentIndex is shared by the pager, arrows, number strip and
 * single-choice auto-advance, and each of them moves it together with the page.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.CustomPagerAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.events.DragEvent;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.QuestionDetailResponse;
import com.jalleren.eduapp.model.response.vo.QuestionDetail;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.utils.DisplayUtils;
import com.jalleren.eduapp.utils.TimeFormatter;
import com.jalleren.eduapp.view.CenterShowHorizontalScrollView;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * State fills in over the screen's life: the intent extras in onCreate, question and all choice
 * views when the detail response arrives, and the player timer once the audio is prepared.
 */
public class QuestionDetailActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    /**
     * Shows the parent question text in the pager layout. The single layouts use
     * singleParentContextView instead.
     */
    @Bind(R.id.question_detail_parent_context)
    WebView parentContextView;
    /**
     * One button whose label and click action depend on the question type. It either opens the
     * analysis screen or submits the picked answers.
     */
    @Bind(R.id.question_detail_confirm)
    TextView confirmView;
    /**
     * Holds one page per child question in the pager layout. Its height can also be changed by a
     * DragEvent.
     */
    @Bind(R.id.question_detail_child_viewpager)
    ViewPager viewPager;
    /**
     * Container shown only for the pager layout. The single layouts show singleQuestionView
     * instead.
     */
    @Bind(R.id.drawLayout)
    View drawLayout;
    /**
     * Next and previous arrows step currentIndex by one. Their visibility rules are in
     * onPageSelected, the auto-advance runnable and the end of handleResponse.
     */
    @Bind(R.id.question_detail_child_next)
    View nextChildView;
    @Bind(R.id.question_detail_child_previous)
    View previousChildView;

    //    题目展示布局
    @Bind(R.id.ll_question_detail_content_single)
    View singleQuestionView;

    @Bind(R.id.question_detail_parent_context_single)
    WebView singleParentContextView;//母题问题描述
    /**
     * Used only for detailTypeId 12 or 17, where it shows the first child's text without any
     * choices.
     */
    @Bind(R.id.question_detail_child_context)
    WebView childContextView;//子题问题描述
    /**
     * Receives the first child's choice rows in the single layout. It is filled once per response,
     * so getChildAt(i) is the i-th choice row.
     */
    @Bind(R.id.question_detail_choices_calendar_single)
    LinearLayout singleCalendarView;
    /**
     * Shown in place of choices when the single-layout question has no choice type, and always for
     * detailTypeId 12 and 17.
     */
    @Bind(R.id.tv_hint_single)
    TextView singleHintView;

    /**
     * Pages of the child pager, in child order, so page index equals child index. Its size is the
     * page count that every last-page check compares against.
     */
    private List<View> pageViews = new ArrayList<View>();
    /**
     * Built over pageViews in onCreate. It must be notified after each page is added so the pager
     * sees the new count.
     */
    private CustomPagerAdapter pagerAdapter;
    @Bind(R.id.question_parent_listening)
    LinearLayout questionListening;
    /**
     * Its checked-change listener starts playback. Taps do nothing until the progress timer
     * exists.
     */
    @Bind(R.id.question_play)
    CheckBox questionPlayBtn;
    /**
     * Progress bar in milliseconds. Its maximum is duration, and each timer tick moves it to the
     * player's position.
     */
    @Bind(R.id.question_listening_progress)
    SeekBar questionListeningProgress;
    /**
     * Elapsed and total time labels, both formatted by TimeFormatter.formatClock from
     * milliseconds.
     */
    @Bind(R.id.question_listening_duration)
    TextView listeningDuration;
    @Bind(R.id.question_listening_total_time)
    TextView listeningTotalTime;
    /**
     * Strip of numbered labels, one per child question, rebuilt by refreshQuestionNumbers whenever
     * the current page changes.
     */
    @Bind(R.id.question_number_calendar)
    CenterShowHorizontalScrollView questionNumberCalendar;
    /**
     * Audio length in milliseconds, rounded down to a whole second once the player is prepared. It
     * is also the seek bar maximum and the timer length.
     */
    private int duration;
    /**
     * Created only for detailTypeId 9 in the pager layout and null in every other case. onPause
     * and onDestroy check for that.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Null until the player reports prepared. A play tap before then does nothing and leaves the
     * button unchecked and clickable.
     */
    private CountDownTimer progressTimer;


    /**
     * Parent question from the latest response. initListeningPlayer reads its listeningUrl, so it
     * must be assigned before that call.
     */
    QuestionDetail question;
    private Context context;
    /**
     * The three selection lists always have the same length and stay aligned by index. Entry k
     * holds the child question id, the choice label and the choice id of one picked option. Every
     * removal takes the same index from all three lists.
     */
    private ArrayList<String> selectedChoiceTexts = new ArrayList<String>();
    private ArrayList<Integer> selectedQuestionIds = new ArrayList<>();
    private ArrayList<Integer> selectedChoiceIds = new ArrayList<>();
    /**
     * Number of child questions. It is set only in the pager layout and stays 0 otherwise, which
     * leaves the number strip empty and the arrows hidden.
     */
    private int questionCount;
    /**
     * Identifies the question both for the detail request and for the answer submission.
     */
    private int planQuestionId;
    private String questionId;
    /**
     * startTime is taken in onCreate and endTime at submit. The minutes sent with the answers
     * therefore include loading and reading time.
     */
    private long startTime;
    private long endTime;
    /**
     * Scratch values reused by every HTML load below. Each load overwrites them, and each is read
     * only on the line right after it is set.
     */
    private String encodedContext;
    private WebSettings webSettings;
    /**
     * Zero-based index of the page shown in the pager. The numbers shown on labels and sent to
     * analytics are currentIndex + 1.
     */
    private int currentIndex = 0;
    /**
     * Read from the intent and passed unchanged to the analysis screen, together with
     * planQuestionId.
     */
    private int planId;
    private String planDate;
    /**
     * Reused for every child-navigation analytics event. Its one key is overwritten each time, so
     * it carries only the latest child order.
     */
    HashMap<String, String> eventParams = new HashMap<>();

    /**
     * onCreate reads these extras back under the same keys. The int extras default to 0 and the
     * string extras to null when absent.
     */
    public static void start(Context context, int planId, String planDate, String questionId, int planQuestionId) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("PLAN_ID", planId);
        intent.putExtra("PLAN_DATE", planDate);
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("PLAN_QUESTION_ID", planQuestionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before any bound field is touched, because those fields are
        // used right after it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        // Taken before the request is made, so the answer time counts from the moment the screen
        // opens.
        startTime = System.currentTimeMillis();
        context = this;
        btnBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("题目详情");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only planQuestionId is sent to the server. planId and planDate are needed only when
        // starting the analysis screen.
        planId = getIntent().getIntExtra("PLAN_ID", 0);
        planDate = getIntent().getStringExtra("PLAN_DATE");
        questionId = getIntent().getStringExtra("QUESTION_ID");
        planQuestionId = getIntent().getIntExtra("PLAN_QUESTION_ID", 0);
        // pageViews is handed over while still empty. Pages are added after the response arrives,
        // each followed by notifyDataSetChanged.
        pagerAdapter = new CustomPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // Confirm appears only on the last page, so answers are submitted from the final
                // child.
                if (position + 1 == pageViews.size()) {
                    confirmView.setVisibility(View.VISIBLE);
                } else {
                    confirmView.setVisibility(View.GONE);
                }
                if (position > 1 && questionCount > 3) {
                    previousChildView.setVisibility(View.VISIBLE);
                } else {
                    previousChildView.setVisibility(View.GONE);
                }
                if (questionCount > 3 && position < questionCount - 2) {
                    nextChildView.setVisibility(View.VISIBLE);
                } else {
                    nextChildView.setVisibility(View.GONE);
                }
                // Rebuilding the strip moves the highlight and the scroll to the page just
                // selected.
                refreshQuestionNumbers();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        nextChildView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next arrow is visible only on pages before the last, so the incremented
                // index stays inside the page range. The analytics value is one-based.
                currentIndex++;
                viewPager.setCurrentItem(currentIndex);
                eventParams.put("子题顺序", currentIndex+1+"");
                MobclickAgent.onEvent(context, "Exercises_ziti",eventParams);
            }
        });
        previousChildView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous arrow is visible only at position 2 or later, so the decrement
                // never goes below 1.
                currentIndex--;
                viewPager.setCurrentItem(currentIndex);
                eventParams.put("子题顺序", currentIndex+1+"");
                MobclickAgent.onEvent(context, "Exercises_ziti",eventParams);
            }
        });
        questionPlayBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // mediaPlayer is only created for detailTypeId 9 after the response arrives, and
                // the timer only once it is prepared. Until then a checked change does nothing.
                if (progressTimer == null) {
                    buttonView.setChecked(false);
                    return;
                }
                // Playback and the timer start together so the ticks read a running player.
                // Afterwards the button stops taking taps, so a tap can start playback only once.
                mediaPlayer.start();
                if (progressTimer != null) {
                    progressTimer.start();
                }
                questionPlayBtn.setClickable(false);
            }
        });
        loadQuestionDetail();

    }

    private void loadQuestionDetail() {
        // Shows the loading indicator, requests the question by planQuestionId and builds the
        // whole screen in the success callback.
        showLoading(null);
        EduApiManager.getInstance().fetchQuestionDetail(this, planQuestionId, new ResponseListener() {
            @Override
            public void onFailed(Request request, String code, String message) {
                // On failure the indicator is hidden and the screen stays empty, with no message
                // shown.
                hideLoading();
            }

            @Override
            public void onSuccess(Object object) {
                // The result is cast to QuestionDetailResponse, so the manager must deliver that
                // type for this request.
                handleResponse((QuestionDetailResponse) object);
            }

            // Picks the layout. typeId 2 with detailTypeId 12 or 17 uses the single layout with
            // the first child's text. Any other typeId 2 question uses the pager. Every other
            // typeId uses the single layout with the first child's choices. A null response only
            // hides the loading indicator.
            public void handleResponse(final QuestionDetailResponse response) {
                if (response != null) {
                    // Stored before any layout work because initListeningPlayer reads
                    // question.listeningUrl.
                    question = response.question;

                    if (2 == response.question.typeId) {
                        confirmView.setText("查看答案");
                        // Opens the analysis screen and finishes this one, so back does not return
                        // here. In the pager branch, a child with choice rows later replaces this
                        // listener with submit.
                        confirmView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Analytics event sent before leaving for the analysis screen.
                                MobclickAgent.onEvent(context, "Exercises_jiexi");
                                QuestionAnalysisActivity.start(context,planId,planDate,planQuestionId);
                                finish();
                            }
                        });
                        if (12 == response.question.detailTypeId
                                || 17 == response.question.detailTypeId) {
                            // These two detail types show the parent text and only the first
                            // child's text, with the hint and no choices. children must hold at
                            // least one entry, or get(0) throws.
                            singleQuestionView.setVisibility(View.VISIBLE);
                            confirmView.setVisibility(View.VISIBLE);
                            singleHintView.setVisibility(View.VISIBLE);
                            //判断Html String 是否为base64编码
                            if (response.question.context.contains("base64")) {
                                // HTML that contains the text base64 is Base64-encoded whole and
                                // loaded with loadData, declared as UTF-8, which matches the bytes
                                // getBytes() produces on Android. Other HTML goes through
                                // CommonUtils.rewriteImageUrls and loadDataWithBaseURL with a null
                                // base, so only that path rewrites image URLs. Every WebView below
                                // repeats this pattern.
                                webSettings = singleParentContextView.getSettings();//通过WebSettings对象设置WebView 的属性
                                webSettings.setDefaultTextEncodingName("utf-8");
                                encodedContext = Base64.encodeToString(response.question.context.getBytes(), Base64.DEFAULT);
                                singleParentContextView.loadData(encodedContext, "text/html; charset=utf-8", "base64");
                            } else {
                                singleParentContextView.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(response.question.context), "text/html", "UTF-8", null);
                            }
                            // Only child 0 is shown in this layout, in childContextView. Further
                            // children are not rendered.
                            if (response.question.children.get(0).context.contains("base64")) {
                                webSettings = childContextView.getSettings();//通过WebSettings对象设置WebView 的属性
                                webSettings.setDefaultTextEncodingName("utf-8");
                                encodedContext = Base64.encodeToString(response.question.children.get(0).context.getBytes(), Base64.DEFAULT);
                                childContextView.loadData(encodedContext, "text/html; charset=utf-8", "base64");
                            } else {
                                childContextView.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(response.question.children.get(0).context), "text/html", "UTF-8", null);
                            }

                        } else {
                            //逐个追加子题布局
                            drawLayout.setVisibility(View.VISIBLE);
                            // questionCount must be set before refreshQuestionNumbers so the strip
                            // gets one label per child. currentIndex is still 0, so the first
                            // label is the highlighted one.
                            questionCount = response.question.children.size();
                            refreshQuestionNumbers();
                            //判断Html String 是否为base64编码
                            if (response.question.context.contains("base64")) {
                                webSettings = parentContextView.getSettings();//通过WebSettings对象设置WebView 的属性
                                webSettings.setDefaultTextEncodingName("utf-8");
                                encodedContext = Base64.encodeToString(response.question.context.getBytes(), Base64.DEFAULT);
                                parentContextView.loadData(encodedContext, "text/html; charset=utf-8", "base64");
                            } else {
                                parentContextView.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(response.question.context), "text/html", "UTF-8", null);
                            }

                            //听力题，初始化音频播放
                            if (9 == response.question.detailTypeId) {
                                // Only detailTypeId 9 in the pager branch shows the listening row
                                // and creates a player. question is already assigned, which
                                // initListeningPlayer needs.
                                questionListening.setVisibility(View.VISIBLE);
                                initListeningPlayer();
                            }

                            // Builds one page per child, in list order, and appends it to
                            // pageViews. Each page holds the child's text and then either its
                            // choice rows in calendarView or the hint.
                            for (int position = 0; position < response.question.children.size(); position++) {
                                View childView = LayoutInflater.from(context).inflate(R.layout.item_question_children, null);
                                WebView view = (WebView) childView.findViewById(R.id.question_children_context);
                                LinearLayout calendarView = (LinearLayout) childView.findViewById(R.id.question_detail_choices_calendar);
                                TextView hintView = (TextView) childView.findViewById(R.id.tv_children_hint);
                                // An empty or null child text hides the WebView instead of loading
                                // blank HTML. TextUtils.isEmpty covers both cases.
                                if (!TextUtils.isEmpty(response.question.children.get(position).context)) {
                                    if (response.question.children.get(position).context.contains("base64")) {
                                        webSettings = view.getSettings();//通过WebSettings对象设置WebView 的属性
                                        webSettings.setDefaultTextEncodingName("utf-8");
                                        encodedContext = Base64.encodeToString(response.question.children.get(position).context.getBytes(), Base64.DEFAULT);
                                        view.loadData(encodedContext, "text/html; charset=utf-8", "base64");
                                    } else {
                                        view.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(response.question.children.get(position).context), "text/html", "UTF-8", null);
                                    }
                                } else {
                                    view.setVisibility(View.GONE);
                                }

                                //首先判断选择题类型
                                if (1 == response.question.children.get(position).typeId
                                        || 6 == response.question.children.get(position).typeId
                                        || 7 == response.question.children.get(position).typeId
                                        || 9 == response.question.children.get(position).typeId) {
                                    //如果是选择题型，添加本地选择项布局文件
                                    calendarView.setVisibility(View.VISIBLE);
                                    // Clearing this freshly inflated container makes the choice
                                    // row added at step i the container's child i, which
                                    // getChildAt(i) below relies on.
                                    calendarView.removeAllViews();
                                    //typeId 为 9 时使用多选选项布局
                                    if (9 == response.question.children.get(position).typeId) {
                                        // Multiple choice: each row toggles only its own choice
                                        // and never changes other rows of the same child.
                                        for (int i = 0; i < response.question.children.get(position).choices.size(); i++) {
                                            // Uses the multiple-choice row layout, whose label
                                            // styles are the bg_multiple_choices pair, unlike the
                                            // round ones for single choice.
                                            View choiceView = LayoutInflater.from(context).inflate(R.layout.item_question_multiple_choices, null);
                                            TextView choiceTextView = (TextView) choiceView.findViewById(R.id.choices_tv);
                                            WebView choiceWebView = (WebView) choiceView.findViewById(R.id.choices_web);
                                            choiceTextView.setText(response.question.children.get(position).choices.get(i).choice);

                                            //判断Html String 是否为base64编码
                                            if (response.question.children.get(position).choices.get(i).content.contains("base64")) {
                                                webSettings = choiceWebView.getSettings();//通过WebSettings对象设置WebView 的属性
                                                webSettings.setDefaultTextEncodingName("utf-8");
                                                encodedContext = Base64.encodeToString(response.question.children.get(position).choices.get(i).content.getBytes(), Base64.DEFAULT);
                                                choiceWebView.loadData(encodedContext, "text/html; charset=utf-8", "base64");
                                            } else {
                                                choiceWebView.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(response.question.children.get(position).choices.get(i).content), "text/html", "UTF-8", null);
                                            }

                                            // getChildAt(i) returns the row just added, because
                                            // the container was cleared and gains one row per
                                            // step.
                                            calendarView.addView(choiceView);
                                            // Loop values are copied into finals so each listener
                                            // keeps the child and choice index of its own
                                            // iteration.
                                            final int finalPosition = position;
                                            final int finalIndex = i;
                                            calendarView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Toggle. If the choice id is already selected, its
                                                    // entry is removed from all three lists and the
                                                    // label goes back to the empty style. Otherwise the
                                                    // child id, label and choice id are appended. The
                                                    // size check only skips the search when nothing is
                                                    // selected yet; both add paths are the same.
                                                    if (selectedChoiceIds.size() != 0) {
                                                        if (selectedChoiceIds.contains(response.question.children.get(finalPosition).choices.get(finalIndex).id)) {
                                                            int index = selectedChoiceIds.indexOf(response.question.children.get(finalPosition).choices.get(finalIndex).id);
                                                            // index is a primitive int, so remove(int) drops by
                                                            // position. An Integer here would call
                                                            // remove(Object) and search for a matching value
                                                            // instead, breaking the alignment of the lists.
                                                            selectedQuestionIds.remove(index);
                                                            selectedChoiceTexts.remove(index);
                                                            selectedChoiceIds.remove(index);
                                                            choiceTextView.setBackgroundResource(R.drawable.bg_multiple_choices_empty);
                                                            choiceTextView.setTextColor(getResources().getColor(R.color.color_c1));
                                                        } else {
                                                            selectedQuestionIds.add(response.question.children.get(finalPosition).id);
                                                            selectedChoiceTexts.add(response.question.children.get(finalPosition).choices.get(finalIndex).choice);
                                                            selectedChoiceIds.add(response.question.children.get(finalPosition).choices.get(finalIndex).id);
                                                            choiceTextView.setBackgroundResource(R.drawable.bg_multiple_choices);
                                                            choiceTextView.setTextColor(getResources().getColor(R.color.white));
                                                        }
                                                    } else {
                                                        selectedQuestionIds.add(response.question.children.get(finalPosition).id);
                                                        selectedChoiceTexts.add(response.question.children.get(finalPosition).choices.get(finalIndex).choice);
                                                        selectedChoiceIds.add(response.question.children.get(finalPosition).choices.get(finalIndex).id);
                                                        choiceTextView.setBackgroundResource(R.drawable.bg_multiple_choices);
                                                        choiceTextView.setTextColor(getResources().getColor(R.color.white));
                                                    }
                                                }
                                            });
                                            // Taps on a choice's web content land on this WebView
                                            // rather than on the row, so ACTION_UP here repeats
                                            // the row's toggle. Returning false leaves the event
                                            // to the WebView's own handling.
                                            choiceWebView.setOnTouchListener(new View.OnTouchListener() {
                                                @Override
                                                public boolean onTouch(View v, MotionEvent event) {
                                                    // This check always passes, since this listener is
                                                    // set only on choices_web views.
                                                    if (v.getId() == R.id.choices_web) {
                                                        if (event.getAction() == MotionEvent.ACTION_UP) {
                                                            if (selectedChoiceIds.size() != 0) {
                                                                if (selectedChoiceIds.contains(response.question.children.get(finalPosition).choices.get(finalIndex).id)) {
                                                                    int index = selectedChoiceIds.indexOf(response.question.children.get(finalPosition).choices.get(finalIndex).id);
                                                                    selectedQuestionIds.remove(index);
                                                                    selectedChoiceTexts.remove(index);
                                                                    selectedChoiceIds.remove(index);
                                                                    choiceTextView.setBackgroundResource(R.drawable.bg_multiple_choices_empty);
                                                                    choiceTextView.setTextColor(getResources().getColor(R.color.color_c1));
                                                                } else {
                                                                    selectedQuestionIds.add(response.question.children.get(finalPosition).id);
                                                                    selectedChoiceTexts.add(response.question.children.get(finalPosition).choices.get(finalIndex).choice);
                                                                    selectedChoiceIds.add(response.question.children.get(finalPosition).choices.get(finalIndex).id);
                                                                    choiceTextView.setBackgroundResource(R.drawable.bg_multiple_choices);
                                                                    choiceTextView.setTextColor(getResources().getColor(R.color.white));
                                                                }
                                                            } else {
                                                                selectedQuestionIds.add(response.question.children.get(finalPosition).id);
                                                                selectedChoiceTexts.add(response.question.children.get(finalPosition).choices.get(finalIndex).choice);
                                                                selectedChoiceIds.add(response.question.children.get(finalPosition).choices.get(finalIndex).id);
                                                                choiceTextView.setBackgroundResource(R.drawable.bg_multiple_choices);
                                                                choiceTextView.setTextColor(getResources().getColor(R.color.white));
                                                            }
                                                        }
                                                    }
                                                    return false;
                                                }
                                            });
                                            // Set once for each choice with identical behaviour,
                                            // so the last assignment stands. It replaces the
                                            // analysis listener set for typeId 2. If no child has
                                            // any choice row, the analysis listener stays.
                                            confirmView.setText("提交");
                                            confirmView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // At least one picked option is required across all
                                                    // children. A child with no pick does not block
                                                    // submission.
                                                    if (selectedChoiceTexts.size() == 0) {
                                                        showToast("请选择");
                                                    } else {
                                                        submitAnswers();
                                                    }
                                                }
                                            });
                                        }
                                    } else {
                                        // Single choice per child. choiceTexts collects this
                                        // child's labels so a new pick can reset all of them.
                                        List<TextView> choiceTexts = new ArrayList<>();
                                        for (int i = 0; i < response.question.children.get(position).choices.size(); i++) {
                                            View choiceView = LayoutInflater.from(context).inflate(R.layout.item_question_choices, null);
                                            TextView choiceTextView = (TextView) choiceView.findViewById(R.id.choices_tv);
                                            WebView choiceWebView = (WebView) choiceView.findViewById(R.id.choices_web);
                                            choiceTextView.setText(response.question.children.get(position).choices.get(i).choice);
                                            choiceTexts.add(choiceTextView);
                                            // Only these single-choice rows in the pager drive the
                                            // loading indicator while their HTML loads, through
                                            // pageLoadClient.
                                            choiceWebView.setWebViewClient(pageLoadClient);
                                            //判断Html String 是否为base64编码
                                            if (response.question.children.get(position).choices.get(i).content.contains("base64")) {
                                                webSettings = choiceWebView.getSettings();//通过WebSettings对象设置WebView 的属性
                                                webSettings.setDefaultTextEncodingName("utf-8");
                                                encodedContext = Base64.encodeToString(response.question.children.get(position).choices.get(i).content.getBytes(), Base64.DEFAULT);
                                                choiceWebView.loadData(encodedContext, "text/html; charset=utf-8", "base64");
                                            } else {
                                                choiceWebView.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(response.question.children.get(position).choices.get(i).content), "text/html", "UTF-8", null);
                                            }

                                            calendarView.addView(choiceView);
                                            final int finalPosition = position;
                                            final int finalIndex1 = i;
                                            calendarView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (selectedChoiceIds.size() != 0) {
                                                        if (selectedChoiceIds.contains(response.question.children.get(finalPosition).choices.get(finalIndex1).id)) {
                                                            int index = selectedChoiceIds.indexOf(response.question.children.get(finalPosition).choices.get(finalIndex1).id);
                                                            selectedQuestionIds.remove(index);
                                                            selectedChoiceTexts.remove(index);
                                                            selectedChoiceIds.remove(index);
                                                            // Tapping the picked choice again deselects it,
                                                            // leaving this child with no entry.
                                                            choiceTextView.setBackgroundResource(R.drawable.bg_round_empty);
                                                            choiceTextView.setTextColor(getResources().getColor(R.color.color_c1));
                                                        } else {
                                                            // Picking another choice of a child that already has
                                                            // one: the earlier entry is found by child id,
                                                            // removed from all three lists, and every label of
                                                            // this child is reset. Example: the lists hold child
                                                            // 7 with choice A at index 0; tapping B removes
                                                            // index 0, resets the labels, then appends 7, B and
                                                            // B's id.
                                                            if (selectedQuestionIds.contains(response.question.children.get(finalPosition).id)) {
                                                                int index = selectedQuestionIds.indexOf(response.question.children.get(finalPosition).id);
                                                                selectedQuestionIds.remove(index);
                                                                selectedChoiceTexts.remove(index);
                                                                selectedChoiceIds.remove(index);
                                                                for (int i = 0; i < choiceTexts.size(); i++) {
                                                                    choiceTexts.get(i).setBackgroundResource(R.drawable.bg_round_empty);
                                                                    choiceTexts.get(i).setTextColor(getResources().getColor(R.color.color_c1));
                                                                }
                                                            }
                                                            selectedQuestionIds.add(response.question.children.get(finalPosition).id);
                                                            selectedChoiceTexts.add(response.question.children.get(finalPosition).choices.get(finalIndex1).choice);
                                                            selectedChoiceIds.add(response.question.children.get(finalPosition).choices.get(finalIndex1).id);
                                                            choiceTextView.setBackgroundResource(R.drawable.bg_round);
                                                            choiceTextView.setTextColor(getResources().getColor(R.color.white));
                                                        }
                                                    } else {
                                                        selectedQuestionIds.add(response.question.children.get(finalPosition).id);
                                                        selectedChoiceTexts.add(response.question.children.get(finalPosition).choices.get(finalIndex1).choice);
                                                        selectedChoiceIds.add(response.question.children.get(finalPosition).choices.get(finalIndex1).id);
                                                        choiceTextView.setBackgroundResource(R.drawable.bg_round);
                                                        choiceTextView.setTextColor(getResources().getColor(R.color.white));
                                                    }
                                                    // After any tap, including a deselect, the pager
                                                    // advances one page 150 ms later unless currentIndex
                                                    // is already on the last page.
                                                    if (currentIndex + 1 != pageViews.size()) {
                                                        // new Handler() binds to the main looper because
                                                        // this runs inside a click callback on the UI
                                                        // thread.
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                currentIndex++;
                                                                viewPager.setCurrentItem(currentIndex);
                                                                eventParams.put("子题顺序", currentIndex+1+"");
                                                                MobclickAgent.onEvent(context, "Exercises_ziti",eventParams);
                                                                // These run after setCurrentItem and set the buttons
                                                                // again. They show next on any page but the last,
                                                                // whatever the question count.
                                                                if (currentIndex + 1 == pageViews.size()) {
                                                                    confirmView.setVisibility(View.VISIBLE);
                                                                    nextChildView.setVisibility(View.GONE);
                                                                } else {
                                                                    confirmView.setVisibility(View.GONE);
                                                                    nextChildView.setVisibility(View.VISIBLE);
                                                                }
                                                            }
                                                        }, 150);
                                                    }
                                                }
                                            });
                                            choiceWebView.setOnTouchListener(new View.OnTouchListener() {
                                                @Override
                                                public boolean onTouch(View v, MotionEvent event) {
                                                    // Same selection and auto-advance as the row
                                                    // listener, triggered on ACTION_UP over the web
                                                    // content.
                                                    if (v.getId() == R.id.choices_web) {
                                                        if (event.getAction() == MotionEvent.ACTION_UP) {
                                                            if (selectedChoiceIds.size() != 0) {
                                                                if (selectedChoiceIds.contains(response.question.children.get(finalPosition).choices.get(finalIndex1).id)) {
                                                                    int index = selectedChoiceIds.indexOf(response.question.children.get(finalPosition).choices.get(finalIndex1).id);
                                                                    selectedQuestionIds.remove(index);
                                                                    selectedChoiceTexts.remove(index);
                                                                    selectedChoiceIds.remove(index);
                                                                    choiceTextView.setBackgroundResource(R.drawable.bg_round_empty);
                                                                    choiceTextView.setTextColor(getResources().getColor(R.color.color_c1));
                                                                } else {
                                                                    if (selectedQuestionIds.contains(response.question.children.get(finalPosition).id)) {
                                                                        int index = selectedQuestionIds.indexOf(response.question.children.get(finalPosition).id);
                                                                        selectedQuestionIds.remove(index);
                                                                        selectedChoiceTexts.remove(index);
                                                                        selectedChoiceIds.remove(index);
                                                                        for (int i = 0; i < choiceTexts.size(); i++) {
                                                                            choiceTexts.get(i).setBackgroundResource(R.drawable.bg_round_empty);
                                                                            choiceTexts.get(i).setTextColor(getResources().getColor(R.color.color_c1));
                                                                        }
                                                                    }
                                                                    selectedQuestionIds.add(response.question.children.get(finalPosition).id);
                                                                    selectedChoiceTexts.add(response.question.children.get(finalPosition).choices.get(finalIndex1).choice);
                                                                    selectedChoiceIds.add(response.question.children.get(finalPosition).choices.get(finalIndex1).id);
                                                                    choiceTextView.setBackgroundResource(R.drawable.bg_round);
                                                                    choiceTextView.setTextColor(getResources().getColor(R.color.white));
                                                                }
                                                            } else {
                                                                selectedQuestionIds.add(response.question.children.get(finalPosition).id);
                                                                selectedChoiceTexts.add(response.question.children.get(finalPosition).choices.get(finalIndex1).choice);
                                                                selectedChoiceIds.add(response.question.children.get(finalPosition).choices.get(finalIndex1).id);
                                                                choiceTextView.setBackgroundResource(R.drawable.bg_round);
                                                                choiceTextView.setTextColor(getResources().getColor(R.color.white));
                                                            }
                                                            if (currentIndex + 1 != pageViews.size()) {
                                                                new Handler().postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        currentIndex++;
                                                                        viewPager.setCurrentItem(currentIndex);
                                                                        eventParams.put("子题顺序", currentIndex+1+"");
                                                                        MobclickAgent.onEvent(context, "Exercises_ziti",eventParams);
                                                                        if (currentIndex + 1 == pageViews.size()) {
                                                                            confirmView.setVisibility(View.VISIBLE);
                                                                            nextChildView.setVisibility(View.GONE);
                                                                        } else {
                                                                            confirmView.setVisibility(View.GONE);
                                                                            nextChildView.setVisibility(View.VISIBLE);
                                                                        }
                                                                    }
                                                                }, 150);
                                                            }
                                                        }
                                                    }
                                                    return false;
                                                }
                                            });
                                            confirmView.setText("提交");
                                            confirmView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Same check as the multiple-choice submit: the
                                                    // lists must hold at least one entry.
                                                    if (selectedChoiceTexts.size() == 0) {
                                                        showToast("请选择");
                                                    } else {
                                                        submitAnswers();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                } else {
                                    // Non-choice children show the hint in place of the choice
                                    // container.
                                    hintView.setVisibility(View.VISIBLE);
                                    calendarView.setVisibility(View.GONE);
                                }
                                // Each page is added and the adapter notified at once, so the
                                // pager's count grows as pages are built.
                                pageViews.add(childView);
                                pagerAdapter.notifyDataSetChanged();
                            }
                            // onPageSelected never fires for the first page, so a one-page pager
                            // must show the confirm button here.
                            if (pageViews.size() == 1) {
                                confirmView.setVisibility(View.VISIBLE);
                            }
                            // Likewise, the next arrow for page 0 is set here. previous stays
                            // hidden because position 0 is below its threshold.
                            if (questionCount > 3) {
                                nextChildView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Single layout for every typeId other than 2: the parent text plus the
                        // first child's choices or the hint. children must not be empty, since
                        // child 0 is read directly.
                        singleQuestionView.setVisibility(View.VISIBLE);
                        confirmView.setVisibility(View.VISIBLE);
                        //判断Html String 是否为base64编码
                        if (response.question.context.contains("base64")) {
                            webSettings = singleParentContextView.getSettings();//通过WebSettings对象设置WebView 的属性
                            webSettings.setDefaultTextEncodingName("utf-8");
                            encodedContext = Base64.encodeToString(response.question.context.getBytes(), Base64.DEFAULT);
                            singleParentContextView.loadData(encodedContext, "text/html; charset=utf-8", "base64");
                        } else {
                            singleParentContextView.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(response.question.context), "text/html", "UTF-8", null);
                        }
                        //判断是否是选择题
                        if (1 == response.question.children.get(0).typeId
                                || 6 == response.question.children.get(0).typeId
                                || 7 == response.question.children.get(0).typeId
                                || 9 == response.question.children.get(0).typeId) {
                            // The submit listener is set before any rows are added, whether or not
                            // the child has choices.
                            confirmView.setText("提交");
                            confirmView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (selectedChoiceTexts.size() == 0) {
                                        showToast("请选择");
                                    } else {
                                        submitAnswers();
                                    }
                                }
                            });
                            //判断是多选还是单选
                            //多选添加多选按钮布局文件
                            if (9 == response.question.children.get(0).typeId) {
                                // Multiple choice in the single layout follows the same toggle as
                                // the pager rows, with child 0 as the only child and no
                                // auto-advance.
                                for (int i = 0; i < response.question.children.get(0).choices.size(); i++) {
                                    View choiceView = LayoutInflater.from(context).inflate(R.layout.item_question_multiple_choices, null);
                                    final TextView choiceTextView = (TextView) choiceView.findViewById(R.id.choices_tv);
                                    WebView choiceWebView = (WebView) choiceView.findViewById(R.id.choices_web);
                                    choiceTextView.setText(response.question.children.get(0).choices.get(i).choice);
                                    if (response.question.children.get(0).choices.get(i).content.contains("base64")) {
                                        webSettings = choiceWebView.getSettings();// 通过WebSettings对象设置WebView 的属性
                                        webSettings.setDefaultTextEncodingName("utf-8");
                                        encodedContext = Base64.encodeToString(response.question.children.get(0).choices.get(i).content.getBytes(), Base64.DEFAULT);
                                        choiceWebView.loadData(encodedContext, "text/html; charset=utf-8", "base64");
                                    } else {
                                        choiceWebView.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(response.question.children.get(0).choices.get(i).content), "text/html", "UTF-8", null);
                                    }

                                    // singleCalendarView is filled once per response, so
                                    // getChildAt(i) is the row added at step i.
                                    singleCalendarView.addView(choiceView);
                                    final int finalI = i;
                                    singleCalendarView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (selectedChoiceIds.size() != 0) {
                                                if (selectedChoiceIds.contains(response.question.children.get(0).choices.get(finalI).id)) {
                                                    int index = selectedChoiceIds.indexOf(response.question.children.get(0).choices.get(finalI).id);
                                                    selectedQuestionIds.remove(index);
                                                    selectedChoiceTexts.remove(index);
                                                    selectedChoiceIds.remove(index);
                                                    choiceTextView.setBackgroundResource(R.drawable.bg_multiple_choices_empty);
                                                    choiceTextView.setTextColor(getResources().getColor(R.color.color_c1));
                                                } else {
                                                    // Every entry here carries child 0's id, so
                                                    // selectedQuestionIds repeats that id once for each
                                                    // picked choice.
                                                    selectedQuestionIds.add(response.question.children.get(0).id);
                                                    selectedChoiceTexts.add(response.question.children.get(0).choices.get(finalI).choice);
                                                    selectedChoiceIds.add(response.question.children.get(0).choices.get(finalI).id);
                                                    choiceTextView.setBackgroundResource(R.drawable.bg_multiple_choices);
                                                    choiceTextView.setTextColor(getResources().getColor(R.color.white));
                                                }
                                            } else {
                                                selectedQuestionIds.add(response.question.children.get(0).id);
                                                selectedChoiceTexts.add(response.question.children.get(0).choices.get(finalI).choice);
                                                selectedChoiceIds.add(response.question.children.get(0).choices.get(finalI).id);
                                                choiceTextView.setBackgroundResource(R.drawable.bg_multiple_choices);
                                                choiceTextView.setTextColor(getResources().getColor(R.color.white));
                                            }
                                        }
                                    });
                                    // Same toggle repeated on ACTION_UP over the choice's web
                                    // content, because the WebView takes those taps itself.
                                    choiceWebView.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            if (v.getId() == R.id.choices_web) {
                                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                                    if (selectedChoiceIds.size() != 0) {
                                                        if (selectedChoiceIds.contains(response.question.children.get(0).choices.get(finalI).id)) {
                                                            int index = selectedChoiceIds.indexOf(response.question.children.get(0).choices.get(finalI).id);
                                                            selectedQuestionIds.remove(index);
                                                            selectedChoiceTexts.remove(index);
                                                            selectedChoiceIds.remove(index);
                                                            choiceTextView.setBackgroundResource(R.drawable.bg_multiple_choices_empty);
                                                            choiceTextView.setTextColor(getResources().getColor(R.color.color_c1));
                                                        } else {
                                                            selectedQuestionIds.add(response.question.children.get(0).id);
                                                            selectedChoiceTexts.add(response.question.children.get(0).choices.get(finalI).choice);
                                                            selectedChoiceIds.add(response.question.children.get(0).choices.get(finalI).id);
                                                            choiceTextView.setBackgroundResource(R.drawable.bg_multiple_choices);
                                                            choiceTextView.setTextColor(getResources().getColor(R.color.white));
                                                        }
                                                    } else {
                                                        selectedQuestionIds.add(response.question.children.get(0).id);
                                                        selectedChoiceTexts.add(response.question.children.get(0).choices.get(finalI).choice);
                                                        selectedChoiceIds.add(response.question.children.get(0).choices.get(finalI).id);
                                                        choiceTextView.setBackgroundResource(R.drawable.bg_multiple_choices);
                                                        choiceTextView.setTextColor(getResources().getColor(R.color.white));
                                                    }
                                                }
                                            }
                                            return false;
                                        }
                                    });
                                }
                            } else {
                                // Single choice with one child: a new pick clears all three lists
                                // outright, since every entry belongs to child 0.
                                List<TextView> choiceTexts = new ArrayList<TextView>();
                                for (int i = 0; i < response.question.children.get(0).choices.size(); i++) {
                                    View choiceView = LayoutInflater.from(context).inflate(R.layout.item_question_choices, null);
                                    TextView choiceTextView = (TextView) choiceView.findViewById(R.id.choices_tv);
                                    WebView choiceWebView = (WebView) choiceView.findViewById(R.id.choices_web);
                                    choiceTextView.setText(response.question.children.get(0).choices.get(i).choice);
                                    choiceTexts.add(choiceTextView);
                                    //判断Html String 是否为base64编码
                                    if (response.question.children.get(0).choices.get(i).content.contains("base64")) {
                                        webSettings = choiceWebView.getSettings();//通过WebSettings对象设置WebView 的属性
                                        webSettings.setDefaultTextEncodingName("utf-8");
                                        encodedContext = Base64.encodeToString(response.question.children.get(0).choices.get(i).content.getBytes(), Base64.DEFAULT);
                                        choiceWebView.loadData(encodedContext, "text/html; charset=utf-8", "base64");
                                    } else {
                                        choiceWebView.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(response.question.children.get(0).choices.get(i).content), "text/html", "UTF-8", null);
                                    }
                                    singleCalendarView.addView(choiceView);
                                    final int finalI = i;
                                    // The container was not cleared, but it is built once per
                                    // response, so child i is still this choice's row.
                                    singleCalendarView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (selectedChoiceIds.size() != 0) {
                                                if (selectedChoiceIds.contains(response.question.children.get(0).choices.get(finalI).id)) {
                                                    int index = selectedChoiceIds.indexOf(response.question.children.get(0).choices.get(finalI).id);
                                                    selectedQuestionIds.remove(index);
                                                    selectedChoiceTexts.remove(index);
                                                    selectedChoiceIds.remove(index);
                                                    choiceTextView.setBackgroundResource(R.drawable.bg_round_empty);
                                                    choiceTextView.setTextColor(getResources().getColor(R.color.color_c1));
                                                } else {
                                                    // Example: the lists hold choice A; tapping B clears
                                                    // the lists and resets all labels, then stores B,
                                                    // leaving exactly one entry.
                                                    selectedQuestionIds.clear();
                                                    selectedChoiceTexts.clear();
                                                    selectedChoiceIds.clear();
                                                    for (int i = 0; i < choiceTexts.size(); i++) {
                                                        choiceTexts.get(i).setBackgroundResource(R.drawable.bg_round_empty);
                                                        choiceTexts.get(i).setTextColor(getResources().getColor(R.color.color_c1));
                                                    }
                                                    selectedQuestionIds.add(response.question.children.get(0).id);
                                                    selectedChoiceTexts.add(response.question.children.get(0).choices.get(finalI).choice);
                                                    selectedChoiceIds.add(response.question.children.get(0).choices.get(finalI).id);
                                                    choiceTextView.setBackgroundResource(R.drawable.bg_round);
                                                    choiceTextView.setTextColor(getResources().getColor(R.color.white));
                                                }
                                            } else {
                                                selectedQuestionIds.add(response.question.children.get(0).id);
                                                selectedChoiceTexts.add(response.question.children.get(0).choices.get(finalI).choice);
                                                selectedChoiceIds.add(response.question.children.get(0).choices.get(finalI).id);
                                                choiceTextView.setBackgroundResource(R.drawable.bg_round);
                                                choiceTextView.setTextColor(getResources().getColor(R.color.white));
                                            }
                                        }
                                    });
                                    // Mirrors the row listener on ACTION_UP and returns false, so
                                    // the WebView still handles the touch.
                                    choiceWebView.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            if (v.getId() == R.id.choices_web) {
                                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                                    if (selectedChoiceIds.size() != 0) {
                                                        if (selectedChoiceIds.contains(response.question.children.get(0).choices.get(finalI).id)) {
                                                            int index = selectedChoiceIds.indexOf(response.question.children.get(0).choices.get(finalI).id);
                                                            selectedQuestionIds.remove(index);
                                                            selectedChoiceTexts.remove(index);
                                                            selectedChoiceIds.remove(index);
                                                            choiceTextView.setBackgroundResource(R.drawable.bg_round_empty);
                                                            choiceTextView.setTextColor(getResources().getColor(R.color.color_c1));
                                                        } else {
                                                            selectedQuestionIds.clear();
                                                            selectedChoiceTexts.clear();
                                                            selectedChoiceIds.clear();
                                                            for (int i = 0; i < choiceTexts.size(); i++) {
                                                                choiceTexts.get(i).setBackgroundResource(R.drawable.bg_round_empty);
                                                                choiceTexts.get(i).setTextColor(getResources().getColor(R.color.color_c1));
                                                            }
                                                            selectedQuestionIds.add(response.question.children.get(0).id);
                                                            selectedChoiceTexts.add(response.question.children.get(0).choices.get(finalI).choice);
                                                            selectedChoiceIds.add(response.question.children.get(0).choices.get(finalI).id);
                                                            choiceTextView.setBackgroundResource(R.drawable.bg_round);
                                                            choiceTextView.setTextColor(getResources().getColor(R.color.white));
                                                        }
                                                    } else {
                                                        selectedQuestionIds.add(response.question.children.get(0).id);
                                                        selectedChoiceTexts.add(response.question.children.get(0).choices.get(finalI).choice);
                                                        selectedChoiceIds.add(response.question.children.get(0).choices.get(finalI).id);
                                                        choiceTextView.setBackgroundResource(R.drawable.bg_round);
                                                        choiceTextView.setTextColor(getResources().getColor(R.color.white));
                                                    }
                                                }
                                            }
                                            return false;
                                        }
                                    });
                                }
                            }
                        } else {
                            //如果不是选择题，显示查看答案按钮，前往题目解析模块
                            singleHintView.setVisibility(View.VISIBLE);
                            // Non-choice question: confirm opens the analysis screen directly and
                            // sends no answers.
                            confirmView.setText("查看答案");
                            confirmView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MobclickAgent.onEvent(context, "Exercises_jiexi");
                                    QuestionAnalysisActivity.start(context,planId,planDate,planQuestionId);
                                    finish();
                                }
                            });
                        }
                    }
                }
                // Reached for both a null response and a built screen. The failure path hides the
                // indicator in onFailed instead.
                hideLoading();
            }
        });
    }

    //提交所有答案
    private void submitAnswers() {
        // Counts whole minutes since onCreate, rounded down and raised to at least 1. Examples: 30
        // s gives 0, which is sent as 1; 150 s gives 2.
        endTime = System.currentTimeMillis();
        int estimateTime = (int) ((endTime - startTime) / 1000) / 60;
        if (estimateTime == 0) {
            estimateTime = 1;
        }
        // Only the choice labels and their child ids are sent, in the same order.
        // selectedChoiceIds serve only to find entries while toggling.
        EduApiManager.getInstance().finishChoiceQuestion(context, planQuestionId, selectedChoiceTexts, estimateTime, selectedQuestionIds, new ResponseListener() {
            @Override
            public void onFailed(Request request, String code, String message) {
                // On failure the server's message is shown and the selections are kept, so submit
                // can be tapped again.
                hideLoading();
                ToastUtils.showToast(context, message);
            }

            @Override
            public void onSuccess(Object object) {
                handleSubmitResponse((BaseResponse) object);
            }

            // On success the analysis screen opens and this one finishes, so back does not return
            // to the submitted question.
            public void handleSubmitResponse(BaseResponse response) {
                hideLoading();
                ToastUtils.showToast(context, "答案提交成功");
                QuestionAnalysisActivity.start(context,planId,planDate,planQuestionId);
                finish();
            }
        });
    }

    /**
     * Starts buffering question.listeningUrl without blocking and builds the progress timer in
     * onPrepared. If setDataSource throws IOException, a toast is shown, no listeners are set and
     * progressTimer stays null, so the play button never starts anything.
     */
    public void initListeningPlayer() {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(question.listeningUrl); // 设置数据源
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置音乐流
            mediaPlayer.prepareAsync(); // 进行缓冲
            // The listener is registered right after prepareAsync. This runs on the main thread,
            // and MediaPlayer delivers the prepared callback through that thread's looper
            // afterwards, so it is in place in time.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {// 注册一个监听器
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Rounds down to whole seconds: 65432 ms becomes 65000, which is shown as the
                    // total and used as the bar maximum and the timer length.
                    duration = mediaPlayer.getDuration();
                    duration = duration / 1000 * 1000;
                    listeningTotalTime.setText("/" + TimeFormatter.formatClock(duration));
                    questionListeningProgress.setMax(duration);
                    // Ticks every 1000 ms. Each tick reads the player's own position, so the bar
                    // and label follow the audio rather than the timer's count.
                    progressTimer = new CountDownTimer(duration, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            questionListeningProgress.setProgress(mediaPlayer.getCurrentPosition());
                            listeningDuration.setText(TimeFormatter.formatClock(mediaPlayer.getCurrentPosition()));
                        }

                        @Override
                        public void onFinish() {
                            // When the timer ends, the bar and elapsed label reset and the play
                            // button is unchecked.
                            questionListeningProgress.setProgress(0);
                            listeningDuration.setText("00:00");
                            questionPlayBtn.setChecked(false);
                        }
                    };
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Only I/O errors show a message. Returning false makes MediaPlayer go on to
                    // its completion listener, and none is set here.
                    if (what == MediaPlayer.MEDIA_ERROR_IO) {
                        Toast.makeText(context, "非常抱歉，听力素材播放失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
            });
        } catch (IOException e) {
            // Same message as the I/O error path, for a data source that could not be set.
            e.printStackTrace();
            Toast.makeText(context, "非常抱歉，听力素材播放失败，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Stops playback when the screen closes and releases the player.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cancelling stops further ticks, which read mediaPlayer, now null after the release
        // above.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses audio while the screen is not in the foreground. The progress timer is not
        // touched here.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * 刷新每一个问题点
     */
    private void refreshQuestionNumbers() {
        // Rebuilds the strip from scratch on every call: one label per child question, with the
        // current one highlighted and scrolled into view. Called from handleResponse,
        // onPageSelected and the label taps.
        questionNumberCalendar.getLinear().removeAllViews();
        for (int i = 0; i < questionCount; i++) {
            final int position = i;
            View view = LayoutInflater.from(context).inflate(R.layout.item_question_number, null);
            // Each label is one third of the screen width wide and as tall as the strip.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(context) / 3, RelativeLayout.LayoutParams.MATCH_PARENT);

            view.setLayoutParams(params);

            TextView questionNumber = (TextView) view.findViewById(R.id.question_number);
            // Labels are one-based: position 0 shows number 1.
            questionNumber.setText("第" + (position + 1) + "问");

            questionNumberCalendar.addItem(view, position);

            //突出显示当前选中项
            if (currentIndex == position) {
                // Only the label at currentIndex gets the accent colour and the 16sp size. The
                // others keep the layout's defaults.
                questionNumber.setTextColor(getResources().getColor(R.color.color_c1));
                questionNumber.setTextSize(16f);

                // The scroll waits for the next layout pass because the new labels have no
                // positions yet. The listener removes itself so it runs only once.
                questionNumberCalendar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        questionNumberCalendar.scrollToPosition(position);
                        questionNumberCalendar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCurrentItem fires onPageSelected only when the page changes, and that
                    // refreshes the strip too. The explicit refresh here also covers tapping the
                    // label of the current page.
                    currentIndex = position;
                    viewPager.setCurrentItem(currentIndex);
                    eventParams.put("子题顺序", currentIndex+1+"");
                    MobclickAgent.onEvent(context, "Exercises_ziti",eventParams);
                    refreshQuestionNumbers();
                }
            });

        }

    }

    /**
     * EventBus delivers DragEvent on the main thread, which layout changes require. The pager's
     * height becomes the event's getHigh() value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DragEvent event) {
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = event.getHigh();
        viewPager.setLayoutParams(params);
    }
    /**
     * Attached only to the single-choice WebViews in the pager. It shows the loading indicator
     * when a page load starts and hides it when the load finishes.
     */
    private WebViewClient pageLoadClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading(null);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
        }
    };

}

/*
 * Shows the scoring analysis for one question that was opened by paper id, question id and
 * timestamp. onCreate reads these from the intent and calls loadQuestion, whose success callback
 * fills the header tabs, one pager page per child question in the bottom drawer, per-child
 * previous and next labels, and the score buttons. A tapped score is kept in childScores under the
 * current child's id, and submit sends every child's score once all of them are set. Moving past
 * the first or last child relaunches this activity for the neighbouring question and finishes the
 * current one, asking for confirmation first if any score has been entered. The page listener and
 * navigation handlers read childQuestions, childNavInfos and childScores, which are filled only
 * when the load callback runs.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.AnalysisChildQuestionPageAdapter;
import com.jalleren.eduapp.fragment.ChildAnalysisFragment;
import com.jalleren.eduapp.fragment.ListeningTextFragment;
import com.jalleren.eduapp.fragment.QuestionScoreRateFragment;
import com.jalleren.eduapp.fragment.ScoreButtonsFragment;
import com.jalleren.eduapp.fragment.TranslationTextFragment;
import com.jalleren.eduapp.fragment.VideoAnalysisFragment;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.QuestionDetailResponse;
import com.jalleren.eduapp.model.response.vo.QuestionChildren;
import com.jalleren.eduapp.model.response.vo.QuestionDetail;
import com.jalleren.eduapp.utils.DialogUtils;
import com.jalleren.eduapp.view.BottomDrawerView;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class QuestionQRCodeAnalysisActivity extends BaseActivity {

    /**
     * These are the detail type ids for which the translation tab is shown; handleQuestionDetail
     * copies them into a list and tests the response's detailTypeId with contains.
     */
    public static final int[] TRANSLATION_TYPE_IDS = new int[]{10, 11, 12, 13, 14,17};

    @Bind(R.id.analysis_header_titles)
    RadioGroup headerTitles;
    @Bind(R.id.analysis_header_translation)
    RadioButton headerTranslation;
    @Bind(R.id.analysis_header_listening)
    RadioButton headerListening;
    @Bind(R.id.analysis_header_video)
    RadioButton headerVideo;
    @Bind(R.id.analysis_drawer)
    BottomDrawerView analysisDrawer;
    @Bind(R.id.analysis_scores_label)
    TextView scoreLabel;
    @Bind(R.id.analysis_score_btn)
    Button scoreBtn;
    @Bind(R.id.question_previous)
    TextView previousBtn;
    @Bind(R.id.question_next)
    TextView nextBtn;
    @Bind(R.id.bottom_bar)
    View bottomBarView;

    /**
     * The four header fragments are created once in onCreate, get their arguments after the load,
     * and are swapped in and out by showFragment.
     */
    private QuestionScoreRateFragment scoreRateFragment;
    private TranslationTextFragment translationFragment;
    private ListeningTextFragment listeningFragment;
    private VideoAnalysisFragment videoFragment;
    /**
     * This holds the fragment showFragment last displayed, so the next switch can hide it.
     */
    Fragment currentFragment;
    private List<Fragment> childFragments;
    private AnalysisChildQuestionPageAdapter pagerAdapter;
    ScoreButtonsFragment scoreButtonsFragment;
    /**
     * showChildScore sets this to the child on the current page, and the score click listener
     * stores the chosen score under this id.
     */
    int currentChildQuestionId;
    /**
     * Maps each child question id to the chosen score as text, where null means no score yet.
     * Every child is inserted with null on load, so the scored checks and submitScores see all
     * children.
     */
    private Map<Integer, String> childScores;
    DialogUtils unfinishedDialog;

    /**
     * Holds the previous and next labels for one pager position, and childNavInfos is indexed the
     * same way as childQuestions.
     */
    private static class ChildNavInfo {
        public String prevPrintId;

        public String nextPrintId;
    }

    List<ChildNavInfo> childNavInfos = new ArrayList<ChildNavInfo>();

    private QuestionDetail questionDetail;
    /**
     * childQuestions只有一个大题时不需判断preId和nextId,还有多个小题时判断preId和nextId
     */
    List<QuestionChildren> childQuestions;
    String notChoiceFinished;

    @OnClick(R.id.analysis_header_back)
    public void back() {
        finish();
    }

    /**
     * Records which direction was requested before the confirm dialog opens, so the dialog's
     * confirm handler knows where to go; 0 means no request is pending.
     */
    int pendingNavTarget = 0;

    @OnClick(R.id.question_previous)
    public void previousChildQuestion(View view) {
        // updateNavButtons tags the button with position - 1, so a tag of -1 (tapped on page 0)
        // means leaving this question for the previous one.
        final Integer tagPos = (Integer) view.getTag();
        if (tagPos != null && tagPos < 0) {
            pendingNavTarget = R.id.question_previous;
            boolean scored = false;
            // Any non-null score counts as entered work. Such work lives only in this activity's
            // childScores, so the user must confirm before leaving.
            for (Map.Entry<Integer, String> entry : childScores.entrySet()) {
                if (entry.getValue() != null) {
                    scored = true;
                    break;
                }
            }
            if (scored) {
                unfinishedDialog.show();
            } else {
                // Opens the previous question with the id and timestamp taken from the response,
                // then finishes this instance so only the new one stays.
                launch(this, loadedPaperId, previousQuestionId, previousTimeStamp);
                finish();
            }
        } else {
            // Inside the question this only moves the pager; onPageSelected then refreshes the
            // buttons and the score view.
            analysisDrawer.contentPager.setCurrentItem(tagPos);
        }
    }

    /**
     * 加载上一题
     */
    public void goToPreviousPaper() {
        // Follows the same rule as the tag branch of previousChildQuestion, but needs no tag; the
        // drawer's multi-question navigation listeners call it.
        pendingNavTarget = R.id.question_previous;
        boolean scored = false;
        for (Map.Entry<Integer, String> entry : childScores.entrySet()) {
            if (entry.getValue() != null) {
                scored = true;
                break;
            }
        }
        if (scored) {
            unfinishedDialog.show();
        } else {
            launch(this, loadedPaperId, previousQuestionId, previousTimeStamp);
            finish();
        }
    }

    @OnClick(R.id.question_next)
    public void nextChildQuestion(View view) {
        final Integer tagPos = (Integer) view.getTag();
        // A tag at or past the child count means the user is leaving the last child. For example,
        // with 3 children, page 2 tags the next button with 3.
        if (tagPos != null && tagPos >= childQuestions.size()) {
            pendingNavTarget = R.id.question_next;

            boolean scored = false;
            for (Map.Entry<Integer, String> entry : childScores.entrySet()) {
                if (entry.getValue() != null) {
                    scored = true;
                    break;
                }
            }
            if (scored) {
                unfinishedDialog.show();
            } else {
                launch(this, loadedPaperId, nextQuestionId, nextTimeStamp);
                finish();
            }
        } else {
            analysisDrawer.contentPager.setCurrentItem(tagPos);
        }
    }

    /**
     * 加载下一题
     */
    public void goToNextPaper() {
        pendingNavTarget = R.id.question_next;
        boolean scored = false;
        for (Map.Entry<Integer, String> entry : childScores.entrySet()) {
            if (entry.getValue() != null) {
                scored = true;
                break;
            }
        }
        if (scored) {
            unfinishedDialog.show();
        } else {
            launch(this, loadedPaperId, nextQuestionId, nextTimeStamp);
            finish();
        }
    }

    /**
     * Puts the three extras that onCreate reads back; the timestamp travels as a string and is
     * parsed to a long in loadQuestion.
     */
    public static void launch(
            Context context, String paperId, int questionId, String planQuestionTimeStamp) {
        Intent intent = new Intent(context, QuestionQRCodeAnalysisActivity.class);
        intent.putExtra("paper_id", paperId);
        intent.putExtra("question_id", questionId);
        intent.putExtra("PLAN_QUESTION_TIME_STAMP", planQuestionTimeStamp);
        context.startActivity(intent);
    }

    private String paperId;
    private int questionId;
    private String planQuestionTimeStamp;
    private int previousQuestionId;
    private String previousTimeStamp;
    private int nextQuestionId;
    private String nextTimeStamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_qrcode);

        paperId = getIntent().getStringExtra("paper_id");
        // The question id falls back to 0 when the extra is absent.
        questionId = getIntent().getIntExtra("question_id", 0);
        planQuestionTimeStamp = getIntent().getStringExtra("PLAN_QUESTION_TIME_STAMP");

        // These lists are created before loadQuestion because its callback appends to them.
        childFragments = new ArrayList<Fragment>();
        childScores = new HashMap<Integer, String>();

        scoreRateFragment = new QuestionScoreRateFragment();
        translationFragment = new TranslationTextFragment();
        listeningFragment = new ListeningTextFragment();
        videoFragment = new VideoAnalysisFragment();

        loadQuestion();
        // The adapter wraps the same childFragments list, so fragments added by the callback
        // appear once notifyDataSetChanged is called.
        pagerAdapter = new AnalysisChildQuestionPageAdapter(getSupportFragmentManager(), childFragments);

        headerTitles.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab shows its own fragment, and only the video tab sets the drawer's
                // isVideoFragment to true.
                switch (checkedId) {
                    case R.id.analysis_header_topic:
                        showFragment(scoreRateFragment);
                        analysisDrawer.isVideoFragment = false;
                        break;
                    case R.id.analysis_header_listening:
                        showFragment(listeningFragment);
                        analysisDrawer.isVideoFragment = false;
                        break;
                    case R.id.analysis_header_translation:
                        showFragment(translationFragment);
                        analysisDrawer.isVideoFragment = false;
                        break;
                    case R.id.analysis_header_video:
                        showFragment(videoFragment);
                        analysisDrawer.isVideoFragment = true;
                        break;
                }
            }
        });
        analysisDrawer.contentPager.setAdapter(pagerAdapter);
        analysisDrawer.contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 只有最后一个小题才显示底部按钮
                if (position == childQuestions.size() - 1) {
                    bottomBarView.setVisibility(View.VISIBLE);
                } else {
                    bottomBarView.setVisibility(View.GONE);
                }
                // After the bottom bar update, the labels and tags are refreshed for this page and
                // its child becomes current for score taps. The drawer's print-id marker is
                // updated only when there is more than one child.
                updateNavButtons(position);
                showChildScore(childQuestions.get(position));
                if (childQuestions.size() > 1) {
                    analysisDrawer.updateQuestionNavCurrentPrintId(childQuestions.get(position).printId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The dialog is built once. Its confirm button carries out whichever direction
        // pendingNavTarget holds and then finishes this activity.
        unfinishedDialog = new DialogUtils(this);
        unfinishedDialog.showConfirmScore(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pendingNavTarget != 0) {
                    if (pendingNavTarget == R.id.question_previous) {
                        launch(QuestionQRCodeAnalysisActivity.this, loadedPaperId, previousQuestionId, previousTimeStamp);
                        finish();
                    } else if (pendingNavTarget == R.id.question_next) {
                        launch(QuestionQRCodeAnalysisActivity.this, loadedPaperId, nextQuestionId, nextTimeStamp);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * The previous button is hidden only on the first child of a question with no previous
     * question (lastQuestionId 0), and the next button mirrors this on the last child. Otherwise
     * each button gets its label from this page's ChildNavInfo and a tag of position ∓ 1, which
     * the click handlers compare against the child range.
     */
    private void updateNavButtons(int position) {
        ChildNavInfo info = childNavInfos.get(position);
        if (questionDetail.lastQuestionId == 0 && position == 0) {
            previousBtn.setVisibility(View.GONE);
        } else {
            previousBtn.setVisibility(View.VISIBLE);
            previousBtn.setText("上一问\n" + info.prevPrintId + "题");
            previousBtn.setTag(position - 1);
        }

        if (questionDetail.nextQuestionId == 0 && position == childQuestions.size() - 1) {
            nextBtn.setVisibility(View.GONE);
        } else {
            nextBtn.setVisibility(View.VISIBLE);
            nextBtn.setText("下一问\n" + info.nextPrintId + "题");
            nextBtn.setTag(position + 1);
        }
    }

    /**
     * This is the paper id reported by the server for the loaded question, and it is used when
     * opening the neighbouring questions.
     */
    private String loadedPaperId;

    private void loadQuestion() {
        showLoading(null);
        EduApiManager.getInstance().fetchQrQuestionDetail(this, paperId, questionId, Long.parseLong(planQuestionTimeStamp), new ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                handleQuestionDetail((QuestionDetailResponse) o);
            }

            public void handleQuestionDetail(QuestionDetailResponse response) {
                hideLoading();
                // The score-rate fragment gets its own bundle, which also carries the drawer as a
                // serializable listener. The translation, listening and video fragments share the
                // other bundle.
                Bundle questionDataResult = new Bundle();
                Bundle scoreDataResult = new Bundle();
                questionDataResult.putString("data", JSON.toJSONString(response.question));
                scoreDataResult.putString("data", JSON.toJSONString(response.question));
                scoreDataResult.putSerializable("listener", analysisDrawer);
                scoreRateFragment.setArguments(scoreDataResult);
                translationFragment.setArguments(questionDataResult);
                listeningFragment.setArguments(questionDataResult);
                videoFragment.setArguments(questionDataResult);
                // The score-rate tab is shown first.
                QuestionQRCodeAnalysisActivity.this.showFragment(scoreRateFragment);

                notChoiceFinished = response.question.notchoiceFinished;
                QuestionQRCodeAnalysisActivity.this.questionDetail = response.question;
                QuestionQRCodeAnalysisActivity.this.childQuestions = response.question.children;
                /**
                 * 初始化前/下一题编号
                 */
                String firstPrintId = QuestionQRCodeAnalysisActivity.this.childQuestions.get(0).printId;
                String lastPrintId = QuestionQRCodeAnalysisActivity.this.childQuestions.get(QuestionQRCodeAnalysisActivity.this.childQuestions.size() - 1).printId;

                if (QuestionQRCodeAnalysisActivity.this.childQuestions.size() == 1) {
                    //childQuestions只有一个大题时不需判断preId和nextId
                    ChildNavInfo info = new ChildNavInfo();
                    info.prevPrintId = QuestionQRCodeAnalysisActivity.this.questionDetail.lastChildPrintId;
                    info.nextPrintId = QuestionQRCodeAnalysisActivity.this.questionDetail.nextChildPrintId;
                    childNavInfos.add(info);
                } else if (QuestionQRCodeAnalysisActivity.this.childQuestions.size() > 1) {
                    for (int i = 0; i < QuestionQRCodeAnalysisActivity.this.childQuestions.size(); i++) {
                        ChildNavInfo info = new ChildNavInfo();
                        if (i == 0) {
                            info.prevPrintId = QuestionQRCodeAnalysisActivity.this.questionDetail.lastChildPrintId;
                            info.nextPrintId = QuestionQRCodeAnalysisActivity.this.childQuestions.get(i + 1).printId;
                        } else if (i == QuestionQRCodeAnalysisActivity.this.childQuestions.size() - 1) {
                            info.prevPrintId = QuestionQRCodeAnalysisActivity.this.childQuestions.get(i - 1).printId;
                            info.nextPrintId = QuestionQRCodeAnalysisActivity.this.questionDetail.nextChildPrintId;
                        } else {
                            info.prevPrintId = QuestionQRCodeAnalysisActivity.this.childQuestions.get(i - 1).printId;
                            info.nextPrintId = QuestionQRCodeAnalysisActivity.this.childQuestions.get(i + 1).printId;
                        }
                        childNavInfos.add(info);
                    }
                }
                /*
                 * 加载底部底部抽屉布局,显示题号或显示选择后的题号
                 */
                boolean single;
                QuestionQRCodeAnalysisActivity.this.analysisDrawer.showQuestionNav();
                // A typeId of 1 selects the single navigation with the question's print id and
                // marks the child fragments as single. Other types get the multi navigation, with
                // first and last flags taken from zero neighbour ids and listeners that leave the
                // question.
                if (1 == response.question.typeId) {
                    QuestionQRCodeAnalysisActivity.this.analysisDrawer.showSingleQuestionNav(response.question.printId);
                    single = true;
                } else {
                    single = false;
                    boolean first = response.question.lastQuestionId == 0;
                    boolean last = response.question.nextQuestionId == 0;

                    View.OnClickListener previousListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            QuestionQRCodeAnalysisActivity.this.goToPreviousPaper();
                        }
                    };

                    View.OnClickListener nextListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            QuestionQRCodeAnalysisActivity.this.goToNextPaper();
                        }
                    };
                    QuestionQRCodeAnalysisActivity.this.analysisDrawer.showMultiQuestionNav(first, last, firstPrintId, lastPrintId, previousListener, nextListener);
                }
                QuestionQRCodeAnalysisActivity.this.analysisDrawer.requestLayout();

                // The neighbour ids, timestamps and paper id are kept for the later navigation and
                // submit relaunches.
                QuestionQRCodeAnalysisActivity.this.previousQuestionId = response.question.lastQuestionId;
                QuestionQRCodeAnalysisActivity.this.previousTimeStamp = response.question.lastQuestionTimeStamp;
                QuestionQRCodeAnalysisActivity.this.nextQuestionId = response.question.nextQuestionId;
                QuestionQRCodeAnalysisActivity.this.nextTimeStamp = response.question.nextQuestionTimeStamp;
                QuestionQRCodeAnalysisActivity.this.loadedPaperId = response.question.paperId;

                // The button state for page 0 is set here directly; later pages are handled by
                // onPageSelected.
                QuestionQRCodeAnalysisActivity.this.updateNavButtons(0);

                /*
                 * 控制底部按钮和听力材料的的显示
                 */
                if (1 == response.question.typeId) {
                    QuestionQRCodeAnalysisActivity.this.bottomBarView.setVisibility(View.VISIBLE);
                } else {
                    QuestionQRCodeAnalysisActivity.this.bottomBarView.setVisibility(View.GONE);
                }
                if (9 == response.question.detailTypeId) {
                    QuestionQRCodeAnalysisActivity.this.headerListening.setVisibility(View.VISIBLE);
                } else {
                    QuestionQRCodeAnalysisActivity.this.headerListening.setVisibility(View.GONE);
                }
                // The int array is boxed into a list so contains can test detailTypeId.
                List<Integer> translationList = new ArrayList<Integer>();
                for (int item : TRANSLATION_TYPE_IDS) {
                    translationList.add(item);
                }
                if (translationList.contains(response.question.detailTypeId)) {
                    QuestionQRCodeAnalysisActivity.this.headerTranslation.setVisibility(View.VISIBLE);
                } else {
                    QuestionQRCodeAnalysisActivity.this.headerTranslation.setVisibility(View.GONE);
                }
                // A video id of 0 hides the video tab.
                if (0 == response.question.video.id) {
                    QuestionQRCodeAnalysisActivity.this.headerVideo.setVisibility(View.GONE);
                } else {
                    QuestionQRCodeAnalysisActivity.this.headerVideo.setVisibility(View.VISIBLE);
                }
                // Each child gets a pager fragment with its JSON, the question id, the single flag
                // and the detail type. It also gets an unscored (null) entry in childScores.
                for (QuestionChildren child : response.question.children) {
                    ChildAnalysisFragment childFragment = new ChildAnalysisFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("data", JSON.toJSONString(child));
                    arguments.putInt("questionId", questionId);
                    arguments.putBoolean("isSingle", single);
                    arguments.putInt("detailTypeId",response.question.detailTypeId);
                    childFragment.setArguments(arguments);
                    childFragments.add(childFragment);
                    childScores.put(child.questionChildId, null);
                }
                // This has to run after childQuestions is set, because it shows child 0's score.
                setupScoreButtons();

                analysisDrawer.fragments = childFragments;
                pagerAdapter.notifyDataSetChanged();
                // The offscreen limit is the child count minus 1, capped at 5. For example, 3
                // children keep 2 neighbouring pages and 8 children keep 5; one child gives 0,
                // which ViewPager raises to its default of 1.
                analysisDrawer.contentPager.setOffscreenPageLimit(childFragments.size() - 1 > 5 ? 5 : childFragments.size() - 1);
            }

            @Override
            public void onFailed(Request request, String s, String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Does nothing if the fragment is already shown. Otherwise it hides the current fragment, then
     * adds the new one into drawer_topic on first use or re-shows it later, so each tab instance
     * and its state are reused.
     */
    private void showFragment(Fragment fragment) {
        if (fragment != currentFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            if (!fragment.isAdded()) {
                transaction.add(R.id.drawer_topic, fragment).show(fragment);
            } else {
                transaction.show(fragment);
            }
            transaction.commit();

            currentFragment = fragment;
        }
    }

    private void setupScoreButtons() {
        // The score buttons fragment comes from the layout under the id score_buttons; it is not
        // created here.
        scoreButtonsFragment = (ScoreButtonsFragment) getSupportFragmentManager().findFragmentById(R.id.score_buttons);
        scoreButtonsFragment.setOnScoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged in, the tapped button's tag becomes the current child's score and is
                // echoed on scoreBtn. Otherwise the login screen opens and this activity finishes.
                if (SessionConfig.getInstance(QuestionQRCodeAnalysisActivity.this).isLoggedIn()) {
                    Button scoreBtn = (Button) v;
                    childScores.put(currentChildQuestionId, scoreBtn.getTag().toString());
                    QuestionQRCodeAnalysisActivity.this.scoreBtn.setText(scoreBtn.getTag().toString() + "分");

                    // After 150 ms the pager moves on to the next child, unless the current child
                    // is the last or is not found. The index is looked up when the runnable runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int index = findChildIndex(currentChildQuestionId);
                            if (index != -1 && index < childQuestions.size() - 1) {
                                analysisDrawer.contentPager.setCurrentItem(index + 1);
                            }
                        }
                    }, 150);
                } else {
                    LoginAndRegisterActivity.start(QuestionQRCodeAnalysisActivity.this);
                    finish();
                }
            }
        });

        showChildScore(childQuestions.get(0));
    }

    /**
     * If the server already has an answerScore, the child is treated as scored: the score button,
     * bottom bar and panel are hidden and the final text is shown. Otherwise the button shows the
     * locally chosen score or "? 分", and the panel opens with that score, parsed back to an
     * Integer, as the current choice.
     */
    private void showChildScore(QuestionChildren questionChildren) {
        currentChildQuestionId = questionChildren.questionChildId;
        Integer score = questionChildren.answerScore;
        int perfectScore = questionChildren.perfectScore;
        if (score != null) {
            scoreBtn.setVisibility(View.GONE);
            bottomBarView.setVisibility(View.GONE);
            scoreButtonsFragment.hidePanel();

            scoreLabel.setText("本题总共" + perfectScore + "分，你得到了：" + score + "分");
        } else {
            scoreBtn.setVisibility(View.VISIBLE);
            scoreLabel.setText("本题总共" + questionChildren.perfectScore + "分，你得到了：");
            scoreBtn.setText((childScores.get(currentChildQuestionId) == null) ?
                    ("? 分") : (childScores.get(currentChildQuestionId) + "分"));
            Integer currentScore = (childScores.get(currentChildQuestionId) == null) ? null : Integer.valueOf(childScores.get(currentChildQuestionId));
            scoreButtonsFragment.showScores(questionChildren.scoreList, currentScore);
        }
    }


    /**
     * At the first null score it shows a toast, jumps to the first unscored child in pager order
     * and returns without sending anything. HashMap iteration order is arbitrary, but ids and
     * scores are appended together, so matching indexes stay paired.
     */
    private void submitScores() {
        ArrayList<Integer> childQuestionIds = new ArrayList<Integer>();
        ArrayList<String> scores = new ArrayList<String>();

        for (Map.Entry<Integer, String> entry : childScores.entrySet()) {
            if (entry.getValue() != null) {
                childQuestionIds.add(entry.getKey());
                scores.add(entry.getValue());
            } else {
                showToast("还有题目没有提交分数哦！");
                int unscored = findUnscoredIndex();
                if (unscored != -1) {
                    analysisDrawer.contentPager.setCurrentItem(unscored);
                }
                return;
            }
        }

        // Captured before the request. On success, the last question reopens itself with the
        // intent's values; otherwise the next question opens.
        final boolean isLastQuestion = nextQuestionId == 0;
        EduApiManager.getInstance().submitQrQuestionScores(this, paperId, questionId, scores, childQuestionIds, new ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                handleSubmitResponse((BaseResponse) o);
            }

            public void handleSubmitResponse(BaseResponse response) {
                ToastUtils.showToast(QuestionQRCodeAnalysisActivity.this, "分数提交成功");
                if (isLastQuestion) {
                    launch(QuestionQRCodeAnalysisActivity.this, paperId, questionId, planQuestionTimeStamp);
                } else {
                    launch(QuestionQRCodeAnalysisActivity.this, loadedPaperId, nextQuestionId, nextTimeStamp);
                }
                finish();
            }

            @Override
            public void onFailed(Request request, String s, String s1) {
                ToastUtils.showToast(QuestionQRCodeAnalysisActivity.this, s1);
            }
        });
    }

    @OnClick(R.id.analysis_score_submit)
    public void submit() {
        // A user who is not logged in is sent to the login screen instead of submitting.
        if (!SessionConfig.getInstance(this).isLoggedIn()) {
            LoginAndRegisterActivity.start(this);
            finish();
        } else {
            submitScores();
        }
    }

    /**
     * Linear search for the child's pager index; returns -1 if the id is not present.
     */
    private int findChildIndex(int questionChildId) {
        for (int i = 0; i < childQuestions.size(); i++) {
            if (questionChildId == childQuestions.get(i).questionChildId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Walks the children in pager order, unlike the map iteration in submitScores, and returns -1
     * when every child has a score.
     */
    private int findUnscoredIndex() {
        for (int i = 0; i < childQuestions.size(); i++) {
            int questionChildId = childQuestions.get(i).questionChildId;
            String score = childScores.get(questionChildId);
            if (score == null) return i;
        }
        return -1;
    }


}

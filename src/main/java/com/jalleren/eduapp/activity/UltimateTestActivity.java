/*
 * Shows the level-two part of a test paper as pages in a ViewPager and submits its answers. init
 * reads the paper id, name and status from the start intent, and loadPaper fetches the paper.
 * messageHandler then hands work to a background thread, which rewrites the paper's questions,
 * children and choices in the local database and builds questionEntities and questionModels. When
 * that thread is done, the adapter receives the entities, and for status 1 restorePosition jumps
 * to the first unanswered question. Previous and next move pages with a fake-drag animation, and
 * confirm submits the stored answers only when no child question is left unanswered.
 */
package com.jalleren.eduapp.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.UltimateTestFragmentAdapter;
import com.jalleren.eduapp.db.dao.ChildrenDao;
import com.jalleren.eduapp.db.dao.ChoicesDao;
import com.jalleren.eduapp.db.dao.QuestionDao;
import com.jalleren.eduapp.db.dao.UltimateTestAnswerDao;
import com.jalleren.eduapp.db.entity.ChildrenEntity;
import com.jalleren.eduapp.db.entity.ChoicesEntity;
import com.jalleren.eduapp.db.entity.QuestionEntity;
import com.jalleren.eduapp.db.entity.UltimateTestAnswerEntity;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.UserSession;
import com.jalleren.eduapp.model.UltimateTestChildrenModel;
import com.jalleren.eduapp.model.UltimateTestChoicesModel;
import com.jalleren.eduapp.model.UltimateTestQuestionModel;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.UltimateTestResponse;
import com.jalleren.eduapp.model.response.vo.Children;
import com.jalleren.eduapp.model.response.vo.Choices;
import com.jalleren.eduapp.model.response.vo.Pictures;
import com.jalleren.eduapp.model.response.vo.Questions;
import com.jalleren.eduapp.model.response.vo.Sections;
import com.jalleren.eduapp.model.response.vo.UltimateTestAnswer;
import com.jalleren.eduapp.utils.TextHelper;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class UltimateTestActivity extends BaseFragmentActivity {

    public static final String TAG = UltimateTestActivity.class.getName();
    @Bind(R.id.text_head_title)
    TextView headTextView;
    @Bind(R.id.text_head_right)
    TextView textHeadRight;
    @Bind(R.id.ultimate_test_pager)
    ViewPager ultimateTestPager;
    @Bind(R.id.ultimate_test_previous)
    TextView ultimateTestPrevious;
    @Bind(R.id.ultimate_test_next)
    TextView ultimateTestNext;
    @Bind(R.id.ultimate_test_confirm)
    TextView ultimateTestConfirm;
    @Bind(R.id.place_holder)
    View placeHolderView;

    /**
     * Index of the page last reported by onPageSelected; the previous and next handlers compare it
     * with pageCount before moving.
     */
    private int currentPage = 0;
    private Dialog loadingDialog;
    /**
     * Number of question pages, taken from questionEntities.size(); it stays 0 until loading
     * finishes, so next does nothing before then.
     */
    private int pageCount = 0;
    private UltimateTestFragmentAdapter pagerAdapter;
    /**
     * Read from the start intent with a default of 0; only the value 1 makes restorePosition jump
     * to a resume page.
     */
    private int status = 0;
    /**
     * Set from the matching section of the fetched paper and read later by the background load
     * thread.
     */
    private List<Questions> sourceQuestions;
    private String title = "";
    /**
     * Filled on the background thread by saveQuestions and then replaced by the rows read back
     * from the database. The main thread reads it only after the arg1 == 1 message arrives.
     */
    private List<QuestionEntity> questionEntities;
    private Thread loadThread;

    private QuestionDao questionDao;
    /**
     * A ChildrenDao used here only to query the paper's unanswered child ids. The first id
     * returned decides the page shown when resuming and when a submit is refused.
     */
    private ChildrenDao unansweredDao;
    private String paperId = "";
    private UltimateTestAnswerDao answerDao;
    private List<UltimateTestQuestionModel> questionModels;
    private String ultimateId = "";

    private static String extraIdKey = "ultimate_id";
    private static String extraNameKey = "ultimate_name";
    private static String extraStatusKey = "ultimate_status";
    /**
     * Set to false while a fake drag runs, so animatePage ignores further calls until the animator
     * listener sets it back to true.
     */
    private boolean animationEnabled = true;
    private ValueAnimator pageAnimator;
    /**
     * Created without a Looper argument while the activity is constructed on the main thread, so
     * messages sent from the load thread are handled on the main thread. arg1 0 means the paper
     * was fetched and arg1 1 means the background load has finished.
     */
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.arg1 == 0) {
                dismissLoading();
                // The fetch dialog is replaced by a new one for the question-building step before
                // the thread starts.
                showLoading("组合试题中...");
                startQuestionLoad();
            } else if (message.arg1 == 1) {
                onQuestionsLoaded();
            }
        }
    };

    /**
     * The three extras use the keys that init reads back; a missing status arrives as 0.
     */
    public static void start(Context context, String ultimateId, String ultimateName, int ultimateStatus) {
        Intent starter = new Intent();
        starter.setClass(context, UltimateTestActivity.class);
        starter.putExtra(extraIdKey, ultimateId);
        starter.putExtra(extraNameKey, ultimateName);
        starter.putExtra(extraStatusKey, ultimateStatus);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ultimate_test);
        // Binding has to come after setContentView, because every bound view must already exist in
        // the layout.
        ButterKnife.bind(this);

        init();

    }

    private void init() {

        questionDao = new QuestionDao(this);
        unansweredDao = new ChildrenDao(this);
        answerDao = new UltimateTestAnswerDao(this);

        ultimateId = getIntent().getStringExtra(extraIdKey);
        String name = getIntent().getStringExtra(extraNameKey);
        status = getIntent().getIntExtra(extraStatusKey, 0);
        headTextView.setText(name);
        title = name;
        // A blank id shows a toast and returns before the adapter, listeners and fetch are set up,
        // so the screen shows only the header title.
        if (TextHelper.isBlank(ultimateId)) {
            ToastUtils.showToast(getBaseContext(), "数据异常，请重试！");
            return;
        }
        showProgress("第0题/共0题");

        ultimateTestNext.setVisibility(View.VISIBLE);
        ultimateTestPrevious.setVisibility(View.GONE);
        ultimateTestConfirm.setVisibility(View.GONE);

        FragmentManager fm = getSupportFragmentManager();
        pagerAdapter = new UltimateTestFragmentAdapter(fm);

        // Keeps one page on each side of the current page alive next to it.
        ultimateTestPager.setOffscreenPageLimit(1);
        ultimateTestPager.setAdapter(pagerAdapter);
        ultimateTestPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;

                // Recomputed on every selection from the list the adapter was given.
                pageCount = questionEntities == null ? 0 : questionEntities.size();
                int current = position + 1;

                showProgress("第" + current + "大题/共" + pageCount + "题");

                // On the last page the confirm button replaces next. With one page, position 0
                // is also the last page, so confirm shows there.
                if (position == 0 && pageCount > 1) {
                    ultimateTestNext.setVisibility(View.VISIBLE);
                    ultimateTestPrevious.setVisibility(View.GONE);
                    ultimateTestConfirm.setVisibility(View.GONE);
                } else if (position > 0 && (position + 1) < pageCount) {
                    ultimateTestNext.setVisibility(View.VISIBLE);
                    ultimateTestPrevious.setVisibility(View.VISIBLE);
                    ultimateTestConfirm.setVisibility(View.GONE);
                } else {
                    // Reached for the last page, and also when pageCount is 0. With pageCount 5,
                    // position 0 shows only next, positions 1 to 3 show previous and next, and
                    // position 4 lands here with previous and confirm.
                    ultimateTestNext.setVisibility(View.GONE);
                    // For a one-page paper, position 0 is the last page, so previous stays hidden
                    // and only confirm shows.
                    ultimateTestPrevious.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
                    ultimateTestConfirm.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Returning true consumes every touch. While the placeholder is visible during a page
        // animation, the pager beneath cannot be swiped or tapped.
        placeHolderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d(TAG, "onTouch: 拦截触摸事件");
                return true;
            }
        });
        showLoading("获取试卷中...");
        // Called from onCreate on the main thread, runOnUiThread runs the Runnable at once, so the
        // fetch starts inside init after the loading dialog is shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadPaper(ultimateId);
            }
        });
    }

    /**
     * 组合试题滚动到上一页或下一页
     */
    private void animatePage(final boolean forward){
        // This returns while a fake drag is in progress, so repeated taps on previous or next
        // during the 400 ms animation are ignored.
        if (!animationEnabled) {
            return;
        }
        // This drops any previous animator that is still running or whose fake drag has not ended
        // before a new drag begins.
        if (pageAnimator != null && (pageAnimator.isRunning() || ultimateTestPager.isFakeDragging())) {
            pageAnimator.cancel();
            pageAnimator = null;
            ultimateTestPager.clearAnimation();
        }

        // This is the drag distance in pixels. For example, with a width of 1080 and a left
        // padding of 40, a forward move drags 1040 px.
        final int baseLine = ultimateTestPager.getWidth() - (forward? ultimateTestPager.getPaddingLeft() : ultimateTestPager.getPaddingRight());

        pageAnimator = ValueAnimator.ofInt(0, baseLine);

        pageAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Both end and cancel hide the placeholder. If a fake drag is active, they end it
                // so the pager settles on a page, then re-enable the pager and further animations.
                hidePlaceHolder();
                if(ultimateTestPager!=null && ultimateTestPager.isFakeDragging()){
                    ultimateTestPager.endFakeDrag();
                    ultimateTestPager.setEnabled(true);
                    setAnimationEnabled(true);
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {
                hidePlaceHolder();
                if(ultimateTestPager!=null && ultimateTestPager.isFakeDragging()){
                    ultimateTestPager.endFakeDrag();
                    ultimateTestPager.setEnabled(true);
                    setAnimationEnabled(true);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        pageAnimator.setInterpolator(new AccelerateInterpolator());

        pageAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // fakeDragBy takes relative offsets, so this remembers the previous animated value and
            // turns the running total into per-frame steps. For example, values 0, 300 and 700
            // give drags of 300 and 400.
            private int lastValue = 0;
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int dragValue = (Integer) animator.getAnimatedValue();
                int delta = dragValue-lastValue;
                lastValue = dragValue;
                // Forward moves use negative offsets, which shift the content left toward the next
                // page.
                if (ultimateTestPager !=null)
                    ultimateTestPager.fakeDragBy((forward?-1:1)*delta);
            }
        });
        // The placeholder is shown and the fake drag begins before the animator starts, because
        // every update calls fakeDragBy on an active drag.
        showPlaceHolder();
        pageAnimator.setDuration(400);
        ultimateTestPager.beginFakeDrag();
        ultimateTestPager.setEnabled(false);
        setAnimationEnabled(false);
        pageAnimator.start();

    }

    @OnClick({R.id.ultimate_test_previous, R.id.ultimate_test_next, R.id.ultimate_test_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ultimate_test_previous:
                // Previous only animates when a page exists before currentPage, and next only when
                // one exists after it.
                if (currentPage - 1 >= 0) {
                    animatePage(false);
                }
                break;
            case R.id.ultimate_test_next:
                if (currentPage + 1 < pageCount) {
                    animatePage(true);
                }
                break;
            case R.id.ultimate_test_confirm:
                // paperId stays empty until a matching section has been found in the fetched
                // paper, so confirm does nothing before then.
                if (answerDao != null && !TextUtils.isEmpty(paperId)) {
                    submitAnswers(answerDao.queryByPaperId(paperId));
                }
                break;
        }
    }

    /**
     * This uses the same bound check as the next button, so it lets other code advance one page.
     */
    public void goNext() {
        if (currentPage + 1 < pageCount) {
            animatePage(true);
        }
    }

    /**
     * 获取试卷内容
     */
    private void loadPaper(String ultimateId) {
        EduApiManager.getInstance().fetchUltimateTest(this, ultimateId, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((UltimateTestResponse) response);
            }

            public void handleResponse(UltimateTestResponse response) {
                // Only a response code of "0" is handled. Any other code, or no level-two
                // section, closes the loading dialog and shows a message.
                boolean found = false;
                if ("0".equals(response.code)) {
                    // A section matches when its level is "LEVEL_TWO" or "2". Each matching
                    // section sets paperId and sourceQuestions and posts its own arg1 0 message to
                    // the handler.
                    for (Sections item : response.paper.sections) {
                        if ("LEVEL_TWO".equals(item.level) || "2".equals(item.level)) {
                            found = true;
                            paperId = item.paperId;
                            sourceQuestions = item.questions;
                            Message message = new Message();
                            message.arg1 = 0;
                            messageHandler.sendMessage(message);
                        }
                    }
                }
                if (!found) {
                    dismissLoading();
                    ToastUtils.showToast(UltimateTestActivity.this, "获取试卷信息失败，请稍后重试");
                }
            }

            @Override
            public void onFailed(Request request, String code, String reason) {
                dismissLoading();
                ToastUtils.showToast(UltimateTestActivity.this, "获取试卷信息失败，请稍后重试");
            }
        });
    }

    /**
     * 在后台线程中开始组合试题
     */
    private void startQuestionLoad() {
        // The database deletes and inserts in saveQuestions run on this thread instead of the main
        // thread.
        loadThread = new Thread() {
            @Override
            public void run() {
                saveQuestions(sourceQuestions, paperId);
            }
        };
        loadThread.start();
    }

    /**
     * 试卷加载完成
     */
    private void onQuestionsLoaded() {
        // This runs on the main thread through the arg1 == 1 message, after saveQuestions has
        // replaced questionEntities.
        pagerAdapter.setQuestions(questionEntities);
        pageCount = questionEntities == null ? 0 : questionEntities.size();
        // The first page does not produce an onPageSelected call, so the buttons for a one-page
        // paper are set here: next is hidden and confirm is shown.
        if (pageCount == 1) {
            ultimateTestNext.setVisibility(View.GONE);
            ultimateTestConfirm.setVisibility(View.VISIBLE);
        }
        showProgress("第1题/共" + pageCount + "题");
        dismissLoading();
        restorePosition();
    }

    /**
     * 将原始试题转化为组合试题
     */
    private void saveQuestions(List<Questions> source, String paperId) {

        questionEntities = new ArrayList<>();
        questionModels = new ArrayList<>();

        ChildrenDao childrenDao = new ChildrenDao(this);
        ChoicesDao choicesDao = new ChoicesDao(this);

        // The paper's earlier rows are deleted first, so loading the same paper again replaces its
        // questions, children and choices instead of adding duplicates.
        questionDao.deleteByPaperId(paperId);
        childrenDao.deleteByPaperId(paperId);
        choicesDao.deleteByPaperId(paperId);

        for (Questions questions : source) {
            List<ChildrenEntity> childrenList = new ArrayList<>();
            List<UltimateTestChildrenModel> childModel = new ArrayList<>();
            // This collects the question text followed by an img tag for each non-blank picture
            // URL of the question and of every one of its children, and becomes the question
            // page's content.
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append(questions.context);
            if (questions.pictures != null && !questions.pictures.isEmpty())
                for (Pictures pictures : questions.pictures) {
                    if (!TextHelper.isBlank(pictures.origPictureUrl))
                        stringBuilder.append(buildImageTag(pictures.origPictureUrl));
                }
            // 子题列表
            for (Children children : questions.children) {
                ChildrenEntity childrenEntity = new ChildrenEntity();
                UltimateTestChildrenModel childrenModel = new UltimateTestChildrenModel();

                childrenEntity.setQuestionId(questions.questionId);
                childrenEntity.setChildrenId(children.id);
                childrenEntity.setAnalysis(children.analysis);
                childrenEntity.setAnswerRows(children.answerRows);
                childrenEntity.setDifficulty(children.difficulty);
                childrenEntity.setPaperQuestionParentId(children.paperQuestionParentId);
                childrenEntity.setParentPrintId(children.parentPrintId);
                childrenEntity.setPrintId(children.printId);
                childrenEntity.setQuestionChildId(children.questionChildId);
                childrenEntity.setScore(children.score);
                childrenEntity.setSequence(children.sequence);
                childrenEntity.setSolution(children.solution);
                childrenEntity.setType(children.type);
                childrenEntity.setPaperId(paperId);
                // A child's context is stored only when it differs from its parent's. Otherwise it
                // stays unset, and the child model copies that same value.
                if (!children.context.equals(questions.context)) {
                    childrenEntity.setContext(children.context);
                }
                if (children.pictures != null && !children.pictures.isEmpty()) {
                    for (Pictures pictures : children.pictures) {
                        if (!TextHelper.isBlank(pictures.origPictureUrl))
                            stringBuilder.append(buildImageTag(pictures.origPictureUrl));
                    }
                }

                //子题的选项
                List<ChoicesEntity> choicesEntities = new ArrayList<>();
                List<UltimateTestChoicesModel> choicesModels = new ArrayList<>();
                for (Choices choices : children.choices) {
                    ChoicesEntity choicesEntity = new ChoicesEntity();

                    choicesEntity.setChildrenId(children.id);
                    choicesEntity.setChoicesId(String.valueOf(choices.id));
                    choicesEntity.setChoice(choices.choice);
                    choicesEntity.setAnalysis(choices.analysis);
                    choicesEntity.setContent(choices.content);
                    choicesEntity.setPaperQuestionChildId(choices.paperQuestionChildId);
                    choicesEntity.setPaperId(paperId);

                    //for models
                    UltimateTestChoicesModel model = new UltimateTestChoicesModel();
                    model.setAnalysis(choices.analysis);
                    model.setChildrenId(children.id);
                    model.setChoice(choices.choice);
                    model.setChoicesId(String.valueOf(choices.id));
                    model.setContent(choices.content);
                    model.setPaperQuestionChildId(choices.paperQuestionChildId);

                    choicesModels.add(model);
                    choicesEntities.add(choicesEntity);
                }
                // Choices are saved once per child and children once per question. The questions
                // are saved in one call after the loop.
                choicesDao.saveAll(choicesEntities);

                childrenModel.setChoices(choicesModels);
                childrenModel.setAnalysis(children.getAnalysis());
                childrenModel.setAnswerRows(children.getAnswerRows());
                childrenModel.setChildrenId(children.id);
                childrenModel.setContext(childrenEntity.getContext());
                childrenModel.setDifficulty(children.getDifficulty());
                childrenModel.setPaperQuestionParentId(children.getPaperQuestionParentId());
                childrenModel.setParentPrintId(children.getParentPrintId());
                childrenModel.setPrintId(children.getPrintId());
                childrenModel.setQuestionChildId(children.getQuestionChildId());
                childrenModel.setQuestionId(questions.questionId);
                childrenModel.setScore(children.getScore());
                childrenModel.setSequence(children.getSequence());
                childrenModel.setSolution(children.getSolution());
                childrenModel.setType(children.getType());
                childModel.add(childrenModel);

                childrenList.add(childrenEntity);
            }
            childrenDao.saveAll(childrenList);

            QuestionEntity entity = new QuestionEntity();

            entity.setSequence(questions.sequence);
            entity.setPaperId(paperId);
            entity.setScore(questions.score);
            entity.setQuestionId(questions.questionId);
            entity.setContext(stringBuilder.toString());

            questionEntities.add(entity);

            UltimateTestQuestionModel model = new UltimateTestQuestionModel();
            model.setChildrenList(childModel);
            model.setContext(stringBuilder.toString());
            model.setPaperId(paperId);
            model.setQuestionId(questions.questionId);
            model.setScore(questions.score);
            model.setSequence(questions.sequence);

            questionModels.add(model);

        }
        questionDao.saveAll(questionEntities);

        // After the save, the list is replaced by the rows read back for this paper, so the
        // adapter gets the database's version rather than the objects built above.
        questionEntities = questionDao.queryByPaperId(paperId);
        // The message is sent to messageHandler, which runs onQuestionsLoaded on the main thread.
        Message message = messageHandler.obtainMessage();
        message.arg1 = 1;
        message.sendToTarget();
    }

    private void restorePosition() {
        // Only status 1 resumes. Any other status leaves the pager on the first page.
        if (status == 1) {
            List<String> unanswer = unansweredDao.queryChildrenIds(paperId);
            if (unanswer == null ||
                    unanswer.size() == 0) {
                // With nothing unanswered, pageCount is one past the last index, and ViewPager
                // clamps it to the last page.
                ultimateTestPager.setCurrentItem(pageCount, true);
            } else {
                String sequence = questionDao.querySequenceByChildrenId(unanswer.get(0));
                // The sequence is a 1-based numeric string, so "3" selects page index 2. A
                // non-numeric value would throw NumberFormatException.
                ultimateTestPager.setCurrentItem(Integer.parseInt(sequence) - 1, true);
            }
        }
    }

    /**
     * 提交答案
     */
    private void submitAnswers(List<UltimateTestAnswerEntity> list) {
        // If any child of the paper is still unanswered, nothing is sent. The pager jumps to the
        // first such question and a toast names its sequence.
        List<String> unanswer = unansweredDao.queryChildrenIds(paperId);
        if (unanswer.size() != 0) {
            String sequence = questionDao.querySequenceByChildrenId(unanswer.get(0));
            ultimateTestPager.setCurrentItem(Integer.parseInt(sequence) - 1);
            ToastUtils.showToast(UltimateTestActivity.this, "第" + sequence + "题还未做完");
        } else {
            List<UltimateTestAnswer> data = new ArrayList<>();
            for (UltimateTestAnswerEntity entity : list) {
                UltimateTestAnswer model = new UltimateTestAnswer();

                model.setAnswer(entity.getAnswer());
                model.setChildId(entity.getChildId());
                model.setPaperId(entity.getPaperId());
                model.setSequence(entity.getSequence());
                // Every submitted answer uses answer-card index 1.
                model.setAnscardIndex(1);
                data.add(model);
            }
            EduApiManager.getInstance().submitUltimateTestAnswers(this, data, new ResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    handleResponse((BaseResponse) response);
                }

                public void handleResponse(BaseResponse response) {
                    if ("0".equals(response.code)) {
                        ToastUtils.showToast(UltimateTestActivity.this, "提交成功");
                        // On code "0", the user session is marked verified, the report screen
                        // opens for this paper, and this activity finishes.
                        UserSession.getInstance().setVerified(true);
                        MeasurePointReportActivity.start(UltimateTestActivity.this, title, paperId);
                        finish();
                    } else {
                        ToastUtils.showToast(UltimateTestActivity.this, "提交失败，请稍后重试！");
                    }
                }

                @Override
                public void onFailed(Request request, String code, String reason) {
                    Log.e("submitUlTestAns",
                            "onFailed: "+reason);
                    ToastUtils.showToast(UltimateTestActivity.this, "提交失败，请稍后重试！");
                }
            });
        }
    }

    /**
     * Returns null until the background load has assigned it. It holds the models built from the
     * response, not rows read back from the database.
     */
    public List<UltimateTestQuestionModel> getQuestionModels() {
        return questionModels;
    }

    @OnClick(R.id.btn_back)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * 显示题号
     */
    public void showProgress(String progress) {
        // Concatenating with an empty string turns a null argument into the text "null" instead of
        // passing null to setText.
        textHeadRight.setText("" + progress);
    }

    private static String buildImageTag(String url) {
        // The style is passed as an argument so that its percent sign is not parsed as a format
        // specifier. The result looks like <img style="max-width: 100%;" src="URL" >.
        return String.format("<img style=\"%s\" src=\"%s\" >", "max-width: 100%;", url);
    }

    /**
     * Any existing dialog is dismissed first, so only one loading dialog exists at a time. The new
     * dialog is not shown once the activity is finishing.
     */
    public synchronized void showLoading(String message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
        TextView title = (TextView) view.findViewById(R.id.dialog_loading_title);
        if (message != null) {
            title.setText(message);
        }
        loadingDialog = new Dialog(this, R.style.dialog_loading);
        loadingDialog.setContentView(view);
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public synchronized void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {

                try {
                    loadingDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            loadingDialog = null;
        }
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    public void showPlaceHolder(){
        placeHolderView.setVisibility(View.VISIBLE);
    }
    public void hidePlaceHolder(){
        placeHolderView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The load thread is interrupted and its reference cleared before the activity is
        // destroyed.
        if (loadThread != null) {
            loadThread.interrupt();
            loadThread = null;
        }
        super.onDestroy();
    }
}

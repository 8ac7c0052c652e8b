/*
 * Shows one study plan's progress and tasks for a chosen day, under a month calendar that marks
 * plan days as finished or unfinished. onCreate reads the plan id and a yyyy-MM-dd display date
 * from the launching intent and builds the calendar for that date's month. onResume then calls
 * loadPlanDetail, whose callback fills the header and one row per knowledge point, and finally
 * calls refreshDayMarks. refreshDayMarks turns the fetched dayStats into calendar cell indexes,
 * and planDayIndexes decides which cells respond to taps. Tapping such a cell rewrites displayDate
 * and reloads, while the month arrows move year and month and re-mark the new grid from the
 * dayStats already held.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.CalendarGridAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.StudyPlanDetailResponse;
import com.jalleren.eduapp.model.response.vo.DayStats;
import com.jalleren.eduapp.model.response.vo.KnowledgepointStudyPlans;
import com.jalleren.eduapp.utils.DateUtils2;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.jalleren.eduapp.view.MyGridView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class StudyPlanDetailActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.study_plan_progress)
    TextView tv_progress;
    @Bind(R.id.study_plan_days)
    TextView tv_days;
    @Bind(R.id.study_plan_progress_bar)
    ProgressBar progress_bar;
    @Bind(R.id.study_plan_study_days)
    TextView study_plan_study_days;
    @Bind(R.id.study_plan_stat_detail)
    TextView statDetail;
    @Bind(R.id.study_plan_name)
    TextView studyPlanNameView;
    @Bind(R.id.study_plan_type)
    TextView studyPlanTypeView;
    @Bind(R.id.study_plan_container)
    LinearLayout studyPlanContainer;
    @Bind(R.id.next_studyplan)
    View nextStudyplanContainer;
    @Bind(R.id.next_studyplan_name)
    TextView nextStudyplanNameView;
    @Bind(R.id.subjectName)
    TextView subjectNameView;     //当日重点训练科目
    @Bind(R.id.today_not_study_count)
    TextView todayNotStudyCountView;
    private MyGridView calendarGrid;
    private ImageView rightArrow;//下一月箭头
    private ImageView leftArrow;//上一月箭头
    private TextView titleView;
    private int year;   //屏幕上显示的年
    private int month;  //屏幕上 显示的月
    /**
     * Set to the most recently created instance in onCreate.
     */
    public static Activity currentActivity = null;
    /**
     * Per-day study status from the latest detail response. bindDetail replaces it as a whole and
     * refreshDayMarks reads it, so switching months marks days only from data already loaded.
     */
    public List<DayStats> dayStats = new ArrayList<>();
    /**
     * Date string for each calendar cell, index-aligned with adapter positions and rebuilt by
     * refreshDayMarks.
     */
    private List<String> dayDates = new ArrayList<>();
    private List<Integer> finishedDayIndexes = new ArrayList<>();
    private List<Integer> unfinishedDayIndexes = new ArrayList<>();
    /**
     * Cell positions whose day has a definable study status; the grid click handler reacts only to
     * these. The finished and unfinished lists split the same positions by the Y flag.
     */
    private List<Integer> planDayIndexes = new ArrayList<>();
    private CalendarGridAdapter calendarAdapter;
    private int[][] monthDays =new int[6][7]; // 每月最多六行
    private String title;
    private Context context;
    /**
     * Starts from the PLAN_ID extra (0 if absent) and is overwritten by each response's planId.
     * The stat link and the task click handlers read it at click time.
     */
    private int planId;
    /**
     * Current day in yyyy-MM-dd form; it drives the fetch, the selected-cell mark and the extras
     * passed to the screens opened from here.
     */
    private String displayDate;
    /**
     * Saved from the response so the stat link can pass it on.
     */
    private int studyPlanType;
    /**
     * Reused analytics parameter maps; each click overwrites the single key before sending its
     * event.
     */
    HashMap<String, String> switchEventParams = new HashMap<>();
    HashMap<String, String> contentEventParams = new HashMap<>();

    /**
     * The extra keys here must match the ones read in onCreate. FLAG_ACTIVITY_NEW_TASK lets this
     * start from a context that is not an Activity.
     */
    public static void start(Context context, int planId, String displayDate) {
        Intent intent = new Intent(context, StudyPlanDetailActivity.class);
        intent.putExtra("PLAN_ID", planId);
        intent.putExtra("display_date", displayDate);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_plan_detail);
        currentActivity = this;
        setStatusBarTintResource(R.color.black);

        btnBack.setVisibility(View.VISIBLE);
        context = this;

        tvHeadTitle.setText("我的考案");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyPlanDetailActivity.this.finish();
            }
        });

        // Both extras are read before setupCalendar, which parses displayDate; a missing plan id
        // falls back to 0.
        planId = this.getIntent().getIntExtra("PLAN_ID", 0);
        displayDate = this.getIntent().getStringExtra("display_date");
        statDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "KaoDetail_gengduo");
                // planId is read when the link is clicked, so it reflects the latest response
                // rather than the launch extra.
                StudyPlanStatActivity.launch(StudyPlanDetailActivity.this, planId, studyPlanType, true);
            }
        });

        // The calendar and its adapter must exist before onResume triggers loadPlanDetail, because
        // bindDetail ends in refreshDayMarks, which reads calendarAdapter.
        setupCalendar();
    }

    /**
     * Builds the month grid for displayDate and installs the tap and arrow handlers. displayDate
     * must be at least 7 characters long, with the year in positions 0-3 and the month in 5-6, or
     * substring or parseInt throws; a month part of 03 parses to 3.
     */
    private void setupCalendar(){
        String strYear=displayDate.substring(0,4);
        String strMonth=displayDate.substring(5,7);
        year= Integer.parseInt(strYear);
        month=Integer.parseInt(strMonth);
        calendarGrid=(MyGridView) this.findViewById(R.id.record_gridView);
        monthDays= DateUtils2.buildCalendarMonth(year,month);
        // monthDays and the adapter take the same year and month, so adapter positions line up
        // with the dayDates that refreshDayMarks builds later.
        calendarAdapter=new CalendarGridAdapter(this,monthDays,year,month);
        calendarGrid.setAdapter(calendarAdapter);
        calendarGrid.setVerticalSpacing(30);

        /** 左箭头图片 */
        leftArrow = (ImageView) this.findViewById(R.id.record_left);
        /** 右箭头图片 */
        rightArrow = (ImageView) this.findViewById(R.id.record_right);

        titleView = (TextView) this.findViewById(R.id.record_title);
        updateTitle();
        calendarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                MobclickAgent.onEvent(context, "KaoDetail_riqi");
                for (int i = 0; i < planDayIndexes.size(); i++) {
                    if (planDayIndexes.get(i) == position) {
                        if ((int) calendarAdapter.getItem(position) < 10) {
                            if(month<10){
                                displayDate=year+"-"+"0"+month+"-"+"0"+calendarAdapter.getItem(position);
                            }else{
                                displayDate=year+"-"+month+"-"+"0"+calendarAdapter.getItem(position);
                            }
                        } else {
                            if(month<10){
                                displayDate=year+"-"+"0"+month+"-"+calendarAdapter.getItem(position);
                            }else{
                                displayDate=year+"-"+month+"-"+calendarAdapter.getItem(position);
                            }
                        }
                        // Fetches the detail for the new day; the callback re-marks the calendar,
                        // so the selected cell follows the tap.
                        loadPlanDetail();
                    }
                }

            }
        });
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchEventParams.put("切换方向", "左");
                MobclickAgent.onEvent(context, "KaoDetail_yue", switchEventParams);
                // previousMonth moves year and month before the new adapter is built, so the
                // adapter, title and marks all use the new month. A fresh adapter starts without
                // the earlier marks, which is why refreshDayMarks runs after it.
                monthDays=previousMonth();
                calendarAdapter=new CalendarGridAdapter(context,monthDays,year,month);
                calendarGrid.setAdapter(calendarAdapter);
                calendarAdapter.notifyDataSetChanged();
                updateTitle();
                refreshDayMarks();
            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchEventParams.put("切换方向", "右");
                MobclickAgent.onEvent(context, "KaoDetail_yue", switchEventParams);
                // Same sequence as the left arrow without a separate notify; refreshDayMarks ends
                // with notifyDataSetChanged.
                monthDays=nextMonth();
                calendarAdapter=new CalendarGridAdapter(context,monthDays,year,month);
                calendarGrid.setAdapter(calendarAdapter);
                updateTitle();
                refreshDayMarks();
            }
        });
    }

    /**
     * Recomputes all calendar marks for the current adapter: first the date string of every cell,
     * then which cells are today, the selected day, and finished or unfinished plan days taken
     * from dayStats. All four lists are cleared first, so marks from a previous month or response
     * never carry over.
     */
    private void refreshDayMarks() {
        dayDates.clear();
        planDayIndexes.clear();
        finishedDayIndexes.clear();
        unfinishedDayIndexes.clear();
        for (int i = 0; i < calendarAdapter.getCount(); i++) {
            // Each cell's day number and the month are padded to two digits, giving strings in the
            // same yyyy-MM-dd form as displayDate; position i in dayDates is adapter position i.
            if ((int)calendarAdapter.getItem(i) < 10) {
                if (month < 10) {
                    dayDates.add(year + "-0" + month + "-0" + calendarAdapter.getItem(i));
                } else {
                    dayDates.add(year + "-" + month + "-0" + calendarAdapter.getItem(i));
                }
            } else {
                if (month < 10) {
                    dayDates.add(year + "-0" + month + "-" + calendarAdapter.getItem(i));
                } else {
                    dayDates.add(year + "-" + month + "-"+ calendarAdapter.getItem(i));
                }

            }
        }
        //标记今天、选中日期及各日学习状态
        for (int i = 0; i < dayDates.size(); i++) {
            for (int j = 0; j < dayStats.size(); j++) {
                // The today and selected-day checks sit inside the dayStats loop, so they run only
                // when dayStats has entries, and once per entry.
                if(DateUtils2.formatDate(new Date()).equals(dayDates.get(i)))
                {
                   calendarAdapter.setSecondaryDay(i);
                }
                if (displayDate.equals(dayDates.get(i))) {
                    calendarAdapter.setSelectedDay(i);
                }
                if (dayDates.get(i).equals(dayStats.get(j).day)) {
                    // Entries flagged CannotBeDefined leave the cell unmarked. Any other entry
                    // makes the cell a plan day; Y marks it finished and every other value puts it
                    // in the red-dot list. The contains checks keep each index once even if
                    // dayStats repeats a day.
                    if (!"CannotBeDefined".equals(dayStats.get(j).studyFinished)) {
                        if (!planDayIndexes.contains(i)) {
                            planDayIndexes.add(i);
                        }
                        if ("Y".equals(dayStats.get(j).studyFinished)) {
                            if (!finishedDayIndexes.contains(i)) {
                                finishedDayIndexes.add(i);
                            }
                        } else {
                            if (!unfinishedDayIndexes.contains(i)) {
                                unfinishedDayIndexes.add(i);
                            }
                        }
                    }
                }
            }
        }
        // Plan days are passed as the adapter's selected dates, separately from the single
        // selected day set above.
        calendarAdapter.setSelectedDates(planDayIndexes);
        calendarAdapter.setFinishedDates(finishedDayIndexes);
        calendarAdapter.setRedDotDates(unfinishedDayIndexes);
        calendarAdapter.notifyDataSetChanged();
    }

    private void loadPlanDetail() {
        // Fetches the detail of planId for displayDate. On success the listener casts the response
        // and binds it; on failure nothing on screen changes.
        EduApiManager.getInstance().fetchStudyPlanDetail(this, planId, displayDate, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                bindDetail((StudyPlanDetailResponse) response);
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMsg) {

            }

            // Rebuilds every view that depends on the response. A null response is ignored, and a
            // response marked deleted closes the screen before anything is drawn.
            public void bindDetail(final StudyPlanDetailResponse response) {
                if (response == null) {
                    return;
                }
                if(response.deleted){
                    StudyPlanDetailActivity.this.finish();
                    return;
                }
                // statusId is boxed, so the null check comes before the comparison with 1; only
                // status 1 shows the stat link.
                if(response.statusId != null && response.statusId == 1){
                    statDetail.setVisibility(View.VISIBLE);
                }else{
                    statDetail.setVisibility(View.GONE);
                }
                // Knowledge point rows are rebuilt from scratch on each load, and onResume loads
                // every time, so clearing first keeps rows from being duplicated.
                studyPlanContainer.removeAllViews();
                dayStats = response.dayStats;
                planId = response.planId;
                tv_progress.setText("完成" + response.progress + "%");
                study_plan_study_days.setText(response.totalFinishIndex + "/");
                tv_days.setText(response.totalIndex + "天");
                // The bar uses raw counts while the text shows the response's percentage; for
                // example, totalStudyCount 6 with totalCount 20 fills 30% of the bar.
                progress_bar.setMax(response.totalCount);
                progress_bar.setProgress(response.totalStudyCount);
                // The subject sentence names at most two knowledge points. One or two plans show
                // it together with the pending-task line; any other count, including zero, hides
                // both.
                if (1 == response.knowledgepointStudyPlans.size()) {
                    todayNotStudyCountView.setVisibility(View.VISIBLE);
                    subjectNameView.setVisibility(View.VISIBLE);
                    subjectNameView.setText("今日重点练习" + response.subjectName + "科目中的" + response.knowledgepointStudyPlans.get(0).knowledgepointName + "。");
                } else if (2 == response.knowledgepointStudyPlans.size()) {
                    todayNotStudyCountView.setVisibility(View.VISIBLE);
                    subjectNameView.setVisibility(View.VISIBLE);
                    subjectNameView.setText("今日重点练习" + response.subjectName + "科目中的" + response.knowledgepointStudyPlans.get(0).knowledgepointName + "、" + response.knowledgepointStudyPlans.get(1).knowledgepointName + "。");
                } else {
                    todayNotStudyCountView.setVisibility(View.GONE);
                    subjectNameView.setVisibility(View.GONE);
                }

                // Zero pending tasks shows the completion message; any other count is shown as it
                // is.
                if (0 != response.todayNotStudyCount) {
                    todayNotStudyCountView.setText("你还有" + response.todayNotStudyCount + "项任务没有完成，继续加油！");
                } else {
                    todayNotStudyCountView.setText("今天所有任务已经完成，非常棒！");
                }
                //头部
                studyPlanNameView.setText(response.planName);
                // Stored so the stat link passes the type of the plan actually loaded; 1 picks the
                // first label and any other value the second.
                studyPlanType = response.studyPlanType;
                if (1 == response.studyPlanType) {
                    studyPlanTypeView.setText("智考案");
                } else {
                    studyPlanTypeView.setText("专项考案");
                }

                // A nextPlanId of 0 hides the link. Otherwise, tapping the link opens a new
                // instance for that plan on the same displayDate and finishes this one.
                if(response.nextPlanId == 0){
                    nextStudyplanContainer.setVisibility(View.GONE);
                }else{
                    nextStudyplanContainer.setVisibility(View.VISIBLE);
                    nextStudyplanNameView.setText("当日其他考案：" + response.nextPlanName);
                    nextStudyplanContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(context, "KaoDetail_qiehuan");
                            start(context, response.nextPlanId, displayDate);
                            StudyPlanDetailActivity.this.finish();
                        }
                    });
                }
                //知识点列表
                for (int i = 0; i < response.knowledgepointStudyPlans.size(); i++) {
                    final KnowledgepointStudyPlans plans = response.knowledgepointStudyPlans.get(i);
                    // Inflated with the container as parent so it gets layout params, but not
                    // attached yet; it is added once all of its sections are filled.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_knowledgepoint_study_plans, studyPlanContainer, false);
                    TextView knowledgepointName = (TextView) view.findViewById(R.id.knowledgepoint_name);
                    View llMistakes = view.findViewById(R.id.ll_mistakes);  //错题
                    ImageView mistakesStatus = (ImageView) view.findViewById(R.id.mistakes_status);
                    TextView mistakesContext = (TextView) view.findViewById(R.id.mistakes_context);
                    ImageView btnVideoError = (ImageView) view.findViewById(R.id.btn_video_error);

                    View llQuestion = view.findViewById(R.id.ll_questions); //练习
                    ImageView questionsStatus = (ImageView) view.findViewById(R.id.questions_status);
                    TextView questionsContext = (TextView) view.findViewById(R.id.questions_context);
                    ImageView btnVideoQuestions = (ImageView) view.findViewById(R.id.btn_video_questions);

                    View llCourse = view.findViewById(R.id.ll_courses);    //课程
                    ImageView coursesStatus = (ImageView) view.findViewById(R.id.courses_status);
                    ImageView courseImg = (ImageView) view.findViewById(R.id.course_img);
                    TextView courseTitle = (TextView) view.findViewById(R.id.course_title);
                    TextView courseAuthor = (TextView) view.findViewById(R.id.course_author);
                    TextView coursePrice = (TextView) view.findViewById(R.id.course_price);
                    TextView courseStudyCount = (TextView) view.findViewById(R.id.course_study_count);

                    ImageView mistakesDifficul = (ImageView) view.findViewById(R.id.mistakes_difficul);
                    ImageView questionsDifficul = (ImageView) view.findViewById(R.id.questions_difficul);
                    TextView questionsScoreAverage = (TextView) view.findViewById(R.id.questions_score_average);
                    TextView mistakesPaperNameView = (TextView) view.findViewById(R.id.mistakes_paper_name);
                    TextView questionsChannel = (TextView) view.findViewById(R.id.questions_channel);
                    TextView questionsStudyCount = (TextView) view.findViewById(R.id.questions_study_count);
                    View line1 = view.findViewById(R.id.line1);
                    View line2 = view.findViewById(R.id.line2);
                    knowledgepointName.setText(plans.knowledgepointName);
                    //错题
                    if (plans.mistakes.size() != 0) {
                        llMistakes.setVisibility(View.VISIBLE);
                        if ("Y".equals(plans.mistakes.get(0).studyFinished)) {
                            mistakesStatus.setImageResource(R.drawable.icon_done);
                        } else {
                            mistakesStatus.setImageResource(R.drawable.icon_undone);
                        }
                        mistakesContext.setText(plans.mistakes.get(0).typeName);

                        setDifficultyStar(plans.mistakes.get(0).difficulty, mistakesDifficul);
                        mistakesPaperNameView.setText(plans.mistakes.get(0).paperName);
                    } else {
                        llMistakes.setVisibility(View.GONE);
                    }

                    //练习
                    if (plans.questions.size() != 0) {
                        llQuestion.setVisibility(View.VISIBLE);
                        if ("Y".equals(plans.questions.get(0).studyFinished)) {
                            questionsStatus.setImageResource(R.drawable.icon_done);
                        } else {
                            questionsStatus.setImageResource(R.drawable.icon_undone);
                        }
                        questionsContext.setText(plans.questions.get(0).typeName);
                        setDifficultyStar(plans.questions.get(0).difficulty, questionsDifficul);
                        questionsScoreAverage.setText(plans.questions.get(0).scoreRate + "%");
                        questionsChannel.setText(plans.questions.get(0).source);
                        questionsStudyCount.setText(plans.questions.get(0).studyCount + "人做过");
                    } else {
                        llQuestion.setVisibility(View.GONE);
                    }

                    //课程
                    if (plans.courses.size() != 0) {
                        llCourse.setVisibility(View.VISIBLE);
                        if ("Y".equals(plans.courses.get(0).studyFinished)) {
                            coursesStatus.setImageResource(R.drawable.icon_done);
                        } else {
                            coursesStatus.setImageResource(R.drawable.icon_undone);
                        }
                        Picasso
                                .with(context)
                                .load(ImageUrlUtils.toAbsoluteUrl(plans.courses.get(0).img))
                                .placeholder(R.drawable.default_image)
                                .error(R.drawable.default_image)
                                .tag(context)
                                .into(courseImg);
                        courseTitle.setText(plans.courses.get(0).name);
                        courseAuthor.setText(plans.courses.get(0).teacher);
                        coursePrice.setText("¥" + plans.courses.get(0).price);
                        courseStudyCount.setText(plans.courses.get(0).studyCount + "人已学习");
                    } else {
                        llCourse.setVisibility(View.GONE);
                    }


                    // Listeners are set on all three sections even when a section is hidden. A
                    // GONE view receives no taps, so their get(0) calls run only for non-empty
                    // lists. plans is final, so each listener keeps its own row's data.
                    llMistakes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            contentEventParams.put("内容类型", "错题");
                            MobclickAgent.onEvent(context, "KaoDetail_neirong", contentEventParams);
                            if("Y".equals(plans.mistakes.get(0).studyFinished)) {
                                // The two branches pass the same arguments except the finished
                                // flag. childId goes through Integer.parseInt, so a non-numeric
                                // value throws NumberFormatException on tap.
                                ErrorQueBackActivity.startWithPlan(context, plans.mistakes.get(0).number, plans.mistakes.get(0).subjectId + "", plans.mistakes.get(0).paperId, Integer.parseInt(plans.mistakes.get(0).childId), true, plans.mistakes.get(0).planMistakeId, planId, displayDate);
                            } else {
                                ErrorQueBackActivity.startWithPlan(context, plans.mistakes.get(0).number, plans.mistakes.get(0).subjectId + "", plans.mistakes.get(0).paperId, Integer.parseInt(plans.mistakes.get(0).childId), false, plans.mistakes.get(0).planMistakeId, planId, displayDate);
                            }
                        }
                    });
                    llQuestion.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            contentEventParams.put("内容类型", "练习");
                            MobclickAgent.onEvent(context, "KaoDetail_neirong", contentEventParams);
                            // A finished question opens QuestionAnalysisActivity with only the
                            // plan question id; an unfinished one opens QuestionDetailActivity,
                            // which also receives the question id.
                            if ("Y".equals(plans.questions.get(0).studyFinished)) {
                                QuestionAnalysisActivity.start(context, planId, displayDate, plans.questions.get(0).planQuestionId);
                            } else {
                                QuestionDetailActivity.start(context, planId, displayDate, plans.questions.get(0).questionId, plans.questions.get(0).planQuestionId);
                            }

                        }
                    });
                    llCourse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            contentEventParams.put("内容类型", "课程");
                            MobclickAgent.onEvent(context, "KaoDetail_neirong", contentEventParams);
                            CourseDetailActivity.startPlanCourse(context, "", plans.courses.get(0).courseId, plans.courses.get(0).planCourseId, plans.courses.get(0).img);

                        }
                    });
                    studyPlanContainer.addView(view);
                    // Divider visibility follows the sections below it: line1 hides when neither
                    // questions nor courses follow, and line2 hides when no course follows.
                    if (plans.questions.size() == 0 && plans.courses.size() == 0) {
                        line1.setVisibility(View.GONE);
                    }
                    if (plans.courses.size() == 0) {
                        line2.setVisibility(View.GONE);
                    }

                }
                // Runs last so the calendar reflects the dayStats just stored.
                refreshDayMarks();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate, so completion changes
        // made in screens opened from here show when the user comes back.
        loadPlanDetail();
    }

    /**
     * Maps difficulty in steps of 0.1 to a drawable whose number falls as difficulty rises:
     * [0,0.1) gives star10, and 0.9 or more gives star1. For example, 0.35 lands in [0.3,0.4) and
     * gives star7. Negative or NaN values match no branch and leave the image as it was.
     */
    private void setDifficultyStar(double difficulty, ImageView imageView) {
        if (difficulty >= 0 && difficulty < 0.1) {
            imageView.setImageResource(R.drawable.star10);
        } else if (difficulty >= 0.1 && difficulty < 0.2) {
            imageView.setImageResource(R.drawable.star9);
        } else if (difficulty >= 0.2 && difficulty < 0.3) {
            imageView.setImageResource(R.drawable.star8);
        } else if (difficulty >= 0.3 && difficulty < 0.4) {
            imageView.setImageResource(R.drawable.star7);
        } else if (difficulty >= 0.4 && difficulty < 0.5) {
            imageView.setImageResource(R.drawable.star6);
        } else if (difficulty >= 0.5 && difficulty < 0.6) {
            imageView.setImageResource(R.drawable.star5);
        } else if (difficulty >= 0.6 && difficulty < 0.7) {
            imageView.setImageResource(R.drawable.star4);
        } else if (difficulty >= 0.7 && difficulty < 0.8) {
            imageView.setImageResource(R.drawable.star3);
        } else if (difficulty >= 0.8 && difficulty < 0.9) {
            imageView.setImageResource(R.drawable.star2);
        } else if (difficulty >= 0.9) {
            imageView.setImageResource(R.drawable.star1);
        }
    }


    /**
     * Steps the shown month forward, rolling December into January of the next year, and rebuilds
     * the grid; it updates the year, month and monthDays fields as well as returning the grid.
     */
    private int[][] nextMonth() {
        if (month == 12) {
            month = 1;
            year++;
        } else {
            month++;
        }
        monthDays = DateUtils2.buildCalendarMonth(year, month);
        return monthDays;
    }
    /**
     * Mirror of nextMonth: January steps back to December of the previous year.
     */
    private int[][] previousMonth() {
        if (month == 1) {
            month = 12;
            year--;
        } else {
            month--;
        }
        monthDays = DateUtils2.buildCalendarMonth(year, month);
        return monthDays;
    }

    private void updateTitle(){
        // The year is followed by 年 and the unpadded month by 月, so month 5 ends in 5月.
        title=year+"年"+month+"月";
        titleView.setText(title);
    }
}

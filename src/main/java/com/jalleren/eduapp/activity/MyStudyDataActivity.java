/*
 * Screen that shows the user's study statistics: a subject radar grid, four counters, lists of
 * study plans, courses and target colleges, and an entry to study groups. onCreate sets up the
 * layout, both dialogs and the radar adapter. Every onResume refetches the study data and the
 * group list through EduApiManager, and their callbacks rebuild the containers and the group tile
 * from the response. Taps on items, the create button and the group tiles log MobclickAgent events
 * where coded and open other activities. A successful plan creation reloads the study data.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.SubjectRadarAdapter;
import com.jalleren.eduapp.config.ModuleKeys;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.MyStudyGroupListResponse;
import com.jalleren.eduapp.model.response.StudyDataResponse;
import com.jalleren.eduapp.model.response.vo.StudyGroup;
import com.jalleren.eduapp.model.response.vo.SubjectsAndKpRate;
import com.jalleren.eduapp.utils.DateUtils2;
import com.jalleren.eduapp.utils.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;

import okhttp3.Request;

public class MyStudyDataActivity extends BaseActivity {
    /**
     * Held as the Context for API calls, dialogs and navigation inside the anonymous callbacks,
     * where this would refer to the callback instead.
     */
    private Activity activity;
    @Bind(R.id.radar_container)
    GridView radarGridView;
    private SubjectRadarAdapter radarAdapter;
    @Bind(R.id.studyplan_count)
    TextView studyplanCountView;
    @Bind(R.id.exercises_count)
    TextView exercisesCountView;
    @Bind(R.id.login_count)
    TextView loginCountView;
    @Bind(R.id.video_count)
    TextView videoCountView;
    @Bind(R.id.studyplan_container)
    LinearLayout studyplanContainer;
    @Bind(R.id.course_container)
    LinearLayout courseContainer;
    @Bind(R.id.target_colleges_container)
    LinearLayout targetCollegesContainer;
    @Bind(R.id.target_colleges_module)
    LinearLayout targetCollegesModuleView;
    @Bind(R.id.studyplan_create)
    TextView studyplanCreateView;
    @Bind(R.id.studyplan_hint)
    TextView studyplanHintView;
    @Bind(R.id.course_hint)
    TextView courseHintView;
    /**
     * Two separate dialog instances, so the subject detail and the create-plan choice each keep
     * their own content.
     */
    private DialogUtils knowledgeDialog;
    private DialogUtils studyPlanDialog;
    /**
     * Cleared after the first non-null study-data response fills the radar adapter. Later reloads
     * skip the radar, so addAll does not append the same subjects again.
     */
    private boolean firstLoad=true;
    @Bind(R.id.group_text_1)
    TextView groupText1;
    @Bind(R.id.group_text_2)
    TextView groupText2;
    @Bind(R.id.iv_dynamic_to_group)
    ImageView ivDynamicToGroup;
    @Bind(R.id.dynamic_to_group)
    LinearLayout dynamicToGroup;
    /**
     * Shared by every radar tap. put overwrites the single subject key, so each event carries only
     * the subject just tapped.
     */
    HashMap<String,String> eventParams=new HashMap<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, MyStudyDataActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_study_data);
        initTitle("我的学习数据");
        initBackBtn();
        activity = this;

        knowledgeDialog = new DialogUtils(this);
        studyPlanDialog = new DialogUtils(this);

        radarAdapter = new SubjectRadarAdapter(this);
        radarGridView.setAdapter(radarAdapter);
        // A tap always logs an event, but the detail dialog opens only when the subject has
        // knowledge-point rates. An empty list leaves the tap with no visible effect.
        radarGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                eventParams.put("科目",radarAdapter.getItem(position).subjectName);
                MobclickAgent.onEvent(activity,"XXSJ_kemu",eventParams);
                if (radarAdapter.getItem(position).knowledgePointRate.size() != 0) {
                    knowledgeDialog.showSubjectRadar(radarAdapter.getItem(position), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            knowledgeDialog.dismiss();
                        }
                    });
                    knowledgeDialog.show();
                    // Touches outside the dialog do not dismiss it. Only the close listener passed
                    // to showSubjectRadar does.
                    knowledgeDialog.setCanceledOnTouchOutside(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on each resume, including the first. Returning from plan creation or
        // another screen therefore refreshes the counters, the lists and the groups.
        loadStudyData();
        loadGroupList();
    }

    /**
     * Until loadGroupList's callback runs, a dynamic_to_group tap arrives here. After it,
     * showNoGroup or showGroupEntry has replaced that view's listener. Taps on dynamic_to_check_in
     * always arrive here.
     */
    @OnClick({R.id.dynamic_to_group, R.id.dynamic_to_check_in})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.dynamic_to_group: {
                StudyGroupActivity.startForMyInfo(activity,true);
                break;
            }
            case R.id.dynamic_to_check_in: {
                CheckInActivity.start(activity);
                break;
            }
        }
    }

    private void loadStudyData() {
        // The spinner is hidden only inside the callbacks: on failure, together with a toast of
        // msg, or when the response is non-null.
        showLoading(null);
        EduApiManager.getInstance().fetchStudyData(activity, new ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                handleStudyData((StudyDataResponse) data);
            }

            @Override
            public void onFailed(Request request, String responseString, String msg) {
                hideLoading();
                showToast(msg);
            }

            public void handleStudyData(StudyDataResponse response) {
                if (response != null) {
                    hideLoading();
                    if (firstLoad){
                        radarAdapter.addAll(response.radarChart);
                        radarAdapter.notifyDataSetChanged();
                        firstLoad=false;
                    }
                    bindStudyData(response);
                }
            }

        });
    }

    /**
     * Rebuilds all three lists from scratch on every load. Calling removeAllViews first stops
     * repeated onResume loads from stacking duplicate rows. size() is called on studyPlanLearning,
     * course and targetColleges, so each must be a non-null list.
     */
    private void bindStudyData(final StudyDataResponse data) {
        studyplanContainer.removeAllViews();
        courseContainer.removeAllViews();
        targetCollegesContainer.removeAllViews();
        // Appending "" passes setText a CharSequence, so a count is never read as a string
        // resource id.
        studyplanCountView.setText(data.studyPlanCount + "");
        exercisesCountView.setText(data.exercisesCount + "");
        loginCountView.setText(data.loginCount + "");
        videoCountView.setText(data.videoCount + "");
        // With plans in progress, the create button is hidden and each plan becomes a row. With
        // none, the hint changes and the create button is shown instead.
        if (data.studyPlanLearning.size() != 0) {
            studyplanHintView.setText("进行中的考案");
            studyplanCreateView.setVisibility(View.GONE);
            for (int i = 0; i < data.studyPlanLearning.size(); i++) {
                // Inflating with the container as parent but attachToRoot false applies the
                // container's layout params without attaching the item. addView below attaches it.
                View item = LayoutInflater.from(activity).inflate(R.layout.item_img_and_title, studyplanContainer, false);
                ImageView icon = (ImageView) item.findViewById(R.id.img);
                TextView title = (TextView) item.findViewById(R.id.name);
                ImageHelper.getInstance().loadImage(activity, data.studyPlanLearning.get(i).pictureUrl, R.drawable.icon_study_plan, icon);
                title.setText(data.studyPlanLearning.get(i).name);
                studyplanContainer.addView(item);
                // The loop index is copied into a final local so each anonymous listener keeps its
                // own position in the list.
                final int index = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity,"XXSJ_kaoan");
                        // The detail screen is opened for today's date, formatted by DateUtils2.
                        StudyPlanDetailActivity.start(activity, data.studyPlanLearning.get(index).id, DateUtils2.formatDate(new Date()));
                    }
                });
            }
        } else {
            studyplanHintView.setText("做考案");
            studyplanCreateView.setVisibility(View.VISIBLE);
        }
        if (data.course.size() != 0) {
            // The hint depends only on courseStatusCode being exactly BOUGH. Any other code,
            // including null, gives the other text. The courses are listed either way.
            if ("BOUGH".equals(data.courseStatusCode)) {
                courseHintView.setText("进行中的课程");
            } else {
                courseHintView.setText("看课程");
            }
            for (int i = 0; i < data.course.size(); i++) {
                View item = LayoutInflater.from(activity).inflate(R.layout.item_img_and_title, courseContainer, false);
                ImageView icon = (ImageView) item.findViewById(R.id.img);
                TextView title = (TextView) item.findViewById(R.id.name);
                ImageHelper.getInstance().loadImage(activity, data.course.get(i).pictureUrl, R.drawable.default_image, icon);
                title.setText(data.course.get(i).name);
                courseContainer.addView(item);
                final int index = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity, ModuleKeys.courseDataTag);
                        CourseDetailActivity.startCourseWithImage(activity, "", data.course.get(index).id + "",data.course.get(index).pictureUrl);
                    }
                });
            }
        }
        // When there are no target colleges, the whole target-colleges module is hidden.
        if (data.targetColleges.size() != 0) {
            for (int i = 0; i < data.targetColleges.size(); i++) {
                View item = LayoutInflater.from(activity).inflate(R.layout.item_target_college, targetCollegesContainer, false);
                // Each college item is a third of the container's measured width, read when this
                // runs: a 900 px container gives 300 px items, so three fit across.
                item.setLayoutParams(new LinearLayout.LayoutParams(targetCollegesContainer.getMeasuredWidth() / 3, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView icon = (ImageView) item.findViewById(R.id.img);
                TextView title = (TextView) item.findViewById(R.id.name);
                TextView hitRate = (TextView) item.findViewById(R.id.hit_rate);
                ImageHelper.getInstance().loadImage(activity, data.targetColleges.get(i).pictureUrl, R.drawable.default_image, icon);
                title.setText(data.targetColleges.get(i).name);
                // Rates below 5 show a fixed below-5% label instead of the number. For example, 3
                // shows that label, while 12 shows 录取率：12%.
                if (data.targetColleges.get(i).hitRate < 5) {
                    hitRate.setText("录取率：低于5%");
                } else {
                    hitRate.setText("录取率：" + data.targetColleges.get(i).hitRate + "%");
                }
                targetCollegesContainer.addView(item);
                final int index = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CollegeActivity.start(activity, data.targetColleges.get(index).id);
                    }
                });
            }
        } else {
            targetCollegesModuleView.setVisibility(View.GONE);
        }
    }

    /**
     * Reached from the studyplan_create button, which is visible only when no plan is in progress.
     */
    @OnClick(R.id.studyplan_create)
    public void createStudy() {
        showCreateStudyDialog();
    }

    /**
     * The first button asks the server to create a plan, and the second opens
     * HotStudyplanListActivity. Each one logs its own event and dismisses the dialog before
     * acting.
     */
    private void showCreateStudyDialog() {
        studyPlanDialog.showCreateStudyplan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity,"Layer_kaoan_zhuanshu");
                studyPlanDialog.dismiss();
                createStudyPlan();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity,"Layer_kaoan_remen");
                studyPlanDialog.dismiss();
                HotStudyplanListActivity.start(activity);
            }
        });
        studyPlanDialog.show();
    }

    /**
     * On success the study data is reloaded, so the new plan appears and the create button is
     * hidden. The response is cast but not read further.
     */
    private void createStudyPlan() {
        showLoading("考案创建中");
        EduApiManager.getInstance().createStudyPlan(activity, new ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                handleCreateSuccess((BaseResponse) data);
            }

            @Override
            public void onFailed(Request request, String responseString, String msg) {
                hideLoading();
                showToast(msg);
            }

            public void handleCreateSuccess(BaseResponse response) {
                hideLoading();
                showToast("考案定制成功");
                loadStudyData();
            }
        });
    }
    /**
     * Runs without the loading spinner. A failed request leaves the tile in the no-group state.
     */
    private void loadGroupList() {
        EduApiManager.getInstance().fetchMyStudyGroups(this, 2, 1, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleGroupList((MyStudyGroupListResponse) response);
            }

            @Override
            public void onFailed(Request request, String responseString, String msg) {
                showNoGroup();
            }

            public void handleGroupList(MyStudyGroupListResponse response) {
                // Resets to the no-group state first, then switches to the entry only for a
                // non-empty list. A null response or null data also ends in the no-group state.
                // The first two group names are shown, and with one group the second line is
                // cleared.
                showNoGroup();
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    showGroupEntry();
                    groupText1.setText("" + response.getData().get(0).getGroupName());
                    if (response.getData().size() > 1) {
                        groupText2.setText("" + response.getData().get(1).getGroupName());
                    } else {
                        groupText2.setText("");
                    }
                }
            }
        });
    }

    /**
     * Replaces dynamicToGroup's click listener, including the debounced one set at bind time. With
     * no group, the tile opens StudyGroupActivity.start.
     */
    private void showNoGroup() {
        dynamicToGroup.setBackgroundResource(R.drawable.ic_dynamic_to_group);
        groupText1.setVisibility(View.GONE);
        groupText2.setVisibility(View.GONE);
        ivDynamicToGroup.setVisibility(View.GONE);
        dynamicToGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyGroupActivity.start(MyStudyDataActivity.this);
            }
        });
    }

    /**
     * Same steps as showNoGroup, but with the other background and the texts and arrow made
     * visible. Here the tile opens StudyGroupActivity.startForMyInfo with true, the same call
     * onViewClick makes.
     */
    private void showGroupEntry() {
        dynamicToGroup.setBackgroundResource(R.drawable.ic_dynamic_to_group_empty);
        groupText1.setVisibility(View.VISIBLE);
        groupText2.setVisibility(View.VISIBLE);
        ivDynamicToGroup.setVisibility(View.VISIBLE);
        dynamicToGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyGroupActivity.startForMyInfo(MyStudyDataActivity.this,true);
            }
        });
    }
}

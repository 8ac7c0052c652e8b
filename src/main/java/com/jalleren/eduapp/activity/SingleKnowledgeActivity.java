/*
 * Shows one knowledge point as a two-group expandable list: a mistake-review group filled from the
 * wrong-question endpoint and a key-course group filled from the course-list endpoint. onCreate
 * reads the intent extras and builds the two fixed group rows, and each onResume reloads both
 * lists. The mistake request needs the paper id and number that the last-test request stores, so
 * it is started from that request's success callback. Replies land in workchild and videochild,
 * which MyAdapter reads by group position, and tapping a child opens the mistake-review or
 * course-detail screen with the stored ids. An EventBus message-count event toggles the unread red
 * dot.
 */
package com.jalleren.eduapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.common.AppContext;
import com.jalleren.eduapp.model.events.MsgCountEvent;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.model.events.ProgressEvent;
import com.jalleren.eduapp.ui.UIHelper;
import com.jalleren.eduapp.ui.swipebacklayout.SwipeBackActivity;
import com.jalleren.eduapp.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个知识点
 */

public class SingleKnowledgeActivity extends SwipeBackActivity {

    /**
     * Bound by ButterKnife in onCreate and given the "title" extra in initData.
     */
    @Bind(R.id.textHeadTitle)
    TextView haedTitle;
    /**
     * Looked up by hand in initView rather than bound; group clicks expand and collapse it.
     */
    ExpandableListView mView;
    private String strTitle, knowledgepointId, token, subjectId;
    /**
     * Holds exactly two group rows built once in initData: index 0 is mistake review and index 1
     * key courses, an order that MyAdapter and both click handlers depend on. Each map holds img
     * (a drawable id), name, content and updown, where "down" means collapsed.
     */
    private List<HashMap<String, Object>> groupData = new ArrayList<HashMap<String, Object>>();
    /**
     * Mistake-review rows, rebuilt on each wrong-question reply; each map has type, num, percent,
     * score, id and isComplete.
     */
    private List<HashMap<String, String>> workchild = new ArrayList<HashMap<String, String>>();
    /**
     * Course rows, rebuilt on each course-list reply; each map has name, teacher, long, id and
     * isComplete.
     */
    private List<HashMap<String, String>> videochild = new ArrayList<HashMap<String, String>>();
    /**
     * Request body, replaced at the start of each request method.
     */
    private JSONObject json;
    private static String videoId = "71d7d5d7d1ccef86b4e5a51a35699f7f_7";
    /**
     * Created in initView; the network callbacks call notifyDataSetChanged on it, so it must exist
     * before any reply arrives.
     */
    private MyAdapter myAdapter;//填充数据的适配器
    /**
     * Set from the last-test reply; lastNumber and lastPaperId feed the wrong-question request and
     * the mistake-review screen.
     */
    private String lastDivision, lastNumber, lastPaperGroupId, lastCityId, lastPaperId, lastProvinceId, lastSchoolId;
    private String payFlag;

    @OnClick(R.id.btnBack)
    public void btnBack() {
        finish();
    }

    @OnClick(R.id.frame_total_score_message)
    public void toMsg() {
        MessageActivity.start(this);
    }

    /**
     * Shown or hidden from AppContext's unread flag.
     */
    @Bind(R.id.iv_total_score_message_red)
    ImageView mMsgRedIndicate;

    /**
     * The order matters: ButterKnife.bind must follow setContentView so the bound views exist,
     * initData must follow bind because it writes into haedTitle, and initView must follow
     * initData so the adapter sees both group rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_single_knowledge);
        ButterKnife.bind(this);

        // Registering here lets onEventMainThread receive MsgCountEvent until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new ProgressEvent(true, null));
        initData();
        initView();
    }

    /**
     * Reloads both lists each time the screen comes to the front, so returning from a
     * mistake-review or course screen shows fresh data. The two chains run independently; the
     * wrong-question request starts only after the last-test reply.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reqHomeInfo();
        reqVideoList();

        // Asks for the unread message count; the dot itself changes in onEventMainThread.
        Utils.reqMessageCount(mContext, "0");
    }

    /**
     * INVISIBLE rather than GONE keeps the dot's space in the header, so nothing around it shifts
     * when it toggles.
     */
    private void showHideMsgRedIndicate() {
        if (AppContext.getInstance().hasUnreadMsg()) {
            // 显示红点
            mMsgRedIndicate.setVisibility(View.VISIBLE);
        } else {
            // 隐藏红点
            mMsgRedIndicate.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs on the main thread so it may touch the dot view; the event's content is not read and
     * the dot is recomputed from AppContext.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MsgCountEvent event) {
        showHideMsgRedIndicate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus stops delivering events to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Needs groupData already filled by initData, because the adapter reads it as soon as it is
     * set on the list.
     */
    private void initView() {
        showHideMsgRedIndicate();
        mView = (ExpandableListView) this.findViewById(R.id.el_list);
        myAdapter = new MyAdapter();
        mView.setAdapter(myAdapter);
        mView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() { // 控制分组展开与收起

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Expansion is tracked in the group map's updown rather than the list's own state:
                // "down" expands and flips to "up", anything else collapses and flips to "down".
                // notifyDataSetChanged redraws the arrow from the new value, and returning true
                // stops the list's default toggle from undoing this one.
                if ("down".equals(groupData.get(groupPosition).get("updown"))) {
                    mView.expandGroup(groupPosition);
                    groupData.get(groupPosition).put("updown", "up");
                } else {
                    mView.collapseGroup(groupPosition);
                    groupData.get(groupPosition).put("updown", "down");
                }
                myAdapter.notifyDataSetChanged();
                return true;

            }

        });

        mView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group 0 opens mistake review. The title extra is "0" followed by the child
                // index, so the third child sends "02"; topictype is that row's id.
                if (groupPosition == 0) {
                    String title = "0" + childPosition;
                    String topictype = workchild.get(childPosition).get("id");
                    //跳转错题回顾界面
                    Intent intent = new Intent(SingleKnowledgeActivity.this, ErrorQueBackActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("token", token);
                    // lastPaperId and lastNumber come from the last-test reply, so they are null
                    // until that reply has been handled.
                    intent.putExtra("paperId", lastPaperId);
                    intent.putExtra("number", lastNumber);
                    intent.putExtra("knowledgepointId", knowledgepointId);
                    intent.putExtra("topictype", topictype);
                    intent.putExtra("subjectId", subjectId);
                    startActivity(intent);
                }
                // Group 1 opens the course detail with the tapped course id and this screen's
                // title as knowledgePointName.
                if (groupPosition == 1) {
                    //跳转视频课程详情
                    Intent intent = new Intent(SingleKnowledgeActivity.this, ClassDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("subjectId", subjectId);
                    bundle.putString("classId", videochild.get(childPosition).get("id"));
                    bundle.putString("knowledgePointName", strTitle);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // Returning false leaves the click unconsumed for the list's default handling.
                return false;
            }
        });
    }

    /**
     * knowledgepointId must be a decimal integer string, since both list requests parse it with
     * Integer.parseInt.
     */
    private void initData() {
        strTitle = getIntent().getStringExtra("title");
        knowledgepointId = getIntent().getStringExtra("knowledgepointId");
        token = getIntent().getStringExtra("token");
        subjectId = getIntent().getStringExtra("subjectId");
        haedTitle.setText(strTitle);

        // Two passes, one group each, so groupData ends with mistake review at index 0 and key
        // courses at index 1, both starting collapsed.
        for (int i = 0; i < 2; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            if (i == 0) {
                map.put("img", R.drawable.single_error_back);
                map.put("name", "错题回顾");
                map.put("content", "绝不在同一个地方跌倒两次");
                map.put("updown", "down");
                groupData.add(map);
            }
            if (i == 1) {
                map.put("img", R.drawable.single_key_course);
                map.put("name", "重点课程");
                map.put("content", "名师讲解，重点突破");
                map.put("updown", "down");
                groupData.add(map);
            }

        }
    }

    /**
     * Posts the token to get the last test info. On code "0" it stores the grade fields, picks the
     * paperId of the entry whose subjectId matches this screen's subject, then calls
     * reqErrorQueList. Any other code leaves the mistake list as it was; a JSON error is only
     * printed.
     */
    private void reqHomeInfo() {
        try {
            json = new JSONObject();
            json.put("token", token);
            HttpClient.post(SingleKnowledgeActivity.this, false, "https://app.edu-platform.example/api/Homepage/getLastTestInfo", json.toString(),
                    new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A network failure shows a toast and a log line and leaves both lists
                            // untouched.
                            UIHelper.ToastMessage(SingleKnowledgeActivity.this, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            Log.i("LT", "首页相关参数：" + content);
                            try {
                                JSONObject jsonRoot = new JSONObject(content);
                                String code = jsonRoot.get("code").toString();
                                String message = jsonRoot.get("message").toString();
                                if ("0".equals(code)) {

                                    // A missing key or a non-object data makes get or the cast
                                    // fail, so the chained request is not started.
                                    JSONObject jsonData = (JSONObject) jsonRoot.get("data");

                                    //年级班级保存
                                    lastDivision = jsonData.get("division").toString();
                                    lastNumber = jsonData.get("number").toString();
                                    lastPaperGroupId = jsonData.get("paperGroupId").toString();
                                    lastCityId = jsonData.get("cityId").toString();
                                    lastProvinceId = jsonData.get("provinceId").toString();
                                    lastSchoolId = jsonData.get("schoolId").toString();

                                    //科目数据
                                    JSONArray subjectInfoList = jsonData.getJSONArray("subjectInfoList");
                                    // If several entries match subjectId the last one wins; if
                                    // none match, lastPaperId keeps its earlier value, null on
                                    // first load.
                                    for (int j = 0; j < subjectInfoList.length(); j++) {
                                        JSONObject lastInfoItem = (JSONObject) subjectInfoList.get(j);
                                        // subjectId comes from the intent and is compared as text,
                                        // so it must be present for this check to run.
                                        if (subjectId.equals(lastInfoItem.get("subjectId").toString())) {
                                            lastPaperId = lastInfoItem.get("paperId").toString();
                                        }
                                    }

                                    reqErrorQueList();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests the wrong-question summary for the stored paper, number and knowledge point. The
     * knowledge point is sent as a JSON number parsed from the extra, while paperId and number
     * stay strings.
     */
    private void reqErrorQueList() {
        try {
            json = new JSONObject();
            json.put("token", token);
            json.put("paperId", lastPaperId);
            json.put("number", lastNumber);
            json.put("knowledgepointId", Integer.parseInt(knowledgepointId));
            HttpClient.post(SingleKnowledgeActivity.this, false, "https://app.edu-platform.example/api/Mistake/getItemList", json.toString(),
                    new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            UIHelper.ToastMessage(SingleKnowledgeActivity.this, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            // Clearing and redrawing before parsing means a non-zero code or a
                            // parse error leaves the mistake group empty rather than showing old
                            // rows.
                            workchild.clear();
                            myAdapter.notifyDataSetChanged();
                            Log.i("LT", "错题列表：" + content);
                            try {
                                JSONObject jsonRoot = new JSONObject(content);
                                String code = jsonRoot.get("code").toString();
                                String message = jsonRoot.get("message").toString();
                                if ("0".equals(code)) {
                                    JSONArray jsonData = jsonRoot.getJSONArray("data");
                                    for (int i = 0; i < jsonData.length(); i++) {
                                        JSONObject dataItem = (JSONObject) jsonData.get(i);
                                        HashMap<String, String> workmap = new HashMap<String, String>();

                                        String type = dataItem.get("name").toString();
                                        String num = dataItem.get("itemCount").toString();
                                        String score = dataItem.get("score").toString();
                                        score = Utils.subZeroAndDot(score);
                                        String scoreP = dataItem.get("scorePer").toString();
                                        float scorePer = Float.parseFloat(scoreP);
                                        String id = dataItem.get("id").toString();
                                        // scorePer is a fraction; times 10000, rounded, then
                                        // divided by 100 gives a percentage with at most two
                                        // decimals, e.g. 0.8567 gives 8567 and then 85.67.
                                        float foat = Math.round(scorePer * 10000.0F) / 100.0F;
                                        workmap.put("type", type);
                                        // The count is shown in brackets, e.g. itemCount 3 becomes
                                        // "(3)".
                                        workmap.put("num", "(" + num + ")");
                                        // The rounded percentage is turned into text, passed
                                        // through Utils.subZeroAndDot and given a "%" suffix.
                                        workmap.put("percent", Utils.subZeroAndDot(foat + "") + "%");
                                        // score is also passed through subZeroAndDot before "分" is
                                        // appended.
                                        workmap.put("score", score + "分");
                                        workmap.put("id", id);
                                        workmap.put("isComplete", dataItem.get("status").toString());//0未完成   1已完成
                                        workchild.add(workmap);
                                    }
                                    // Redraws once all rows are added, so the group shows every
                                    // row of this reply.
                                    myAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the course list for this knowledge point; it needs only the token and
     * knowledgepointId, so it does not wait for the last-test reply.
     */
    private void reqVideoList() {
        try {
            json = new JSONObject();
            json.put("token", token);
            json.put("knowledgepointId", Integer.parseInt(knowledgepointId));
            Log.i("LT", "knowledgepointId:" + knowledgepointId);
            HttpClient.post(SingleKnowledgeActivity.this, false, "https://app.edu-platform.example/api/course/list", json.toString(),
                    new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            UIHelper.ToastMessage(SingleKnowledgeActivity.this, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            // Same clear-then-fill pattern as the mistake list: a failed parse
                            // leaves the course group empty.
                            videochild.clear();
                            myAdapter.notifyDataSetChanged();
                            Log.i("LT", "视频列表：" + content);
                            try {
                                JSONObject jsonRoot = new JSONObject(content);
                                String code = jsonRoot.get("code").toString();
                                String message = jsonRoot.get("message").toString();
                                if ("0".equals(code)) {
                                    JSONArray jsonData = jsonRoot.getJSONArray("data");
                                    for (int i = 0; i < jsonData.length(); i++) {
                                        JSONObject dataItem = (JSONObject) jsonData.get(i);
                                        HashMap<String, String> workmap = new HashMap<String, String>();
                                        String title = dataItem.get("name").toString();//课时名称
                                        String teacher = dataItem.get("teacher").toString();//老师
                                        String videoLong = dataItem.get("minutes").toString();//视频时长
                                        String id = dataItem.get("id").toString();
                                        workmap.put("name", title);
                                        workmap.put("teacher", teacher);
                                        // minutes is shown with "min" appended, e.g. 12 becomes
                                        // "12min".
                                        workmap.put("long", videoLong + "min");
                                        workmap.put("id", id);
                                        // Each course row is marked not completed, so the course
                                        // group's tick stays hidden.
                                        workmap.put("isComplete", "0");//0未完成   1已完成
                                        videochild.add(workmap);
                                    }
                                    myAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 错题回顾类
     */
    class WorkViewHolder {
        TextView tvQueType;//错题回顾类型
        TextView tvQueNum;//错误数量
        TextView tvGetScorePercent;//得分百分比
        TextView tvGetScore;//得分
        ImageView imgComplete;//完成图标
    }

    /**
     * 重点课程类
     */
    class VideoViewHolder {
        ImageView imgVideo;//视频图标
        TextView tvVideoName;//视频名称
        TextView tvVideoTeacher;//老师
        TextView tvVideoLong;//视频长度
        ImageView imgComplete;//完成图标
    }

    /**
     * Views of one group row, kept in the row's tag so a reused convertView skips the findViewById
     * calls.
     */
    class ViewHolder {
        ImageView imgType;
        TextView tvName;
        TextView tvContent;
        ImageView imgDownUp;
    }

    /**
     * Maps group position 0 to workchild and 1 to videochild; any other position has no children.
     * It reads the activity's lists directly, so each change to them must be followed by
     * notifyDataSetChanged.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return groupData.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A collapsed group still reports its rows; the list draws them only after
            // expandGroup.
            if (groupPosition == 0) {
                return workchild.size();
            } else if (groupPosition == 1) {
                return videochild.size();
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupData.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if (groupPosition == 0) {
                return workchild.get(childPosition);
            } else if (groupPosition == 1) {
                return videochild.get(childPosition);
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions: the group index for groups and the index within its group for
            // children.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Reuses convertView through ViewHolder when one is given. The arrow follows the updown
         * value, not isExpanded, so it matches what the group click handler wrote.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(SingleKnowledgeActivity.this).inflate(R.layout.item_single_knowledge_group, null);
                holder = new ViewHolder();
                holder.imgType = (ImageView) convertView.findViewById(R.id.img_group_icon);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_group_title);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tv_group_content);
                holder.imgDownUp = (ImageView) convertView.findViewById(R.id.img_group_arrow);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // img holds the drawable id stored as an Integer in initData; the cast unboxes it for
            // getDrawable.
            holder.imgType.setImageDrawable(SingleKnowledgeActivity.this.getResources().getDrawable((int)
                    groupData.get(groupPosition).get("img")));
            holder.tvName.setText(groupData.get(groupPosition).get("name").toString());
            holder.tvContent.setText(groupData.get(groupPosition).get("content").toString());
            if ("down".equals(groupData.get(groupPosition).get("updown").toString()))
                holder.imgDownUp.setImageDrawable(SingleKnowledgeActivity.this.getResources().getDrawable(R.drawable.single_down));
            else
                holder.imgDownUp.setImageDrawable(SingleKnowledgeActivity.this.getResources().getDrawable(R.drawable.single_up));
            return convertView;
        }

        /**
         * Group 0 rows show type, count, percent and score from workchild; group 1 rows show the
         * course icon, name, teacher and length from videochild. For any other group position the
         * method returns null.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            // 子项视图不复用，每次重新填充
            int i = 0;
            View childView = null;
            WorkViewHolder workHolder = null;
            VideoViewHolder videoHolder = null;
            if (groupPosition == 0) {
                if (i == 0) {
                    childView = LayoutInflater.from(SingleKnowledgeActivity.this).inflate(R.layout.item_single_knowledge_child_work, null);
                    workHolder = new WorkViewHolder();
                    workHolder.tvQueType = (TextView) childView.findViewById(R.id.item_child_work_type);
                    workHolder.tvQueNum = (TextView) childView.findViewById(R.id.item_child_work_num);
                    workHolder.tvGetScorePercent = (TextView) childView.findViewById(R.id.item_child_getscore_percent);
                    workHolder.tvGetScore = (TextView) childView.findViewById(R.id.item_child_getscore);
                    workHolder.imgComplete = (ImageView) childView.findViewById(R.id.item_work_child_complete);

                    childView.setTag(workHolder);
                } else {
                    workHolder = (WorkViewHolder) childView.getTag();
                }
                workHolder.tvQueType.setText(workchild.get(childPosition).get("type"));
                workHolder.tvQueNum.setText(workchild.get(childPosition).get("num"));
                workHolder.tvGetScorePercent.setText(workchild.get(childPosition).get("percent"));
                workHolder.tvGetScore.setText(workchild.get(childPosition).get("score"));

                // The tick starts hidden and shows only when isComplete is anything but "0", e.g.
                // a status of "1".
                workHolder.imgComplete.setVisibility(View.GONE);
                if ("0".equals(workchild.get(childPosition).get("isComplete"))) {
                    workHolder.imgComplete.setVisibility(View.GONE);
                } else {
                    workHolder.imgComplete.setVisibility(View.VISIBLE);
                }
            } else if (groupPosition == 1) {
                if (i == 0) {
                    childView = LayoutInflater.from(SingleKnowledgeActivity.this).inflate(R.layout.item_single_knowledge_child_video, null);
                    videoHolder = new VideoViewHolder();
                    videoHolder.imgVideo = (ImageView) childView.findViewById(R.id.img_child_video);
                    videoHolder.tvVideoName = (TextView) childView.findViewById(R.id.item_child_video_name);
                    videoHolder.tvVideoTeacher = (TextView) childView.findViewById(R.id.item_child_video_teacher);
                    videoHolder.tvVideoLong = (TextView) childView.findViewById(R.id.item_child_video_long);
                    videoHolder.imgComplete = (ImageView) childView.findViewById(R.id.item_video_child_complete);

                    childView.setTag(videoHolder);
                } else {
                    videoHolder = (VideoViewHolder) childView.getTag();
                }
                // The course icon is the same fixed drawable for every row.
                videoHolder.imgVideo.setImageDrawable(SingleKnowledgeActivity.this.getResources().getDrawable(R.drawable.item_group_video));
                videoHolder.tvVideoName.setText(videochild.get(childPosition).get("name"));
                videoHolder.tvVideoTeacher.setText(videochild.get(childPosition).get("teacher"));
                videoHolder.tvVideoLong.setText(videochild.get(childPosition).get("long"));

                // isComplete is always "0" for courses, so this keeps the course tick hidden.
                videoHolder.imgComplete.setVisibility(View.GONE);
                if ("0".equals(videochild.get(childPosition).get("isComplete"))) {
                    videoHolder.imgComplete.setVisibility(View.GONE);
                } else {
                    videoHolder.imgComplete.setVisibility(View.VISIBLE);
                }
            }

            return childView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

}

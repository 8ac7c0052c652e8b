/*
 * Binds a social feed of DynamicData rows to a ListView, choosing one of three row layouts from
 * each item's type and, for the main post layout, one of many detail cards from showDetail.typeId.
 * getView first finds or creates a holder for the row's view type, then fills it; every card and
 * button attaches click handlers that check the login state and either send the user to the login
 * screen or open a target screen or API call. The adapter keeps a little shared state: the stored
 * userId, read once at construction, decides where the delete button shows; pendingSync is a
 * one-shot like or comment change applied to the matching post on its next bind; and
 * onChangeListener is told after a successful delete. Click handlers cast getContext() to
 * Activity, so the adapter has to be built with an Activity context.
 */
package com.jalleren.eduapp.adapter.newAdapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.ArticleDetailActivity;
import com.jalleren.eduapp.activity.BindExamDataByExamNumberActivity;
import com.jalleren.eduapp.activity.CollegeActivity;
import com.jalleren.eduapp.activity.CompleteMajorActivity;
import com.jalleren.eduapp.activity.CourseDetailActivity;
import com.jalleren.eduapp.activity.CustomizedStudyPlanProductActivity;
import com.jalleren.eduapp.activity.DynamicDetailActivity;
import com.jalleren.eduapp.activity.ExtensionInputDialogActivity;
import com.jalleren.eduapp.activity.FriendHomeActivity;
import com.jalleren.eduapp.activity.GoodMajorActivity;
import com.jalleren.eduapp.activity.HotStudyplanListActivity;
import com.jalleren.eduapp.activity.LiveDetailActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.activity.MajorDetailActivity;
import com.jalleren.eduapp.activity.MeasurePointProductActivity;
import com.jalleren.eduapp.activity.MistakeSubjectListActivity;
import com.jalleren.eduapp.activity.MyMeasurePointActivity;
import com.jalleren.eduapp.activity.MyMedalActivity;
import com.jalleren.eduapp.activity.MyStudyDataActivity;
import com.jalleren.eduapp.activity.ProductDetailActivity;
import com.jalleren.eduapp.activity.ReportActivity;
import com.jalleren.eduapp.activity.ScoreRankActivity;
import com.jalleren.eduapp.activity.StudyPlanDetailActivity;
import com.jalleren.eduapp.activity.StudyPlanProductActivity;
import com.jalleren.eduapp.activity.StudyPlanStatActivity;
import com.jalleren.eduapp.activity.TestPaperOverviewActivity;
import com.jalleren.eduapp.activity.TopicDetailActivity;
import com.jalleren.eduapp.adapter.ImageGridAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.EventManager;
import com.jalleren.eduapp.manager.ExamInfoManager;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.TopicLinkifier;
import com.jalleren.eduapp.manager.UserSession;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.listener.ActionCallback;
import com.jalleren.eduapp.model.DynamicSyncModel;
import com.jalleren.eduapp.model.events.ToStudyAndShowDialogEvent;
import com.jalleren.eduapp.model.events.ToVoluntaryEvent;
import com.jalleren.eduapp.model.response.AttentionFriendResponse;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.ExtensionInfoResponse;
import com.jalleren.eduapp.model.response.StudyplanStatusResponse;
import com.jalleren.eduapp.model.response.vo.DynamicData;
import com.jalleren.eduapp.model.response.vo.RecommendUser;
import com.jalleren.eduapp.model.response.vo.TopicLive;
import com.jalleren.eduapp.utils.DateUtils2;
import com.jalleren.eduapp.utils.DialogUtils;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.jalleren.eduapp.utils.MedalUtils;
import com.jalleren.eduapp.utils.TextHelper;
import com.jalleren.eduapp.view.ComplexTextView;
import com.jalleren.eduapp.view.InternalGridView;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import me.iwf.photopicker.PhotoPreview;

import okhttp3.Request;

/**
 * Holds its rows in ArrayAdapter's own list, so add, addAll, remove and notifyDataSetChanged drive
 * what the ListView shows; getItem(position) is read repeatedly during one getView call and must
 * return a non-null item with a non-null showDetail.
 */
public class DynamicAdapter2 extends ArrayAdapter<DynamicData> {
    /**
     * Notified with onAction() after a post has been deleted on the server and removed from the
     * list; when null, the delete still completes and nothing else is told.
     */
    private ActionCallback onChangeListener;
    /**
     * Same Context given to the constructor; used for API calls, dialogs and screen launches, and
     * its Activity cast is what lets the login redirect finish the current screen.
     */
    private Context context;
    /**
     * One instance shared by every call to showBindExamDialog, so the two button handlers dismiss
     * exactly the dialog that show() opened.
     */
    private DialogUtils dialogUtils;
    /**
     * Id of the locally stored user at construction time, or null when it could not be read;
     * getView compares it with each post's author to decide whether the delete button is offered.
     */
    private String userId;
    private UserDao userDao;

    /**
     * Passes 0 as the layout resource because getView always inflates its own layouts and never
     * relies on ArrayAdapter's default text-view rows.
     */
    public DynamicAdapter2(Context context) {
        super(context, 0);
        this.context = context;
        dialogUtils = new DialogUtils(context);
        userDao = new UserDao(context);
        // The stored user is read only here, so a login or user switch after construction is not
        // seen by this adapter; delete visibility keeps using the user present when it was
        // created.
        try {
            userId = userDao.getUser().getUserId();
        } catch (Exception e) {
            // no stored user: userId stays null
        }
    }

    /**
     * One-shot count change for a single post: when getView binds the post whose dynamicId
     * matches, the like or comment count on that item is adjusted and this field is cleared, so it
     * affects at most one item; while no matching post is bound it simply waits.
     */
    private DynamicSyncModel pendingSync;
    /**
     * Each of these card fields holds the card view most recently inflated for its group of
     * typeIds; getView assigns a fresh inflation on every bind and installs it into that row's
     * introLayout, so a field refers only to the last bound row of its kind, and articleCardView
     * is shared by typeIds 10 and 11.
     */
    private View collegeCardView;
    private View friendCardView;
    private View courseCardView;
    private View medalCardView;
    private View clearMistakeCardView;
    private View liveCardView;
    private View articleCardView;
    private View studyPlanCardView;
    private View courseProductCardView;
    private View reviewCardView;
    private View collegeDataCardView;
    private View rankCardView;
    private View reportCardView;
    private View exploreCardView;
    private View goodMajorCardView;
    private View friendCollegeCardView;
    private View completeMajorCardView;
    private View paperScoreCardView;
    private View customizedPlanCardView;
    private View majorDetailCardView;
    private View subjectMistakeCardView;
    private View studyDataCardView;
    private View onlineMockCardView;
    private View onlineExamCardView;

    /**
     * ListView keeps a separate recycle pool per view type, so this count has to cover every value
     * getItemViewType returns for known items, which are 0 through 4.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps item.type strings to view types: "1" post to 0, "2" article to 1, "5" topics and
        // lives to 2, "6" recommended users to 3, "7" second article form to 4; any other string
        // gives -1. For example an item of type "6" gets 3 and is drawn with the recommendation
        // layout.
        return "1".equals(getItem(position).type) ? 0 : "2".equals(getItem(position).type) ? 1 : "5".equals(getItem(position).type) ? 2 : "6".equals(getItem(position).type) ? 3 : "7".equals(getItem(position).type) ? 4 : -1;
    }

    /**
     * Behaves exactly like the superclass apart from writing a debug log line on each refresh,
     * which helps trace how often the feed is redrawn.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        Log.d("DynamicAdapter", "notifyDataSetChanged");
    }

    private int lastPosition = 0;

    /**
     * Works in two phases: pick or create the holder for this row's view type, then bind the item;
     * view types 1 and 4 share the article layout and holder, and every type other than 0, 1 and 4
     * gets the recommendation layout and holder, which types 2 and 3 fill.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DynamicHolder dynamicHolder;
        RecommendHolder mRecommendHolder;
        final ArticleHolder mArticleHolder;
        // A new row inflates the layout for its view type, caches its child views in a holder
        // stored as the view's tag, and leaves the other two holder variables null so only one is
        // used below.
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                dynamicHolder = new DynamicHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_friend_home_dynamic, parent, false);
                dynamicHolder.timeView = (TextView) convertView.findViewById(R.id.item_dynamic_time);
                dynamicHolder.introLayout = (ViewGroup) convertView.findViewById(R.id.item_dynamic_intro);
                dynamicHolder.commentCountView = (TextView) convertView.findViewById(R.id.item_dynamic_comment_count);
                dynamicHolder.praiseCountView = (TextView) convertView.findViewById(R.id.item_dynamic_praise_count);
                dynamicHolder.deleteButton = (ImageView) convertView.findViewById(R.id.item_dynamic_btn_delete);
                convertView.setTag(dynamicHolder);
                mRecommendHolder = null;
                mArticleHolder = null;
            } else if (getItemViewType(position) == 1 || getItemViewType(position) == 4) {
                mArticleHolder = new ArticleHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_school_mate_article, parent, false);
                mArticleHolder.typeLabel = (TextView) convertView.findViewById(R.id.item_article_type);
                mArticleHolder.introView = (TextView) convertView.findViewById(R.id.item_article_introduction);
                mArticleHolder.imageView = (ImageView) convertView.findViewById(R.id.item_article_img);
                convertView.setTag(mArticleHolder);
                dynamicHolder = null;
                mRecommendHolder = null;
            } else {
                mRecommendHolder = new RecommendHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_school_mate_recommend, parent, false);
                mRecommendHolder.container = (LinearLayout) convertView.findViewById(R.id.item_recommend_container);
                convertView.setTag(mRecommendHolder);
                dynamicHolder = null;
                mArticleHolder = null;
            }
        } else {
            if (getItemViewType(position) == 0) {
                dynamicHolder = (DynamicHolder) convertView.getTag();
                mRecommendHolder = null;
                mArticleHolder = null;
            } else if (getItemViewType(position) == 1 || getItemViewType(position) == 4) {
                mArticleHolder = (ArticleHolder) convertView.getTag();
                mRecommendHolder = null;
                dynamicHolder = null;
            } else {
                mRecommendHolder = (RecommendHolder) convertView.getTag();
                dynamicHolder = null;
                mArticleHolder = null;
            }
        }

        // From here the row is filled in; all listeners are set again on every bind so a recycled
        // view acts on the item now at this position.
        final DynamicData item = getItem(position);
        if (getItemViewType(position) == 0) {
            // The creation date is shown exactly as the server sent it, without any formatting.
            dynamicHolder.timeView.setText(item.showDetail.createDate);

            // The change is written into the item itself, so it survives later rebinds without
            // reapplying. Example: likeCount 4 with type_praise_add becomes 5 and like true;
            // clearing pendingSync right after stops a second bind from adding another like.
            if (pendingSync != null && pendingSync.dynamicId.equals(item.showDetail.dynamicId)) {
                if (pendingSync.type.equals("type_praise_add")) {
                    item.showDetail.likeCount++;
                    item.showDetail.like = true;
                } else if (pendingSync.type.equals("type_praise_less")) {
                    item.showDetail.likeCount--;
                    item.showDetail.like = false;
                } else if (pendingSync.type.equals("type_comment_add")) {
                    item.showDetail.commentCount++;
                }
                pendingSync = null;
            }

            // Counts are turned into strings first because TextView.setText(int) would read the
            // number as a string resource id.
            dynamicHolder.commentCountView.setText("" + item.showDetail.commentCount);
            dynamicHolder.praiseCountView.setText("" + item.showDetail.likeCount);
            // Tapping anywhere on a post row opens that post's detail screen for its typeId and
            // dynamicId.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login gate used by nearly every handler here: a logged-out user is sent to
                    // the login screen and the current Activity is finished, otherwise the action
                    // runs.
                    if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                        LoginAndRegisterActivity.start(context);
                        ((Activity) getContext()).finish();
                    } else {
                        DynamicDetailActivity.start(getContext(), item.showDetail.typeId, item.showDetail.dynamicId);
                    }
                }
            });

            // The delete button shows only when a stored userId exists, the session is logged in
            // and the post's author equals that user; every other case sets it GONE so a recycled
            // row cannot keep a visible button from an earlier post.
            if (!TextUtils.isEmpty(userId) && SessionConfig.getInstance(getContext()).isLoggedIn()) {
                if (userId.equals(item.showDetail.userId)) {
                    dynamicHolder.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    dynamicHolder.deleteButton.setVisibility(View.GONE);
                }
            } else {
                dynamicHolder.deleteButton.setVisibility(View.GONE);
            }

            // Delete runs in three steps: a confirmation sheet, the server call, and on success
            // removal from this adapter.
            dynamicHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                        LoginAndRegisterActivity.start(context);
                        ((Activity) getContext()).finish();
                    } else {
                        SheetDialog dialog = new SheetDialog(context).builder();
                        dialog.setTitle("确定删除此条动态？");
                        dialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black,
                                new SheetDialog.SheetItemListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The request names the post by the dynamicId captured
                                        // when this row was bound.
                                        EduApiManager.getInstance().deleteDynamic(context, item.showDetail.dynamicId, new ResponseListener() {
                                            @Override
                                            public void onSuccess(Object response) {
                                                onDeleted((BaseResponse) response);
                                            }

                                            // Removes the item found at the position captured when
                                            // this row was bound, refreshes the list, tells
                                            // onChangeListener if one is set and shows a success
                                            // toast.
                                            public void onDeleted(BaseResponse response) {
                                                remove(getItem(position));
                                                notifyDataSetChanged();
                                                if (onChangeListener != null) {
                                                    onChangeListener.onAction();
                                                }
                                                ToastUtils.showToast(context, "动态删除成功");
                                            }

                                            @Override
                                            public void onFailed(Request request, String errorCode, String errorMsg) {
                                                ToastUtils.showToast(context, errorMsg);
                                            }
                                        });
                                    }
                                }).show();
                    }
                }
            });
            // Each typeId branch inflates a fresh card, clears introLayout and adds the card; the
            // clearing step is what keeps a recycled row from showing the previous post's card
            // beside the new one.
            if ("2".equals(item.showDetail.typeId)) {
                collegeCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(collegeCardView);
                final ImageView image = (ImageView) collegeCardView.findViewById(R.id.view_dynamic_common_image);
                final TextView title = (TextView) collegeCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) collegeCardView.findViewById(R.id.view_dynamic_common_summary);
                // When detail is marked empty the whole intro area is hidden, but the card stays
                // attached and still gets its click handler.
                if (!item.showDetail.detail.empty) {
                    dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                    // The college logo address is built by appending collegeId and ".jpg" to a
                    // fixed path; the default image serves as placeholder and error image, and
                    // tagging the request with the context lets Picasso pause or cancel it by that
                    // tag.
                    Picasso.with(getContext()).load("http://www.campus.example/static/collegelogo/logo" + item.showDetail.detail.collegeId + ".jpg")
                            .placeholder(R.drawable.default_image).error(R.drawable.default_image).tag(getContext()).into(image);
                    title.setText("目标是" + item.showDetail.detail.collegeName);
                    // Joins the major names one per line with no trailing separator. Example:
                    // ["A", "B", "C"] gives "A\r\nB\r\nC"; an empty list gives "" and leaves the
                    // summary blank.
                    StringBuffer d = new StringBuffer();
                    for (int i = 0; i < item.showDetail.detail.majorNames.size(); i++) {
                        String name = item.showDetail.detail.majorNames.get(i);
                        if (i == item.showDetail.detail.majorNames.size() - 1) {
                            d.append(name);
                        } else {
                            d.append(name + "\r\n");
                        }
                    }
                    desc.setText(d.toString());
                } else {
                    dynamicHolder.introLayout.setVisibility(View.GONE);
                }
                collegeCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keeps collegeId null when the id is empty, and then no college is
                        // opened rather than a parse failure. A non-numeric id still throws
                        // NumberFormatException.
                        Integer collegeId = null;
                        if (!TextUtils.isEmpty(item.showDetail.detail.collegeId)) {
                            collegeId = Integer.parseInt(item.showDetail.detail.collegeId);
                        }
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(context);
                            ((Activity) getContext()).finish();
                        } else if (collegeId != null) {
                            CollegeActivity.start(getContext(), collegeId);
                        }
                    }
                });
            } else if ("3".equals(item.showDetail.typeId)) {
                // Follow card: shows the followed user's avatar, nickname, source name and target
                // colleges, and opens that user's home page on tap.
                friendCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type3_friend, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(friendCardView);
                ImageViewPlus friendPic = (ImageViewPlus) friendCardView.findViewById(R.id.view_friend_pic);
                TextView friendName = (TextView) friendCardView.findViewById(R.id.view_friend_title);
                TextView friendLocate = (TextView) friendCardView.findViewById(R.id.view_friend_location);
                TextView friendScore = (TextView) friendCardView.findViewById(R.id.view_friend_college);

                if (!item.showDetail.detail.empty) {
                    dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                    Picasso.with(getContext()).load(ImageUrlUtils.toImageUrl(item.showDetail.detail.userImg)).placeholder(R.drawable.attention_header).error(R.drawable.attention_header)
                            .tag(getContext()).into(friendPic);
                    friendName.setText("关注了" + item.showDetail.detail.userNickName);
                    friendLocate.setText(item.showDetail.detail.userSourceName);
                    // setText runs once per college, so only the last one remains, followed by a
                    // space. Example: ["X", "Y"] shows "Y "; an empty list keeps the layout's own
                    // text.
                    for (String s : item.showDetail.detail.userTargetColleges) {
                        friendScore.setText(s + " ");
                    }
                } else {
                    dynamicHolder.introLayout.setVisibility(View.GONE);
                }
                friendCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(context);
                            ((Activity) getContext()).finish();
                        } else {
                            String nickName = item.showDetail.detail.userNickName;
                            String id = item.showDetail.detail.userId;
                            FriendHomeActivity.start(getContext(), nickName, id);
                        }
                    }
                });
            } else if ("5".equals(item.showDetail.typeId) || "22".equals(item.showDetail.typeId) ||
                    "23".equals(item.showDetail.typeId) || "24".equals(item.showDetail.typeId)) {
                // One course card serves typeIds 5, 22, 23 and 24; only the title differs, 22 and
                // 23 use the same title, and the description is always the course name.
                courseCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(courseCardView);
                final ImageView image = (ImageView) courseCardView.findViewById(R.id.view_dynamic_common_image);
                final TextView title = (TextView) courseCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) courseCardView.findViewById(R.id.view_dynamic_common_summary);

                if (!item.showDetail.detail.empty) {
                    dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                    // An empty image string is turned into null because Picasso shows only the
                    // placeholder for a null path, whereas an empty path makes it throw.
                    Picasso.with(getContext()).load("".equals(item.showDetail.detail.courseImg) ? null : item.showDetail.detail.courseImg).placeholder(R.drawable.default_image).error(R.drawable.default_image)
                            .tag(getContext()).into(image);
                    String titleText = "";
                    String descText = "";
                    if ("5".equals(item.showDetail.typeId)) {
                        titleText = "学习了这个课程";
                        descText = item.showDetail.detail.courseName;
                    } else if ("22".equals(item.showDetail.typeId)) {
                        titleText = "探究了课程";
                        descText = item.showDetail.detail.courseName;
                    } else if ("23".equals(item.showDetail.typeId)) {
                        titleText = "探究了课程";
                        descText = item.showDetail.detail.courseName;
                    } else if ("24".equals(item.showDetail.typeId)) {
                        titleText = "完成了课程";
                        descText = item.showDetail.detail.courseName;
                    }
                    title.setText(titleText);
                    desc.setText(descText);
                } else {
                    dynamicHolder.introLayout.setVisibility(View.GONE);
                }
                // Passes the course image URL along with subject and course ids, so the detail
                // screen can show the same picture.
                courseCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(context);
                            ((Activity) getContext()).finish();
                        } else {
                            String subjectId = item.showDetail.detail.subjectId;
                            String courseID = item.showDetail.detail.courseId;
                            String imgUrl = item.showDetail.detail.courseImg;
                            CourseDetailActivity.startCourseWithImage(getContext(), subjectId, courseID, imgUrl);
                        }
                    }
                });
            } else if ("7".equals(item.showDetail.typeId)) {
                // Medal card: the icon comes from MedalUtils looked up by medalCode, and tapping
                // opens the user's own medal screen rather than anything tied to this post.
                medalCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(medalCardView);
                final ImageView image = (ImageView) medalCardView.findViewById(R.id.view_dynamic_common_image);
                final TextView title = (TextView) medalCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) medalCardView.findViewById(R.id.view_dynamic_common_summary);
                if (!item.showDetail.detail.empty) {
                    dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                    image.setImageResource(MedalUtils.getMedal(item.showDetail.detail.medalCode).img);
                    title.setText("获得了一个新的徽章");
                    desc.setText(item.showDetail.detail.medalName);
                } else {
                    dynamicHolder.introLayout.setVisibility(View.GONE);
                }
                medalCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            MyMedalActivity.start(getContext());
                        }
                    }
                });
            } else if ("8".equals(item.showDetail.typeId) || "25".equals(item.showDetail.typeId)) {
                // TypeIds 8 and 25 show the intro area without reading detail, so their icon and
                // texts are fixed per type and never hidden.
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                clearMistakeCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(clearMistakeCardView);
                final ImageView image = (ImageView) clearMistakeCardView.findViewById(R.id.view_dynamic_common_image);
                final TextView title = (TextView) clearMistakeCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) clearMistakeCardView.findViewById(R.id.view_dynamic_common_summary);
                String titleText = "";
                String descText = "";
                if ("8".equals(item.showDetail.typeId)) {
                    image.setImageResource(R.drawable.single_error_back);
                    titleText = "回顾了我的错题";
                    descText = "绝不在同一个地方跌倒两次";
                } else if ("25".equals(item.showDetail.typeId)) {
                    image.setImageResource(R.drawable.ic_dynamic_clean_error);
                    titleText = "清空了错题本";
                    descText = "告别错题，轻装前行";
                }
                title.setText(titleText);
                desc.setText(descText);
                // Mistake lists need a bound exam number: an empty number on the post opens the
                // bind-exam dialog instead of the list.
                clearMistakeCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            if (TextUtils.isEmpty(item.showDetail.number)) {
                                showBindExamDialog();
                            } else {
                                MistakeSubjectListActivity.launch(getContext());
                            }
                        }
                    }
                });
            } else if ("11".equals(item.showDetail.typeId)) {
                // Free-text post card: content is shown collapsed to five lines when longer, with
                // a toggle, and images appear in a grid below it.
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                articleCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type11_custom, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(articleCardView);
                final ComplexTextView textView = (ComplexTextView) articleCardView.findViewById(R.id.view_custom_content);
                final TextView content = textView;
                final TextView tag = (TextView) articleCardView.findViewById(R.id.view_custom_content_switch);
                // The text is set before the empty check so a recycled text view never keeps older
                // content; empty content then hides the text view entirely.
                textView.setText(item.showDetail.content);
                if (!TextUtils.isEmpty(item.showDetail.content)) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                                LoginAndRegisterActivity.start(context);
                                ((Activity) getContext()).finish();
                            } else {
                                DynamicDetailActivity.start(context, item.showDetail.typeId, item.showDetail.dynamicId);
                            }
                        }
                    });
                    // Line count is only known after layout, so the check is posted to run after
                    // the text view is measured. Example: 8 lines gives a 5-line limit with the
                    // toggle shown; 3 lines hides the toggle.
                    textView.post(new Runnable() {
                        @Override
                        public void run() {
                            int count = content.getLineCount();
                            if (count > 5) {
                                tag.setVisibility(View.VISIBLE);
                                content.setMaxLines(5);
                            } else {
                                tag.setVisibility(View.GONE);
                            }
                        }
                    });
                    // The toggle switches between a 5-line limit and a 1000-line limit and swaps
                    // its label to match; it keys off getMaxLines() equal to 5, so the collapsed
                    // state must keep exactly that value.
                    tag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (content.getMaxLines() == 5) {
                                content.setMaxLines(1000);
                                tag.setText("收起");
                            } else {
                                content.setMaxLines(5);
                                tag.setText("展开");
                            }
                        }
                    });
                } else {
                    textView.setVisibility(View.GONE);
                }
                // A new ImageGridAdapter is created on each bind, so the grid never shows images
                // left from a recycled row's earlier post.
                InternalGridView mImageGrid = (InternalGridView) articleCardView.findViewById(R.id.view_custom_images);
                if (!item.showDetail.detail.empty) {
                    ImageGridAdapter adapter = new ImageGridAdapter(getContext(), false);
                    mImageGrid.setAdapter(adapter);
                    adapter.addAll(item.showDetail.detail.imgs);
                    // Topics are linked into the text only after setText above, because linking
                    // works on the text already in the view, and only when detail is not empty.
                    TopicLinkifier.getInstance().linkifyTopics(getContext(), item.showDetail.content, textView, item.showDetail.detail.topics);
                    // Tapping an image opens a full-screen preview of all the post's images,
                    // converted to absolute URLs and starting at the tapped index, with deletion
                    // turned off.
                    mImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            PhotoPreview.builder().setPhotos(ImageUrlUtils.toAbsoluteUrls(item.showDetail.detail.imgs))
                                    .setCurrentItem(position).setShowDeleteButton(false).start((Activity) getContext());
                        }
                    });
                    // With no images the grid is hidden and the card gets a transparent
                    // background; otherwise the grid shows and the card gets the framed
                    // background.
                    if (item.showDetail.detail.imgs.isEmpty()) {
                        mImageGrid.setVisibility(View.GONE);
                        articleCardView.setBackgroundResource(R.drawable.dynamic_transparency_bg);
                    } else {
                        mImageGrid.setVisibility(View.VISIBLE);
                        articleCardView.setBackgroundResource(R.drawable.dynamic_bg);
                    }
                }

            } else if ("10".equals(item.showDetail.typeId)) {
                // Article-read card: shows the article image and title in book-title quotes, and
                // tapping opens the article.
                articleCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(articleCardView);
                final ImageView image = (ImageView) articleCardView.findViewById(R.id.view_dynamic_common_image);
                final TextView title = (TextView) articleCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) articleCardView.findViewById(R.id.view_dynamic_common_summary);
                if (!item.showDetail.detail.empty) {
                    dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                    Picasso.with(getContext()).load("".equals(item.showDetail.detail.articleImg) ? null : item.showDetail.detail.articleImg).placeholder(R.drawable.default_image).error(R.drawable.default_image)
                            .tag(getContext()).into(image);
                    title.setText("看了这篇文章");
                    desc.setText("《" + item.showDetail.detail.articleTitle + "》");
                } else {
                    dynamicHolder.introLayout.setVisibility(View.GONE);
                }
                articleCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This handler has no login gate; it only needs a non-empty articleId, and
                        // an empty one makes the tap do nothing.
                        if (!TextUtils.isEmpty(item.showDetail.detail.articleId)) {
                            ArticleDetailActivity.start(getContext(), item.showDetail.detail.articleId);
                        }

                    }
                });
            } else if ("9".equals(item.showDetail.typeId)) {
                // Live sign-up card: shows the live image and title; tapping opens the live detail
                // screen when liveId is non-empty.
                liveCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(liveCardView);
                final ImageView image = (ImageView) liveCardView.findViewById(R.id.view_dynamic_common_image);
                final TextView title = (TextView) liveCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) liveCardView.findViewById(R.id.view_dynamic_common_summary);
                if (!item.showDetail.detail.empty) {
                    dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                    Picasso.with(getContext()).load("".equals(item.showDetail.detail.liveImg) ? null : item.showDetail.detail.liveImg).placeholder(R.drawable.default_image).error(R.drawable.default_image)
                            .tag(getContext()).into(image);
                    title.setText("报名了这场直播");
                    desc.setText(item.showDetail.detail.liveTitle);
                } else {
                    dynamicHolder.introLayout.setVisibility(View.GONE);
                }
                liveCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            if (!TextUtils.isEmpty(item.showDetail.detail.liveId)) {
                                LiveDetailActivity.start(getContext(), item.showDetail.detail.liveId);
                            }
                        }
                    }
                });

            } else if ("12".equals(item.showDetail.typeId) || "13".equals(item.showDetail.typeId) ||
                    "17".equals(item.showDetail.typeId) || "18".equals(item.showDetail.typeId) ||
                    "19".equals(item.showDetail.typeId) || "20".equals(item.showDetail.typeId) ||
                    "21".equals(item.showDetail.typeId)) {
                // Study-plan card for typeIds 12, 13 and 17 to 21. Titles mix fixed text with
                // detail values: aimRaiseScore 30 on type 12 yields a description promising 30
                // more points, and progress 60 on type 13 yields a title reading 60 percent done.
                studyPlanCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(studyPlanCardView);
                final ImageView image = (ImageView) studyPlanCardView.findViewById(R.id.view_dynamic_common_image);
                final TextView title = (TextView) studyPlanCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) studyPlanCardView.findViewById(R.id.view_dynamic_common_summary);
                if (!item.showDetail.detail.empty) {
                    dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                    image.setImageResource(R.drawable.icon_study_plan);
                    String titleText = "";
                    String descText = "";
                    if ("12".equals(item.showDetail.typeId)) {
                        titleText = "定制了一期考案";
                        descText = "预计可以帮我提升" + item.showDetail.detail.aimRaiseScore + "分";
                    } else if ("13".equals(item.showDetail.typeId)) {
                        titleText = "考案完成" + item.showDetail.detail.progress + "%";
                        descText = "所有优秀的背后，都是苦行僧般的自律";
                    } else if ("17".equals(item.showDetail.typeId)) {
                        titleText = "定制了一期考案";
                        descText = "坚持每日考案，稳步提升分数！";
                    } else if ("18".equals(item.showDetail.typeId)) {
                        titleText = "完成了今天的考案任务！";
                        descText = item.showDetail.detail.planName;
                    } else if ("19".equals(item.showDetail.typeId)) {
                        titleText = "探究了" + item.showDetail.detail.planName;
                        descText = "";
                    } else if ("20".equals(item.showDetail.typeId)) {
                        titleText = "学习了今天的考案";
                        descText = "放弃不难，但坚持一定很酷！";
                    } else if ("21".equals(item.showDetail.typeId)) {
                        titleText = "考案完成100%";
                        descText = "所有优秀的背后，都是苦行僧般的自律";
                    }
                    title.setText(titleText);
                    desc.setText(descText);
                } else {
                    dynamicHolder.introLayout.setVisibility(View.GONE);
                }
                studyPlanCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            // Tapping asks the server for the plan status of this templateId and
                            // routes on the answer rather than opening a fixed screen.
                            final int templateId = item.showDetail.detail.templateId;
                            EduApiManager.getInstance().fetchStudyPlanStatus(context, templateId, new ResponseListener() {
                                @Override
                                public void onSuccess(Object response) {
                                    onStatusLoaded((StudyplanStatusResponse) response);
                                }

                                // Routing: a null response does nothing. For typeId 1, a null
                                // status posts ToStudyAndShowDialogEvent, status 1 opens today's
                                // plan detail and status 2 does nothing. Otherwise, a null status
                                // opens the template product if online or shows a toast and the
                                // hot plan list if not; status 1 opens today's detail, status 2
                                // the plan stats screen.
                                public void onStatusLoaded(StudyplanStatusResponse response) {
                                    if (response != null) {
                                        // The status is kept boxed because null has its own
                                        // meaning; the == 1 and == 2 comparisons unbox only after
                                        // the null case has been handled.
                                        Integer status = response.statusId;
                                        if (1 == response.typeId) {
                                            if (status == null) {
                                                EventManager.getInstance().post(new ToStudyAndShowDialogEvent());
                                            } else if (status == 1) {
                                                StudyPlanDetailActivity.start(context, response.planId, DateUtils2.formatDate(new Date()));
                                            } else if (status == 2) {

                                            }
                                        } else {
                                            if (status == null) {
                                                if (response.online) {
                                                    StudyPlanProductActivity.launchStudyPlanTemplate(context, response.templateId);
                                                } else {
                                                    ToastUtils.showToast(context, "这个考案已下线，试试其他考案吧！");
                                                    HotStudyplanListActivity.start(context);
                                                }
                                            } else {
                                                if (status == 1) {
                                                    StudyPlanDetailActivity.start(context, response.planId, DateUtils2.formatDate(new Date()));
                                                } else if (status == 2) {
                                                    StudyPlanStatActivity.launch(context, response.planId, response.typeId, false);
                                                }
                                            }

                                        }
                                    }
                                }

                                // A failed status request is ignored, so the tap simply has no
                                // effect.
                                @Override
                                public void onFailed(Request request, String errorCode, String errorMsg) {
                                }
                            });
                        }
                    }
                });

            } else if ("16".equals(item.showDetail.typeId) || "28".equals(item.showDetail.typeId) ||
                    "31".equals(item.showDetail.typeId) || "33".equals(item.showDetail.typeId)) {
                // College-data card for typeIds 16, 28, 31 and 33; it loads the same logo address
                // pattern as the type 2 card, but through ImageHelper.
                collegeDataCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                final ImageView image = (ImageView) collegeDataCardView.findViewById(R.id.view_dynamic_common_image);
                final TextView title = (TextView) collegeDataCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) collegeDataCardView.findViewById(R.id.view_dynamic_common_summary);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(collegeDataCardView);
                if (!item.showDetail.detail.empty) {
                    dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                    ImageHelper.getInstance().loadImage(getContext(), "http://www.campus.example/static/collegelogo/logo" + item.showDetail.detail.collegeId + ".jpg", R.drawable.default_image, image);
                    String titleText = "";
                    String descText = "";
                    // Only type 16 sets a description; the others leave it empty, and the summary
                    // check after the branches hides an empty summary.
                    if ("16".equals(item.showDetail.typeId)) {
                        titleText = "解锁了这所大学的就业数据";
                        descText = item.showDetail.detail.collegeName;
                    } else if ("28".equals(item.showDetail.typeId)) {
                        titleText = "了解了" + item.showDetail.detail.collegeName;
                    } else if ("31".equals(item.showDetail.typeId)) {
                        // Example: collegeName A and userRegionName B give a title saying the
                        // admission scores of A in B were explored.
                        titleText = "探究了" + item.showDetail.detail.collegeName + "在" + item.showDetail.detail.userRegionName + "的历年录取分数";
                    } else if ("33".equals(item.showDetail.typeId)) {
                        titleText = "探究了" + item.showDetail.detail.majorName + "专业的信息";
                    }
                    title.setText(titleText);
                    desc.setText(descText);
                } else {
                    dynamicHolder.introLayout.setVisibility(View.GONE);
                }
                collegeDataCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else if (!TextUtils.isEmpty(item.showDetail.detail.collegeId)) {
                            // As on the type 2 card, an empty collegeId opens no college. A
                            // non-numeric id still throws NumberFormatException.
                            CollegeActivity.start(getContext(), Integer.parseInt(item.showDetail.detail.collegeId));
                        }
                    }
                });
            } else if ("26".equals(item.showDetail.typeId)) {
                // Mock-exam ranking card with fixed icon and texts; tapping needs a bound exam
                // number, like the mistake cards.
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                rankCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(rankCardView);
                final ImageView image = (ImageView) rankCardView.findViewById(R.id.view_dynamic_common_image);
                final TextView title = (TextView) rankCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) rankCardView.findViewById(R.id.view_dynamic_common_summary);
                image.setImageResource(R.drawable.ic_dynamic_rank);
                title.setText("浏览了模考排名");
                desc.setText("知己知彼，百战不殆");
                rankCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            if (TextUtils.isEmpty(item.showDetail.number)) {
                                showBindExamDialog();
                            } else {
                                ScoreRankActivity.start(getContext());
                            }
                        }
                    }
                });
            } else if ("27".equals(item.showDetail.typeId)) {
                // Assessment-report card with fixed icon and texts, gated on the exam number like
                // the ranking card.
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                reportCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(reportCardView);
                final ImageView image = (ImageView) reportCardView.findViewById(R.id.view_dynamic_common_image);
                final TextView title = (TextView) reportCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) reportCardView.findViewById(R.id.view_dynamic_common_summary);
                image.setImageResource(R.drawable.ic_dynamic_report);
                title.setText("Check了测评报告");
                desc.setText("智能精学，靶向备考");
                reportCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            if (TextUtils.isEmpty(item.showDetail.number)) {
                                showBindExamDialog();
                            } else {
                                ReportActivity.Start(getContext());
                            }
                        }
                    }
                });
            } else if ("14".equals(item.showDetail.typeId)) {
                // Product card: the title reads as a course sign-up only when typeCode is COURSE
                // or COURSE_PACK and uses a general phrase for any other code; tapping opens the
                // product by detail.id.
                courseProductCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(courseProductCardView);
                final TextView title = (TextView) courseProductCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) courseProductCardView.findViewById(R.id.view_dynamic_common_summary);
                final ImageView image = (ImageView) courseProductCardView.findViewById(R.id.view_dynamic_common_image);
                if (!item.showDetail.detail.empty) {
                    String titleText = "COURSE".equals(item.showDetail.detail.typeCode) || "COURSE_PACK".equals(item.showDetail.detail.typeCode) ?
                            "报名了这个课程" : "选择了这个";
                    dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                    title.setText(titleText);
                    desc.setText(item.showDetail.detail.name);
                    ImageHelper.getInstance().loadImage(getContext(), item.showDetail.detail.img, R.drawable.default_image, image);
                } else {
                    dynamicHolder.introLayout.setVisibility(View.GONE);
                }
                courseProductCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            ProductDetailActivity.start(getContext(), item.showDetail.detail.id);
                        }
                    }
                });
            } else if ("15".equals(item.showDetail.typeId)) {
                // Review card: a fixed layout with no item data; tapping opens the test-paper
                // overview.
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                reviewCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type15_review, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(reviewCardView);
                reviewCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            TestPaperOverviewActivity.start(getContext());
                        }
                    }
                });
            } else if ("29".equals(item.showDetail.typeId) || "30".equals(item.showDetail.typeId)) {
                // Exploration card for typeIds 29 and 30, titled with the province name; type 30
                // sets no description, so its summary is hidden later.
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                exploreCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(exploreCardView);
                final ImageView image = (ImageView) exploreCardView.findViewById(R.id.view_dynamic_common_image);
                final TextView title = (TextView) exploreCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) exploreCardView.findViewById(R.id.view_dynamic_common_summary);
                if (!item.showDetail.detail.empty) {
                    dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                    String titleText = "";
                    String descText = "";
                    if ("29".equals(item.showDetail.typeId)) {
                        image.setImageResource(R.drawable.ic_dynamic_follow);
                        titleText = "查看了" + item.showDetail.detail.provinceName + "热门学校和专业";
                        descText = "热门学校与专业有哪些？";
                    } else if ("30".equals(item.showDetail.typeId)) {
                        titleText = "探究了" + item.showDetail.detail.provinceName + "高考志愿实时动态";
                        image.setImageResource(R.drawable.ic_dynamic_hotspot);
                    }
                    title.setText(titleText);
                    desc.setText(descText);
                } else {
                    dynamicHolder.introLayout.setVisibility(View.GONE);
                }
                exploreCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            // Instead of starting a screen, this posts ToVoluntaryEvent through
                            // EventManager and leaves it to whichever component handles that
                            // event.
                            EventManager.getInstance().post(new ToVoluntaryEvent());

                        }
                    }
                });
            } else if ("32".equals(item.showDetail.typeId)) {
                // Fixed card with a set icon and title; the description is never set, so it stays
                // empty and gets hidden later.
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                goodMajorCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(goodMajorCardView);
                final ImageView image = (ImageView) goodMajorCardView.findViewById(R.id.view_dynamic_common_image);
                final TextView title = (TextView) goodMajorCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) goodMajorCardView.findViewById(R.id.view_dynamic_common_summary);
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.icon_good_major);
                title.setText("探究了“青禾好专业”志愿填报引擎");
                goodMajorCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            // Tapping first fetches the user's stored score input; on success
                            // GoodMajorActivity opens with that score, province, province name and
                            // division.
                            EduApiManager.getInstance().fetchExtensionInfo(context, new ResponseListener() {
                                @Override
                                public void onSuccess(Object response) {
                                    onExtensionInfo((ExtensionInfoResponse) response);
                                }

                                public void onExtensionInfo(ExtensionInfoResponse response) {
                                    GoodMajorActivity.start(context, response.inputScore, response.inputProvinceId, response.provinceName, response.inputDivision);
                                }

                                @Override
                                public void onFailed(final Request request, String errorCode, String errorMsg) {
                                    // Error code "1" opens the input dialog prefilled with the
                                    // session's name, avatar and phone; any other error shows the
                                    // server message in a long toast.
                                    if ("1".equals(errorCode)) {
                                        // Score stays -1 when no exam info is held; otherwise the
                                        // score string is parsed as a float and truncated, so
                                        // "612.5" becomes 612.
                                        int score = -1;
                                        if (ExamInfoManager.getInstance(context).examInfo != null) {
                                            score = (int) Float.parseFloat(ExamInfoManager.getInstance(context).examInfo.scores);
                                        }
                                        ExtensionInputDialogActivity.startFromScoreChart(context, UserSession.getInstance().getName(),
                                                UserSession.getInstance().getAvatarUrl(), UserSession.getInstance().getPhone(), score, false);
                                    } else {
                                        Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    }
                });
            } else if ("34".equals(item.showDetail.typeId)) {
                // New-user card: shows the user's image and nickname, and tapping opens that
                // user's home page.
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                friendCollegeCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(friendCollegeCardView);
                final ImageView image = (ImageView) friendCollegeCardView.findViewById(R.id.view_dynamic_common_image);
                final TextView title = (TextView) friendCollegeCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) friendCollegeCardView.findViewById(R.id.view_dynamic_common_summary);
                if (!item.showDetail.detail.empty) {
                    dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                    ImageHelper.getInstance().loadImage(getContext(), item.showDetail.detail.userImg, R.drawable.default_image, image);
                    title.setText("“" + item.showDetail.detail.userNickName + "”降临青禾同学星球");
                } else {
                    dynamicHolder.introLayout.setVisibility(View.GONE);
                }
                friendCollegeCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            FriendHomeActivity.start(getContext(), item.showDetail.detail.userNickName, item.showDetail.detail.userId);
                        }
                    }
                });
            } else if ("35".equals(item.showDetail.typeId)) {
                // Fixed card with a set icon and title; tapping opens the major-completion screen.
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                completeMajorCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(completeMajorCardView);
                final ImageView image = (ImageView) completeMajorCardView.findViewById(R.id.view_dynamic_common_image);
                final TextView title = (TextView) completeMajorCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) completeMajorCardView.findViewById(R.id.view_dynamic_common_summary);
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.icon_complete_major);
                title.setText("正在认真了解专业详情，选择自己向往的路。");
                completeMajorCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            CompleteMajorActivity.start(context);
                        }
                    }
                });
            } else if ("36".equals(item.showDetail.typeId)) {
                // Fixed card whose tap opens the user's study data screen, the same target as
                // typeId 40.
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                paperScoreCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(paperScoreCardView);
                final ImageView image = (ImageView) paperScoreCardView.findViewById(R.id.view_dynamic_common_image);
                final TextView title = (TextView) paperScoreCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) paperScoreCardView.findViewById(R.id.view_dynamic_common_summary);
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.icon_paper_score);
                title.setText("提交了“量分定制”考案数据，升级了自己的复习策略。");
                paperScoreCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            MyStudyDataActivity.start(context);
                        }
                    }
                });
            } else if ("37".equals(item.showDetail.typeId)) {
                // Customized-plan card: the image loads from detail.img without checking
                // detail.empty, and tapping opens the customized plan product screen.
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                customizedPlanCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(customizedPlanCardView);

                final ImageView image = (ImageView) customizedPlanCardView.findViewById(R.id.view_dynamic_common_image);
                final TextView title = (TextView) customizedPlanCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) customizedPlanCardView.findViewById(R.id.view_dynamic_common_summary);
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                ImageHelper.getInstance().loadImage(getContext(), item.showDetail.detail.img, R.drawable.default_image, image);
                title.setText("开启了自己的“量分定制”专属考案。");
                desc.setText("高效备考，从量分定制开始");
                customizedPlanCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            CustomizedStudyPlanProductActivity.start(context);
                        }
                    }
                });
            } else if ("38".equals(item.showDetail.typeId)) {
                // Major-detail card: the title names the major, and tapping opens the major by id
                // and name.
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                majorDetailCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(majorDetailCardView);
                final ImageView image = (ImageView) majorDetailCardView.findViewById(R.id.view_dynamic_common_image);
                final TextView title = (TextView) majorDetailCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) majorDetailCardView.findViewById(R.id.view_dynamic_common_summary);
                if (!item.showDetail.detail.empty) {
                    dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                    title.setText("解锁了“" + item.showDetail.detail.majorName + "”专业的发展前景");
                    ImageHelper.getInstance().loadImage(getContext(), item.showDetail.detail.img, R.drawable.default_image, image);
                } else {
                    dynamicHolder.introLayout.setVisibility(View.GONE);
                }
                majorDetailCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            MajorDetailActivity.start(context, item.showDetail.detail.majorId, item.showDetail.detail.majorName);
                        }
                    }
                });
            } else if ("39".equals(item.showDetail.typeId)) {
                // Subject mistake card: the title names the subject; tapping needs a bound exam
                // number, as for types 8 and 25.
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                subjectMistakeCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(subjectMistakeCardView);
                final ImageView image = (ImageView) subjectMistakeCardView.findViewById(R.id.view_dynamic_common_image);
                final TextView title = (TextView) subjectMistakeCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) subjectMistakeCardView.findViewById(R.id.view_dynamic_common_summary);
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.icon_mark_error);
                title.setText("消除了“" + item.showDetail.detail.subjectName + "”的错题");
                desc.setText("错误是最好的学习机会");
                subjectMistakeCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            if (TextUtils.isEmpty(item.showDetail.number)) {
                                showBindExamDialog();
                            } else {
                                MistakeSubjectListActivity.launch(context);
                            }
                        }
                    }
                });
            } else if ("40".equals(item.showDetail.typeId)) {
                // Fixed study-data card; tapping opens the same study data screen as typeId 36.
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                studyDataCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(studyDataCardView);
                final ImageView image = (ImageView) studyDataCardView.findViewById(R.id.view_dynamic_common_image);
                final TextView title = (TextView) studyDataCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) studyDataCardView.findViewById(R.id.view_dynamic_common_summary);
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.icon_open_study_data);
                title.setText("Update个性化学习数据");
                desc.setText("成功的秘诀在于设定正确的目标");
                studyDataCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            MyStudyDataActivity.start(context);
                        }
                    }
                });
            } else if ("41".equals(item.showDetail.typeId) || "42".equals(item.showDetail.typeId)) {
                // Online-mock card for typeIds 41 and 42, both opening the measure-point product
                // screen.
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                onlineMockCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(onlineMockCardView);
                final ImageView image = (ImageView) onlineMockCardView.findViewById(R.id.view_dynamic_common_image);
                final TextView title = (TextView) onlineMockCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) onlineMockCardView.findViewById(R.id.view_dynamic_common_summary);
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                // Type 41 with detail loads the remote test image, falling back to the generic
                // mock icon; without detail the icon comes from the first subject name found in
                // content. Subjects are checked in a fixed order, so content naming both math and
                // physics gets the math icon. Type 42 always uses the generic icon.
                if ("41".equals(item.showDetail.typeId)) {
                    if (!item.showDetail.detail.empty) {
                        ImageHelper.getInstance().loadImage(context, item.showDetail.detail.ultimateTestImg, R.drawable.ic_mokao_online, image);
                    } else {
                        if (item.showDetail.content.contains("语文")) {
                            image.setImageResource(R.drawable.ic_mokao_chinese);
                        } else if (item.showDetail.content.contains("数学")) {
                            image.setImageResource(R.drawable.ic_mokao_math);
                        } else if (item.showDetail.content.contains("英语")) {
                            image.setImageResource(R.drawable.ic_mokao_english);
                        } else if (item.showDetail.content.contains("物理")) {
                            image.setImageResource(R.drawable.ic_mokao_physics);
                        } else if (item.showDetail.content.contains("化学")) {
                            image.setImageResource(R.drawable.ic_mokao_chemistry);
                        } else if (item.showDetail.content.contains("生物")) {
                            image.setImageResource(R.drawable.ic_mokao_biology);
                        } else if (item.showDetail.content.contains("历史")) {
                            image.setImageResource(R.drawable.ic_mokao_history);
                        } else if (item.showDetail.content.contains("地理")) {
                            image.setImageResource(R.drawable.ic_mokao_geography);
                        } else if (item.showDetail.content.contains("政治")) {
                            image.setImageResource(R.drawable.ic_mokao_politics);
                        } else {
                            image.setImageResource(R.drawable.ic_mokao_online);
                        }
                    }
                } else {
                    image.setImageResource(R.drawable.ic_mokao_online);
                }
                // The title taken from content is replaced right below for both 41 and 42, so for
                // these types content only steers the icon choice.
                title.setText("" + item.showDetail.content);
                if ("41".equals(item.showDetail.typeId)) {
                    title.setText("选择了自己的在线模考");
                    desc.setText("努力X方法=成功");
                } else if ("42".equals(item.showDetail.typeId)) {
                    title.setText("探究了在线模考");
                    desc.setText("成功没有捷径，但有高效的方法");
                }

                onlineMockCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            MeasurePointProductActivity.start(context);
                        }
                    }
                });
            } else if ("43".equals(item.showDetail.typeId) || "44".equals(item.showDetail.typeId)
                    || "45".equals(item.showDetail.typeId) || "46".equals(item.showDetail.typeId)) {
                // Online-exam card for typeIds 43 to 46; all open the user's own measure points.
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                onlineExamCardView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                dynamicHolder.introLayout.removeAllViews();
                dynamicHolder.introLayout.addView(onlineExamCardView);
                final ImageView image = (ImageView) onlineExamCardView.findViewById(R.id.view_dynamic_common_image);
                final TextView title = (TextView) onlineExamCardView.findViewById(R.id.view_dynamic_common_title);
                final TextView desc = (TextView) onlineExamCardView.findViewById(R.id.view_dynamic_common_summary);
                dynamicHolder.introLayout.setVisibility(View.VISIBLE);
                // Inside this branch the condition holds only for typeId 43, which always gets the
                // generic icon; 44 to 46 pick the icon the same way as type 41.
                if (!"44".equals(item.showDetail.typeId) && !"45".equals(item.showDetail.typeId)
                        && !"46".equals(item.showDetail.typeId)) {
                    image.setImageResource(R.drawable.ic_mokao_online);
                } else {
                    if (!item.showDetail.detail.empty) {
                        ImageHelper.getInstance().loadImage(context, item.showDetail.detail.ultimateTestImg, R.drawable.ic_mokao_online, image);
                    } else {
                        if (item.showDetail.content.contains("语文")) {
                            image.setImageResource(R.drawable.ic_mokao_chinese);
                        } else if (item.showDetail.content.contains("数学")) {
                            image.setImageResource(R.drawable.ic_mokao_math);
                        } else if (item.showDetail.content.contains("英语")) {
                            image.setImageResource(R.drawable.ic_mokao_english);
                        } else if (item.showDetail.content.contains("物理")) {
                            image.setImageResource(R.drawable.ic_mokao_physics);
                        } else if (item.showDetail.content.contains("化学")) {
                            image.setImageResource(R.drawable.ic_mokao_chemistry);
                        } else if (item.showDetail.content.contains("生物")) {
                            image.setImageResource(R.drawable.ic_mokao_biology);
                        } else if (item.showDetail.content.contains("历史")) {
                            image.setImageResource(R.drawable.ic_mokao_history);
                        } else if (item.showDetail.content.contains("地理")) {
                            image.setImageResource(R.drawable.ic_mokao_geography);

                        } else if (item.showDetail.content.contains("政治")) {
                            image.setImageResource(R.drawable.ic_mokao_politics);
                        } else {
                            image.setImageResource(R.drawable.ic_mokao_online);
                        }
                    }
                }
                // Only type 43 keeps content as its title; 44, 45 and 46 overwrite it with fixed
                // titles.
                title.setText("" + item.showDetail.content);
                if ("43".equals(item.showDetail.typeId)) {
                    desc.setText("成功没有捷径，但有高效的方法");
                } else if ("45".equals(item.showDetail.typeId)) {
                    title.setText("胜利完成模考进程");
                    desc.setText("成功没有捷径，但有高效的方法");
                } else if ("44".equals(item.showDetail.typeId)) {
                    title.setText("进入模考进程");
                    desc.setText("知己知彼，定向突破");
                } else if ("46".equals(item.showDetail.typeId)) {
                    title.setText("重温了自己的错题本");
                    desc.setText("学而时习之，效率最高");
                }
                onlineExamCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            MyMeasurePointActivity.start(context);
                        }
                    }
                });
            } else {
                dynamicHolder.introLayout.setVisibility(View.GONE);
            }

            // Looks up a summary view starting from introLayout's root view and hides it when
            // TextHelper reports no text, so cards that set no description, such as types 28, 30
            // or 32, do not leave a blank line.
            View summary = dynamicHolder.introLayout.getRootView().findViewById(R.id.view_dynamic_common_summary);
            if (summary != null) {
                TextView summaryTv = (TextView) summary;
                if (TextHelper.isNotEmpty(summaryTv.getText())) {
                    summaryTv.setVisibility(View.VISIBLE);
                } else {
                    summaryTv.setVisibility(View.GONE);
                }
            }
        } else if (getItemViewType(position) == 1) {
            // Article rows of view type 1 show articleImg, while view type 4 below shows imgUrl;
            // the intro text is hidden when empty and the type label always shows typeName.
            ImageHelper.getInstance().loadImage(getContext(), item.showDetail.articleImg, R.drawable.default_image, mArticleHolder.imageView);
            if (!TextUtils.isEmpty(item.showDetail.articleIntroduction)) {
                mArticleHolder.introView.setVisibility(View.VISIBLE);
                mArticleHolder.introView.setText(item.showDetail.articleIntroduction);
            } else {
                mArticleHolder.introView.setVisibility(View.GONE);
            }
            mArticleHolder.typeLabel.setText(item.showDetail.typeName);
        } else if (getItemViewType(position) == 4) {
            ImageHelper.getInstance().loadImage(getContext(), item.showDetail.imgUrl, R.drawable.default_image, mArticleHolder.imageView);
            if (!TextUtils.isEmpty(item.showDetail.articleIntroduction)) {
                mArticleHolder.introView.setVisibility(View.VISIBLE);
                mArticleHolder.introView.setText(item.showDetail.articleIntroduction);
            } else {
                mArticleHolder.introView.setVisibility(View.GONE);
            }
            mArticleHolder.typeLabel.setText(item.showDetail.typeName);
        } else if (getItemViewType(position) == 2) {
            // The container is emptied and rebuilt with one inflated entry per topic or live on
            // every bind, so recycled rows never keep entries from an earlier item.
            mRecommendHolder.container.removeAllViews();
            for (final TopicLive live : item.showDetail.topicLives) {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_topic_item, null);
                ImageView imageView = (ImageView) itemView.findViewById(R.id.view_topic_image);
                TextView type = (TextView) itemView.findViewById(R.id.view_topic_type);
                TextView name = (TextView) itemView.findViewById(R.id.view_topic_name);
                TextView count = (TextView) itemView.findViewById(R.id.view_topic_count);
                TextView button = (TextView) itemView.findViewById(R.id.view_topic_btn);
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            // Prefixing "" turns live.type into a string before comparing, so the
                            // test works whatever the field's type; type 1 opens a topic with its
                            // id parsed as an int, anything else opens a live by its string id.
                            if ("1".equals("" + live.type)) {
                                TopicDetailActivity.start(getContext(), Integer.parseInt(live.id));
                            } else {
                                LiveDetailActivity.start(getContext(), live.id);
                            }
                        }
                    }
                });
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            if ("1".equals("" + live.type)) {
                                TopicDetailActivity.start(getContext(), Integer.parseInt(live.id));
                            } else {
                                LiveDetailActivity.start(getContext(), live.id);
                            }
                        }
                    }
                });
                ImageHelper.getInstance().loadImage(getContext(), live.img, R.drawable.default_image, imageView);
                // Topics show the title between # marks, an orange tag and a join count, so
                // joinCount 12 shows 12 followed by a participated label. Lives show the title
                // plainly; liveStatus 1 uses reservation wording for count and button, any other
                // status uses join wording.
                if ("1".equals("" + live.type)) {
                    name.setText("#" + live.title + "#");
                    type.setText("话题");
                    type.setBackgroundColor(getContext().getResources().getColor(R.color.orange));
                    count.setText(live.joinCount + "人已参与");
                    button.setText("参与话题");
                } else {
                    name.setText(live.title);
                    type.setText("直播");
                    type.setBackgroundColor(getContext().getResources().getColor(R.color.btn_login));
                    if ("1".equals("" + live.liveStatus)) {
                        count.setText(live.joinCount + "人已预约");
                        button.setText("预约直播");
                    } else {
                        count.setText(live.joinCount + "人已参与");
                        button.setText("加入直播");
                    }

                }
                mRecommendHolder.container.addView(itemView);
            }
        } else if (getItemViewType(position) == 3) {
            // Recommended users are rebuilt the same way, one inflated entry per user, each with
            // its avatar, name, reason and follow and unfollow buttons.
            mRecommendHolder.container.removeAllViews();
            for (final RecommendUser user : item.showDetail.users) {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_user_item, null);
                ImageViewPlus header = (ImageViewPlus) itemView.findViewById(R.id.view_user_header);
                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            FriendHomeActivity.start(getContext(),user.userNickName,user.userId);
                        }
                    }
                });
                // One map per user entry, refilled on each tap with whether the user is flagged as
                // comrade; the analytics event is sent before the login gate, so it is logged even
                // for logged-out taps.
                final HashMap<String, String> map = new HashMap<String, String>();
                TextView name = (TextView) itemView.findViewById(R.id.view_user_name);
                final TextView add = (TextView) itemView.findViewById(R.id.view_user_btn);
                final TextView cancel = (TextView) itemView.findViewById(R.id.view_unfollow_user_btn);
                TextView reason = (TextView) itemView.findViewById(R.id.view_user_reason);
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (user.comrade) {
                            map.put("是否是战友", "yes");
                        } else {
                            map.put("是否是战友", "no");
                        }
                        MobclickAgent.onEvent(context, "News_AddTJFren", map);
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            // A successful follow swaps the follow button for the unfollow button,
                            // then offers a recommended product unless the stored no-more-show
                            // date equals today's formatted date.
                            EduApiManager.getInstance().followFriend(getContext(), user.userId, new ResponseListener() {
                                @Override
                                public void onSuccess(Object response) {
                                    onFollowed((AttentionFriendResponse) response);
                                }

                                public void onFollowed(final AttentionFriendResponse response) {
                                    add.setVisibility(View.GONE);
                                    cancel.setVisibility(View.VISIBLE);
                                    String date = DateUtils2.formatDate(new Date());
                                    if (!SessionConfig.getInstance(context).getNoMoreShow().equals(date)) {
                                        final DialogUtils utils = new DialogUtils(context);
                                        // The dialog's three buttons log their own analytics
                                        // event: skip only closes, go closes and opens the
                                        // recommended product, and never stores today's date so
                                        // the offer stays away for the rest of that day.
                                        utils.showRecommendProduct(response.data.recommendedProduct.img, response.data.recommendedProduct.name, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                MobclickAgent.onEvent(context, "Layer_RecCurr_Skip");
                                                utils.dismiss();
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                MobclickAgent.onEvent(context, "Layer_RecCurr_Go");
                                                utils.dismiss();
                                                ProductDetailActivity.start(context, response.data.recommendedProduct.id);
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                MobclickAgent.onEvent(context, "Layer_RecCurr_Never");
                                                SessionConfig.getInstance(context).setNoMoreShow(DateUtils2.formatDate(new Date()));
                                                utils.dismiss();
                                            }
                                        });
                                        utils.show();
                                    }
                                }

                                @Override
                                public void onFailed(Request request, String errorCode, String errorMsg) {
                                    ToastUtils.showToast(getContext(), errorMsg);
                                }
                            });
                        }
                    }
                });
                // A successful unfollow swaps the buttons back; a failure shows the server message
                // and leaves both buttons as they were.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            EduApiManager.getInstance().unfollowFriend(getContext(), user.userId, new ResponseListener() {
                                @Override
                                public void onSuccess(Object response) {
                                    onUnfollowed((BaseResponse) response);
                                }

                                public void onUnfollowed(final BaseResponse response) {
                                    add.setVisibility(View.VISIBLE);
                                    cancel.setVisibility(View.GONE);
                                }

                                @Override
                                public void onFailed(Request request, String errorCode, String errorMsg) {
                                    ToastUtils.showToast(getContext(), errorMsg);
                                }
                            });

                        }
                    }
                });
                // User avatars load through loadRawImage, while every other image in this adapter
                // goes through loadImage.
                ImageHelper.getInstance().loadRawImage(getContext(), user.userImg, R.drawable.attention_header, header);
                name.setText(user.userNickName);
                reason.setText(user.reason);
                mRecommendHolder.container.addView(itemView);

            }
        }

        // The same convertView is returned whether it was new or recycled; it now carries this
        // item's holder and data.
        return convertView;
    }

    /**
     * Both buttons dismiss the shared dialog and set the session's show-bind-number flag to false;
     * only the second also opens the bind-by-exam-number screen.
     */
    private void showBindExamDialog() {
        dialogUtils.showBindNumber(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.dismiss();
                SessionConfig.getInstance(context).setShowBingNum(false);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.dismiss();
                BindExamDataByExamNumberActivity.start(context);
                SessionConfig.getInstance(context).setShowBingNum(false);
            }
        });
        dialogUtils.show();
    }

    /**
     * Holder for the recommendation layout; its container is cleared and refilled on every bind of
     * view types 2 and 3.
     */
    class RecommendHolder {
        LinearLayout container;
    }

    /**
     * Holder shared by view types 1 and 4, which use the same article layout.
     */
    class ArticleHolder {
        TextView typeLabel;
        TextView introView;
        ImageView imageView;
    }

    /**
     * Holder for post rows; introLayout receives exactly one typeId card per bind, after its
     * previous children are removed.
     */
    class DynamicHolder {
        TextView timeView;
        ViewGroup introLayout;
        TextView commentCountView;
        TextView praiseCountView;
        ImageView deleteButton;
    }
}

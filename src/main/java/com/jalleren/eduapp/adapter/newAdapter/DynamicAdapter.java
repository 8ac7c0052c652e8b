/*
 * Turns a list of feed items into ListView rows, choosing one of six row layouts from each item's
 * type string and, for the main feed rows, one of many inner cards from showDetail.typeId. getView
 * first picks or reuses a view holder, then fills the row and attaches click handlers that mostly
 * check login and then open another screen, call the API, or post an event. Some state is shared
 * between calls: a pending sync model that the next matching bind applies once, the position of
 * the last comment tap that updateCommentCount later reads, and a callback run after a delete.
 * Most handlers cast the context to an Activity and finish it when the user is not logged in, so
 * the adapter needs an Activity context.
 */
package com.jalleren.eduapp.adapter.newAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.jalleren.eduapp.activity.HomeActivity;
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
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.listener.ActionCallback;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.EventManager;
import com.jalleren.eduapp.manager.ExamInfoManager;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.TopicLinkifier;
import com.jalleren.eduapp.manager.UserSession;
import com.jalleren.eduapp.model.DynamicSyncModel;
import com.jalleren.eduapp.model.events.BaseEvent;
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
import com.jalleren.eduapp.utils.DisplayUtils;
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
 * 动态列表的Adapter
 */
public class DynamicAdapter extends ArrayAdapter<DynamicData> {

    /**
     * The same object that getContext() returns, because the constructor also passes it to the
     * ArrayAdapter super constructor. It is used for resources, analytics events, starting
     * screens, and as the Picasso tag that cancelImageRequests cancels.
     */
    private Context context;
    /**
     * One shared dialog helper, used only by showBindDialog. The follow handlers create their own
     * DialogUtils for each recommendation dialog.
     */
    private DialogUtils dialogUtils;
    private UserDao userDao;
    /**
     * Id of the stored user, read once in the constructor. A login that happens after the adapter
     * is built does not change it, and getView compares it with each post's author to decide
     * whether the delete button shows.
     */
    private String userId;

    /**
     * Passes 0 as the layout resource because getView inflates its own layouts for every view type
     * and never uses ArrayAdapter's default view.
     */
    public DynamicAdapter(Context context) {
        super(context, 0);
        this.context = context;
        dialogUtils = new DialogUtils(context);
        userDao = new UserDao(context);
        // Any exception while reading the stored user is swallowed and userId stays null. The
        // isEmpty check in getView then treats the viewer as not the author of any post.
        try {
            userId = userDao.getUser().getUserId();
        } catch (Exception e) {
        }
    }

    /**
     * A change made on another screen, set by onDynamicSynced. The first bind of a view type 0 row
     * whose dynamicId matches applies it to the item and then clears it. It stays pending until
     * such a row is bound.
     */
    private DynamicSyncModel syncModel;

    /**
     * Has to match the range 0 to 5 that getItemViewType returns, because ListView keeps one
     * recycle pool per view type and indexes it by that value.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }


    /**
     * Maps the item's type string to a view type. Types "2" and "7" share the article layout (view
     * types 1 and 4), and "5" and "6" share the recommend layout (view types 2 and 3). The -1
     * result is AdapterView's ignore value, so ListView does not recycle those placeholder views.
     */
    @Override
    public int getItemViewType(int position) {
        if ("1".equals(getItem(position).type)) {//我的学友动态
            return 0;
        } else if ("2".equals(getItem(position).type)) {//我的学友动态文章
            return 1;
        } else if ("5".equals(getItem(position).type)) {//话题和直播推荐
            return 2;
        } else if ("6".equals(getItem(position).type)) {//推荐学友
            return 3;
        } else if ("7".equals(getItem(position).type)) {//高考动态文章
            return 4;
        } else if ("8".equals(getItem(position).type)) {//一起
            return 5;
        }
        // Any other type string falls through to -1, and getView then shows an empty view for
        // that position.
        return -1;
    }


    /**
     * Only adds a debug log after the normal refresh. The like, delete and sync paths all reach
     * it, which makes rebinds easy to follow in the log.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        Log.d("DynamicAdapter", "notifyDataSetChanged");
    }

    /**
     * Works in three steps: build or reuse the holder for this position's view type, read the
     * item, then fill either the main feed row (view type 0) or one of the article, recommend and
     * together rows. Listeners are set again on every bind, so a recycled row never keeps handlers
     * that point at the item it showed before.
     */
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // Types that are not known get a bare View. Because their type is -1, ListView never hands
        // this view back as a convertView for another row.
        if (getItemViewType(position) < 0) {
            return new View(getContext());
        }
        // Only the holder for this position's view type is filled in. The binding code further
        // down uses just that one, so the branches here and there must stay aligned by view type.
        DynamicHolder holder = null;
        ArticleHolder articleHolder = null;
        RecommendHolder recommendHolder = null;
        TogetherHolder togetherHolder = null;
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                holder = new DynamicHolder();
                // Inflating with the parent but without attaching gives the root its layout params
                // from the ListView while leaving it to the list to add the view.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_school_mate_dynamic, parent, false);
                holder.headerImage = (ImageViewPlus) convertView.findViewById(R.id.item_dynamic_header);
                holder.nameView = (TextView) convertView.findViewById(R.id.item_dynamic_name);
                holder.locationView = (TextView) convertView.findViewById(R.id.item_dynamic_location);
                holder.collegeView = (TextView) convertView.findViewById(R.id.item_dynamic_collage);
                holder.timeView = (TextView) convertView.findViewById(R.id.item_dynamic_time);
                holder.introContainer = (ViewGroup) convertView.findViewById(R.id.item_dynamic_intro);
                holder.commentCountView = (TextView) convertView.findViewById(R.id.item_dynamic_comment_count);
                holder.commentButton = (ImageButton) convertView.findViewById(R.id.item_dynamic_btn_comment_count);
                holder.praiseCountView = (TextView) convertView.findViewById(R.id.item_dynamic_praise_count);
                holder.praiseButton = (ImageButton) convertView.findViewById(R.id.item_dynamic_btn_praise_count);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.item_dynamic_btn_delete);
                holder.attentionButton = (Button) convertView.findViewById(R.id.item_btn_attention_friend);
                convertView.setTag(holder);
            } else if (getItemViewType(position) == 1 || getItemViewType(position) == 4) {
                articleHolder = new ArticleHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_school_mate_article, parent, false);
                articleHolder.typeView = (TextView) convertView.findViewById(R.id.item_article_type);
                articleHolder.introView = (TextView) convertView.findViewById(R.id.item_article_introduction);
                articleHolder.imageView = (ImageView) convertView.findViewById(R.id.item_article_img);
                convertView.setTag(articleHolder);
            } else if (getItemViewType(position) == 3 || getItemViewType(position) == 2) {
                recommendHolder = new RecommendHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_school_mate_recommend, parent, false);
                recommendHolder.containerLayout = (LinearLayout) convertView.findViewById(R.id.item_recommend_container);
                convertView.setTag(recommendHolder);
            } else if (getItemViewType(position) == 5) {
                togetherHolder = new TogetherHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_together_dynamic, parent, false);
                togetherHolder.imageView = (ImageView) convertView.findViewById(R.id.together_img);
                togetherHolder.hintView = (TextView) convertView.findViewById(R.id.together_hint);
                togetherHolder.titleView = (TextView) convertView.findViewById(R.id.together_title);
                togetherHolder.headerContainer = (LinearLayout) convertView.findViewById(R.id.together_user_header_container);
                togetherHolder.flagView = (ImageView) convertView.findViewById(R.id.together_flag);
                convertView.setTag(togetherHolder);
            }
        } else {
            // Casting the tag depends on ListView passing a convertView from this position's own
            // type pool. That holds as long as getViewTypeCount and getItemViewType agree.
            if (getItemViewType(position) == 0) {
                holder = (DynamicHolder) convertView.getTag();
            } else if (getItemViewType(position) == 1 || getItemViewType(position) == 4) {
                articleHolder = (ArticleHolder) convertView.getTag();
            } else if (getItemViewType(position) == 3 || getItemViewType(position) == 2) {
                recommendHolder = (RecommendHolder) convertView.getTag();
            } else if (getItemViewType(position) == 5) {
                togetherHolder = (TogetherHolder) convertView.getTag();
            }
        }
        // Kept final so the anonymous listeners below can use this row's item. A listener set here
        // always refers to the item bound in this call.
        final DynamicData item = getItem(position);
        if (getItemViewType(position) == 0) {

            // Loads the author's avatar, with a default header drawable while it loads or if it
            // fails.
            ImageHelper.getInstance().loadImage(getContext(), item.showDetail.userImg, R.drawable.attention_header, holder.headerImage);
            holder.headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login gate repeated through this file: with no login it opens the login
                    // screen and finishes the host Activity, and otherwise it opens the author's
                    // home page with nickname and id.
                    if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                        LoginAndRegisterActivity.start(context);
                        ((Activity) getContext()).finish();
                    } else {
                        String name = item.showDetail.userNickName;
                        String userId = item.showDetail.userId;
                        FriendHomeActivity.start(getContext(), name, userId);
                    }

                }
            });
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                        LoginAndRegisterActivity.start(context);
                        ((Activity) getContext()).finish();
                    } else {
                        String name = item.showDetail.userNickName;
                        String userId = item.showDetail.userId;
                        FriendHomeActivity.start(getContext(), name, userId);
                    }
                }
            });
            holder.nameView.setText(item.showDetail.userNickName);
            holder.timeView.setText(item.showDetail.createDate);
            // Province and city are joined with one space, so a missing value shows as the text of
            // a null in Java string concatenation.
            holder.locationView.setText(item.showDetail.provinceName + " " + item.showDetail.cityName);
            // Target colleges are each followed by one space, for example ["A","B"] gives "A B ".
            // An empty list gives "", which the next lines replace with a fixed placeholder text.
            StringBuffer collages = new StringBuffer("");
            for (String s : item.showDetail.userTargetColleges) {
                collages.append(s + " ");
            }
            String coll = collages.toString();
            coll = TextUtils.isEmpty(coll) ? "目标大学考虑ing" : coll;
            holder.collegeView.setText(coll);
            // Applies a pending sync once. For example, likeCount 3 with type_praise_add becomes 4
            // and like becomes true. Clearing syncModel afterwards stops a later rebind from
            // adding the same change again. The comparison reads syncModel.dynamicId, so a sync
            // model needs a non-null id.
            if (syncModel != null && syncModel.dynamicId.equals(item.showDetail.dynamicId)) {
                if (syncModel.type.equals("type_praise_add")) {
                    item.showDetail.likeCount += 1;
                    item.showDetail.like = true;

                } else if (syncModel.type.equals("type_praise_less")) {
                    item.showDetail.likeCount = item.showDetail.likeCount - 1;
                    item.showDetail.like = false;
                } else if (syncModel.type.equals("type_comment_add")) {
                    item.showDetail.commentCount += 1;
                }
                syncModel = null;
            }
            // Counts are turned into strings first, because TextView.setText(int) would treat the
            // number as a string resource id.
            holder.commentCountView.setText(item.showDetail.commentCount + "");
            holder.praiseCountView.setText(item.showDetail.likeCount + "");
            // A tap anywhere on the row opens the post's detail screen, passing both typeId and
            // dynamicId.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                        LoginAndRegisterActivity.start(context);
                        ((Activity) getContext()).finish();
                    } else {
                        DynamicDetailActivity.start(getContext(), item.showDetail.typeId, item.showDetail.dynamicId);
                    }
                }
            });
            // Hides the follow button for authors who are already friends. The own-post check
            // below runs after this and can hide it again, so this order lets the author case win.
            if (item.showDetail.friend) {
                holder.attentionButton.setVisibility(View.GONE);
            } else {
                holder.attentionButton.setVisibility(View.VISIBLE);
            }
            // The delete button shows only when a stored user id exists, the session is logged in,
            // and that id matches the post's author.
            if ((!TextUtils.isEmpty(userId)) && SessionConfig.getInstance(getContext()).isLoggedIn()) {
                if (userId.equals(item.showDetail.userId)) {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                    holder.attentionButton.setVisibility(View.GONE);

                } else {
                    holder.deleteButton.setVisibility(View.GONE);
                }
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }
            // The praise icon follows the item's like flag. Both branches set a drawable, so a
            // recycled row never keeps the previous item's icon.
            if (item.showDetail.like) {
                holder.praiseButton.setImageDrawable(context.getResources().getDrawable(R.drawable.like_hight));
            } else {
                holder.praiseButton.setImageDrawable(context.getResources().getDrawable(R.drawable.dynamic_praise_icon));
            }
            // The like tap does anything only when the runtime class of the context is
            // HomeActivity, TopicDetailActivity, or a superclass of one of them. In any other host
            // the tap is ignored, including the analytics event.
            holder.praiseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //umeng
                    if (context.getClass().isAssignableFrom(HomeActivity.class) || context.getClass().isAssignableFrom(TopicDetailActivity.class)) {
                        MobclickAgent.onEvent(context, "News_Zan");
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            EduApiManager.getInstance().likeDynamic(getContext(), item.showDetail.dynamicId, new ResponseListener<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse response) {
                                    handleLike(response);
                                }

                                // Flips the local state based on the current flag and does not
                                // read the response. For example, like false and count 7 become
                                // like true and count 8, and notifyDataSetChanged then rebinds the
                                // row with the new values.
                                private void handleLike(BaseResponse response) {
                                    if (item.showDetail.like) {
                                        item.showDetail.likeCount = item.showDetail.likeCount - 1;
                                    } else {
                                        item.showDetail.likeCount = item.showDetail.likeCount + 1;
                                    }
                                    item.showDetail.like = !item.showDetail.like;
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onFailed(Request request, String errorCode, String errorMessage) {
                                    ToastUtils.showToast(getContext(), errorMessage);
                                }
                            });
                        }
                    }


                }
            });
            // Like the praise button, it only acts inside the same host classes. On a logged-in
            // tap it records the row position and posts the dynamicId on the event bus.
            holder.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //umeng
                    if (context.getClass().isAssignableFrom(HomeActivity.class) || context.getClass().isAssignableFrom(TopicDetailActivity.class)) {
                        MobclickAgent.onEvent(context, "News_Remark");
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            // Saved so that updateCommentCount can later find this row among the
                            // visible ListView children and increase its count.
                            commentPosition = position;
                            BaseEvent.DynamicCommentEvent event = new BaseEvent.DynamicCommentEvent();
                            event.setData(item.showDetail.dynamicId);
                            EventManager.getInstance().post(event);
                        }
                    }

                }
            });
            // A final copy of holder, which is assigned more than once above and so cannot be
            // captured by the anonymous listener directly.
            final DynamicHolder holder1 = holder;
            holder.attentionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "News_AddFocus");
                    if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                        LoginAndRegisterActivity.start(getContext());
                        ((Activity) getContext()).finish();
                    } else {
                        // Follows the post's author. On success the button is hidden and a product
                        // recommendation dialog may be offered.
                        EduApiManager.getInstance().followFriend(getContext(), item.showDetail.userId, new ResponseListener<AttentionFriendResponse>() {
                            @Override
                            public void onSuccess(AttentionFriendResponse response) {
                                handleAttention(response);
                            }

                            // The dialog is shown unless the stored "no more show" value equals
                            // today's formatted date. Choosing the third button stores today's
                            // date, which hides the dialog until the formatted date changes. The
                            // first two buttons only dismiss, and the second also opens the
                            // recommended product.
                            private void handleAttention(final AttentionFriendResponse response) {
                                holder1.attentionButton.setVisibility(View.GONE);
                                if (!SessionConfig.getInstance(context).getNoMoreShow().equals(DateUtils2.formatDate(new Date()))) {
                                    final DialogUtils utils = new DialogUtils(context);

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
                            public void onFailed(Request request, String errorCode, String errorMessage) {
                                ToastUtils.showToast(getContext(), errorMessage);
                            }
                        });

                    }
                }
            });
            // Delete goes in two steps: a confirmation sheet, then the API call. The item is only
            // removed from the adapter after the server reports success.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                        LoginAndRegisterActivity.start(context);
                        ((Activity) getContext()).finish();
                    } else {
                        SheetDialog dialog = new SheetDialog(context).builder();
                        dialog.setTitle("确定删除此条动态？");
                        dialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
                            @Override
                            public void onClick(int which) {
                                EduApiManager.getInstance().deleteDynamic(context, item.showDetail.dynamicId, new ResponseListener<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse response) {
                                        handleDelete(response);
                                    }

                                    private void handleDelete(BaseResponse response) {
                                        // Removes the item found at the position captured when the
                                        // row was bound. Then it refreshes, tells the optional
                                        // listener, and shows a success toast. The listener lets
                                        // the host react, for example to an empty list.
                                        remove(getItem(position));
                                        notifyDataSetChanged();
                                        if (listener != null) {
                                            listener.onAction();
                                        }
                                        ToastUtils.showToast(context, "动态删除成功");
                                    }

                                    @Override
                                    public void onFailed(Request request, String errorCode, String errorMessage) {
                                        ToastUtils.showToast(context, errorMessage);
                                    }
                                });
                            }
                        }).show();
                    }
                }
            });

            // Picks the inner card from showDetail.typeId. Each branch inflates a new child,
            // empties introContainer, and adds the child, so a recycled row never stacks cards.
            // The View fields set here only hold the last child inflated and are overwritten on
            // every bind.
            if ("2".equals(item.showDetail.typeId)) {
                // Inflated with a null root, so any layout params on the child layout's root are
                // not applied. The container's default params are used when the child is added.
                collegeView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(collegeView);
                ImageView imageView = (ImageView) collegeView.findViewById(R.id.view_dynamic_common_image);
                TextView titleView = (TextView) collegeView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) collegeView.findViewById(R.id.view_dynamic_common_summary);
                // Cards that depend on detail hide the whole container when detail.empty is set.
                // The click listener is still attached to the hidden child.
                if (!item.showDetail.detail.empty) {
                    holder.introContainer.setVisibility(View.VISIBLE);
                    // The logo address is a fixed path plus the collegeId plus ".jpg". The request
                    // is tagged with the context so cancelImageRequests can cancel it.
                    Picasso.with(getContext()).load("http://www.college-logos.example/static/collegelogo/logo" + item.showDetail.detail.collegeId + ".jpg")
                            .placeholder(R.drawable.default_image).error(R.drawable.default_image).tag(getContext()).into(imageView);
                    titleView.setText("目标是" + item.showDetail.detail.collegeName);
                    StringBuffer buffer = new StringBuffer();
                    // Major names are joined with "\r\n" and nothing follows the last one, for
                    // example ["Math","Physics"] gives "Math\r\nPhysics". An empty list leaves the
                    // summary empty.
                    for (int i = 0; i < item.showDetail.detail.majorNames.size(); i++) {
                        String s = item.showDetail.detail.majorNames.get(i);
                        if (i == item.showDetail.detail.majorNames.size() - 1) {
                            buffer.append(s);
                        } else {
                            buffer.append(s + "\r\n");
                        }

                    }
                    introView.setText(buffer.toString());
                } else {
                    holder.introContainer.setVisibility(View.GONE);
                }
                collegeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Integer collegeId = null;
                        // collegeId stays null when the detail has no college id, and no college
                        // is opened in that case.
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
                // The follow card shows the followed user's avatar, nickname and source name. A
                // tap opens that user's home page, not the author's.
                friendView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type3_friend, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(friendView);
                ImageViewPlus imageView = (ImageViewPlus) friendView.findViewById(R.id.view_friend_pic);
                TextView titleView = (TextView) friendView.findViewById(R.id.view_friend_title);
                TextView locationView = (TextView) friendView.findViewById(R.id.view_friend_location);
                TextView collegeView = (TextView) friendView.findViewById(R.id.view_friend_college);
                if (!item.showDetail.detail.empty) {

                    holder.introContainer.setVisibility(View.VISIBLE);
                    // The avatar path goes through ImageUrlUtils.toImageUrl before Picasso loads
                    // it, and the default header drawable covers both loading and failure.
                    Picasso.with(getContext()).load(ImageUrlUtils.toImageUrl(item.showDetail.detail.userImg)).placeholder(R.drawable.attention_header)
                            .error(R.drawable.attention_header).tag(getContext()).into(imageView);
                    titleView.setText("关注了" + item.showDetail.detail.userNickName);
                    locationView.setText(item.showDetail.detail.userSourceName);
                    for (String s : item.showDetail.detail.userTargetColleges) {
                        collegeView.setText(s + " ");
                    }
                } else {
                    holder.introContainer.setVisibility(View.GONE);
                }
                friendView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(context);
                            ((Activity) getContext()).finish();
                        } else {
                            String name = item.showDetail.detail.userNickName;
                            String userId = item.showDetail.detail.userId;
                            FriendHomeActivity.start(getContext(), name, userId);
                        }
                    }
                });
            } else if ("5".equals(item.showDetail.typeId) || "22".equals(item.showDetail.typeId) || "23".equals(item.showDetail.typeId) || "24".equals(item.showDetail.typeId)) {
                courseView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(courseView);

                ImageView imageView = (ImageView) courseView.findViewById(R.id.view_dynamic_common_image);
                TextView titleView = (TextView) courseView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) courseView.findViewById(R.id.view_dynamic_common_summary);
                if (!item.showDetail.detail.empty) {
                    holder.introContainer.setVisibility(View.VISIBLE);
                    // An empty image string is changed to null because Picasso rejects an empty
                    // path, while a null path just shows the placeholder.
                    Picasso.with(getContext()).load("".equals(item.showDetail.detail.courseImg) ? null : item.showDetail.detail.courseImg)
                            .placeholder(R.drawable.default_image).error(R.drawable.default_image).tag(getContext()).into(imageView);
                    String title = "";
                    String intro = "";
                    if ("5".equals(item.showDetail.typeId)) {
                        title = "学习了这个课程";
                        intro = item.showDetail.detail.courseName;
                    } else if ("22".equals(item.showDetail.typeId)) {
                        title = "探究了课程";
                        intro = item.showDetail.detail.courseName;
                    } else if ("23".equals(item.showDetail.typeId)) {
                        title = "探究了课程";
                        intro = item.showDetail.detail.courseName;
                    } else if ("24".equals(item.showDetail.typeId)) {
                        title = "完成了课程";
                        intro = item.showDetail.detail.courseName;
                    }
                    titleView.setText(title);
                    introView.setText(intro);
                } else {
                    holder.introContainer.setVisibility(View.GONE);
                }
                courseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(context);
                            ((Activity) getContext()).finish();
                        } else {
                            // Subject id, course id and image are passed together so the course
                            // screen can show the image without loading it again.
                            String subjectId = item.showDetail.detail.subjectId;
                            String courseId = item.showDetail.detail.courseId;
                            String courseImg = item.showDetail.detail.courseImg;
                            CourseDetailActivity.startCourseWithImage(getContext(), subjectId, courseId, courseImg);
                        }
                    }
                });
            } else if ("7".equals(item.showDetail.typeId)) {//勋章
                medalView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(medalView);
                ImageView imgView = (ImageView) medalView.findViewById(R.id.view_dynamic_common_image);
                TextView titleView = (TextView) medalView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) medalView.findViewById(R.id.view_dynamic_common_summary);
                if (!item.showDetail.detail.empty) {
                    holder.introContainer.setVisibility(View.VISIBLE);
                    // The medal drawable comes from MedalUtils looked up by medalCode. No network
                    // image is loaded for this card.
                    imgView.setImageResource(MedalUtils.getMedal(item.showDetail.detail.medalCode).img);
                    titleView.setText("获得了一个新的徽章");
                    introView.setText(item.showDetail.detail.medalName);
                } else {
                    holder.introContainer.setVisibility(View.GONE);
                }
                medalView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            MyMedalActivity.start(getContext());
                        }
                    }
                });
            } else if ("8".equals(item.showDetail.typeId) || "25".equals(item.showDetail.typeId)) {//错题本
                holder.introContainer.setVisibility(View.VISIBLE);
                mistakeView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(mistakeView);
                ImageView imgView = (ImageView) mistakeView.findViewById(R.id.view_dynamic_common_image);
                TextView titleView = (TextView) mistakeView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) mistakeView.findViewById(R.id.view_dynamic_common_summary);
                String title = "";
                String intro = "";
                if ("8".equals(item.showDetail.typeId)) {
                    imgView.setImageResource(R.drawable.single_error_back);
                    title = "回顾了我的错题";
                    intro = "绝不在同一个地方跌倒两次";
                } else if ("25".equals(item.showDetail.typeId)) {
                    imgView.setImageResource(R.drawable.ic_dynamic_clean_error);
                    title = "清空了错题本";
                    intro = "告别错题，轻装前行";
                }
                titleView.setText(title);
                introView.setText(intro);
                mistakeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            // Users without a bound exam number get the bind dialog. Otherwise the
                            // mistake list opens. The same check guards the rank, report and
                            // subject-mistake cards.
                            if (TextUtils.isEmpty(item.showDetail.number)) {
                                showBindDialog();
                            } else {
                                MistakeSubjectListActivity.launch(getContext());
                            }

                        }
                    }
                });
            } else if ("9".equals(item.showDetail.typeId)) {//直播
                liveView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(liveView);
                ImageView imageView = (ImageView) liveView.findViewById(R.id.view_dynamic_common_image);
                TextView titleView = (TextView) liveView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) liveView.findViewById(R.id.view_dynamic_common_summary);
                if (!item.showDetail.detail.empty) {
                    holder.introContainer.setVisibility(View.VISIBLE);
                    // The same empty-to-null mapping as the course card keeps Picasso from
                    // rejecting an empty live image path.
                    Picasso.with(getContext()).load("".equals(item.showDetail.detail.liveImg) ? null : item.showDetail.detail.liveImg)
                            .placeholder(R.drawable.default_image).error(R.drawable.default_image).tag(getContext()).into(imageView);
                    titleView.setText("报名了这场直播");
                    introView.setText(item.showDetail.detail.liveTitle);
                } else {
                    holder.introContainer.setVisibility(View.GONE);
                }
                liveView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The live screen opens only when a liveId is present. With an empty id
                        // the tap does nothing after the login check.
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else if (!TextUtils.isEmpty(item.showDetail.detail.liveId)) {
                            LiveDetailActivity.start(getContext(), item.showDetail.detail.liveId);
                        }
                    }
                });
            } else if ("10".equals(item.showDetail.typeId)) {//文章
                articleView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(articleView);
                ImageView imageView = (ImageView) articleView.findViewById(R.id.view_dynamic_common_image);
                TextView titleView = (TextView) articleView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) articleView.findViewById(R.id.view_dynamic_common_summary);
                if (!item.showDetail.detail.empty) {
                    holder.introContainer.setVisibility(View.VISIBLE);
                    // The article title is wrapped in Chinese title marks in the summary. An empty
                    // image path is handled like the course card.
                    Picasso.with(getContext()).load("".equals(item.showDetail.detail.articleImg) ? null : item.showDetail.detail.articleImg)
                            .placeholder(R.drawable.default_image).error(R.drawable.default_image).tag(getContext()).into(imageView);
                    titleView.setText("看了这篇文章");
                    introView.setText("《" + item.showDetail.detail.articleTitle + "》");
                } else {
                    holder.introContainer.setVisibility(View.GONE);
                }
                articleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other cards, this one opens the article without checking
                        // login first.
                        if (!TextUtils.isEmpty(item.showDetail.detail.articleId)) {
                            ArticleDetailActivity.start(getContext(), item.showDetail.detail.articleId);
                        }
                    }
                });
            } else if ("11".equals(item.showDetail.typeId)) {//自定义
                // A user-written post: its text goes into a ComplexTextView that can expand, and
                // its images into a grid. Topics in the text are linked when detail is present.
                holder.introContainer.setVisibility(View.VISIBLE);
                articleView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type11_custom, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(articleView);
                final ComplexTextView contentView = (ComplexTextView) articleView.findViewById(R.id.view_custom_content);
                // The same view seen as a plain TextView, kept final for the Runnable and the
                // toggle listener.
                final TextView contentTextView = contentView;
                final TextView switchButton = (TextView) articleView.findViewById(R.id.view_custom_content_switch);
                contentView.setText(item.showDetail.content);
                if (!TextUtils.isEmpty(item.showDetail.content)) {
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setOnClickListener(new View.OnClickListener() {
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
                    // The line count is only known after layout, so the check is posted to run
                    // later. Text longer than 5 lines is cut to 5 and the toggle button is shown.
                    contentView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (contentTextView.getLineCount() > 5) {
                                switchButton.setVisibility(View.VISIBLE);
                                contentTextView.setMaxLines(5);
                            } else {
                                switchButton.setVisibility(View.GONE);
                            }
                        }
                    });

                    // The toggle reads maxLines as its state: 5 means collapsed, and 1000 serves
                    // as expanded. The child is inflated again on every bind, so a recycled row
                    // starts collapsed. getMaxLines needs API 16, which is why the annotation is
                    // there.
                    switchButton.setOnClickListener(new View.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onClick(View v) {
                            if (contentTextView.getMaxLines() == 5) {
                                contentTextView.setMaxLines(1000);
                                switchButton.setText("收起");
                            } else {
                                contentTextView.setMaxLines(5);
                                switchButton.setText("展开");
                            }
                        }
                    });
                } else {
                    contentView.setVisibility(View.GONE);
                }
                final InternalGridView imageView = (InternalGridView) articleView.findViewById(R.id.view_custom_images);
                // The grid is bound and topics are linked only when detail is present. A post with
                // empty detail keeps the grid's layout default and plain content text.
                if (!item.showDetail.detail.empty) {
                    ImageGridAdapter adapter = new ImageGridAdapter(getContext(), false);
                    imageView.setAdapter(adapter);
                    adapter.addAll(item.showDetail.detail.imgs);
                    TopicLinkifier.getInstance().linkifyTopics(getContext(), item.showDetail.content, contentView, item.showDetail.detail.topics);
                    imageView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Opens a full-screen preview of all images as absolute URLs, starting
                            // at the tapped index and without delete buttons. The raw ArrayList
                            // cast matches what PhotoPreview.setPhotos takes.
                            PhotoPreview.builder()
                                    .setPhotos((ArrayList) ImageUrlUtils.toAbsoluteUrls(item.showDetail.detail.imgs))
                                    .setCurrentItem(position)
                                    .setShowDeleteButton(false)
                                    .start((Activity) getContext());
                        }
                    });
                    // With no images the grid is hidden and a transparent background is used.
                    // Otherwise the grid shows on the normal card background.
                    if (item.showDetail.detail.imgs.isEmpty()) {
                        imageView.setVisibility(View.GONE);
                        articleView.setBackgroundResource(R.drawable.dynamic_transparency_bg);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                        articleView.setBackgroundResource(R.drawable.dynamic_bg);
                    }
                }
            } else if ("12".equals(item.showDetail.typeId) || "13".equals(item.showDetail.typeId) || "17".equals(item.showDetail.typeId) || "18".equals(item.showDetail.typeId)
                    || "19".equals(item.showDetail.typeId) || "20".equals(item.showDetail.typeId) || "21".equals(item.showDetail.typeId)) {//考案
                // Study-plan cards share one layout. typeId picks the title and summary, and a tap
                // asks the server where the plan stands before choosing a screen.
                studyPlanView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(studyPlanView);
                ImageView imageView = (ImageView) studyPlanView.findViewById(R.id.view_dynamic_common_image);
                TextView titleView = (TextView) studyPlanView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) studyPlanView.findViewById(R.id.view_dynamic_common_summary);
                if (!item.showDetail.detail.empty) {
                    holder.introContainer.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.icon_study_plan);
                    // templateId 0 keeps the built-in study-plan icon. Any other value loads
                    // planPictureUrl, with the default image as placeholder.
                    if (item.showDetail.detail.templateId != 0) {
                        ImageHelper.getInstance().loadImage(context, item.showDetail.detail.planPictureUrl, R.drawable.default_image, imageView);
                    } else {
                        imageView.setImageResource(R.drawable.icon_study_plan);
                    }

                    String title = "";
                    String intro = "";
                    if ("12".equals(item.showDetail.typeId)) {
                        title = "定制了一期考案";
                        // The summary includes aimRaiseScore as a number of points. Type "13"
                        // similarly builds its title from progress plus a percent sign.
                        intro = "预计可以帮我提升" + item.showDetail.detail.aimRaiseScore + "分";
                    } else if ("13".equals(item.showDetail.typeId)) {
                        title = "考案完成" + item.showDetail.detail.progress + "%";
                        intro = "所有优秀的背后，都是苦行僧般的自律";
                    } else if ("17".equals(item.showDetail.typeId)) {
                        title = "定制了一期考案";
                        intro = "坚持每日考案，稳步提升分数！";
                    } else if ("18".equals(item.showDetail.typeId)) {
                        title = "完成了今天的考案任务！";
                        intro = item.showDetail.detail.planName;
                    } else if ("19".equals(item.showDetail.typeId)) {
                        title = "探究了" + item.showDetail.detail.planName;
                    } else if ("20".equals(item.showDetail.typeId)) {
                        title = "学习了今天的考案";
                        intro = "放弃不难，但坚持一定很酷！";
                    } else if ("21".equals(item.showDetail.typeId)) {
                        title = "考案完成100%";
                        intro = "所有优秀的背后，都是苦行僧般的自律";
                    }
                    titleView.setText(title);
                    // Types that set no summary, such as "19", hide the summary view. The child is
                    // inflated fresh on every bind, so it never needs to be made visible again
                    // here.
                    if ("".equals(intro)) {
                        introView.setVisibility(View.GONE);
                    } else {
                        introView.setText(intro);
                    }
                } else {
                    holder.introContainer.setVisibility(View.GONE);
                }
                studyPlanView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            // Routing after the status call: typeId 1 with no status posts an
                            // event to go to the study tab, status 1 opens today's plan detail,
                            // and status 2 does nothing. For other types, no status opens the
                            // template product when online or shows a toast and the hot list when
                            // offline, status 1 opens today's detail, and status 2 opens the plan
                            // statistics.
                            int templateid = item.showDetail.detail.templateId;
                            EduApiManager.getInstance().fetchStudyPlanStatus(context, templateid, new ResponseListener<StudyplanStatusResponse>() {
                                @Override
                                public void onSuccess(StudyplanStatusResponse response) {
                                    handleStudyPlanStatus(response);
                                }

                                private void handleStudyPlanStatus(StudyplanStatusResponse response) {
                                    if (response != null) {
                                        // Kept as an Integer so that "no status" can be told apart
                                        // from a number. The null checks run before the == 1 and
                                        // == 2 comparisons, which unbox the value.
                                        Integer studyPlanStatus = response.statusId;
                                        if (1 == response.typeId) {
                                            if (studyPlanStatus == null) {
                                                //to study tab
                                                ToStudyAndShowDialogEvent event = new ToStudyAndShowDialogEvent();
                                                EventManager.getInstance().post(event);
                                            } else if (studyPlanStatus == 1) {
                                                StudyPlanDetailActivity.start(context, response.planId, DateUtils2.formatDate(new Date()));
                                            } else if (studyPlanStatus == 2) {
                                            }
                                        } else {
                                            if (studyPlanStatus == null) {
                                                if (response.online) {
                                                    StudyPlanProductActivity.launchStudyPlanTemplate(context, response.templateId);
                                                } else {
                                                    ToastUtils.showToast(context, "这个考案已下线，试试其他考案吧！");
                                                    HotStudyplanListActivity.start(context);
                                                }
                                            } else if (studyPlanStatus == 1) {
                                                StudyPlanDetailActivity.start(context, response.planId, DateUtils2.formatDate(new Date()));
                                            } else if (studyPlanStatus == 2) {
                                                StudyPlanStatActivity.launch(context, response.planId, response.typeId, false);
                                            }
                                        }

                                    }
                                }

                                @Override
                                public void onFailed(Request request, String errorCode, String errorMessage) {
                                    ToastUtils.showToast(getContext(), errorMessage);
                                }
                            });
                        }
                    }
                });
            } else if ("14".equals(item.showDetail.typeId)) {//商品详情
                productView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(productView);
                TextView titleView = (TextView) productView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) productView.findViewById(R.id.view_dynamic_common_summary);
                ImageView img = (ImageView) productView.findViewById(R.id.view_dynamic_common_image);
                if (!item.showDetail.detail.empty) {
                    // COURSE and COURSE_PACK products get the course sign-up wording, and any
                    // other typeCode gets the generic one.
                    String title = "COURSE".equals(item.showDetail.detail.typeCode) || "COURSE_PACK".equals(item.showDetail.detail.typeCode) ? "报名了这个课程" : "选择了这个";
                    holder.introContainer.setVisibility(View.VISIBLE);
                    titleView.setText(title);
                    introView.setText(item.showDetail.detail.name);
                    ImageHelper.getInstance().loadImage(context, item.showDetail.detail.img, R.drawable.default_image, img);
                } else {
                    holder.introContainer.setVisibility(View.GONE);
                }
                productView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            ProductDetailActivity.start(getContext(), item.showDetail.detail.id);
                        }
                    }
                });
            } else if ("15".equals(item.showDetail.typeId)) {//试卷扫描数据
                holder.introContainer.setVisibility(View.VISIBLE);
                // A fixed review card with nothing to bind. A tap opens the test paper overview.
                reviewView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type15_review, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(reviewView);
                reviewView.setOnClickListener(new View.OnClickListener() {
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
            } else if ("16".equals(item.showDetail.typeId) || "28".equals(item.showDetail.typeId) || "31".equals(item.showDetail.typeId) || "33".equals(item.showDetail.typeId)) {
                // College data cards share one layout. "16" shows collegeName as summary, "28" and
                // "31" put the college into the title, and "33" uses majorName. All four load the
                // logo from the same collegeId path.
                collegeDataView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                ImageView imgView = (ImageView) collegeDataView.findViewById(R.id.view_dynamic_common_image);
                TextView titleView = (TextView) collegeDataView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) collegeDataView.findViewById(R.id.view_dynamic_common_summary);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(collegeDataView);

                if (!item.showDetail.detail.empty) {
                    holder.introContainer.setVisibility(View.VISIBLE);
                    ImageHelper.getInstance().loadImage(context, "http://www.college-logos.example/static/collegelogo/logo" + item.showDetail.detail.collegeId + ".jpg", R.drawable.default_image, imgView);
                    String title = "";
                    String intro = "";
                    if ("16".equals(item.showDetail.typeId)) {
                        title = "解锁了这所大学的就业数据";
                        intro = item.showDetail.detail.collegeName;
                    } else if ("28".equals(item.showDetail.typeId)) {
                        title = "了解了" + item.showDetail.detail.collegeName;
                    } else if ("31".equals(item.showDetail.typeId)) {
                        // Builds the title from collegeName and userRegionName, so it depends on
                        // both being filled for type "31".
                        title = "探究了" + item.showDetail.detail.collegeName + "在" + item.showDetail.detail.userRegionName + "的历年录取分数";
                    } else if ("33".equals(item.showDetail.typeId)) {
                        title = "探究了" + item.showDetail.detail.majorName + "专业的信息";
                    }
                    titleView.setText(title);
                    if (intro == "") {
                        introView.setVisibility(View.GONE);
                    } else {
                        introView.setText(intro);
                    }
                } else {
                    holder.introContainer.setVisibility(View.GONE);
                }
                collegeDataView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else if (!TextUtils.isEmpty(item.showDetail.detail.collegeId)) {
                            // An empty collegeId opens no college; a non-numeric id still makes
                            // parseInt throw on tap.
                            CollegeActivity.start(getContext(), Integer.parseInt(item.showDetail.detail.collegeId));
                        }
                    }
                });

            } else if ("26".equals(item.showDetail.typeId)) {
                // A fixed card for the mock exam rank. Opening the rank screen also requires a
                // bound exam number.
                holder.introContainer.setVisibility(View.VISIBLE);
                rankView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(rankView);
                ImageView imgView = (ImageView) rankView.findViewById(R.id.view_dynamic_common_image);
                TextView titleView = (TextView) rankView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) rankView.findViewById(R.id.view_dynamic_common_summary);
                imgView.setImageResource(R.drawable.ic_dynamic_rank);
                titleView.setText("浏览了模考排名");
                introView.setText("知己知彼，百战不殆");
                rankView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            if (TextUtils.isEmpty(item.showDetail.number)) {
                                showBindDialog();
                            } else {
                                ScoreRankActivity.start(getContext());
                            }
                        }

                    }
                });
            } else if ("27".equals(item.showDetail.typeId)) {
                holder.introContainer.setVisibility(View.VISIBLE);
                // A fixed card for the evaluation report, with the same bound-number check before
                // ReportActivity opens.
                reportView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(reportView);
                ImageView imgView = (ImageView) reportView.findViewById(R.id.view_dynamic_common_image);
                TextView titleView = (TextView) reportView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) reportView.findViewById(R.id.view_dynamic_common_summary);
                imgView.setImageResource(R.drawable.ic_dynamic_report);
                titleView.setText("Check了测评报告");
                introView.setText("智能精学，靶向备考");
                reportView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            if (TextUtils.isEmpty(item.showDetail.number)) {
                                showBindDialog();
                            } else {
                                ReportActivity.Start(getContext());
                            }

                        }
                    }
                });
            } else if ("29".equals(item.showDetail.typeId) || "30".equals(item.showDetail.typeId)) {//关注本地
                // Province cards: "29" sets a hot-schools icon, title and summary, and "30" sets a
                // title and icon but leaves the summary blank. A tap posts ToVoluntaryEvent and
                // does not open a screen directly.
                holder.introContainer.setVisibility(View.VISIBLE);
                hotView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(hotView);
                ImageView imgView = (ImageView) hotView.findViewById(R.id.view_dynamic_common_image);
                TextView titleView = (TextView) hotView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) hotView.findViewById(R.id.view_dynamic_common_summary);
                String title = "";
                String intro = "";
                if (!item.showDetail.detail.empty) {
                    holder.introContainer.setVisibility(View.VISIBLE);
                    if ("29".equals(item.showDetail.typeId)) {
                        imgView.setImageResource(R.drawable.ic_dynamic_follow);
                        title = "查看了" + item.showDetail.detail.provinceName + "热门学校和专业";
                        intro = "热门学校与专业有哪些？";
                    } else if ("30".equals(item.showDetail.typeId)) {
                        title = "探究了" + item.showDetail.detail.provinceName + "高考志愿实时动态";
                        imgView.setImageResource(R.drawable.ic_dynamic_hotspot);
                    }
                    titleView.setText(title);
                    introView.setText(intro);
                } else {
                    holder.introContainer.setVisibility(View.GONE);
                }
                hotView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            EventManager.getInstance().post(new ToVoluntaryEvent());
                        }
                    }
                });

            } else if ("32".equals(item.showDetail.typeId)) {
                holder.introContainer.setVisibility(View.VISIBLE);
                // A fixed card. A tap first fetches the stored extension inputs so the major tool
                // can open with them already filled in.
                goodMajorView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(goodMajorView);
                ImageView imgView = (ImageView) goodMajorView.findViewById(R.id.view_dynamic_common_image);
                TextView titleView = (TextView) goodMajorView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) goodMajorView.findViewById(R.id.view_dynamic_common_summary);
                holder.introContainer.setVisibility(View.VISIBLE);
                imgView.setImageResource(R.drawable.icon_good_major);
                titleView.setText("探究了“星途好专业”志愿填报引擎");
                goodMajorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            EduApiManager.getInstance().fetchExtensionInfo(context, new ResponseListener<ExtensionInfoResponse>() {
                                @Override
                                public void onSuccess(ExtensionInfoResponse response) {
                                    handleExtensionInfo(response);
                                }

                                private void handleExtensionInfo(ExtensionInfoResponse response) {
                                    // On success the score, province id, province name and
                                    // division from the response are passed straight to
                                    // GoodMajorActivity.
                                    GoodMajorActivity.start(context, response.inputScore, response.inputProvinceId, response.provinceName, response.inputDivision);
                                }

                                @Override
                                public void onFailed(Request request, String errorCode, String errorMessage) {
                                    // Error code "1" opens the input dialog instead, using the
                                    // session's name, avatar and phone. The score is -1 when there
                                    // is no exam info, and otherwise the float text is cut to an
                                    // int, for example "612.5" gives 612. Other errors show a long
                                    // toast.
                                    if ("1".equals(errorCode)) {
                                        int score = -1;
                                        if (ExamInfoManager.getInstance(context).examInfo != null) {
                                            score = (int) Float.parseFloat(ExamInfoManager.getInstance(context).examInfo.scores);
                                        }
                                        ExtensionInputDialogActivity.startFromScoreChart(context, UserSession.getInstance().getName(), UserSession.getInstance().getAvatarUrl(), UserSession.getInstance().getPhone(), score, false);
                                    } else {
                                        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    }
                });
            } else if ("34".equals(item.showDetail.typeId)) {
                holder.introContainer.setVisibility(View.VISIBLE);
                // A card announcing a new user, titled with their quoted nickname. A tap opens
                // that user's home page from detail.
                friendStarView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(friendStarView);

                ImageView imageView = (ImageView) friendStarView.findViewById(R.id.view_dynamic_common_image);
                TextView titleView = (TextView) friendStarView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) friendStarView.findViewById(R.id.view_dynamic_common_summary);
                if (!item.showDetail.detail.empty) {
                    holder.introContainer.setVisibility(View.VISIBLE);
                    ImageHelper.getInstance().loadImage(context, item.showDetail.detail.userImg, R.drawable.default_image, imageView);
                    String title = "“" + item.showDetail.detail.userNickName + "”降临星途同学星球。";
                    titleView.setText(title);
                } else {
                    holder.introContainer.setVisibility(View.GONE);
                }
                friendStarView.setOnClickListener(new View.OnClickListener() {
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
                holder.introContainer.setVisibility(View.VISIBLE);
                // A fixed card. A tap opens the complete-major screen.
                completeMajorView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(completeMajorView);
                ImageView imgView = (ImageView) completeMajorView.findViewById(R.id.view_dynamic_common_image);
                TextView titleView = (TextView) completeMajorView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) completeMajorView.findViewById(R.id.view_dynamic_common_summary);
                holder.introContainer.setVisibility(View.VISIBLE);
                imgView.setImageResource(R.drawable.icon_complete_major);
                titleView.setText("正在认真了解专业详情，选择自己向往的路。");
                completeMajorView.setOnClickListener(new View.OnClickListener() {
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
                holder.introContainer.setVisibility(View.VISIBLE);
                // A fixed card about submitted study data. A tap opens MyStudyDataActivity, the
                // same screen as type "40".
                paperScoreView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(paperScoreView);
                ImageView imgView = (ImageView) paperScoreView.findViewById(R.id.view_dynamic_common_image);
                TextView titleView = (TextView) paperScoreView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) paperScoreView.findViewById(R.id.view_dynamic_common_summary);
                holder.introContainer.setVisibility(View.VISIBLE);
                imgView.setImageResource(R.drawable.icon_paper_score);
                titleView.setText("提交了“量分定制”考案数据，升级了自己的复习策略。");
                paperScoreView.setOnClickListener(new View.OnClickListener() {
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
                holder.introContainer.setVisibility(View.VISIBLE);
                // The image comes from detail.img but nothing checks detail.empty, so the card
                // always shows.
                customPlanView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(customPlanView);
                ImageView imgView = (ImageView) customPlanView.findViewById(R.id.view_dynamic_common_image);
                TextView titleView = (TextView) customPlanView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) customPlanView.findViewById(R.id.view_dynamic_common_summary);
                holder.introContainer.setVisibility(View.VISIBLE);
                ImageHelper.getInstance().loadImage(context, item.showDetail.detail.img, R.drawable.default_image, imgView);
                titleView.setText("开启了自己的“量分定制”专属考案。");
                introView.setText("高效备考，从量分定制开始");
                customPlanView.setOnClickListener(new View.OnClickListener() {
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
            } else if ("38".equals(item.showDetail.typeId)) {//专业
                holder.introContainer.setVisibility(View.VISIBLE);
                // Title and image come from detail. A tap passes majorId and majorName to the
                // major detail screen.
                majorDetailView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(majorDetailView);
                ImageView imgView = (ImageView) majorDetailView.findViewById(R.id.view_dynamic_common_image);
                TextView titleView = (TextView) majorDetailView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) majorDetailView.findViewById(R.id.view_dynamic_common_summary);
                if (!item.showDetail.detail.empty) {
                    holder.introContainer.setVisibility(View.VISIBLE);
                    String title = "解锁了“" + item.showDetail.detail.majorName + "”专业的发展前景";
                    titleView.setText(title);
                    ImageHelper.getInstance().loadImage(context, item.showDetail.detail.img, R.drawable.default_image, imgView);
                } else {
                    holder.introContainer.setVisibility(View.GONE);
                }
                majorDetailView.setOnClickListener(new View.OnClickListener() {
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
                holder.introContainer.setVisibility(View.VISIBLE);
                // The title names detail.subjectName, and the tap uses the same bound-number check
                // as the mistake-book card before listing mistakes.
                mistakeSubjectView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(mistakeSubjectView);
                ImageView imgView = (ImageView) mistakeSubjectView.findViewById(R.id.view_dynamic_common_image);
                TextView titleView = (TextView) mistakeSubjectView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) mistakeSubjectView.findViewById(R.id.view_dynamic_common_summary);
                holder.introContainer.setVisibility(View.VISIBLE);
                imgView.setImageResource(R.drawable.icon_mark_error);
                titleView.setText("消除了“" + item.showDetail.detail.subjectName + "”的错题");
                introView.setText("错误是最好的学习机会");
                mistakeSubjectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            if (TextUtils.isEmpty(item.showDetail.number)) {
                                showBindDialog();
                            } else {
                                MistakeSubjectListActivity.launch(context);
                            }
                        }
                    }
                });

            } else if ("40".equals(item.showDetail.typeId)) {
                holder.introContainer.setVisibility(View.VISIBLE);
                // A fixed card. A tap opens the personal study data screen.
                studyDataView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(studyDataView);
                ImageView imgView = (ImageView) studyDataView.findViewById(R.id.view_dynamic_common_image);
                TextView titleView = (TextView) studyDataView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) studyDataView.findViewById(R.id.view_dynamic_common_summary);
                holder.introContainer.setVisibility(View.VISIBLE);
                imgView.setImageResource(R.drawable.icon_open_study_data);
                titleView.setText("Update个性化学习数据");
                introView.setText("成功的秘诀在于设定正确的目标");
                studyDataView.setOnClickListener(new View.OnClickListener() {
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
            } else if ("41".equals(item.showDetail.typeId) || "42".equals(item.showDetail.typeId)) {//在线模考
                holder.introContainer.setVisibility(View.VISIBLE);
                // Mock exam cards. Type "41" loads ultimateTestImg when detail is present, and
                // otherwise picks a subject icon by searching the content for subject keywords in
                // a fixed order, where the first match wins. Type "42" always uses the generic
                // icon.
                measureView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(measureView);
                ImageView imgView = (ImageView) measureView.findViewById(R.id.view_dynamic_common_image);
                TextView titleView = (TextView) measureView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) measureView.findViewById(R.id.view_dynamic_common_summary);
                holder.introContainer.setVisibility(View.VISIBLE);
                if ("41".equals(item.showDetail.typeId)) {
                    if (!item.showDetail.detail.empty) {
                        ImageHelper.getInstance().loadImage(context, item.showDetail.detail.ultimateTestImg, R.drawable.ic_dynamic_ul_online, imgView);
                    } else {
                        if (item.showDetail.content.contains("语文")) {
                            imgView.setImageResource(R.drawable.ic_mokao_chinese);
                        } else if (item.showDetail.content.contains("数学")) {
                            imgView.setImageResource(R.drawable.ic_mokao_math);
                        } else if (item.showDetail.content.contains("英语")) {
                            imgView.setImageResource(R.drawable.ic_mokao_english);
                        } else if (item.showDetail.content.contains("物理")) {
                            imgView.setImageResource(R.drawable.ic_mokao_physics);
                        } else if (item.showDetail.content.contains("化学")) {
                            imgView.setImageResource(R.drawable.ic_mokao_chemistry);
                        } else if (item.showDetail.content.contains("生物")) {
                            imgView.setImageResource(R.drawable.ic_mokao_biology);
                        } else if (item.showDetail.content.contains("历史")) {
                            imgView.setImageResource(R.drawable.ic_mokao_history);
                        } else if (item.showDetail.content.contains("地理")) {
                            imgView.setImageResource(R.drawable.ic_mokao_geography);
                        } else if (item.showDetail.content.contains("政治")) {
                            imgView.setImageResource(R.drawable.ic_mokao_politics);
                        } else {
                            imgView.setImageResource(R.drawable.ic_mokao_online);
                        }
                    }
                } else {
                    imgView.setImageResource(R.drawable.ic_mokao_online);
                }
                // The content is set as the title first, but both "41" and "42" replace it right
                // away with fixed text.
                titleView.setText("" + item.showDetail.content);
                if ("41".equals(item.showDetail.typeId)) {
                    titleView.setText("选择了自己的在线模考");
                    introView.setText("努力X方法=成功");
                } else if ("42".equals(item.showDetail.typeId)) {
                    titleView.setText("探究了在线模考");
                    introView.setText("成功没有捷径，但有高效的方法");
                }
                measureView.setOnClickListener(new View.OnClickListener() {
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
            } else if ("43".equals(item.showDetail.typeId) || "44".equals(item.showDetail.typeId) || "45".equals(item.showDetail.typeId)
                    || "46".equals(item.showDetail.typeId)) {
                holder.introContainer.setVisibility(View.VISIBLE);
                // Measure-point cards. "44" to "46" use the same image rule as the "41" card, with
                // a generic placeholder, and "43" uses the generic icon.
                measurePointView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_common_child_detail, null);
                holder.introContainer.removeAllViews();
                holder.introContainer.addView(measurePointView);
                ImageView imgView = (ImageView) measurePointView.findViewById(R.id.view_dynamic_common_image);
                TextView titleView = (TextView) measurePointView.findViewById(R.id.view_dynamic_common_title);
                TextView introView = (TextView) measurePointView.findViewById(R.id.view_dynamic_common_summary);
                holder.introContainer.setVisibility(View.VISIBLE);
                if ("44".equals(item.showDetail.typeId) || "45".equals(item.showDetail.typeId) || "46".equals(item.showDetail.typeId)) {
                    if (!item.showDetail.detail.empty) {
                        ImageHelper.getInstance().loadImage(context, item.showDetail.detail.ultimateTestImg, R.drawable.ic_mokao_online, imgView);
                    } else {
                        if (item.showDetail.content.contains("语文")) {
                            imgView.setImageResource(R.drawable.ic_mokao_chinese);
                        } else if (item.showDetail.content.contains("数学")) {
                            imgView.setImageResource(R.drawable.ic_mokao_math);
                        } else if (item.showDetail.content.contains("英语")) {
                            imgView.setImageResource(R.drawable.ic_mokao_english);
                        } else if (item.showDetail.content.contains("物理")) {
                            imgView.setImageResource(R.drawable.ic_mokao_physics);
                        } else if (item.showDetail.content.contains("化学")) {
                            imgView.setImageResource(R.drawable.ic_mokao_chemistry);
                        } else if (item.showDetail.content.contains("生物")) {
                            imgView.setImageResource(R.drawable.ic_mokao_biology);
                        } else if (item.showDetail.content.contains("历史")) {
                            imgView.setImageResource(R.drawable.ic_mokao_history);
                        } else if (item.showDetail.content.contains("地理")) {
                            imgView.setImageResource(R.drawable.ic_mokao_geography);
                        } else if (item.showDetail.content.contains("政治")) {
                            imgView.setImageResource(R.drawable.ic_mokao_politics);
                        } else {
                            imgView.setImageResource(R.drawable.ic_mokao_online);
                        }
                    }
                } else {
                    imgView.setImageResource(R.drawable.ic_mokao_online);
                }
                // The content stays as the title only for "43", which changes just the summary.
                // The other three replace the title with fixed text.
                titleView.setText("" + item.showDetail.content);
                if ("43".equals(item.showDetail.typeId)) {
                    introView.setText("成功没有捷径，但有高效的方法");
                } else if ("45".equals(item.showDetail.typeId)) {
                    titleView.setText("胜利完成模考进程");
                    introView.setText("成功没有捷径，但有高效的方法");
                } else if ("44".equals(item.showDetail.typeId)) {
                    titleView.setText("进入模考进程");
                    introView.setText("知己知彼，定向突破");
                } else if ("46".equals(item.showDetail.typeId)) {
                    titleView.setText("重温了自己的错题本");
                    introView.setText("学而时习之，效率最高");
                }
                measurePointView.setOnClickListener(new View.OnClickListener() {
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
                // An unknown typeId hides the container. Its old children stay inside but are not
                // visible.
                holder.introContainer.setVisibility(View.GONE);
            }
            // 摘要为空时隐藏
            ViewGroup viewGroup = holder.introContainer;
            // Searches from the root view of introContainer for the first view with the summary
            // id, then sets its visibility from whether its text is empty.
            TextView summaryView = (TextView) viewGroup.getRootView().findViewById(R.id.view_dynamic_common_summary);
            if (summaryView != null) {
                if (TextHelper.isNotEmpty(summaryView.getText())) {
                    summaryView.setVisibility(View.VISIBLE);
                } else {
                    summaryView.setVisibility(View.GONE);
                }
            }
        } else

        {
            // Article rows of view type 1 load articleImg. View type 4 below loads imgUrl. Both
            // hide an empty introduction and set no click listener here.
            if (getItemViewType(position) == 1) {
                ImageHelper.getInstance().loadImage(context, item.showDetail.articleImg, R.drawable.default_image, articleHolder.imageView);
                if (!TextUtils.isEmpty(item.showDetail.articleIntroduction)) {
                    articleHolder.introView.setVisibility(View.VISIBLE);
                    articleHolder.introView.setText(item.showDetail.articleIntroduction);
                } else {
                    articleHolder.introView.setVisibility(View.GONE);
                }
                articleHolder.typeView.setText(item.showDetail.typeName);

            } else if (getItemViewType(position) == 2) {
                // The topic/live row is rebuilt on every bind: the container is emptied and one
                // child is inflated for each TopicLive.
                recommendHolder.containerLayout.removeAllViews();
                for (final TopicLive live : item.showDetail.topicLives) {
                    View truncateTopicView = LayoutInflater.from(getContext()).inflate(R.layout.view_topic_item, null);
                    ImageView imgView = (ImageView) truncateTopicView.findViewById(R.id.view_topic_image);
                    TextView typeView = (TextView) truncateTopicView.findViewById(R.id.view_topic_type);
                    TextView titleView = (TextView) truncateTopicView.findViewById(R.id.view_topic_name);
                    TextView actionView = (TextView) truncateTopicView.findViewById(R.id.view_topic_count);
                    TextView buttonView = (TextView) truncateTopicView.findViewById(R.id.view_topic_btn);

                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                                LoginAndRegisterActivity.start(getContext());
                                ((Activity) getContext()).finish();
                            } else {
                                // live.type is made into a string before comparing, so the check
                                // works whether the field is a number or a string. Topics open by
                                // an integer parsed from live.id, and lives open by the id string.
                                if ("1".equals(live.type + "")) {
                                    TopicDetailActivity.start(getContext(), Integer.parseInt(live.id));
                                } else {
                                    LiveDetailActivity.start(getContext(), live.id);
                                }
                            }
                        }
                    });
                    buttonView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                                LoginAndRegisterActivity.start(getContext());
                                ((Activity) getContext()).finish();
                            } else {
                                if ("1".equals(live.type + "")) {
                                    TopicDetailActivity.start(getContext(), Integer.parseInt(live.id));
                                } else {
                                    LiveDetailActivity.start(getContext(), live.id);
                                }
                            }
                        }
                    });
                    ImageHelper.getInstance().loadImage(context, live.img, R.drawable.default_image, imgView);

                    // Topics are shown with # around the title, an orange label and joined-count
                    // wording. Lives get the login-button color and wording chosen by liveStatus.
                    if ("1".equals(live.type + "")) {//话题
                        titleView.setText("#" + live.title + "#");
                        typeView.setText("话题");
                        typeView.setBackgroundColor(getContext().getResources().getColor(R.color.orange));
                        actionView.setText(live.joinCount + "人已参与");
                        buttonView.setText("参与话题");
                    } else {
                        titleView.setText(live.title);
                        typeView.setText("直播");
                        typeView.setBackgroundColor(getContext().getResources().getColor(R.color.btn_login));
                        // liveStatus "1" uses reservation wording for both the count and the
                        // button. Any other status uses joining wording.
                        if ("1".equals(live.liveStatus + "")) {
                            actionView.setText(live.joinCount + "人已预约");
                            buttonView.setText("预约直播");
                        } else {
                            actionView.setText(live.joinCount + "人已参与");
                            buttonView.setText("加入直播");
                        }

                    }
                    recommendHolder.containerLayout.addView(truncateTopicView);
                }
            } else if (getItemViewType(position) == 3) {
                // The recommended-users row is also rebuilt on every bind, with one child view for
                // each RecommendUser.
                recommendHolder.containerLayout.removeAllViews();
                for (final RecommendUser user : item.showDetail.users) {
                    View recommendUserView = LayoutInflater.from(getContext()).inflate(R.layout.view_user_item, null);
                    ImageViewPlus headerView = (ImageViewPlus) recommendUserView.findViewById(R.id.view_user_header);
                    headerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                                LoginAndRegisterActivity.start(getContext());
                                ((Activity) getContext()).finish();
                            } else {
                                FriendHomeActivity.start(getContext(), user.userNickName, user.userId);
                            }
                        }
                    });
                    // One analytics map per user child. It is reused across taps on that child's
                    // follow button, and its single key is overwritten each time.
                    final HashMap<String, String> params = new HashMap<>();
                    TextView nameView = (TextView) recommendUserView.findViewById(R.id.view_user_name);
                    final TextView followView = (TextView) recommendUserView.findViewById(R.id.view_user_btn);
                    final TextView unfollowView = (TextView) recommendUserView.findViewById(R.id.view_unfollow_user_btn);
                    TextView reasonView = (TextView) recommendUserView.findViewById(R.id.view_user_reason);

                    followView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //umeng
                            if (user.comrade) {
                                params.put("是否是战友", "yes");
                            } else {
                                params.put("是否是战友", "no");
                            }
                            MobclickAgent.onEvent(context, "News_AddTJFren", params);
                            if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                                LoginAndRegisterActivity.start(getContext());
                                ((Activity) getContext()).finish();
                            } else {
                                EduApiManager.getInstance().followFriend(getContext(), user.userId, new ResponseListener<AttentionFriendResponse>() {
                                    @Override
                                    public void onSuccess(AttentionFriendResponse response) {
                                        handleAttention(response);
                                    }

                                    // A successful follow swaps the follow and unfollow buttons on
                                    // this child only. The change is not written into the
                                    // RecommendUser, so the next bind rebuilds the child from the
                                    // layout's defaults. The recommendation dialog follows the
                                    // same daily rule as the feed row's follow button.
                                    private void handleAttention(final AttentionFriendResponse response) {
                                        followView.setVisibility(View.GONE);
                                        unfollowView.setVisibility(View.VISIBLE);
                                        if (!SessionConfig.getInstance(context).getNoMoreShow().equals(DateUtils2.formatDate(new Date()))) {
                                            final DialogUtils utils = new DialogUtils(context);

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
                                    public void onFailed(Request request, String errorCode, String errorMessage) {
                                        ToastUtils.showToast(getContext(), errorMessage);
                                    }
                                });

                            }
                        }
                    });

                    unfollowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                                LoginAndRegisterActivity.start(getContext());
                                ((Activity) getContext()).finish();
                            } else {
                                EduApiManager.getInstance().unfollowFriend(getContext(), user.userId, new ResponseListener<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse response) {
                                        handleUnfollow(response);
                                    }

                                    // Swaps the buttons back after a successful unfollow. A failed
                                    // call only shows the server message.
                                    private void handleUnfollow(BaseResponse response) {
                                        followView.setVisibility(View.VISIBLE);
                                        unfollowView.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onFailed(Request request, String errorCode, String errorMessage) {
                                        ToastUtils.showToast(getContext(), errorMessage);
                                    }
                                });

                            }
                        }
                    });
                    ImageHelper.getInstance().loadImage(getContext(), user.userImg, R.drawable.attention_header, headerView);
                    nameView.setText(user.userNickName);
                    reasonView.setText(user.reason);
                    recommendHolder.containerLayout.addView(recommendUserView);
                }
            } else if (getItemViewType(position) == 4) {
                ImageHelper.getInstance().loadImage(context, item.showDetail.imgUrl, R.drawable.default_image, articleHolder.imageView);
                if (!TextUtils.isEmpty(item.showDetail.articleIntroduction)) {
                    articleHolder.introView.setVisibility(View.VISIBLE);
                    articleHolder.introView.setText(item.showDetail.articleIntroduction);
                } else {
                    articleHolder.introView.setVisibility(View.GONE);
                }
                articleHolder.typeView.setText(item.showDetail.typeName);
            } else if (getItemViewType(position) == 5) {//一起

                // The together row shows pictureUrl when present and the study-plan icon
                // otherwise.
                if (!TextUtils.isEmpty(item.showDetail.pictureUrl)) {
                    ImageHelper.getInstance().loadImage(context, item.showDetail.pictureUrl, R.drawable.default_image, togetherHolder.imageView);
                } else {
                    togetherHolder.imageView.setImageResource(R.drawable.icon_study_plan);
                }
                togetherHolder.titleView.setText(item.showDetail.name);
                togetherHolder.headerContainer.removeAllViews();
                // One avatar view is added for each entry in userImgs, each one ninth of the
                // screen width and as tall as the container. For example, a 1080 px wide screen
                // gives 120 px per avatar.
                for (int i = 0; i < item.showDetail.userImgs.length; i++) {
                    View headerView = LayoutInflater.from(context).inflate(R.layout.item_user_header, null);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(context) / 9, ViewGroup.LayoutParams.MATCH_PARENT);
                    headerView.setLayoutParams(layoutParams);
                    ImageViewPlus userHeader = (ImageViewPlus) headerView.findViewById(R.id.img_header);
                    ImageHelper.getInstance().loadImage(getContext(), item.showDetail.userImgs[i], R.drawable.attention_header, userHeader);
                    togetherHolder.headerContainer.addView(headerView);
                }
                // togetherType 1, 2 and 3 each choose a hint text and a flag drawable for
                // practising, learning and target-college groups.
                if (1 == item.showDetail.togetherType) {
                    togetherHolder.hintView.setText("Ta们都在练：");
                    togetherHolder.flagView.setImageResource(R.drawable.icon_studyplan_flag);
                } else if (2 == item.showDetail.togetherType) {
                    togetherHolder.hintView.setText("Ta们都在学：");
                    togetherHolder.flagView.setImageResource(R.drawable.icon_course_flag);
                } else if (3 == item.showDetail.togetherType) {
                    togetherHolder.hintView.setText("Ta们都想去：");
                    togetherHolder.flagView.setImageResource(R.drawable.icon_target_flag);
                }
            }
        }

        return convertView;

    }

    /**
     * Adapter position of the row whose comment button was last tapped. It starts at 0 and is read
     * by updateCommentCount.
     */
    private int commentPosition;


    /**
     * Bumps the comment count of the row last opened for commenting, but only while that row is on
     * screen. The child index is the adapter position minus the first visible position, both
     * counted without the list's header rows. For example, with commentPosition 12 and first
     * visible 10, it reads child 2.
     */
    public void updateCommentCount(ListView listView) {
        int first = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        int last = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();
        if (commentPosition >= first && commentPosition <= last) {
            View view = listView.getChildAt(commentPosition - first);
            // The child at that index has to be a view type 0 row, because its tag is cast to
            // DynamicHolder and its comment text is parsed as an int.
            DynamicHolder holder = (DynamicHolder) view.getTag();
            int count = Integer.parseInt(holder.commentCountView.getText().toString());
            holder.commentCountView.setText((count + 1) + "");
            // Writes the new count back to the item so that a later rebind shows the same number
            // the view now shows.
            getItem(commentPosition).showDetail.commentCount = (count + 1);
        }
    }

    /**
     * Holds one pending sync at a time. A second call before any matching row is bound replaces
     * the first, and the refresh right after lets a visible matching row apply it at once.
     */
    public void onDynamicSynced(DynamicSyncModel syncModel) {
        this.syncModel = syncModel;
        notifyDataSetChanged();
    }

    private View friendStarView;
    private View measurePointView;
    private View reviewView;
    private int selectedIndex = 0;
    private View hotView;

    /**
     * Uses the shared dialog helper. Both buttons dismiss the dialog and turn off the stored
     * show-bind flag, and the second also opens the exam-number binding screen.
     */
    private void showBindDialog() {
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
     * The single callback run after a successful delete. Setting it again replaces the previous
     * one.
     */
    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    private ActionCallback listener;
    private View collegeView;
    private View friendView;
    private View courseView;
    private View medalView;
    private View articleView;
    private View productView;
    private View customPlanView;
    private View collegeDataView;
    private View rankView;
    private View completeMajorView;
    private View goodMajorView;
    private View paperScoreView;
    private View majorDetailView;
    private View mistakeSubjectView;
    private View reportView;
    private View studyPlanView;
    private View studyDataView;
    private View measureView;
    private View mistakeView;
    private View liveView;

    /**
     * Cancels the Picasso loads in getView that were tagged with the context. Loads started
     * through ImageHelper are not given that tag here.
     */
    public void cancelImageRequests() {
        if (context != null) {
            Picasso.with(context).cancelTag(context);
        }
    }

    /**
     * Cached views of the together row, stored as the row's tag and reused while the row is
     * recycled within view type 5.
     */
    class TogetherHolder {
        ImageView imageView;
        TextView hintView;
        TextView titleView;
        LinearLayout headerContainer;
        ImageView flagView;
    }

    /**
     * Cached views of the main feed row. updateCommentCount also reads it from a visible child's
     * tag to update the comment count in place.
     */
    class DynamicHolder {
        ImageViewPlus headerImage;
        TextView nameView;
        TextView locationView;
        TextView collegeView;
        TextView timeView;
        ViewGroup introContainer;
        TextView commentCountView;
        TextView praiseCountView;
        ImageView deleteButton;
        Button attentionButton;
        ImageButton praiseButton;
        ImageButton commentButton;
    }

    /**
     * Shared by view types 1 and 4, which fill the same three views from different image fields.
     */
    class ArticleHolder {
        TextView typeView;
        TextView introView;
        ImageView imageView;
    }

    /**
     * Holds only the container, because view types 2 and 3 inflate all their children again on
     * every bind.
     */
    class RecommendHolder {
        LinearLayout containerLayout;
    }
}

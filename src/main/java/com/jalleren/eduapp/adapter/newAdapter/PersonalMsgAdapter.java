/*
 * Binds personal message records to ListView rows, choosing one of sixteen row layouts from each
 * record's string type id. getItemViewType turns the type id into a view type from 0 to 15, and
 * getViewTypeCount reports 16 so the list keeps a separate pool of recycled rows for each type.
 * getView then either inflates a fresh row or reuses a recycled one, caching its child views in a
 * per-type holder stored as the view's tag. Each bind fills text and images from the record's
 * friend, comment or live sub-objects and wires taps to open profile, article, live, reply,
 * answer, dynamic or order screens. Deletion is not done here: every row's delete button reports
 * its position to the OnDeleteListener given to setListener, which must be set before any delete
 * tap.
 */
package com.jalleren.eduapp.adapter.newAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.ArticleDetailActivity;
import com.jalleren.eduapp.activity.DynamicDetailActivity;
import com.jalleren.eduapp.activity.FriendHomeActivity;
import com.jalleren.eduapp.activity.LiveDetailActivity;
import com.jalleren.eduapp.activity.MyOrderActivity;
import com.jalleren.eduapp.activity.ReplyCommentActivity;
import com.jalleren.eduapp.activity.SeniorAnswerDetailActivity;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.manager.TopicLinkifier;
import com.jalleren.eduapp.model.response.vo.PersonalMsgDetail;
import com.jalleren.eduapp.model.response.vo.Topic;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表
 */
public class PersonalMsgAdapter extends ArrayAdapter<PersonalMsgDetail> {
    /**
     * Holds the one delete callback shared by all rows. It is null until setListener is called,
     * and every delete button handler calls it without a null check, so it has to be set before
     * the list can be tapped.
     */
    private OnDeleteListener listener;

    /**
     * Replaces the delete callback. Rows bound earlier also reach the new one, because their click
     * handlers read this field at tap time rather than copying it when they are bound.
     */
    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Reports 16 view types, one for each value 0 through 15 that getItemViewType can return.
     * ListView needs every returned type to be below this count and keeps a separate pool of
     * recycled rows for each type. That separation is what lets getView cast a recycled view's tag
     * straight to the holder of its case. Adding a type means raising this number as well as
     * extending the mapping and the switch.
     */
    @Override
    public int getViewTypeCount() {
        return 16;
    }

    /**
     * Passes straight through to ArrayAdapter, so the row count is the number of records added to
     * the adapter.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Turns the record's string type id into a view type. The numbering does not follow the ids:
     * "13" gives 6 while "11" gives 7, and "16" gives 12 while "17" gives 11. Ids that match no
     * branch, such as "9" or "20", fall through to the BaseAdapter default of 0. They are
     * therefore drawn with the case 0 layout.
     */
    @Override
    public int getItemViewType(int position) {
        // matches requires the whole string to fit the pattern, so "3" and "5" give 2 but "35"
        // does not, and "6", "7" and "8" all give 4. The equals calls accept a null id, but a null
        // that reaches the first matches call throws, so every record needs a non-null type id.
        // getItem is looked up again in each test, so "22" passes through sixteen tests before it
        // yields 15.
        return "1".equals(getItem(position).personalMessageTypeId) ? 0
                : "2".equals(getItem(position).personalMessageTypeId) ? 1
                : getItem(position).personalMessageTypeId.matches("3|5") ? 2
                : "4".equals(getItem(position).personalMessageTypeId) ? 3
                : getItem(position).personalMessageTypeId.matches("6|7|8") ? 4
                : "10".equals(getItem(position).personalMessageTypeId) ? 5
                : "11".equals(getItem(position).personalMessageTypeId) ? 7
                : "12".equals(getItem(position).personalMessageTypeId) ? 8
                : "13".equals(getItem(position).personalMessageTypeId) ? 6
                : "14".equals(getItem(position).personalMessageTypeId) ? 9
                : "15".equals(getItem(position).personalMessageTypeId) ? 10
                : "16".equals(getItem(position).personalMessageTypeId) ? 12
                : "17".equals(getItem(position).personalMessageTypeId) ? 11
                : "18".equals(getItem(position).personalMessageTypeId) ? 13
                : "19".equals(getItem(position).personalMessageTypeId) ? 14
                : "22".equals(getItem(position).personalMessageTypeId) ? 15
                : super.getItemViewType(position);
    }

    /**
     * Callback for delete taps. It receives the position captured when the row was last bound. The
     * adapter itself removes nothing, so taking the record out and refreshing the list is left to
     * the implementer.
     */
    public interface OnDeleteListener {
        void onItemDelete(int position);
    }

    /**
     * Creates an empty adapter; records are added later through ArrayAdapter's own methods. The 0
     * passed as the layout resource is not used by getView, which inflates its own layout for each
     * view type instead of ArrayAdapter's default row.
     */
    public PersonalMsgAdapter(Context context) {
        super(context, 0);
    }

    /**
     * Builds or refreshes one row. The view type picks a case. Without a recycled view, the case
     * inflates its layout and caches the child views in a holder; with one, it fetches the holder
     * from the tag. It then writes the record's fields into the views and attaches click handlers.
     * Because the handlers are set again on each bind, a recycled row's handlers point at its new
     * record and position wherever they are reassigned.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is one holder local per view type, and a single call assigns only the one that
        // belongs to its case.
        RankPraiseHolder rankPraiseHolder;
        AttentionHolder attentionHolder;
        PraiseHolder praiseHolder;
        CommentHolder commentHolder;
        LiveHolder liveHolder;
        DynamicCommentHolder dynamicCommentHolder;
        DynamicReplyHolder dynamicReplyHolder;
        DynamicPraiseHolder dynamicPraiseHolder;
        DynamicCommentPraiseReplyHolder dynamicCommentPraiseReplyHolder;
        DynamicCommentQuestionHolder dynamicCommentQuestionHolder;
        DynamicPraiseQuestionHolder dynamicPraiseQuestionHolder;
        DynamicReplyQuestionHolder dynamicReplyQuestionHolder;
        DynamicCommentPraiseDetailHolder dynamicCommentPraiseDetailHolder;
        DynamicCommentAnswerHolder dynamicCommentAnswerHolder;
        DynamicCommentSeniorHolder dynamicCommentSeniorHolder;
        PaySuccessHolder paySuccessHolder;

        // Declared final so the anonymous click handlers below can capture it. Each handler reads
        // this record's fields when tapped, not when bound.
        final PersonalMsgDetail item = getItem(position);
        // Each value 0 through 15 that getItemViewType can return has a case here, so convertView
        // is non-null by the time it is returned.
        switch (getItemViewType(position)) {
            case 0:
                // Case 0 covers type id "1" and any unmapped id. A new row is built only when the
                // list offers nothing to recycle, and its holder spares the findViewById lookups
                // on later binds.
                if (convertView == null) {
                    rankPraiseHolder = new RankPraiseHolder();
                    // Inflated with a null parent, so the row is not attached here and the
                    // ListView attaches the returned view itself. The inflater also does not turn
                    // the root element's layout attributes into layout parameters when no parent
                    // is given.
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_person_msg_rank_praise, null);
                    rankPraiseHolder.time = (TextView) convertView.findViewById(R.id.item_rank_praise_time);
                    rankPraiseHolder.content = (TextView) convertView.findViewById(R.id.item_rank_praise_content);
                    rankPraiseHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
                    // The tag is the only link between the view and its holder. The else branch
                    // casts it back, which works because recycled views of this type only ever
                    // carry a RankPraiseHolder.
                    convertView.setTag(rankPraiseHolder);
                } else {
                    rankPraiseHolder = (RankPraiseHolder) convertView.getTag();
                }
                // The time string is shown exactly as received, with no parsing or formatting, as
                // in every case below.
                rankPraiseHolder.time.setText(item.publishStartTime);
                // Reports the position captured at this bind to the shared listener, which must
                // already be set.
                rankPraiseHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemDelete(position);
                    }
                });
                rankPraiseHolder.content.setText(item.content);
                break;
            case 1:
                if (convertView == null) {
                    // Case 1 covers type id "2" and shows a friend card beneath the message.
                    attentionHolder = new AttentionHolder();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_person_msg_attention, null);
                    attentionHolder.time = (TextView) convertView.findViewById(R.id.item_attention_time);
                    attentionHolder.content = (TextView) convertView.findViewById(R.id.item_attention_content);
                    attentionHolder.detailLayout = convertView.findViewById(R.id.item_attention_detail);
                    attentionHolder.header = (ImageViewPlus) convertView.findViewById(R.id.item_attention_header);
                    attentionHolder.name = (TextView) convertView.findViewById(R.id.item_attention_name);
                    attentionHolder.location = (TextView) convertView.findViewById(R.id.item_attention_location);
                    attentionHolder.college = (TextView) convertView.findViewById(R.id.item_attention_collage);
                    attentionHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
                    attentionHolder.msgButton = convertView.findViewById(R.id.msg_btn);
                    convertView.setTag(attentionHolder);
                } else {
                    attentionHolder = (AttentionHolder) convertView.getTag();
                }

                // friendDetail must be non-null, since its empty flag is read directly. When the
                // flag is set, only the card's visibility changes; its avatar, texts and button
                // handler are not cleared.
                if (item.friendDetail.empty) {
                    attentionHolder.detailLayout.setVisibility(View.GONE);
                } else {
                    attentionHolder.detailLayout.setVisibility(View.VISIBLE);
                    // The avatar URL goes to ImageHelper together with the attention_header
                    // drawable, the same pairing every avatar slot in this adapter uses.
                    ImageHelper.getInstance().loadRawImage(getContext(), item.friendDetail.userImg, R.drawable.attention_header, attentionHolder.header);
                    attentionHolder.name.setText(item.friendDetail.userNickName);
                    attentionHolder.location.setText(item.friendDetail.userSourceName);
                    // Joins the target colleges with a space after each one: ["A", "B"] becomes "A
                    // B ", and an empty list gives an empty string. userTargetColleges must be
                    // non-null for the loop to run.
                    StringBuilder colleges = new StringBuilder();
                    for (String college : item.friendDetail.userTargetColleges) {
                        colleges.append(college).append(" ");
                    }
                    attentionHolder.college.setText(colleges.toString());
                    // The card's message button opens the friend's home screen with the nickname
                    // and user id taken from friendDetail.
                    attentionHolder.msgButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FriendHomeActivity.start(getContext(), item.friendDetail.userNickName, item.friendDetail.userId);
                        }
                    });
                }
                // Time, delete and content are written whatever the state of the friend card.
                attentionHolder.time.setText(item.publishStartTime);
                attentionHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemDelete(position);
                    }
                });
                attentionHolder.content.setText(item.content);
                break;
            case 2:
                if (convertView == null) {
                    // Case 2 covers type ids "3" and "5" and shows the sender, the message and an
                    // article preview.
                    praiseHolder = new PraiseHolder();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_person_msg_praise, null);
                    praiseHolder.time = (TextView) convertView.findViewById(R.id.item_praise_time);
                    praiseHolder.name = (TextView) convertView.findViewById(R.id.item_praise_name);
                    praiseHolder.content = (TextView) convertView.findViewById(R.id.item_praise_content);
                    praiseHolder.header = (ImageViewPlus) convertView.findViewById(R.id.item_praise_header);
                    praiseHolder.image = (ImageView) convertView.findViewById(R.id.item_praise_img);
                    praiseHolder.articleTitle = (TextView) convertView.findViewById(R.id.item_praise_article_title);
                    praiseHolder.introduction = (TextView) convertView.findViewById(R.id.item_praise_introduction);
                    praiseHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
                    praiseHolder.msgButton = convertView.findViewById(R.id.msg_btn);
                    convertView.setTag(praiseHolder);
                } else {
                    praiseHolder = (PraiseHolder) convertView.getTag();
                }

                // commentDetail must be non-null. When its empty flag is set, only msgButton's
                // visibility changes; the article image, title and introduction are neither hidden
                // nor cleared.
                if (item.commentDetail.empty) {
                    praiseHolder.msgButton.setVisibility(View.GONE);
                } else {
                    praiseHolder.msgButton.setVisibility(View.VISIBLE);
                    // Article pictures are loaded with default_image as the drawable argument
                    // rather than the avatar drawable.
                    ImageHelper.getInstance().loadRawImage(getContext(), item.commentDetail.articleImg, R.drawable.default_image, praiseHolder.image);
                    praiseHolder.articleTitle.setText(item.commentDetail.articleTitle);
                    praiseHolder.introduction.setText(item.commentDetail.articleIntroduction);
                    praiseHolder.msgButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArticleDetailActivity.start(getContext(), item.commentDetail.articleId);
                        }
                    });
                }
                // With an empty friendDetail the avatar and name are hidden together. Otherwise
                // both are shown, and tapping the avatar opens the friend's home screen.
                if (item.friendDetail.empty) {
                    praiseHolder.header.setVisibility(View.GONE);
                    praiseHolder.name.setVisibility(View.GONE);
                } else {
                    praiseHolder.header.setVisibility(View.VISIBLE);
                    praiseHolder.name.setVisibility(View.VISIBLE);
                    ImageHelper.getInstance().loadRawImage(getContext(), item.friendDetail.userImg, R.drawable.attention_header, praiseHolder.header);
                    praiseHolder.name.setText(item.friendDetail.userNickName);
                    praiseHolder.header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FriendHomeActivity.start(getContext(), item.friendDetail.userNickName, item.friendDetail.userId);
                        }
                    });
                }
                praiseHolder.time.setText(item.publishStartTime);
                praiseHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemDelete(position);
                    }
                });
                praiseHolder.content.setText(item.content);
                break;
            case 3:
                if (convertView == null) {
                    // Case 3 covers type id "4". Unlike case 2 it checks neither empty flag, so
                    // friendDetail and commentDetail must both be present, and both are always
                    // shown.
                    commentHolder = new CommentHolder();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_person_msg_comment, null);
                    commentHolder.time = (TextView) convertView.findViewById(R.id.item_comment_time);
                    commentHolder.header = (ImageViewPlus) convertView.findViewById(R.id.item_comment_header);
                    commentHolder.name = (TextView) convertView.findViewById(R.id.item_comment_name);
                    commentHolder.content = (TextView) convertView.findViewById(R.id.item_comment_content);
                    commentHolder.image = (ImageView) convertView.findViewById(R.id.item_comment_img);
                    commentHolder.articleTitle = (TextView) convertView.findViewById(R.id.item_comment_article_title);
                    commentHolder.introduction = (TextView) convertView.findViewById(R.id.item_comment_introduction);
                    commentHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
                    commentHolder.msgButton = convertView.findViewById(R.id.msg_btn);
                    convertView.setTag(commentHolder);
                } else {
                    commentHolder = (CommentHolder) convertView.getTag();
                }
                commentHolder.time.setText(item.publishStartTime);
                commentHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemDelete(position);
                    }
                });
                // The sender's avatar and name come from friendDetail, and the article preview
                // from commentDetail, just as in case 2 but unconditionally.
                ImageHelper.getInstance().loadRawImage(getContext(), item.friendDetail.userImg, R.drawable.attention_header, commentHolder.header);
                commentHolder.name.setText(item.friendDetail.userNickName);
                commentHolder.content.setText(item.content);
                ImageHelper.getInstance().loadRawImage(getContext(), item.commentDetail.articleImg, R.drawable.default_image, commentHolder.image);
                commentHolder.articleTitle.setText(item.commentDetail.articleTitle);
                commentHolder.introduction.setText(item.commentDetail.articleIntroduction);
                commentHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FriendHomeActivity.start(getContext(), item.friendDetail.userNickName, item.friendDetail.userId);
                    }
                });
                // Tapping the message opens ReplyCommentActivity with mode 1, but only when a
                // comment id exists.
                commentHolder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // TextUtils.isEmpty treats null and "" alike, so either value leaves the
                        // tap doing nothing.
                        if (!TextUtils.isEmpty(item.commentDetail.commentId)) {
                            ReplyCommentActivity.Start(getContext(), item.commentDetail.commentId, 1);
                        }
                    }
                });
                // The preview button opens the article by articleId, with no empty check on the
                // id.
                commentHolder.msgButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArticleDetailActivity.start(getContext(), item.commentDetail.articleId);
                    }
                });
                break;
            case 4:
                if (convertView == null) {
                    // Case 4 covers type ids "6", "7" and "8". All three share one live layout
                    // filled from liveViewDetail, which must be non-null.
                    liveHolder = new LiveHolder();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_person_msg_live, null);
                    liveHolder.time = (TextView) convertView.findViewById(R.id.item_live_time);
                    liveHolder.content = (TextView) convertView.findViewById(R.id.item_live_content);
                    liveHolder.image = (ImageViewPlus) convertView.findViewById(R.id.item_live_img);
                    liveHolder.title = (TextView) convertView.findViewById(R.id.item_live_name);
                    liveHolder.introduction = (TextView) convertView.findViewById(R.id.item_live_introduction);
                    liveHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
                    liveHolder.msgButton = convertView.findViewById(R.id.msg_btn);
                    convertView.setTag(liveHolder);
                } else {
                    liveHolder = (LiveHolder) convertView.getTag();
                }
                liveHolder.time.setText(item.publishStartTime);
                liveHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemDelete(position);
                    }
                });
                liveHolder.content.setText(item.content);
                ImageHelper.getInstance().loadRawImage(getContext(), item.liveViewDetail.liveImg, R.drawable.default_image, liveHolder.image);
                liveHolder.title.setText(item.liveViewDetail.liveTitle);
                // The introduction line shows the live entry's anchor introduction, while the
                // record's own text goes to content.
                liveHolder.introduction.setText(item.liveViewDetail.liveAnchorIntroduction);
                liveHolder.msgButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the preview opens the live detail screen for liveId.
                        LiveDetailActivity.start(getContext(), item.liveViewDetail.liveId);
                    }
                });
                break;

            //动态评论
            case 5:
                if (convertView == null) {
                    // Case 5 covers type id "10". Its detail line shows the dynamic the message
                    // refers to, with topic handling when the dynamic carries a topic list.
                    dynamicCommentHolder = new DynamicCommentHolder();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_person_msg_dynamic_comment, null);
                    dynamicCommentHolder.time = (TextView) convertView.findViewById(R.id.item_dynamic_comment_time);
                    dynamicCommentHolder.header = (ImageViewPlus) convertView.findViewById(R.id.item_dynamic_comment_header);
                    dynamicCommentHolder.name = (TextView) convertView.findViewById(R.id.item_dynamic_comment_name);
                    dynamicCommentHolder.content = (TextView) convertView.findViewById(R.id.item_dynamic_comment_content);
                    dynamicCommentHolder.detail = (TextView) convertView.findViewById(R.id.item_dynamic_comment_detail);
                    dynamicCommentHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
                    convertView.setTag(dynamicCommentHolder);
                } else {
                    dynamicCommentHolder = (DynamicCommentHolder) convertView.getTag();
                }

                dynamicCommentHolder.time.setText(item.publishStartTime);
                ImageHelper.getInstance().loadRawImage(getContext(), item.friendDetail.userImg,
                        R.drawable.attention_header, dynamicCommentHolder.header);
                dynamicCommentHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FriendHomeActivity.start(getContext(), item.friendDetail.userNickName, item.friendDetail.userId);
                    }
                });
                dynamicCommentHolder.name.setText(item.friendDetail.userNickName);
                dynamicCommentHolder.content.setText(item.content);
                // dynamicDetail is a JSON string. The contains check is a plain substring test, so
                // a value such as {"text":"topics"} passes it. getJSONArray then throws a
                // JSONException, which the catch below absorbs.
                if (!TextUtils.isEmpty(item.commentDetail.dynamicDetail) && item.commentDetail.dynamicDetail.contains("topics")) {
                    JSONArray jsonArray = null;
                    try {
                        // Expects an object with a "topics" array whose elements hold string
                        // topicId and topicTitle values. If either key is missing, getString
                        // throws and the loop ends.
                        jsonArray = new JSONObject(item.commentDetail.dynamicDetail).getJSONArray("topics");
                        List<Topic> topics = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is cast to JSONObject, so the array must hold only
                            // objects.
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            Topic topic = new Topic();
                            topic.topicId = jsonObject.getString("topicId");
                            topic.topicTitle = jsonObject.getString("topicTitle");
                            topics.add(topic);
                        }

                        // The linkifier is called only after the whole array has been read, so one
                        // bad element means no topic list is passed at all. On this path the
                        // detail view is not set here; the dynamic content, the view and the topic
                        // list go to TopicLinkifier.linkifyTopics instead.
                        TopicLinkifier.getInstance().linkifyTopics(getContext(), item.commentDetail.dynamicContent, dynamicCommentHolder.detail, topics);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without a topic list, the dynamic content is set as plain text.
                    dynamicCommentHolder.detail.setText(item.commentDetail.dynamicContent);

                }


                // Tapping the detail opens the dynamic. The "" + prefix turns dynamicTypeId and
                // dynamicId into strings, whatever their declared types.
                dynamicCommentHolder.detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DynamicDetailActivity.start(getContext(), "" + item.commentDetail.dynamicTypeId, "" + item.commentDetail.dynamicId);
                    }
                });
                dynamicCommentHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemDelete(position);
                    }
                });
                break;
            case 6:
                if (convertView == null) {
                    // Case 6 covers type id "13". Beyond what case 5 shows, it adds a comment line
                    // holding the text of the comment being replied to.
                    dynamicReplyHolder = new DynamicReplyHolder();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_person_msg_dynamic_reply, null);
                    dynamicReplyHolder.time = (TextView) convertView.findViewById(R.id.item_dynamic_reply_time);
                    dynamicReplyHolder.header = (ImageViewPlus) convertView.findViewById(R.id.item_dynamic_reply_header);
                    dynamicReplyHolder.name = (TextView) convertView.findViewById(R.id.item_dynamic_reply_name);
                    dynamicReplyHolder.content = (TextView) convertView.findViewById(R.id.item_dynamic_reply_content);
                    dynamicReplyHolder.comment = (TextView) convertView.findViewById(R.id.item_dynamic_reply_comment);
                    dynamicReplyHolder.detail = (TextView) convertView.findViewById(R.id.item_dynamic_reply_detail);
                    dynamicReplyHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
                    convertView.setTag(dynamicReplyHolder);
                } else {
                    dynamicReplyHolder = (DynamicReplyHolder) convertView.getTag();
                }

                dynamicReplyHolder.time.setText(item.publishStartTime);
                ImageHelper.getInstance().loadRawImage(getContext(), item.friendDetail.userImg,
                        R.drawable.attention_header, dynamicReplyHolder.header);
                dynamicReplyHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FriendHomeActivity.start(getContext(), item.friendDetail.userNickName, item.friendDetail.userId);
                    }
                });
                // Tapping that comment opens ReplyCommentActivity with mode 2. Unlike case 3,
                // there is no check that commentId is non-empty.
                dynamicReplyHolder.comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReplyCommentActivity.Start(getContext(), item.commentDetail.commentId, 2);
                    }
                });
                dynamicReplyHolder.name.setText(item.friendDetail.userNickName);
                dynamicReplyHolder.content.setText(item.content);
                dynamicReplyHolder.comment.setText(item.commentDetail.commentContent);
                // The same topic parsing as in case 5 is repeated here for this row's detail view.
                // Cases 5 through 8 each carry their own copy, so a change to one has to be made
                // in all four.
                if (!TextUtils.isEmpty(item.commentDetail.dynamicDetail) && item.commentDetail.dynamicDetail.contains("topics")) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONObject(item.commentDetail.dynamicDetail).getJSONArray("topics");
                        List<Topic> topics = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            Topic topic = new Topic();
                            topic.topicId = jsonObject.getString("topicId");
                            topic.topicTitle = jsonObject.getString("topicTitle");
                            topics.add(topic);
                        }

                        TopicLinkifier.getInstance().linkifyTopics(getContext(), item.commentDetail.dynamicContent, dynamicReplyHolder.detail, topics);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    dynamicReplyHolder.detail.setText(item.commentDetail.dynamicContent);
                }
                dynamicReplyHolder.detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DynamicDetailActivity.start(getContext(), "" + item.commentDetail.dynamicTypeId, "" + item.commentDetail.dynamicId);
                    }
                });
                dynamicReplyHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemDelete(position);
                    }
                });
                break;
            case 7:
                if (convertView == null) {
                    // Case 7 covers type id "11". It binds the same fields as case 5, using its
                    // own praise layout.
                    dynamicPraiseHolder = new DynamicPraiseHolder();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_person_msg_dynamic_praise, null);
                    dynamicPraiseHolder.time = (TextView) convertView.findViewById(R.id.item_dynamic_praise_time);
                    dynamicPraiseHolder.header = (ImageViewPlus) convertView.findViewById(R.id.item_dynamic_praise_header);
                    dynamicPraiseHolder.name = (TextView) convertView.findViewById(R.id.item_dynamic_praise_name);
                    dynamicPraiseHolder.content = (TextView) convertView.findViewById(R.id.item_dynamic_praise_content);
                    dynamicPraiseHolder.detail = (TextView) convertView.findViewById(R.id.item_dynamic_praise_detail);
                    dynamicPraiseHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
                    convertView.setTag(dynamicPraiseHolder);
                } else {
                    dynamicPraiseHolder = (DynamicPraiseHolder) convertView.getTag();
                }

                dynamicPraiseHolder.time.setText(item.publishStartTime);
                ImageHelper.getInstance().loadRawImage(getContext(), item.friendDetail.userImg,
                        R.drawable.attention_header, dynamicPraiseHolder.header);
                dynamicPraiseHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FriendHomeActivity.start(getContext(), item.friendDetail.userNickName, item.friendDetail.userId);

                    }
                });
                dynamicPraiseHolder.name.setText(item.friendDetail.userNickName);
                dynamicPraiseHolder.content.setText(item.content);
                if (!TextUtils.isEmpty(item.commentDetail.dynamicDetail) && item.commentDetail.dynamicDetail.contains("topics")) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONObject(item.commentDetail.dynamicDetail).getJSONArray("topics");
                        List<Topic> topics = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            Topic topic = new Topic();
                            topic.topicId = jsonObject.getString("topicId");
                            topic.topicTitle = jsonObject.getString("topicTitle");
                            topics.add(topic);
                        }

                        TopicLinkifier.getInstance().linkifyTopics(getContext(), item.commentDetail.dynamicContent, dynamicPraiseHolder.detail, topics);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    dynamicPraiseHolder.detail.setText(item.commentDetail.dynamicContent);
                }

                dynamicPraiseHolder.detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DynamicDetailActivity.start(getContext(), "" + item.commentDetail.dynamicTypeId, "" + item.commentDetail.dynamicId);
                    }
                });
                dynamicPraiseHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemDelete(position);
                    }
                });
                break;
            case 8:
                if (convertView == null) {
                    // Case 8 covers type id "12". Its layout adds a comment line like case 6, and
                    // its comment tap also passes mode 2.
                    dynamicCommentPraiseReplyHolder = new DynamicCommentPraiseReplyHolder();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_person_msg_dynamic_comment_praise, null);
                    dynamicCommentPraiseReplyHolder.time = (TextView) convertView.findViewById(R.id.item_dynamic_comment_praise_time);
                    dynamicCommentPraiseReplyHolder.header = (ImageViewPlus) convertView.findViewById(R.id.item_dynamic_comment_praise_header);
                    dynamicCommentPraiseReplyHolder.name = (TextView) convertView.findViewById(R.id.item_dynamic_comment_praise_name);
                    dynamicCommentPraiseReplyHolder.content = (TextView) convertView.findViewById(R.id.item_dynamic_comment_praise_content);
                    dynamicCommentPraiseReplyHolder.comment = (TextView) convertView.findViewById(R.id.item_dynamic_comment_praise_comment);
                    dynamicCommentPraiseReplyHolder.detail = (TextView) convertView.findViewById(R.id.item_dynamic_comment_praise_detail);
                    dynamicCommentPraiseReplyHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
                    convertView.setTag(dynamicCommentPraiseReplyHolder);
                } else {
                    dynamicCommentPraiseReplyHolder = (DynamicCommentPraiseReplyHolder) convertView.getTag();
                }

                dynamicCommentPraiseReplyHolder.time.setText(item.publishStartTime);
                ImageHelper.getInstance().loadRawImage(getContext(), item.friendDetail.userImg,
                        R.drawable.attention_header, dynamicCommentPraiseReplyHolder.header);
                dynamicCommentPraiseReplyHolder.name.setText(item.friendDetail.userNickName);
                dynamicCommentPraiseReplyHolder.content.setText(item.content);
                dynamicCommentPraiseReplyHolder.comment.setText(item.commentDetail.commentContent);
                dynamicCommentPraiseReplyHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FriendHomeActivity.start(getContext(), item.friendDetail.userNickName, item.friendDetail.userId);
                    }
                });
                dynamicCommentPraiseReplyHolder.comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReplyCommentActivity.Start(getContext(), item.commentDetail.commentId, 2);
                    }
                });
                if (!TextUtils.isEmpty(item.commentDetail.dynamicDetail) && item.commentDetail.dynamicDetail.contains("topics")) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONObject(item.commentDetail.dynamicDetail).getJSONArray("topics");
                        List<Topic> topics = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            Topic topic = new Topic();
                            topic.topicId = jsonObject.getString("topicId");
                            topic.topicTitle = jsonObject.getString("topicTitle");
                            topics.add(topic);
                        }

                        TopicLinkifier.getInstance().linkifyTopics(getContext(), item.commentDetail.dynamicContent, dynamicCommentPraiseReplyHolder.detail, topics);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    dynamicCommentPraiseReplyHolder.detail.setText(item.commentDetail.dynamicContent);
                }
                dynamicCommentPraiseReplyHolder.detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DynamicDetailActivity.start(getContext(), "" + item.commentDetail.dynamicTypeId, "" + item.commentDetail.dynamicId);
                    }
                });
                dynamicCommentPraiseReplyHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemDelete(position);
                    }
                });
                break;
            case 9:
                if (convertView == null) {
                    // Case 9 covers type id "14". It inflates the same layout as cases 5, 13 and
                    // 14 but has its own view type and holder class, so a row built for one of
                    // those cases is never recycled into this one and the tag cast never meets a
                    // different holder type.
                    dynamicCommentQuestionHolder = new DynamicCommentQuestionHolder();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_person_msg_dynamic_comment, null);
                    dynamicCommentQuestionHolder.time = (TextView) convertView.findViewById(R.id.item_dynamic_comment_time);
                    dynamicCommentQuestionHolder.header = (ImageViewPlus) convertView.findViewById(R.id.item_dynamic_comment_header);
                    dynamicCommentQuestionHolder.name = (TextView) convertView.findViewById(R.id.item_dynamic_comment_name);
                    dynamicCommentQuestionHolder.content = (TextView) convertView.findViewById(R.id.item_dynamic_comment_content);
                    dynamicCommentQuestionHolder.detail = (TextView) convertView.findViewById(R.id.item_dynamic_comment_detail);
                    dynamicCommentQuestionHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
                    convertView.setTag(dynamicCommentQuestionHolder);
                } else {
                    dynamicCommentQuestionHolder = (DynamicCommentQuestionHolder) convertView.getTag();
                }

                dynamicCommentQuestionHolder.time.setText(item.publishStartTime);
                ImageHelper.getInstance().loadRawImage(getContext(), item.friendDetail.userImg,
                        R.drawable.attention_header, dynamicCommentQuestionHolder.header);
                dynamicCommentQuestionHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        FriendHomeActivity.start(getContext(), item.friendDetail.userNickName, item.friendDetail.userId);
                    }
                });
                dynamicCommentQuestionHolder.name.setText(item.friendDetail.userNickName);
                dynamicCommentQuestionHolder.content.setText(item.content);
                // Question rows put commentDetail.question in the detail line, with no topic
                // parsing.
                dynamicCommentQuestionHolder.detail.setText(item.commentDetail.question);
                dynamicCommentQuestionHolder.detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // answerId is parsed only when non-empty, and it must then be a decimal
                        // integer. "42" opens answer 42, while a value such as "a1" makes
                        // Integer.parseInt throw NumberFormatException inside the click handler.
                        if (!TextUtils.isEmpty(item.commentDetail.answerId)) {
                            SeniorAnswerDetailActivity.start(getContext(), Integer.parseInt(item.commentDetail.answerId));
                        }
                    }
                });
                dynamicCommentQuestionHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemDelete(position);
                    }
                });
                break;

            case 10:
                if (convertView == null) {
                    // Case 10 covers type id "15". It reuses the praise layout of case 7 and binds
                    // it like case 9.
                    dynamicPraiseQuestionHolder = new DynamicPraiseQuestionHolder();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_person_msg_dynamic_praise, null);
                    dynamicPraiseQuestionHolder.time = (TextView) convertView.findViewById(R.id.item_dynamic_praise_time);
                    dynamicPraiseQuestionHolder.header = (ImageViewPlus) convertView.findViewById(R.id.item_dynamic_praise_header);
                    dynamicPraiseQuestionHolder.name = (TextView) convertView.findViewById(R.id.item_dynamic_praise_name);
                    dynamicPraiseQuestionHolder.content = (TextView) convertView.findViewById(R.id.item_dynamic_praise_content);
                    dynamicPraiseQuestionHolder.detail = (TextView) convertView.findViewById(R.id.item_dynamic_praise_detail);
                    dynamicPraiseQuestionHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
                    convertView.setTag(dynamicPraiseQuestionHolder);
                } else {
                    dynamicPraiseQuestionHolder = (DynamicPraiseQuestionHolder) convertView.getTag();
                }

                dynamicPraiseQuestionHolder.time.setText(item.publishStartTime);
                ImageHelper.getInstance().loadRawImage(getContext(), item.friendDetail.userImg,
                        R.drawable.attention_header, dynamicPraiseQuestionHolder.header);
                dynamicPraiseQuestionHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FriendHomeActivity.start(getContext(), item.friendDetail.userNickName, item.friendDetail.userId);
                    }
                });
                dynamicPraiseQuestionHolder.name.setText(item.friendDetail.userNickName);
                dynamicPraiseQuestionHolder.content.setText(item.content);
                dynamicPraiseQuestionHolder.detail.setText(item.commentDetail.question);
                dynamicPraiseQuestionHolder.detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.commentDetail.answerId)) {
                            SeniorAnswerDetailActivity.start(getContext(), Integer.parseInt(item.commentDetail.answerId));
                        }
                    }
                });
                dynamicPraiseQuestionHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemDelete(position);
                    }
                });
                break;

            //问答回复
            case 11:
                if (convertView == null) {
                    // Case 11 covers type id "17". It reuses the reply layout of case 6, but its
                    // detail line shows the question and links to the answer instead of the
                    // dynamic.
                    dynamicReplyQuestionHolder = new DynamicReplyQuestionHolder();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_person_msg_dynamic_reply, null);
                    dynamicReplyQuestionHolder.time = (TextView) convertView.findViewById(R.id.item_dynamic_reply_time);
                    dynamicReplyQuestionHolder.header = (ImageViewPlus) convertView.findViewById(R.id.item_dynamic_reply_header);
                    dynamicReplyQuestionHolder.name = (TextView) convertView.findViewById(R.id.item_dynamic_reply_name);
                    dynamicReplyQuestionHolder.content = (TextView) convertView.findViewById(R.id.item_dynamic_reply_content);
                    dynamicReplyQuestionHolder.comment = (TextView) convertView.findViewById(R.id.item_dynamic_reply_comment);
                    dynamicReplyQuestionHolder.detail = (TextView) convertView.findViewById(R.id.item_dynamic_reply_detail);
                    dynamicReplyQuestionHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
                    convertView.setTag(dynamicReplyQuestionHolder);
                } else {
                    dynamicReplyQuestionHolder = (DynamicReplyQuestionHolder) convertView.getTag();
                }

                dynamicReplyQuestionHolder.time.setText(item.publishStartTime);
                ImageHelper.getInstance().loadRawImage(getContext(), item.friendDetail.userImg,
                        R.drawable.attention_header, dynamicReplyQuestionHolder.header);
                dynamicReplyQuestionHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FriendHomeActivity.start(getContext(), item.friendDetail.userNickName, item.friendDetail.userId);
                    }
                });
                dynamicReplyQuestionHolder.comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This case and case 12 pass mode 3 to ReplyCommentActivity, where cases 6
                        // and 8 pass 2 and case 3 passes 1.
                        ReplyCommentActivity.Start(getContext(), item.commentDetail.commentId, 3);
                    }
                });
                dynamicReplyQuestionHolder.name.setText(item.friendDetail.userNickName);
                dynamicReplyQuestionHolder.content.setText(item.content);
                dynamicReplyQuestionHolder.comment.setText(item.commentDetail.commentContent);
                dynamicReplyQuestionHolder.detail.setText(item.commentDetail.question);
                dynamicReplyQuestionHolder.detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.commentDetail.answerId)) {
                            SeniorAnswerDetailActivity.start(getContext(), Integer.parseInt(item.commentDetail.answerId));
                        }
                    }
                });
                dynamicReplyQuestionHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemDelete(position);
                    }
                });
                break;

            //问答评论点赞
            case 12:
                if (convertView == null) {
                    // Case 12 covers type id "16". It reuses the comment praise layout of case 8
                    // with question content in place of the dynamic.
                    dynamicCommentPraiseDetailHolder = new DynamicCommentPraiseDetailHolder();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_person_msg_dynamic_comment_praise, null);
                    dynamicCommentPraiseDetailHolder.time = (TextView) convertView.findViewById(R.id.item_dynamic_comment_praise_time);
                    dynamicCommentPraiseDetailHolder.header = (ImageViewPlus) convertView.findViewById(R.id.item_dynamic_comment_praise_header);
                    dynamicCommentPraiseDetailHolder.name = (TextView) convertView.findViewById(R.id.item_dynamic_comment_praise_name);
                    dynamicCommentPraiseDetailHolder.content = (TextView) convertView.findViewById(R.id.item_dynamic_comment_praise_content);
                    dynamicCommentPraiseDetailHolder.comment = (TextView) convertView.findViewById(R.id.item_dynamic_comment_praise_comment);
                    dynamicCommentPraiseDetailHolder.detail = (TextView) convertView.findViewById(R.id.item_dynamic_comment_praise_detail);
                    dynamicCommentPraiseDetailHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
                    convertView.setTag(dynamicCommentPraiseDetailHolder);
                } else {
                    dynamicCommentPraiseDetailHolder = (DynamicCommentPraiseDetailHolder) convertView.getTag();
                }

                dynamicCommentPraiseDetailHolder.time.setText(item.publishStartTime);
                ImageHelper.getInstance().loadRawImage(getContext(), item.friendDetail.userImg,
                        R.drawable.attention_header, dynamicCommentPraiseDetailHolder.header);
                dynamicCommentPraiseDetailHolder.name.setText(item.friendDetail.userNickName);
                dynamicCommentPraiseDetailHolder.content.setText(item.content);
                dynamicCommentPraiseDetailHolder.comment.setText(item.commentDetail.commentContent);
                dynamicCommentPraiseDetailHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FriendHomeActivity.start(getContext(), item.friendDetail.userNickName, item.friendDetail.userId);
                    }
                });
                dynamicCommentPraiseDetailHolder.comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReplyCommentActivity.Start(getContext(), item.commentDetail.commentId, 3);
                    }
                });
                dynamicCommentPraiseDetailHolder.detail.setText(item.commentDetail.question);
                dynamicCommentPraiseDetailHolder.detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.commentDetail.answerId)) {
                            SeniorAnswerDetailActivity.start(getContext(), Integer.parseInt(item.commentDetail.answerId));
                        }
                    }
                });
                dynamicCommentPraiseDetailHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemDelete(position);
                    }
                });
                break;

            case 13:
                if (convertView == null) {
                    // Case 13 covers type id "18". Its layout and binding match case 9, differing
                    // only in holder class and view type.
                    dynamicCommentAnswerHolder = new DynamicCommentAnswerHolder();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_person_msg_dynamic_comment, null);
                    dynamicCommentAnswerHolder.time = (TextView) convertView.findViewById(R.id.item_dynamic_comment_time);
                    dynamicCommentAnswerHolder.header = (ImageViewPlus) convertView.findViewById(R.id.item_dynamic_comment_header);
                    dynamicCommentAnswerHolder.name = (TextView) convertView.findViewById(R.id.item_dynamic_comment_name);
                    dynamicCommentAnswerHolder.content = (TextView) convertView.findViewById(R.id.item_dynamic_comment_content);
                    dynamicCommentAnswerHolder.detail = (TextView) convertView.findViewById(R.id.item_dynamic_comment_detail);
                    dynamicCommentAnswerHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
                    convertView.setTag(dynamicCommentAnswerHolder);
                } else {
                    dynamicCommentAnswerHolder = (DynamicCommentAnswerHolder) convertView.getTag();
                }

                dynamicCommentAnswerHolder.time.setText(item.publishStartTime);
                ImageHelper.getInstance().loadRawImage(getContext(), item.friendDetail.userImg,
                        R.drawable.attention_header, dynamicCommentAnswerHolder.header);
                dynamicCommentAnswerHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FriendHomeActivity.start(getContext(), item.friendDetail.userNickName, item.friendDetail.userId);
                    }
                });
                dynamicCommentAnswerHolder.name.setText(item.friendDetail.userNickName);
                dynamicCommentAnswerHolder.content.setText(item.content);
                dynamicCommentAnswerHolder.detail.setText(item.commentDetail.question);
                dynamicCommentAnswerHolder.detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.commentDetail.answerId)) {
                            SeniorAnswerDetailActivity.start(getContext(), Integer.parseInt(item.commentDetail.answerId));
                        }
                    }
                });
                dynamicCommentAnswerHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemDelete(position);
                    }
                });
                break;

            case 14:
                if (convertView == null) {
                    // Case 14 covers type id "19" and binds exactly like cases 9 and 13.
                    dynamicCommentSeniorHolder = new DynamicCommentSeniorHolder();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_person_msg_dynamic_comment, null);
                    dynamicCommentSeniorHolder.time = (TextView) convertView.findViewById(R.id.item_dynamic_comment_time);
                    dynamicCommentSeniorHolder.header = (ImageViewPlus) convertView.findViewById(R.id.item_dynamic_comment_header);
                    dynamicCommentSeniorHolder.name = (TextView) convertView.findViewById(R.id.item_dynamic_comment_name);
                    dynamicCommentSeniorHolder.content = (TextView) convertView.findViewById(R.id.item_dynamic_comment_content);
                    dynamicCommentSeniorHolder.detail = (TextView) convertView.findViewById(R.id.item_dynamic_comment_detail);
                    dynamicCommentSeniorHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
                    convertView.setTag(dynamicCommentSeniorHolder);
                } else {
                    dynamicCommentSeniorHolder = (DynamicCommentSeniorHolder) convertView.getTag();
                }

                dynamicCommentSeniorHolder.time.setText(item.publishStartTime);
                ImageHelper.getInstance().loadRawImage(getContext(), item.friendDetail.userImg,
                        R.drawable.attention_header, dynamicCommentSeniorHolder.header);
                dynamicCommentSeniorHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FriendHomeActivity.start(getContext(), item.friendDetail.userNickName, item.friendDetail.userId);
                    }
                });
                dynamicCommentSeniorHolder.name.setText(item.friendDetail.userNickName);
                dynamicCommentSeniorHolder.content.setText(item.content);
                dynamicCommentSeniorHolder.detail.setText(item.commentDetail.question);
                dynamicCommentSeniorHolder.detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!TextUtils.isEmpty(item.commentDetail.answerId)) {
                            SeniorAnswerDetailActivity.start(getContext(), Integer.parseInt(item.commentDetail.answerId));
                        }
                    }
                });
                dynamicCommentSeniorHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemDelete(position);
                    }

                });
                break;

            //好友支付成功
            case 15:
                if (convertView == null) {
                    // Case 15 covers type id "22" and, like case 0, shows only time and content.
                    paySuccessHolder = new PaySuccessHolder();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_person_msg_friend_pay_success, null);
                    paySuccessHolder.time = (TextView) convertView.findViewById(R.id.item_friend_pay_success_time);
                    paySuccessHolder.content = (TextView) convertView.findViewById(R.id.item_friend_pay_success_content);
                    paySuccessHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
                    convertView.setTag(paySuccessHolder);
                } else {
                    paySuccessHolder = (PaySuccessHolder) convertView.getTag();
                }

                paySuccessHolder.time.setText(item.publishStartTime);
                paySuccessHolder.content.setText(item.content);
                // Tapping the content opens the order list; no id from the record is passed along.
                paySuccessHolder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyOrderActivity.start(getContext());
                    }
                });
                paySuccessHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemDelete(position);
                    }
                });
                break;
        }
        // Returns either the recycled view or the one inflated above, now bound to this position.
        return convertView;
    }


    /**
     * Holders cache one row's child views so that later binds skip findViewById. Having one class
     * per view type keeps each tag cast in getView tied to its own case. This one serves case 0.
     */
    class RankPraiseHolder {
        TextView time;
        TextView content;
        Button deleteButton;
    }

    /**
     * Holder for case 1. detailLayout is the friend card shown or hidden by friendDetail.empty,
     * and msgButton is typed as a plain View because only its click handler is used.
     */
    class AttentionHolder {
        TextView time;
        View detailLayout;
        TextView content;
        ImageViewPlus header;
        TextView name;
        TextView location;
        TextView college;
        Button deleteButton;
        View msgButton;
    }

    /**
     * Holder for case 2, whose msgButton visibility follows commentDetail.empty.
     */
    class PraiseHolder {
        TextView time;
        TextView name;
        TextView content;
        ImageViewPlus header;
        ImageView image;
        TextView articleTitle;
        TextView introduction;
        Button deleteButton;
        View msgButton;

    }


    /**
     * Holder for case 3. It has the same fields as PraiseHolder, but they are filled without any
     * empty checks.
     */
    class CommentHolder {
        TextView time;
        ImageViewPlus header;
        TextView name;
        TextView content;
        ImageView image;
        TextView articleTitle;
        TextView introduction;
        Button deleteButton;
        View msgButton;
    }

    /**
     * Holder for case 4. Its picture is an ImageViewPlus, unlike the ImageView used for article
     * pictures.
     */
    class LiveHolder {
        TextView time;
        TextView content;
        ImageViewPlus image;
        TextView title;
        TextView introduction;
        Button deleteButton;
        View msgButton;
    }

    /**
     * Holder for case 5, built from the item_person_msg_dynamic_comment layout.
     */
    class DynamicCommentHolder {
        TextView time;
        ImageViewPlus header;
        TextView name;
        TextView content;
        TextView detail;
        Button deleteButton;
    }

    /**
     * Holder for case 6, where comment shows the text of the comment being replied to.
     */
    class DynamicReplyHolder {
        TextView time;
        ImageViewPlus header;
        TextView name;
        TextView content;
        TextView comment;
        TextView detail;
        Button deleteButton;
    }

    /**
     * Holder for case 7, built from the item_person_msg_dynamic_praise layout.
     */
    class DynamicPraiseHolder {
        TextView time;
        ImageViewPlus header;
        TextView name;
        TextView content;
        TextView detail;
        Button deleteButton;
    }

    /**
     * Holder for case 8, built from the item_person_msg_dynamic_comment_praise layout.
     */
    class DynamicCommentPraiseReplyHolder {
        TextView time;
        ImageViewPlus header;
        TextView name;
        TextView content;
        TextView comment;
        TextView detail;
        Button deleteButton;
    }

    /**
     * Holder for case 9. It has the same fields as DynamicCommentHolder but is kept as a separate
     * class, so the two view types never share a tag type.
     */
    class DynamicCommentQuestionHolder {
        TextView time;
        ImageViewPlus header;
        TextView name;
        TextView content;
        TextView detail;
        Button deleteButton;
    }

    /**
     * Holder for case 10, sharing its layout with case 7.
     */
    class DynamicPraiseQuestionHolder {
        TextView time;
        ImageViewPlus header;
        TextView name;
        TextView content;
        TextView detail;
        Button deleteButton;
    }

    /**
     * Holder for case 11, sharing its layout with case 6.
     */
    class DynamicReplyQuestionHolder {
        TextView time;
        ImageViewPlus header;
        TextView name;
        TextView content;
        TextView comment;
        TextView detail;
        Button deleteButton;
    }

    /**
     * Holder for case 12, sharing its layout with case 8.
     */
    class DynamicCommentPraiseDetailHolder {
        TextView time;
        ImageViewPlus header;
        TextView name;
        TextView content;
        TextView comment;
        TextView detail;
        Button deleteButton;
    }

    /**
     * Holder for case 13, sharing its layout with cases 5, 9 and 14.
     */
    class DynamicCommentAnswerHolder {
        TextView time;
        ImageViewPlus header;
        TextView name;
        TextView content;
        TextView detail;
        Button deleteButton;
    }

    /**
     * Holder for case 14, sharing its layout with cases 5, 9 and 13.
     */
    class DynamicCommentSeniorHolder {
        TextView time;
        ImageViewPlus header;
        TextView name;
        TextView content;
        TextView detail;
        Button deleteButton;
    }

    /**
     * Holder for case 15, built from the item_person_msg_friend_pay_success layout.
     */
    class PaySuccessHolder {
        TextView time;
        TextView content;
        Button deleteButton;
    }


}

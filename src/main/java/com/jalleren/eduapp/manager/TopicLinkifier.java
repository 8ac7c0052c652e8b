/*
 * Turns "{%id%}" markers in post text into "#title#" names taken from a topic list. linkifyTopics
 * also attaches a clickable span to each name. A tap fetches the topic's detail through
 * EduApiManager, then opens TopicDetailActivity, or shows a toast if the topic is closed.
 * replaceTopicTags only rewrites the text. findTopicTitle maps an id to its title, and TopicMatch
 * carries each span's range and id.
 */
package com.jalleren.eduapp.manager;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.jalleren.eduapp.activity.TopicDetailActivity;
import com.jalleren.eduapp.model.response.TopicDetailResponse;
import com.jalleren.eduapp.model.response.vo.Topic;
import com.jalleren.eduapp.utils.ClickableLinkMovementMethod;
import com.jalleren.eduapp.view.TopicClickSpan;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

public class TopicLinkifier {
    private static TopicLinkifier instance;

    private TopicLinkifier() {
    }

    public static TopicLinkifier getInstance() {
        if (instance == null) {
            instance = new TopicLinkifier();
        }
        return instance;
    }

    /**
     * For example, "a{%7%}b" with topic 7 titled "X" becomes "a#X#b". The marker covers offsets 1
     * to 6 and is replaced by 3 characters, so shift becomes -2. The span then starts at 6 - 2 - 3
     * = 1 and ends at 4, which covers "#X#".
     */
    public void linkifyTopics(final Context context, String content, TextView textView, List<Topic> topics) {
        // 匹配"{%id%}"所有符合条件的字符串，以填充话题内容
        String regEx = "\\{\\%\\d+\\%\\}";
        String topicId;
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(content);

        // 匹配"{%id%}"中的数字，用作TAG
        String regEx2 = "\\d+";
        List<TopicMatch> topicMatches = new ArrayList();
        int shift = 0;
        while (matcher.find()) {
            topicId = "";
            Pattern pattern1 = Pattern.compile(regEx2);
            Matcher matcher1 = pattern1.matcher(matcher.group(0));
            // The outer pattern guarantees the marker holds digits, so this find always succeeds
            // and matcher1.group(0) is the id.
            if (matcher1.find()) {
                topicId = matcher1.group(0);
                // An id that isn't in the list becomes "##".
                String topicTitle = findTopicTitle(topicId, topics);
                // Only this occurrence of the marker is swapped, so a repeated marker keeps its own
                // position.
                content = content.substring(0, matcher.start() + shift) + topicTitle
                        + content.substring(matcher.end() + shift);
                shift += topicTitle.length() - matcher.group(0).length();
                topicId = topicTitle;
            }

            // The matcher keeps scanning the original text; shift maps its positions into the
            // rewritten text, so each span lands on its own copy of the title.
            int start = matcher.end() + shift - topicId.length();
            int end = start + topicId.length();
            // The tag keeps the numeric id, which the click handler parses to fetch and open the
            // topic.
            topicMatches.add(new TopicMatch(start, end, matcher1.group(0)));
        }

        SpannableString spannableString = new SpannableString(content);
        for (final TopicMatch match : topicMatches) {
            spannableString.setSpan(new TopicClickSpan(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EduApiManager.getInstance().fetchTopicDetail(context, Integer.parseInt(match.tag), new ResponseListener<TopicDetailResponse>() {
                        @Override
                        public void onSuccess(TopicDetailResponse data) {
                            handleTopicDetail(data);
                        }

                        public void handleTopicDetail(TopicDetailResponse data) {
                            // A null detail response is ignored. Otherwise a closed topic shows a
                            // "topic closed" toast instead of opening.
                            if (data != null) {
                                //话题是否关闭, true:已关闭， false：正常打开
                                if (data.closed) {
                                    ToastUtils.showToast(context, "话题已经关闭");
                                } else {
                                    TopicDetailActivity.start(context, Integer.parseInt(match.tag));
                                }
                            }
                        }

                        @Override
                        public void onFailed(Request request, String errorType, String errorMessage) {
                            ToastUtils.showToast(context, errorMessage);
                        }
                    });
                }
            }, context), match.start, match.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
        // Without a movement method, the TextView doesn't pass taps on to the clickable spans.
        textView.setMovementMethod(ClickableLinkMovementMethod.getInstance());
    }

    /**
     * Produces the same "#title#" text as linkifyTopics but returns plain text with no spans.
     */
    public String replaceTopicTags(final Context context, String content, List<Topic> topics) {
        // 匹配"{%id%}"所有符合条件的字符串，以填充话题内容
        String regEx = "\\{\\%\\d+\\%\\}";
        String topicId;
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(content);

        // 匹配"{%id%}"中的数字，用作TAG
        String regEx2 = "\\d+";
        List<TopicMatch> topicMatches = new ArrayList();
        while (matcher.find()) {
            topicId = "";
            Pattern pattern1 = Pattern.compile(regEx2);
            Matcher matcher1 = pattern1.matcher(matcher.group(0));
            if (matcher1.find()) {
                topicId = matcher1.group(0);
                String topicTitle = findTopicTitle(topicId, topics);
                // replace swaps every copy of this marker at once, so in "{%3%} and {%3%}" both
                // copies change on the first match and the second match changes nothing.
                content = content.replace(matcher.group(0), topicTitle);
                topicId = topicTitle;
            }

            int start = content.indexOf(topicId);
            int end = start + topicId.length();
            topicMatches.add(new TopicMatch(start, end, matcher1.group(0)));
        }

        SpannableString spannableString = new SpannableString(content);
        return spannableString + "";
    }

    /**
     * Returns the first topic whose topicId equals the id string, wrapped in "#". For example, id
     * "5" with title "Math" gives "#Math#", and an id with no match gives "##". The topic list
     * must not be null.
     */
    private String findTopicTitle(String topicId, List<Topic> topics) {
        String topicTitle = "##";
        for (Topic topic : topics) {
            if (topicId.equals(topic.topicId)) {
                topicTitle = "#" + topic.topicTitle + "#";
                return topicTitle;
            }
        }
        return topicTitle;
    }

    /**
     * start and end are offsets into the rewritten text, start inclusive and end exclusive, and
     * tag is the id string.
     */
    class TopicMatch {
        int start;
        int end;
        String tag;

        public TopicMatch(int start, int end, String tag) {
            this.start = start;
            this.end = end;
            this.tag = tag;
        }
    }
}

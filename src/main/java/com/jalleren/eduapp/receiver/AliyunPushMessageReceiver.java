/*
 * Handles Alibaba Cloud push SDK callbacks. Received notifications, messages and removals are only
 * logged. Opening a notification can also open a screen: the extra string is parsed as JSON, and
 * when its "Activity" value is "StudyPlanDetailActivity", the "StudyPlanId" integer and today's
 * formatted date are passed to StudyPlanDetailActivity.start.
 */
package com.jalleren.eduapp.receiver;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.jalleren.eduapp.activity.StudyPlanDetailActivity;
import com.jalleren.eduapp.utils.DateUtils2;

import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AliyunPushMessageReceiver extends MessageReceiver {

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Each custom key/value pair is logged. A null map only produces a log line.
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Log.d("receiver","@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
                String content = entry.getValue();
            }
        } else {
            Log.d("receiver","@收到通知 && 自定义消息为空");
        }
        Log.d("receiver","收到一条推送通知 ： " + title);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // Any exception from reading the title is caught and logged as text, so it is not thrown
        // back into the SDK.
        try {
            Log.d("receiver","收到一条推送消息 ： " + cPushMessage.getTitle());
        } catch (Exception e) {
            Log.d("receiver",e.toString());
        }
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {

        Log.d("receiver","onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);
        // This text check runs before parsing, so payloads that never mention "Activity" skip JSON
        // work. A string that mentions it elsewhere still reaches getString, which then throws
        // JSONException.
        if (extraMap.contains("Activity")){
            try {
                JSONObject jsonObject = new JSONObject(extraMap);
                String activityName = jsonObject.getString("Activity");
                if ("StudyPlanDetailActivity".equals(activityName)){
                    // getInt throws JSONException when StudyPlanId is missing or not numeric.
                    // Android's JSONObject also accepts a numeric string such as "12".
                    int studyPlanId = jsonObject.getInt("StudyPlanId");
                    StudyPlanDetailActivity.start(context,studyPlanId, DateUtils2.formatDate(new Date()));
                }
            } catch (JSONException e) {
                // Parse or lookup failures are only printed, so the notification opens without
                // launching any screen.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.d("receiver","onNotificationRemoved ： " + messageId);
    }
}

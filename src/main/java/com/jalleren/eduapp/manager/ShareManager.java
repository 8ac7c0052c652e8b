/*
 * Shows share menus through an ItemListDialog and sends the chosen title, text, link and image to
 * QQ or WeChat through the tpsharelogin managers. The constructor creates one QQManager and one
 * WXManager and gives each a listener that logs results and shows errors as toasts. Each show
 * method replaces the stored dialog and maps list positions to channels, with some positions built
 * from shareToQQ and shareToWeChat. isShowing and dismiss act on whichever dialog was shown last.
 * The context must be an Activity, since every show method casts it.
 */
package com.jalleren.eduapp.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import co.lujun.tpsharelogin.bean.QQShareContent;
import co.lujun.tpsharelogin.bean.WXShareContent;
import co.lujun.tpsharelogin.listener.StateListener;
import co.lujun.tpsharelogin.platform.qq.QQManager;
import co.lujun.tpsharelogin.platform.weixin.WXManager;

import com.jalleren.eduapp.activity.CourseDetailActivity;
import com.jalleren.eduapp.view.ItemListDialog;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ShareManager {
    private static final String TAG = ShareManager.class.getSimpleName();
    private Context context;
    /**
     * Both managers are created once in the constructor and reused for every share, so their
     * listeners stay attached.
     */
    WXManager wxManager;
    QQManager qqManager;
    /**
     * Holds only the most recent dialog; each show method overwrites it.
     */
    private ItemListDialog dialog;
    /**
     * Passed to every dialog's show call; it is null when the one-argument constructor is used.
     */
    private View anchorView;

    public ShareManager(Context context) {
        this(context, null);
    }

    /**
     * The QQ and WeChat listeners behave the same: completion is logged, errors are logged and
     * toasted, and cancellation is only logged.
     */
    public ShareManager(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        qqManager = new QQManager(context);
        StateListener qqListener = new StateListener() {
            @Override
            public void onComplete(Object o) {
                // Assumes the platform reports completion with a String; any other type throws
                // ClassCastException here.
                logMessage((String) o);
            }

            @Override
            public void onError(String err) {
                Log.d(TAG, err);
                ToastUtils.showToast(context, err);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel()");
            }

            public void logMessage(String msg) {
                Log.d("", msg);
            }
        };
        qqManager.setListener(qqListener);

        wxManager = new WXManager(context);
        StateListener wxListener = new StateListener() {
            @Override
            public void onComplete(Object o) {
                logMessage((String) o);
            }

            @Override
            public void onError(String err) {
                Log.d(TAG, err);
                ToastUtils.showToast(context, err);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel()");
            }


            public void logMessage(String msg) {
                Log.d(TAG, msg);
            }
        };
        wxManager.setListener(wxListener);
    }

    /**
     * Positions 0 to 3 map to QQ, WeChat, a QQ share with setShareExt(1), and a WeChat share with
     * scene 1. Each records the same analytics event id with its own channelType label, then
     * re-enables v.
     */
    public void showShareDialog(View v, final String title, final String content,
                                final String targetUrl, final String imageUrl) {
        dialog = new ItemListDialog((Activity) context, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> map = new HashMap<>();
                switch (position) {
                    case 0:
                        map.put("channelType", "QQ分享");
                        MobclickAgent.onEvent(context, "AnswerDetail_Click_Share", map);
                        shareToQQ(title, content, targetUrl, imageUrl);
                        v.setEnabled(true);
                        break;
                    case 1:
                        map.put("channelType", "微信分享");
                        MobclickAgent.onEvent(context, "AnswerDetail_Click_Share", map);
                        shareToWeChat(title, content, targetUrl, imageUrl);
                        v.setEnabled(true);
                        break;
                    case 2:
                        map.put("channelType", "QQ空间分享");
                        MobclickAgent.onEvent(context, "AnswerDetail_Click_Share", map);
                        QQShareContent qqShareContent = new QQShareContent();
                        // Same fields as shareToQQ, plus setShareExt(1) and an app name.
                        qqShareContent.setShareExt(1)
                                .setAppname("穿杨同学")
                                .setTitle(title)
                                .setSummary(content)
                                .setTarget_url(targetUrl)
                                .setImage_url(imageUrl);
                        qqManager.share(qqShareContent);
                        v.setEnabled(true);
                        break;
                    case 3:
                        map.put("channelType", "朋友圈分享");
                        MobclickAgent.onEvent(context, "AnswerDetail_Click_Share", map);
                        WXShareContent wxShareContent = new WXShareContent();
                        // Same as shareToWeChat except that the scene is 1 instead of 0.
                        wxShareContent.setScene(1)
                                .setType(WXShareContent.share_type.WebPage)
                                .setTitle(title)
                                .setDescription(content)
                                .setWeb_url(targetUrl)
                                .setImage_url(imageUrl);
                        wxManager.share(wxShareContent);

                        v.setEnabled(true);
                        break;
                }
                // Runs for every position, so a click on an unhandled position only closes the
                // dialog.
                dialog.dismiss();
            }
        });

        dialog.show(anchorView, v);
    }

    /**
     * Returns false when no dialog has been shown yet.
     */
    public Boolean isShowing() {
        return dialog != null? dialog.isShowing() : false;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Sends a link share to QQ with the given title, summary, target URL and image URL.
     */
    public void shareToQQ(String title, String text, String url, String imageUrl) {
        QQShareContent content = new QQShareContent();
        content.setTitle(title)
                .setSummary(text)
                .setTarget_url(url)
                .setImage_url(imageUrl);
        qqManager.share(content);
    }

    /**
     * Sends a web page share to WeChat with scene 0.
     */
    public void shareToWeChat(String title, String text, String url, String imageUrl) {
        WXShareContent shareContent = new WXShareContent();
        shareContent.setScene(0)
            .setTitle(title)
            .setDescription(text)
            .setType(WXShareContent.share_type.WebPage)
            .setWeb_url(url)
            .setImage_url(imageUrl);
        wxManager.share(shareContent);
    }

    /**
     * Shares a local image instead of a link. QQ entries use setShareType(5) and setImage_path,
     * while WeChat entries pass the same path to setImage_url with the Image type.
     */
    public void showImageShareDialog(View v, final String title, final String desc,
                                      final String imagePath) {
        dialog = new ItemListDialog((Activity) context, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        QQShareContent qqShareContent = new QQShareContent();
                        // This entry always sends a fixed target URL, not a caller-supplied one.
                        qqShareContent.setShareType(5)
                                .setTitle(title)
                                .setTarget_url("http://www.site.example")
                                .setImage_path(imagePath)
                                .setSummary(desc);
                        qqManager.share(qqShareContent);
                        v.setEnabled(true);
                        break;
                    case 1:
                        WXShareContent wxShareContent = new WXShareContent();
                        wxShareContent.setScene(0)
                                .setType(WXShareContent.share_type.Image)
                                .setTitle(title)
                                .setDescription(desc)
                                .setImage_url(imagePath);
                        wxManager.share(wxShareContent);

                        v.setEnabled(true);
                        break;
                    case 2:
                        // Like position 0 but adds setShareExt(1) and the app name, and sets no
                        // target URL.
                        QQShareContent qzShareContent = new QQShareContent();
                        qzShareContent.setShareType(5)
                                .setShareExt(1)
                                .setAppname("穿杨同学")
                                .setTitle(title)
                                .setSummary(desc)
                                .setImage_path(imagePath);
                        qqManager.share(qzShareContent);
                        v.setEnabled(true);
                        break;
                    case 3:
                        WXShareContent wxScShareContent = new WXShareContent();
                        // Same as position 1 except that the scene is 1.
                        wxScShareContent.setScene(1)
                                .setType(WXShareContent.share_type.Image)
                                .setTitle(title)
                                .setDescription(desc)
                                .setImage_url(imagePath);
                        wxManager.share(wxScShareContent);

                        v.setEnabled(true);
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.show(anchorView, v);
    }

    /**
     * Only WeChat is offered here: position 0 uses scene 0 and position 1 uses scene 1. The course
     * fields are also passed to the dialog.
     */
    public void showCourseShareDialog(View v, final String title, final String summary,
                                      final String url, final String imageUrl,
                                      final String courseId, final String courseName, final String courseImage) {
        dialog = new ItemListDialog((Activity) context, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        shareToWeChat(title, summary, url, imageUrl);
                        v.setEnabled(true);
                        break;
                    case 1:
                        WXShareContent wxShareContent = new WXShareContent();
                        wxShareContent.setScene(1)
                                .setType(WXShareContent.share_type.WebPage)
                                .setTitle(title)
                                .setDescription(summary)
                                .setWeb_url(url)
                                .setImage_url(imageUrl);
                        wxManager.share(wxShareContent);

                        v.setEnabled(true);
                        break;
                }
                // Runs after any click, so the course detail screen opens and the current Activity
                // finishes even when no share was sent.
                CourseDetailActivity.startCourseWithToast(context, courseName, courseId, courseImage, false);
                ((Activity) context).finish();
                dialog.dismiss();
            }
        }, courseName, courseId, courseImage);
        dialog.show(anchorView, v);
    }

    /**
     * Position 0 shares wxTitle and wxContent with scene 0; position 1 uses scene 1 with scTitle
     * as the title and no description.
     */
    public void showWebShareDialog(View v, final String wxTitle, final String wxContent,
                                    final String scTitle, final String url, final String imageUrl) {
        dialog = new ItemListDialog((Activity) context, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        shareToWeChat(wxTitle, wxContent, url, imageUrl);
                        v.setEnabled(true);
                        break;
                    case 1:
                        WXShareContent wxShareContent = new WXShareContent();
                        wxShareContent.setScene(1)
                                .setType(WXShareContent.share_type.WebPage)
                                .setTitle(scTitle)
                                .setWeb_url(url)
                                .setImage_url(imageUrl);
                        wxManager.share(wxShareContent);

                        v.setEnabled(true);
                        break;
                }
                dialog.dismiss();
            }
        }, true);
        dialog.show(anchorView, v);
    }

    /**
     * Delegates directly to showWebShareDialog with the same arguments.
     */
    public void showWebShareFromView(View v, String wxTitle, String wxContent, String scTitle,
                                      String url, String imageUrl) {
        showWebShareDialog(v, wxTitle, wxContent, scTitle, url, imageUrl);
    }
}

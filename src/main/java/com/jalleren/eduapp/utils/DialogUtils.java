/*
 * Builds the app's pop-up dialogs on one Dialog subclass. Each show method swaps in its own layout
 * with setContentView, fills its views and wires the caller's click listeners. None of them calls
 * show(), so the caller displays the dialog afterwards. showStudyplanFinish also loads a daily
 * study-plan summary over the network, draws a knowledge-point radar chart and offers a share
 * button. Sharing runs shareImage, which renders shareView into a bitmap with composeShareBitmap,
 * writes it as a PNG with saveBitmap and hands the file to the ShareManager built by the
 * two-argument constructor.
 */
package com.jalleren.eduapp.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.ShareManager;
import com.jalleren.eduapp.model.RecommendedComradesEntity;
import com.jalleren.eduapp.model.response.StudyplanEverydayFinishStatResponse;
import com.jalleren.eduapp.model.response.vo.SubjectsAndKpRate;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;

import rorbin.q.radarview.RadarData;
import rorbin.q.radarview.RadarView;

/**
 * One instance holds one layout at a time: calling a second show method on the same instance
 * replaces the first layout, and the earlier views and listeners go with it.
 */
public class DialogUtils extends Dialog {

    /**
     * Used for inflation, resources, image loading and toasts. fitWidthToScreen and the share
     * permission request cast it to Activity, so those paths need an Activity context or they
     * throw ClassCastException.
     */
    private Context context;
    /**
     * Only the two-argument constructor creates it. shareImage dereferences it, so a dialog that
     * shares must be built with that constructor.
     */
    private ShareManager shareHelper;
    /**
     * Passed to ShareManager when it is created and not read anywhere else in this class.
     */
    private View hostView;
    /**
     * Assigned from the R.id.view child in showStudyplanFinish and read by shareImage and
     * composeShareBitmap, so those two only work after that method has set its layout.
     */
    public View shareView;

    /**
     * Applies the dialog_custom theme but leaves shareHelper null, which is enough for every
     * dialog that does not share.
     */
    public DialogUtils(Context context) {
        super(context, R.style.dialog_custom);
        this.context = context;
    }

    /**
     * Same theme as the one-argument constructor, plus a ShareManager tied to hostView, which
     * shareImage needs before it can run.
     */
    public DialogUtils(Context context, View hostView) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.hostView = hostView;
        shareHelper = new ShareManager(context, hostView);
    }

    /**
     * endTime is appended after the fixed validity prefix, lessonName gets the coupon suffix and
     * money is shown exactly as given. The minimum-spend text is fixed and comes from no argument.
     * Neither listener is wrapped, so closing the dialog on tap is left to the caller's listeners.
     */
    public void showCoupon(String endTime, String money, String lessonName
            , View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        setContentView(R.layout.activity_get_coupon);
        ImageView confle_img = (ImageView) findViewById(R.id.img_coupon_cancel);
        TextView tv_coupon_name = (TextView) findViewById(R.id.tv_coupon_name);
        TextView tv_coupon_money = (TextView) findViewById(R.id.tv_coupon_money);
        TextView tv_coupon_request = (TextView) findViewById(R.id.tv_coupon_request);
        TextView tv_coupon_date = (TextView) findViewById(R.id.tv_coupon_date);
        TextView tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        tv_coupon_date.setText("有效期至"+endTime);
        tv_coupon_request.setText("满0.1元可用");
        tv_coupon_money.setText(money);
        tv_coupon_name.setText(lessonName+"优惠券");
        confle_img.setOnClickListener(cancelListener);
        tv_coupon.setOnClickListener(confirmListener);
    }

    /**
     * The close icon uses the img_coupon_cancel id inside this layout, and the bind button gets
     * confirmListener. Dismissal is left entirely to the two listeners.
     */
    public void showBindNumber(View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        setContentView(R.layout.dialog_bing_number);
        ImageView confle_img = (ImageView) findViewById(R.id.img_coupon_cancel);
        Button tv_bing_number = (Button) findViewById(R.id.tv_bing_number);

        tv_bing_number.setOnClickListener(confirmListener);
        confle_img.setOnClickListener(cancelListener);

    }
    /**
     * Single-button dialog: apart from the usual cancel behaviour of Dialog, the given listener is
     * the only way out, so it must dismiss the dialog itself if that is wanted.
     */
    public void showBindConfirm(View.OnClickListener specialback) {
        setContentView(R.layout.dialog_bind_confirm);
        TextView confirm = (TextView) findViewById(R.id.confirm);

        confirm.setOnClickListener(specialback);

    }
    /**
     * 推荐好友
     */
    public void showRecommendFriends(List<RecommendedComradesEntity> recommendedComradesEntities
            , View.OnClickListener closeListener , View.OnClickListener confirmListener
    ) {
        setContentView(R.layout.dialog_recommend_friend);
        View close = findViewById(R.id.close);
        TextView addFriend = (TextView) findViewById(R.id.add_friend);
        TextView ignore = (TextView) findViewById(R.id.ignore);
        LinearLayout recommendContainer = (LinearLayout) findViewById(R.id.recommend_friend_container);
        // An empty list adds no rows and leaves the container as the layout defines it. The three
        // buttons are wired either way.
        if(recommendedComradesEntities.size()!=0){

        for (int i = 0;i<recommendedComradesEntities.size();i++){
            // Each entity inflates one row, and the rows are appended to the container in list
            // order.
            View item = LayoutInflater.from(context).inflate(R.layout.item_dialog_recommend_friend,null);
            ImageViewPlus pic = (ImageViewPlus) item.findViewById(R.id.header);
            TextView recommendFriend = (TextView) item.findViewById(R.id.name);
            TextView goal = (TextView) item.findViewById(R.id.aim);
            // Only the exact empty string selects the built-in avatar directly. Any other value is
            // passed through ImageUrlUtils to Picasso, which uses the same drawable as both
            // placeholder and error image.
            if ("".equals(recommendedComradesEntities.get(i).getUserImg())) {
                pic.setImageDrawable(context.getResources().getDrawable(R.drawable.total_rank_user_header));
            } else {
                Picasso.with(context).load(ImageUrlUtils.toImageUrl(recommendedComradesEntities.get(i).getUserImg()))
                        .placeholder(R.drawable.total_rank_user_header)
                        .error(R.drawable.total_rank_user_header)
                        .tag(context).into(pic);
            }
            recommendFriend.setText(recommendedComradesEntities.get(i).getUserNickName());
            // Drops the first two and last two characters of the target-colleges string, then
            // turns each "," separator into two spaces. For example, ["A大学","B大学"] becomes A大学
            // B大学. A null string or one shorter than four characters shows as empty text.
            String targetColleges = recommendedComradesEntities.get(i).getTargetColleges();
            goal.setText(targetColleges != null && targetColleges.length() >= 4 ? targetColleges.substring(2,targetColleges.length()-2).replace("\",\"","  ") : "");
            recommendContainer.addView(item);
        }
        }



        // The add-friend button gets confirmListener, while the close icon and the ignore text
        // share closeListener, so both of those take the same action.
        addFriend.setOnClickListener(confirmListener);
        close.setOnClickListener(closeListener);
        ignore.setOnClickListener(closeListener);
    }
    /**
     * Works like the friend dialog, but with a separate ignoreListener so that ignoring can be
     * handled apart from closing.
     */
    public void showRecommendProduct(String productImg, String productName
            , View.OnClickListener closeListener , View.OnClickListener confirmListener
            ,View.OnClickListener ignoreListener
    ) {
        setContentView(R.layout.dialog_recommend_product);
        ImageView proImg = (ImageView) findViewById(R.id.product_img);
        TextView proTitle = (TextView) findViewById(R.id.product_name);
        TextView ignore = (TextView) findViewById(R.id.ignore);
        ImageView close = (ImageView)findViewById(R.id.close);
        TextView goToSee = (TextView) findViewById(R.id.go_to_see);
        // TextUtils.isEmpty treats null and the empty string alike, so both show the default
        // drawable instead of starting a load.
        if (TextUtils.isEmpty(productImg)) {
            proImg.setImageDrawable(context.getResources().getDrawable(R.drawable.total_rank_user_header));
        } else {
            Picasso.with(context).load(ImageUrlUtils.toAbsoluteUrl(productImg))
                    .placeholder(R.drawable.total_rank_user_header)
                    .error(R.drawable.total_rank_user_header)
                    .tag(context).into(proImg);
        }
        proTitle.setText(productName);
        goToSee.setOnClickListener(confirmListener);
        close.setOnClickListener(closeListener);
        ignore.setOnClickListener(ignoreListener);
    }
    /**
     * 创建学习计划
     */
    public void showCreateStudyplan(View.OnClickListener ownListener, View.OnClickListener hotListener) {
        // Offers two choices, each handed to its own listener; nothing here dismisses the dialog.
        setContentView(R.layout.dialog_create_studyplan);

        TextView tv_own = (TextView) findViewById(R.id.tv_own);
        TextView tv_hot = (TextView) findViewById(R.id.tv_hot);

        tv_own.setOnClickListener(ownListener);
        tv_hot.setOnClickListener(hotListener);
    }

    /**
     * 检查版本升级
     */
    public void showCheckUpdate(String latestVersion, boolean isForcedUpdateRequired, View.OnClickListener cancelListener, View.OnClickListener updateListener) {
        setContentView(R.layout.dialog_check_update);

        TextView tvCancel = (TextView) findViewById(R.id.cancel);
        TextView tvUpdate = (TextView) findViewById(R.id.update);
        TextView tvMessage = (TextView) findViewById(R.id.message);
        // The message has a blank line before and after it and places latestVersion above the
        // installed version, which is read through AppUtils.
        tvMessage.setText("\n最新版本：" + latestVersion + "\n当前版本：" + AppUtils.getVersionName(context) + "，请立即更新\n");

        tvCancel.setOnClickListener(cancelListener);
        tvUpdate.setOnClickListener(updateListener);

        // A forced update hides the cancel button and makes the dialog non-cancelable. Back
        // presses and outside touches then cannot close it, and only updateListener remains.
        if (isForcedUpdateRequired) {
            tvCancel.setVisibility(View.GONE);
            setCancelable(false);
        }
    }


    /**
     * 分数提交确认
     */
    public Dialog showConfirmScore(View.OnClickListener listener) {
        // Cancel always dismisses internally, and only confirm reaches the caller's listener,
        // which must dismiss the dialog itself if needed. Returning this lets the caller chain
        // show().
        setContentView(R.layout.dialog_confirm_score);

        TextView tvCancel = (TextView) findViewById(R.id.cancel);
        TextView tvUpdate = (TextView) findViewById(R.id.confirm);

        tvCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }
        );
        tvUpdate.setOnClickListener(listener);

        return this;
    }

    /**
     * 任务完成确认
     */
    public Dialog showConfirmFinishStudyplan(View.OnClickListener listener) {
        // Same pattern as showConfirmScore with a different layout: built-in dismiss on cancel,
        // caller's listener on confirm.
        setContentView(R.layout.dialog_confirm_finish_studyplan);

        TextView tvCancel = (TextView) findViewById(R.id.cancel);
        TextView tvUpdate = (TextView) findViewById(R.id.confirm);

        tvCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }
        );
        tvUpdate.setOnClickListener(listener);

        return this;
    }

    /**
     * Same pattern again: cancel dismisses, confirm goes to the given listener, and this is
     * returned for chaining.
     */
    public Dialog showGenerateStudyplanFailed(View.OnClickListener listener) {
        setContentView(R.layout.dialog_generate_studyplan_failed);

        TextView tvCancel = (TextView) findViewById(R.id.cancel);
        TextView tvUpdate = (TextView) findViewById(R.id.confirm);

        tvCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }
        );
        tvUpdate.setOnClickListener(listener);

        return this;
    }

    /**
     * The views are looked up once and captured as finals by the response callback, which fills
     * them when fetchEverydayFinishStat answers for studyplanId and date. The method returns
     * before that answer arrives, so the dialog can appear with the layout's own texts first.
     */
    public Dialog showStudyplanFinish(int studyplanId, String date) {
        setContentView(R.layout.dialog_studyplan_finish);

        final View cancel = findViewById(R.id.cancel);
        final Button share = (Button) findViewById(R.id.share);
        final ImageViewPlus userHeader = (ImageViewPlus)findViewById(R.id.user_header);
        final TextView nickName = (TextView)findViewById(R.id.nick_name);
        final TextView dateText = (TextView)findViewById(R.id.date);
        final TextView planName = (TextView)findViewById(R.id.plan_name);
        final TextView studyDays = (TextView)findViewById(R.id.study_days);
        final TextView studyFinishCount = (TextView)findViewById(R.id.study_finish_count);
        final TextView studyMinute = (TextView)findViewById(R.id.stat_study_minute);
        final RadarView radarView = (RadarView)findViewById(R.id.radar);
        // Kept in the field because the share path renders this subtree later, after the network
        // data has been bound into it.
        shareView = findViewById(R.id.view);

        EduApiManager.getInstance().fetchEverydayFinishStat(context, studyplanId, date, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                // Casts the untyped result, so a result of any other type would throw here.
                bindResponse((StudyplanEverydayFinishStatResponse) object);
            }

            public void bindResponse(StudyplanEverydayFinishStatResponse response) {
                // A null response leaves every view as the layout defines it.
                if (response != null) {
                    Picasso.with(context).load(ImageUrlUtils.toImageUrl(response.userImg))
                            .placeholder(R.drawable.total_rank_user_header)
                            .error(R.drawable.total_rank_user_header)
                            .tag(context).into(userHeader);
                    nickName.setText(response.nickName);
                    dateText.setText(response.date);
                    // Wraps the plan name in title marks and appends unit suffixes to the counts,
                    // so studyDays 12 shows as 12天.
                    planName.setText("《" + response.planName + "》");
                    studyDays.setText(response.studyDays + "天");
                    studyFinishCount.setText(response.studyFinishCount + "项");
                    studyMinute.setText(response.studyMinute + "分钟");
                    radarView.setEmptyHint("无数据");
                    // Six entries, all the same colour, so every web layer is drawn alike.
                    ArrayList<Integer> layerColors = new ArrayList<>();
                    Collections.addAll(layerColors
                            , context.getResources().getColor(R.color.color_c4)
                            , context.getResources().getColor(R.color.color_c4)
                            , context.getResources().getColor(R.color.color_c4)
                            , context.getResources().getColor(R.color.color_c4)
                            , context.getResources().getColor(R.color.color_c4)
                            , context.getResources().getColor(R.color.color_c4));
                    radarView.setLayerColor(layerColors);
                    radarView.setWebMode(2);
                    radarView.setRotationEnable(false);
                    // knowledgePointRate must not be null. An empty list skips the titles and data
                    // series, leaving only the empty hint configured.
                    int count = response.knowledgePointRate.size();
                    if (count != 0) {
                        List<String> title = new ArrayList<>();//小标题
                        List<Float> data1 = new ArrayList<>();//班级平均
                        List<Float> data2 = new ArrayList<>();//你的得分
                        for (int i = 0; i < count; i++) {
                            // The conditional converts each rate to its integer part and then
                            // widens it to float, so 87.6 plots as 87.0 and a null rate plots as
                            // 0. data1 holds the average series and data2 the user's own, matched
                            // by index to the titles.
                            data1.add(response.knowledgePointRate.get(i).scoreRateAverage != null ? response.knowledgePointRate.get(i).scoreRateAverage.intValue() : 0.0F);
                            data2.add(response.knowledgePointRate.get(i).scoreRate != null ? response.knowledgePointRate.get(i).scoreRate.intValue() : 0.0F);
                            title.add(response.knowledgePointRate.get(i).knowledgePointName);
                        }
                        radarView.setVertexText(title);
                        radarView.setVertexTextSize(DisplayUtils.dpToPx(context, 10.0F));
                        radarView.setVertexTextColor(context.getResources().getColor(R.color.color_c6));
                        // The average series is added first with transparency 70, and the user's
                        // series follows with transparency 0. Both come from the same loop, so
                        // they share the vertex order of the titles.
                        RadarData radarData1 = new RadarData(data1);
                        radarData1.setLineWidth(DisplayUtils.dpToPx(context, 1.0F));
                        radarData1.setColor(context.getResources().getColor(R.color.color_c9));
                        radarData1.setTransparency(70);
                        radarView.addData(radarData1);

                        RadarData radarData2 = new RadarData(data2);
                        radarData2.setLineWidth(DisplayUtils.dpToPx(context, 1.0F));
                        radarData2.setColor(context.getResources().getColor(R.color.color_c2));
                        radarData2.setTransparency(0);
                        radarView.addData(radarData2);
                    }
                }
            }

            @Override
            public void onFailed(Request request, String code, String msg) {
                // On failure only a long toast with the server message appears; the dialog stays
                // open with its views unfilled.
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records an analytics event first, so the tap is counted even when the permission
                // prompt follows.
                MobclickAgent.onEvent(context, "Layer_mrrw");

                // Without write permission the code only requests it with request code 1001 and
                // returns, and no share happens on this click. Whoever receives the permission
                // result must call shareImage to continue. The cast needs an Activity context.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
                } else {
                    shareImage();
                }

            }
        });


        return this;
    }

    /*
    分享图片
     */
    public void shareImage() {
        // Order matters: the bitmap is rendered while the dialog is still showing, then written to
        // disk, and only then is the dialog dismissed before the share dialog opens with the file
        // path.
        Bitmap myshare =  composeShareBitmap();
        File file = saveBitmap(myshare);
        dismiss();
        shareHelper.showImageShareDialog(shareView, "晨光学堂","我的考案",file.getPath());
    }

    /*
    set the dialog width to 90% of the screen width
     */
    public void fitWidthToScreen() {
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Uses the default display's width, so 1080 px becomes (int) 972.0 = 972 px. The height in
        // the window attributes is left unchanged.
        params.width = (int) (display.getWidth() * 0.9);
        getWindow().setAttributes(params);
    }

    /*
    merge the view and qr code for sharing
     */
    private Bitmap composeShareBitmap() {
        shareView.setDrawingCacheEnabled(true);
        shareView.buildDrawingCache();
        // Copies the drawing cache so that the bitmap stays usable after destroyDrawingCache at
        // the end of the method.
        Bitmap bitmap = Bitmap.createBitmap(shareView.getDrawingCache());
        Bitmap qr_code = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.ic_qr_code));
        Bitmap bg = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.bg_studyplan_finish));
        Bitmap hint_bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.hint_qr_code));

        // All of the geometry below takes the captured view to be narrower than the screen, as
        // fitWidthToScreen arranges. The side margin is half of the leftover width.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        int dialogWidth = bitmap.getWidth();
        int dialogHeight = bitmap.getHeight();

        // buffer in left and right
        int mBufferWidth = (screenWidth - dialogWidth) / 2;
        // buffer on top is the same as on the sides
        int mBufferHeight = mBufferWidth;

        // The height is the top and bottom margins together (screenWidth − dialogWidth), plus the
        // captured view and the QR code. For a 1080 px screen, a 972×1200 view and a 200×200 QR
        // code, the margin is 54 and the canvas is 1080×1508.
        Bitmap mBitmap = Bitmap.createBitmap(
                screenWidth,
                screenWidth - dialogWidth + dialogHeight + qr_code.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mBitmap);
        // The background is drawn first at the origin so that the view, QR code and hint paint
        // over it. It is drawn at its own size and is not scaled to the canvas.
        canvas.drawBitmap(bg, 0f, 0f, null);
        canvas.drawBitmap(bitmap, mBufferWidth, mBufferHeight, null);
        // The QR code is right-aligned inside the margin, and its top sits half a margin below the
        // view's bottom edge. In the example it lands at x = 1080 − 54 − 200 = 826 and y = 108×3/4
        // + 1200 = 1281, so it ends at 1481, inside the 1508 height.
        canvas.drawBitmap(qr_code, screenWidth - mBufferWidth - qr_code.getWidth(), (screenWidth - dialogWidth) * 3 / 4 + dialogHeight, null);

        // The hint sits at the left margin, a quarter of the QR height lower than the QR code's
        // top: 200/4 + 1281 = 1331 in the example.
        canvas.drawBitmap(hint_bitmap, mBufferWidth, qr_code.getHeight() / 4 + (screenWidth - dialogWidth) * 3 / 4 + dialogHeight, null);

        // Frees the view's cache; the copy made earlier is a separate bitmap and stays valid.
        shareView.destroyDrawingCache();
        return mBitmap;
    }

	/*
    store the bitmap to as a image
	 */
    private File saveBitmap(Bitmap bitmap) {
        File mFolder = null;
        // Uses the external storage root when it is mounted and the data directory otherwise.
        if (isExternalStorageMounted()) {
            mFolder = Environment.getExternalStorageDirectory();
        } else {
            mFolder = Environment.getDataDirectory();
        }

        // The path is just the chosen root, so mkdir only acts if that root does not exist.
        File file = new File(mFolder + File.separator);
        if (!file.exists()) {
            file.mkdir();
        }
        // The file name is fixed, so each share deletes and replaces the previous image.
        file = new File(file.getPath() + File.separator + "myshareImage.png");
        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream fos = new FileOutputStream(file);
            if (null != fos) {
                // PNG is lossless, so the quality value of 100 is ignored for this format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The file is returned even when writing failed, because the exceptions are only printed.
        return file;
    }

    private boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        // Only the fully mounted state counts. Read-only and every other state send saveBitmap to
        // the data directory.
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Uses the same radar setup as the finish dialog, but the data comes in directly as a
     * SubjectsAndKpRate, so the chart is filled at once. Vertex labels use 8 dp instead of 10 dp,
     * and the subject name heads the chart with a fixed suffix.
     */
    public void showSubjectRadar(SubjectsAndKpRate kpRate, View.OnClickListener cancelListener) {
        setContentView(R.layout.dialog_study_data_radar);
        View cancel = findViewById(R.id.cancel);
        final RadarView radar = (RadarView) findViewById(R.id.radar);
        TextView textView = (TextView) findViewById(R.id.subject);
        cancel.setOnClickListener(cancelListener);
        textView.setText(kpRate.subjectName + "各知识点得分率");

        radar.setEmptyHint("无数据");
        ArrayList<Integer> layerColors = new ArrayList<>();
        Collections.addAll(layerColors
                , context.getResources().getColor(R.color.color_c4)
                , context.getResources().getColor(R.color.color_c4)
                , context.getResources().getColor(R.color.color_c4)
                , context.getResources().getColor(R.color.color_c4)
                , context.getResources().getColor(R.color.color_c4)
                , context.getResources().getColor(R.color.color_c4));
        radar.setLayerColor(layerColors);
        radar.setWebMode(2);
        radar.setRotationEnable(false);
        int count = kpRate.knowledgePointRate.size();
        if (count != 0) {
            List<String> title = new ArrayList<>();//小标题
            List<Float> data1 = new ArrayList<>();//班级平均
            List<Float> data2 = new ArrayList<>();//你的得分
            for (int i = 0; i < count; i++) {
                // Same conversion as the finish dialog: each rate loses its fraction and a null
                // rate counts as 0.
                data1.add(kpRate.knowledgePointRate.get(i).scoreRateAverage != null ? kpRate.knowledgePointRate.get(i).scoreRateAverage.intValue() : 0.0F);
                data2.add(kpRate.knowledgePointRate.get(i).scoreRate != null ? kpRate.knowledgePointRate.get(i).scoreRate.intValue() : 0.0F);
                title.add(kpRate.knowledgePointRate.get(i).knowledgePointName);
            }

            radar.setVertexText(title);
            radar.setVertexTextSize(DisplayUtils.dpToPx(context, 8.0F));
            radar.setVertexTextColor(context.getResources().getColor(R.color.color_c6));
            RadarData radarData1 = new RadarData(data1);
            radarData1.setLineWidth(DisplayUtils.dpToPx(context, 1.0F));
            radarData1.setColor(context.getResources().getColor(R.color.color_c9));
            radarData1.setTransparency(70);
            radar.addData(radarData1);

            RadarData radarData2 = new RadarData(data2);
            radarData2.setLineWidth(DisplayUtils.dpToPx(context, 1.0F));
            radarData2.setColor(context.getResources().getColor(R.color.color_c2));
            radarData2.setTransparency(0);
            radar.addData(radarData2);
        }
    }

    /**
     * The content text and both button actions come from the caller; no dismissal is built in.
     */
    public void showHomeNoLogin(String content,View.OnClickListener cancelListener,View.OnClickListener confirmListener){
        setContentView(R.layout.dialog_home_no_login);
        TextView tvContent = (TextView) findViewById(R.id.dialog_no_login_content);
        TextView tvCancel  = (TextView) findViewById(R.id.cancel);
        TextView tvConfirm = (TextView) findViewById(R.id.confirm);
        tvContent.setText(content);
        tvCancel.setOnClickListener(cancelListener);
        tvConfirm.setOnClickListener(confirmListener);
    }

    public void showExchangeGoods(String shoppingImg, String shoppingName,View.OnClickListener exchangeListener,View.OnClickListener productListener) {
        setContentView(R.layout.dialog_exchange_goods);

        ImageView img = (ImageView) findViewById(R.id.exchange_goods_img);
        TextView shoppingNameTV = (TextView) findViewById(R.id.exchange_goods_name);
        TextView tvCancel  = (TextView) findViewById(R.id.cancel);
        TextView tvConfirm = (TextView) findViewById(R.id.submit);
        // Glide resizes the decoded image to 600×120 px and shows the default image both while
        // loading and on error.
        Glide.with(context).load(shoppingImg)
                .placeholder(R.drawable.default_image)
                .override(600, 120)
                .error(R.drawable.default_image)
                .into(img);
        // Concatenating with an empty string makes a null name show as the text null instead of
        // throwing.
        shoppingNameTV.setText("" + shoppingName);

        tvCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }
        );
        tvConfirm.setOnClickListener(exchangeListener);
        // Tapping the product image shows the product.
        img.setOnClickListener(productListener);
    }
}

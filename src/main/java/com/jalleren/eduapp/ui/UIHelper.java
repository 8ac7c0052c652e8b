/*
 * Static helpers for UI work: short or timed toasts that skip null input, one launcher per app
 * screen, and a list dialog whose choice is written into a TextView. Each launcher builds an
 * explicit intent for one activity class and starts it from the given Activity. Only
 * showFriendHomeActivity adds data, a "name" extra.
 */
package com.jalleren.eduapp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.ChartTypeActivity;
import com.jalleren.eduapp.activity.FriendHomeActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.HouseDetailActivity;
import com.jalleren.eduapp.activity.ImproveInfoActivity;
import com.jalleren.eduapp.activity.LoginActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.activity.MainActivity;
import com.jalleren.eduapp.activity.MineDataActivity;
import com.jalleren.eduapp.activity.RegisterActivity;
import com.jalleren.eduapp.activity.SearchFriendActivity;
import com.jalleren.eduapp.activity.VideoTypeActivity;

/********************************************************
 * Description：UI辅助类
 ********************************************************/
public class UIHelper {
    public static final int RESULT_OK = 0;        // 返回码
    public static final String TAG = "UIHelper";  // 日志Tag
    public static final int REQUEST_CODE = 1;    // 请求码

    /**
     * Toast显示消息
     *
     * @param cont
     * @param msg
     */
    public static void ToastMessage(Context cont, String msg) {
        // A null context or message returns quietly, so callers need not check before showing a
        // toast.
        if (cont == null || msg == null) {
            return;
        }
        if (!msg.equals("") && msg.equals("")) {
        }
        Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The int overload treats msg as a string resource id, and any id of zero or below is skipped
     * without a toast.
     */
    public static void ToastMessage(Context cont, int msg) {
        if (cont == null || msg <= 0) {
            return;
        }
        Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * time is passed straight to Toast as its duration, such as Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void ToastMessage(Context cont, String msg, int time) {
        if (cont == null || msg == null) {
            return;
        }
        Toast.makeText(cont, msg, time).show();
    }

    public static void showHome(Activity context) {
        // Like the other launchers, this sets no intent flags, so the new screen goes on top of
        // the caller, which stays on the back stack.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void showMainHome(Activity context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    public static void showLogin(Activity context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void showRegister(Activity context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    public static void showLoginAndRegister(Activity context) {
        Intent intent = new Intent(context, LoginAndRegisterActivity.class);
        context.startActivity(intent);
    }

    public static void showImproveInfo(Activity context) {
        Intent intent = new Intent(context, ImproveInfoActivity.class);
        context.startActivity(intent);
    }

    public static void showHouseDetailActivity(Activity context) {
        Intent intent = new Intent(context, HouseDetailActivity.class);
        context.startActivity(intent);
    }


    public static void showVideoTypeActivity(Activity context) {
        Intent intent = new Intent(context, VideoTypeActivity.class);
        context.startActivity(intent);
    }

    public static void showChartTypeActivity(Activity context) {
        Intent intent = new Intent(context, ChartTypeActivity.class);
        context.startActivity(intent);
    }

    public static void showFriendHomeActivity(Activity context, String name){
        Intent intent = new Intent(context, FriendHomeActivity.class);
        // The target activity must read the same "name" key to get this value.
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    public static void showSearchActivity(Activity context){
        Intent intent = new Intent(context, SearchFriendActivity.class);
        context.startActivity(intent);
    }

    public static void showMineDataActivity(Activity context){
        Intent intent = new Intent(context, MineDataActivity.class);
        context.startActivity(intent);
    }

    /**
     * 自定义dialog,添加标题栏
     * @param context
     * @param items
     * @param title
     * @param tv
     */
    public static void customTitleDialog(final Activity context, final String[] items, String title, final TextView tv) {
        // The title layout is inflated without a parent and used as the dialog's custom title,
        // replacing the default title bar.
        View view = View.inflate(context, R.layout.layout_title_dialog, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialogtitle);
        tvTitle.setText(title);
        new AlertDialog.Builder(context).
                setCustomTitle(view).
                setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes the same items array shown in the dialog; with items {"A",
                        // "B"}, tapping the second row sets tv to "B", and the list dialog closes
                        // after the tap.
                        tv.setText(items[which]);
                    }
                }).show();
    }

}

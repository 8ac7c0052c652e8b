/*
 * Static helpers for the app's screens: reading contact numbers, formatting numbers and money,
 * throttling clicks, converting integers to Chinese numerals, checking user names, and loading and
 * scaling bitmaps. Two methods post the stored user token to the server and act on its JSON reply:
 * one opens the drop-class screen, the other publishes an unread-message count through EventBus. A
 * single static loading dialog is shared by all callers; showLoadingDialog creates it and
 * dismissLoadingDialog clears it. The click timestamp is also static, so every caller shares one
 * click window.
 */
package com.jalleren.eduapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.DropClassActivity;
import com.jalleren.eduapp.app.ClientApplication;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.model.events.MsgCountEvent;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.ui.loadingdialog.LoadingDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 通用的工具类
 */

public class CommonUtils {

    /**
     * [获取通讯录中好友的信息]<br/>
     */
    public static ArrayList<String> getContactPhones(Context context, String mePhone) {
        // Each number is wrapped in single quotes with spaces removed, e.g. "138 0000 0000"
        // becomes "'13800000000'". mePhone must be non-null because it is the receiver of equals.
        ArrayList<String> phones = new ArrayList<>();

        // The cursor columns are read by index, so 0 is the display name and 1 is the number;
        // reordering this array changes what is read.
        String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER };
        // 查询通讯录中所有电话号码
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String phone = cursor.getString(1);
                // The own-number check compares the raw number before spaces are stripped, so a
                // spaced copy of mePhone is not excluded.
                if (!TextUtils.isEmpty(phone) && !mePhone.equals(phone)) {
                    String name = cursor.getString(0);
                    phone = phone.replace(" ", "");
                    phones.add("'" + phone + "'");
                }
            }
            // The cursor is closed only after the loop finishes normally; a null cursor yields an
            // empty list.
            cursor.close();
        }
        return phones;
    }

    /**
     * 格式化数字后内容，去掉小数末尾多余的0
     */
    public static String trimTrailingZeros(String s) {
        // Only strings with a dot after the first character are trimmed, so "100" keeps its zeros.
        // Example: "12.500" becomes "12.5", and "3.00" becomes "3." and then "3".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * 设置价格格式，保留小数点后两位
     */
    public static String formatMoney(Double price) {
        //BigDecimal.ROUND_HALF_UP表示末尾做四舍五入处理
        BigDecimal bigDecimal = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);
        // Scale 2 with half-up rounding, so 2.345 gives "2.35" and 5.0 gives "5.00"; BigDecimal's
        // toString keeps both decimals.
        return bigDecimal + "";
    }

    /**
     * Time in milliseconds of the last click that was let through; shared by every caller.
     */
    private static long lastClickTime = 0;

    /**
     * 判读2次点击时间间隔
     * true：说明是快速点击
     * false: 不是快速点击，可点击
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        // A rejected click does not update lastClickTime, so the 500 ms window runs from the last
        // accepted click. Example: clicks at 1000, 1300 and 1600 give false, true, false.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 获取当前时间
     */
    public static String getCurrentDateTime(Context context) {
        // The application context is used so no Activity reference is passed on; the flags give an
        // abbreviated date plus time in the device locale.
        return DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    }

    /**
     * 请求当前班级的退款金额，成功后打开退班页面
     */

    public static void requestRefundCash(final Context context,
                                         final String orderNo,
                                         final String courseId,
                                         final String className,
                                         final String fromWhere) {
        Log.d("Utils", "reqDropClassMoney orderNo ==> " + orderNo
                + ", courseId ==> " + courseId
                + ", className ==> " + className);
        try {
            // The token comes from the locally stored user, and the request body is {"token",
            // "orderNo"}.
            String token = new UserDao(context).getUser().getUserToken();

            JSONObject json = new JSONObject();
            json.put("token", token);
            json.put("orderNo", orderNo);
            HttpUtils.postJsonString(context, false,
                    ApiUrls.getApiUrl() + "api/course/getRefundCash",
                    json.toString(), new HttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    Log.d("Utils", "onSuccess ==> " + content);
                    try {
                        JSONObject json = new JSONObject(content);
                        String code = json.get("code").toString();
                        String message = json.get("message").toString();

                        // Only code "0" opens DropClassActivity, passing data.applyCash as the
                        // refund amount; any other code shows the server's message as a toast.
                        if ("0".equals(code)) {
                            JSONObject jsonData = json.getJSONObject("data");
                            String applyCash = jsonData.getString("applyCash");
                            DropClassActivity.start(context, orderNo, courseId, className, applyCash, fromWhere);
                        } else {
                            ToastUtils.showToast(context, message);
                            Log.i("Utils", message + ", code ==> " + code);
                        }
                    } catch (JSONException e) {
                        // A reply without code, message or data ends here with only a stack trace,
                        // so the user sees nothing.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);
                    // Network failures show a fixed "server error" toast instead of any server
                    // text.
                    ToastUtils.showToast(context, "服务器异常，请稍等");
                    Log.d("Utils", "request:" + request + ",e:" + e);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求未读消息数
     */
    public static void requestMessageCount(final Context context, String type) {
        Log.d("Utils", "reqMessageCount type ==> " + type);
        try {
            // The body is {"token", "type"}; type is passed through unchanged to select which
            // messages are counted.
            String token = new UserDao(context).getUser().getUserToken();
            JSONObject json = new JSONObject();
            json.put("token", token);
            json.put("type", type);

            HttpUtils.postJsonString(context, false,
                    ApiUrls.getApiUrl() + "api/Message/getMessageCount",
                    json.toString(), new HttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    Log.d("Utils", "onSuccess ==> " + content);
                    try {
                        JSONObject json = new JSONObject(content);
                        String code = json.get("code").toString();
                        String message = json.get("message").toString();

                        if ("0".equals(code)) {
                            JSONObject jsonData = json.getJSONObject("data");
                            String noticeMsgCount = jsonData.getString("noticeMsgCount");
                            // The count is stored on the application object before the event is
                            // posted, because MsgCountEvent carries no data and subscribers must
                            // read the value from there.
                            ClientApplication.getInstance().setUserId(noticeMsgCount);
                            EventBus.getDefault().post(new MsgCountEvent());
                        } else if (!"-2".equals(code)) {
                            ToastUtils.showToast(context, message);
                            Log.i("Utils", message + ", code ==> " + code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Single shared dialog, bound to the Activity that first created it; it is rebuilt only after
     * dismissLoadingDialog sets it back to null.
     */
    private static LoadingDialog loadingDialog = null;

    /**
     * 显示加载对话框（需要悬浮窗权限） <br/>
     * 如果在Activity中调用  使用this作为参数<br/>
     * 如果在fragment中调用 使用getActivity()作为参数<br/>
     */
    public static void showLoadingDialog(Activity activity) {
        // Below Android 6.0 this branch is skipped and no dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0以上，判断是否开启悬浮窗权限
            if (!Settings.canDrawOverlays(activity)) {
                Snackbar.make(activity.getWindow().getDecorView(), "请在'设置'中打开悬浮窗权限", Snackbar.LENGTH_LONG).show();
            } else {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(activity, R.style.loadingDialog);
                    loadingDialog.setCancelable(false);
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
                if (loadingDialog.getWindow() != null) { // 防止报错
                    // The window type is set to a system alert before show(), which is why the
                    // overlay permission checked above is required.
                    loadingDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    loadingDialog.show();
                }
            }
        }
    }

    /**
     * 取消加载对话框
     */
    public static void dismissLoadingDialog() {
        // If the dialog exists but is not showing, the reference is kept, and the next show reuses
        // it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
            } finally {
                // Clearing the reference in finally means the next showLoadingDialog builds a new
                // dialog with the caller's current Activity, even if dismiss threw.
                loadingDialog = null;
            }
        }
    }

    /**
     * 给Html内不以http开头的图片地址加上接口地址前缀
     */

    public static String rewriteImageUrls(String html) {
        System.out.println(html);
        Document doc = Jsoup.parse(html);

        for (Element element : doc.select("img")) {
            String src_ = element.attr("src");
            System.out.println("原图片路径[" + src_ + "]");
            // Any src not starting with "http" (including "https" ones) is left alone; an empty or
            // relative src such as "upload/a.png" becomes the API base URL plus that path.
            if (!src_.startsWith("http")) {
                element.attr("src", ApiUrls.getApiUrl() + src_);
                System.out.println("处理后图片路径[" + element.attr("src") + "]");
            }
        }
        System.out.println("处理后html[" + doc.html() + "]");
        // Jsoup.parse wraps fragments in html, head and body tags, so the returned markup is a
        // full document, not just the input fragment.
        return doc.html();
    }

    /**
     * 整形转汉字
     */
    public static String toChineseNumber(int evaluate_star) {
        // Handles 1 to 99999 by splitting off the leading digit and recursing on the remainder; 0
        // and longer inputs return "".
        String chineseNumber = "";

        if ((evaluate_star + "").length() == 1) {
            chineseNumber += digitToChinese(evaluate_star);
        } else if ((evaluate_star + "").length() == 2) {
            // Ten to nineteen drop the leading "一", so 15 gives "十五", while 25 gives "二十五" and 20
            // gives "二十" because the recursive call on 0 returns "".
            if ((evaluate_star + "").substring(0, 1).equals("1")) {
                chineseNumber += "";
            } else {
                chineseNumber += digitToChinese(evaluate_star / 10);
            }
            chineseNumber += "十" + toChineseNumber(evaluate_star % 10);
        } else if ((evaluate_star + "").length() == 3) {
            chineseNumber += digitToChinese(evaluate_star / 100) + "百";
            // A "零" is inserted when the remainder has fewer digits than the place needs, e.g. 105
            // gives "一百零五". For 110 the remainder 10 skips the "零" and gives "一百十".
            if ((evaluate_star % 100 + "").length() < 2) {
                chineseNumber += "零";
            }
            chineseNumber += toChineseNumber(evaluate_star % 100);
        } else if ((evaluate_star + "").length() == 4) {
            chineseNumber += digitToChinese(evaluate_star / 1000) + "千";
            // Example: 1010 has remainder 10 with 2 digits, fewer than 3, so the result is "一千" +
            // "零" + "十" = "一千零十".
            if ((evaluate_star % 1000 + "").length() < 3) {
                chineseNumber += "零";
            }
            chineseNumber += toChineseNumber(evaluate_star % 1000);
        } else if ((evaluate_star + "").length() == 5) {
            chineseNumber += digitToChinese(evaluate_star / 10000) + "万";
            if ((evaluate_star % 10000 + "").length() < 4) {
                chineseNumber += "零";
            }
            chineseNumber += toChineseNumber(evaluate_star % 10000);
        }

        return chineseNumber;
    }

    /**
     * Maps 1 to 9 to one Chinese digit; any other value, including 0, gives "" so zero places add
     * nothing.
     */
    private static String digitToChinese(int s) {
        String chineseDigit = "";
        switch (s) {
            case 1:
                chineseDigit += "一";
                break;
            case 2:
                chineseDigit += "二";
                break;
            case 3:
                chineseDigit += "三";
                break;
            case 4:
                chineseDigit += "四";
                break;
            case 5:
                chineseDigit += "五";
                break;
            case 6:
                chineseDigit += "六";
                break;
            case 7:
                chineseDigit += "七";
                break;
            case 8:
                chineseDigit += "八";
                break;
            case 9:
                chineseDigit += "九";
                break;
        }

        return chineseDigit;
    }

    /**
     * 验证用户名
     *
     * @return true  合法的用户名，false  不合法的用户名
     */
    public static boolean isValidUsername(String nickName) {
        if (nickName == null || nickName.trim() == "") {
            return false;
        }

        // The whole name may hold only ASCII letters, digits and the common CJK range; anything
        // else fails here before length is counted.
        String pattern = "^[a-zA-Z0-9\u4e00-\u9fa5]+$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(nickName);
        if (!m.matches()) {// 首先判断是不是(汉字、数字、字母)的组合
            return false;
        } else {
            String pattern_zm = "[0-9]";
            String pattern_zw2 = "[a-zA-Z]";//英文长度为1
            String pattern_zw4 = "[\u4e00-\u9fa5]";//汉字长度为2
            Pattern p_zm = Pattern.compile(pattern_zm);
            Pattern p_zw2 = Pattern.compile(pattern_zw2);
            Pattern p_zw4 = Pattern.compile(pattern_zw4);

            // Weighted length: digits and letters count 1 and each CJK character counts 2, so ten
            // Chinese characters (20) pass, but ten plus one letter (21) fail.
            int nameLength = 0;
            char[] nickNames = nickName.toCharArray();
            for (char name : nickNames) {
                String str = Character.toString(name);
                Matcher m_zm = p_zm.matcher(str);
                Matcher m_zw2 = p_zw2.matcher(str);
                Matcher m_zw4 = p_zw4.matcher(str);
                if (m_zm.matches()) {
                    nameLength += 1;//数字
                } else if (m_zw2.matches()) {
                    nameLength += 1;//字母
                } else if (m_zw4.matches()) {
                    nameLength += 2;//汉字
                } else {
                    return false;
                }
            }

            if (nameLength <= 20) {// 用户名的长度小于等于20
                return true;
            }
            return false;
        }
    }

    /**
     * Loads a resource bitmap without density scaling and optionally scales it to the given size.
     *
     * @param ctx        the context
     * @param resourceId the resource ID. Currently only DRAWABLE resources can be processed.
     * @param width_     target width. if 0, the original resource shall be returned
     * @param height_    target height. if 0, the original resource shall be returned
     * @return a bitmap instance corresponding to the resource
     */
    public static Bitmap loadScaledBitmap(Context ctx, int resourceId, int width_, int height_) {
        Resources resources = ctx.getApplicationContext().getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        TypedValue value = new TypedValue();
        resources.openRawResource(resourceId, value);
        // The target density is set to the resource's own density and scaling is turned off, so
        // the decoded size equals the file's pixel size on any screen.
        options.inTargetDensity = value.density; // ensure the bitmap will never get scaled due to different screen density
        options.inScaled = false;
        Bitmap bitmap_ = BitmapFactory.decodeResource(resources, resourceId, options);
        // Both dimensions must be positive to scale; otherwise the unscaled bitmap is returned.
        if (width_ > 0 && height_ > 0) {
            bitmap_ = scaleBitmap(bitmap_, width_, height_);
        }
        return bitmap_;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap_, int width_, int height_) {
        int width = bitmap_.getWidth(), height = bitmap_.getHeight();
        // Each axis is scaled independently, so the aspect ratio is not kept. Example: 100x50 to
        // 200x200 gives factors 2.0 and 4.0.
        float widthScale = (float) width_ / width,
                heightScale = (float) height_ / height;
        Matrix matrix = new Matrix();
        matrix.postScale(widthScale, heightScale);
        // Filtering is on for smoother scaling; the returned bitmap is a new object and the input
        // is left unchanged.
        bitmap_ = Bitmap.createBitmap(bitmap_, 0, 0, width, height, matrix, true);
        return bitmap_;
    }
}

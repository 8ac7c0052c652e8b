/*
 * Static HTTP layer over one shared OkHttpClient. Each request method checks connectivity and
 * builds a request with a device header, a version header, and a Cookie made from the stored user
 * token and the saved session id. It then enqueues the request asynchronously. Results go either
 * to an HttpResponseHandler (doGet, doPost, postJsonString, uploadImageFile) or to a BaseCallback
 * or ResultCallback that parses into clazz. Every POST method, but not doGet, copies a GSESSIONID
 * value from Set-Cookie back into SessionConfig, so later requests send it. A single loading
 * dialog, guarded by class-level synchronization, can be shown before a request and dismissed from
 * its callback.
 */
package com.jalleren.eduapp.http;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.app.ClientApplication;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.utils.AppUtils;
import com.jalleren.eduapp.ui.loadingdialog.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {
    private static final String TAG = HttpUtils.class.getSimpleName();
    /**
     * Built once in the static block and shared by every request, so its connection pool and
     * dispatcher limit apply app-wide.
     */
    private static OkHttpClient client;// 单例请求类

    private static final MediaType TEXT_TYPE = MediaType.parse("text/plain;");
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType IMAGE_TYPE = MediaType.parse("image/png");

    /**
     * At most one loading dialog is referenced at a time. It is tied to the Activity that last
     * showed it and reset to null when dismissed.
     */
    private static LoadingDialog loadingDialog;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connecting gives up after 10 s; writing and reading each allow 60 s.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);

        client = builder.build();
        // Caps concurrently running calls at 10; further enqueued calls wait in the dispatcher
        // queue until one finishes.
        client.dispatcher().setMaxRequests(10);// 设置并发请求数
    }

    /**
     * 判断网络是否有效
     */
    public static boolean isNetworkAvailable() {
        // Stays false when there is no active network, when it is not available or not connected,
        // or when the lookup throws; the exception is only logged.
        boolean result = false;
        try {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connectivity = (ConnectivityManager) ClientApplication.getInstance()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable() && info.isConnected()) {
                result = true;
            }
        } catch (Exception e) {
            Log.v("ConnectivityManager", e.getMessage());
        }

        return result;
    }

    public static synchronized void showLoading(Context context) {
        // Only an Activity can host the dialog window, so any other context, or null, makes this a
        // no-op.
        if (context == null || !(context instanceof Activity)) {
            return;
        }

        // A new dialog is built when none is cached or when the cached one belongs to a different
        // Activity; otherwise the same dialog is shown again.
        if (loadingDialog == null || loadingDialog.getOwnerActivity() != context) {
            loadingDialog = new LoadingDialog(context, R.style.loadingDialog);
            loadingDialog.setOwnerActivity((Activity) context);
            loadingDialog.setCancelable(false);// no back event
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        loadingDialog.show();
    }

    public static synchronized void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Nulling the reference makes the next showLoading build a fresh dialog. A dialog that
            // was not showing keeps its reference.
            loadingDialog = null;
        }
    }

    public static void doGet(final Context context, String url, Map<String, ?> params, final HttpResponseHandler responseHandler) {
        if (!isNetworkAvailable()) {
            Toast.makeText(ClientApplication.getInstance(), R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        // Example: {a=1, b=x y} gives url?a=1&b=x+y& from buildQuery, in map iteration order, and
        // the trailing & is stripped below.
        if ((params != null) && (params.size() > 0)) {
            url = url + "?" + buildQuery(params);
            if (url.endsWith("&")) {
                url = url.substring(0, url.length() - 1);
            }
        }
        Log.d(TAG, "getUrl: " + url);
        // Precondition: UserDao must return a user, because getUser() is dereferenced without a
        // check. The Cookie is USERCASTGC=<token>; followed by the saved session id and ;.
        Request request = new Request.Builder().url(url)
                .header("cy-device", "ANDROID")
                .addHeader("Cookie", "USERCASTGC=" + new UserDao(context).getUser().getUserToken() + ";"
                        + SessionConfig.getInstance(context).getSessionId() + ";")
                .addHeader("cy-version", AppUtils.getVersionCode(context) + "")
                .build();

        // The Callback methods run on OkHttp worker threads. The HttpResponseHandler reposts to
        // its own Looper thread if it has one.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException error) {
                responseHandler.sendFailureMessage(call.request(), error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // No session cookie is saved from GET responses, unlike the POST methods.
                responseHandler.sendSuccessMessage(response, context);
            }

        });

    }

    public static void doPost(final Context context, String url, Map<String, ?> params, final HttpResponseHandler responseHandler) {
        if (!isNetworkAvailable()) {
            Toast.makeText(ClientApplication.getInstance(), R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        FormBody.Builder builder = new FormBody.Builder();

        // Every value goes through String.valueOf, so a null value is sent as the text null and
        // numbers as their decimal text.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        FormBody formBody = builder.build();
        Request request = new Request.Builder().url(url)
                .header("cy-device", "ANDROID")
                .addHeader("Cookie", "USERCASTGC=" + new UserDao(context).getUser().getUserToken() + ";"
                        + SessionConfig.getInstance(context).getSessionId() + ";")
                .addHeader("cy-version", AppUtils.getVersionCode(context) + "")
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException error) {
                responseHandler.sendFailureMessage(call.request(), error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // sendSuccessMessage reads and closes the body first. saveSessionCookie only reads
                // headers, which stay in memory after close.
                responseHandler.sendSuccessMessage(response, context);
                saveSessionCookie(context, response);
            }

        });

    }

    /**
     * Delegates unchanged; doPost itself never shows a loading dialog.
     */
    public static void doPostWithoutLoading(Context context, String url, Map<String, ?> params, HttpResponseHandler responseHandler) {
        doPost(context, url, params, responseHandler);
    }

    public static void postJsonString(final Context context, final boolean showLoading, String url, String json, final HttpResponseHandler responseHandler) {
        if (!isNetworkAvailable()) {
            Toast.makeText(ClientApplication.getInstance(), R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        if (showLoading) {
            showLoading(context);
        }

        Log.i(TAG, "json ==> " + json.toString());
        RequestBody body = RequestBody.create(JSON_TYPE, json);
        // Without a token, the Cookie header is the bare session id; with one, it is
        // USERCASTGC=<token>;<session id>;. Apart from that, the two branches build the same
        // request and callbacks.
        if (TextUtils.isEmpty(new UserDao(context).getUser().getUserToken())) {
            Request request = new Request.Builder().url(url)
                    .header("cy-device", "ANDROID")
                    .addHeader("Cookie", SessionConfig.getInstance(context).getSessionId())
                    .addHeader("cy-version", AppUtils.getVersionCode(context) + "")
                    .post(body)
                    .build();

            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException error) {
                    // If the context is an Activity that is finishing, the result is dropped
                    // entirely, with no dismiss and no handler call. A non-Activity context always
                    // receives the result.
                    if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
                        // isLoadingShowing checks the single shared dialog, so this can also
                        // dismiss a dialog that another request showed.
                        if (showLoading && isLoadingShowing()) {
                            dismissLoading();
                        }
                        responseHandler.sendFailureMessage(call.request(), error);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
                        if (showLoading && isLoadingShowing()) {
                            dismissLoading();
                        }
                        responseHandler.sendSuccessMessage(response, context);
                        saveSessionCookie(context, response);
                    }
                }

            });

        } else {
            Request request = new Request.Builder().url(url)
                    .header("cy-device", "ANDROID")
                    .addHeader("Cookie", "USERCASTGC=" + new UserDao(context).getUser().getUserToken() + ";"
                            + SessionConfig.getInstance(context).getSessionId() + ";")
                    .addHeader("cy-version", AppUtils.getVersionCode(context) + "")
                    .post(body)
                    .build();

            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException error) {
                    if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
                        if (showLoading && isLoadingShowing()) {
                            dismissLoading();
                        }
                        responseHandler.sendFailureMessage(call.request(), error);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
                        if (showLoading && isLoadingShowing()) {
                            dismissLoading();
                        }
                        responseHandler.sendSuccessMessage(response, context);
                        saveSessionCookie(context, response);
                    }
                }

            });
        }

    }

    public static void postJsonModelCallback(final Context context, final boolean showLoading, String url, final JsonParams params, final BaseCallback callback, final Class clazz) {
        // The same JsonParams text is used both as the JSON body and as the tag passed to
        // parseResponse.
        Log.i(TAG, "json ==> " + params.getParams().toString());
        postBodyModelCallback(context, showLoading, url, RequestBody.create(JSON_TYPE, params.getParams().toString()), params.getParams().toString(), callback, clazz);
    }

    public static void postJsonListCallback(final Context context, final boolean showLoading, String url, final JsonParams params, final ResultCallback callback, final Class clazz) {
        Log.i(TAG, "json ==> " + params.getParams().toString());
        // Same as postJsonModelCallback, but the results go to a ResultCallback through
        // postBodyListCallback.
        postBodyListCallback(context, showLoading, url, RequestBody.create(JSON_TYPE, params.getParams().toString()), params.getParams().toString(), callback, clazz);
    }

    public static void postJsonObject(final Context context, final boolean showLoading, String url, Object object, final BaseCallback callback, final Class clazz) {
        Log.i(TAG, "json ==> " + JSON.toJSONString(object));
        // The object is serialized with fastjson, and that text serves as both the body and the
        // tag.
        postBodyModelCallback(context, showLoading, url, RequestBody.create(JSON_TYPE, JSON.toJSONString(object)), JSON.toJSONString(object), callback, clazz);
    }

    @SuppressWarnings("unchecked")
    public static void postBodyModelCallback(final Context context, final boolean showLoading, String url, RequestBody body, final String tag, final BaseCallback callback, final Class clazz) {
        // Cookie rule shared by the callback-style methods. With an empty token it is the session
        // id alone; otherwise it is USERCASTGC=<token>;<session id>;. Example: token abc and
        // session GSESSIONID=x give USERCASTGC=abc;GSESSIONID=x;.
        String cookie = TextUtils.isEmpty(new UserDao(context).getUser().getUserToken()) ? SessionConfig.getInstance(context).getSessionId() : "USERCASTGC=" + new UserDao(context).getUser().getUserToken() + ";" + SessionConfig.getInstance(context).getSessionId() + ";";
        Request request = new Request.Builder().url(url)
                .header("cy-device", "ANDROID")
                .addHeader("Cookie", cookie)
                .addHeader("cy-version", AppUtils.getVersionCode(context) + "")
                .post(body)
                .build();

        // The request is built before this check so that the offline onError can receive it.
        // postBodyListCallback passes null instead.
        if (!isNetworkAvailable()) {
            Toast.makeText(ClientApplication.getInstance(), R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
            callback.onError(request, new IOException("没有网络"));
            return;
        }

        if (showLoading) {
            showLoading(context);
        }

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException error) {
                if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
                    if (showLoading && isLoadingShowing()) {
                        dismissLoading();
                    }
                    callback.onError(call.request(), error);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
                    if (showLoading && isLoadingShowing()) {
                        dismissLoading();
                    }
                    // The tag and clazz go to parseResponse, which handles the response. The
                    // session cookie is saved only after that returns.
                    callback.parseResponse(tag, call.request(), response, context, clazz);
                    saveSessionCookie(context, response);
                }
            }

        });

    }

    @SuppressWarnings("unchecked")
    public static void postBodyListCallback(final Context context, final boolean showLoading, String url, RequestBody body, final String tag, final ResultCallback callback, final Class clazz) {
        // Connectivity is checked before the request is built, so the offline onError receives a
        // null request.
        if (!isNetworkAvailable()) {
            Toast.makeText(ClientApplication.getInstance(), R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
            callback.onError(null, new IOException("没有网络"));
            return;
        }

        if (showLoading) {
            showLoading(context);
        }

        // Same cookie rule as postBodyModelCallback, built after the loading dialog is shown.
        String cookie = TextUtils.isEmpty(new UserDao(context).getUser().getUserToken()) ? SessionConfig.getInstance(context).getSessionId() : "USERCASTGC=" + new UserDao(context).getUser().getUserToken() + ";" + SessionConfig.getInstance(context).getSessionId() + ";";
        Request request = new Request.Builder().url(url)
                .header("cy-device", "ANDROID")
                .addHeader("Cookie", cookie)
                .addHeader("cy-version", AppUtils.getVersionCode(context) + "")
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException error) {
                if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
                    if (showLoading && isLoadingShowing()) {
                        dismissLoading();
                    }
                    callback.onError(call.request(), error);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
                    if (showLoading && isLoadingShowing()) {
                        dismissLoading();
                    }
                    callback.parseResponse(tag, call.request(), response, context, clazz);
                    saveSessionCookie(context, response);
                }
            }

        });

    }

    /**
     * Synchronized with showLoading and dismissLoading so that callback threads see the latest
     * dialog reference.
     */
    private static synchronized boolean isLoadingShowing() {
        return loadingDialog != null ? loadingDialog.isShowing() : false;
    }

    /**
     * buildQuery:拼接参数
     */
    public static String buildQuery(Map<String, ?> params) {

        // Each entry becomes key=URL-encoded(value)& in map iteration order. Keys are not encoded,
        // and the trailing & is left for the caller to strip. An empty map yields an empty string.
        final StringBuilder buf = new StringBuilder();
        try {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                buf.append(entry.getKey()).append("=").append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8")).append("&");
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this catch only logs.
            e.printStackTrace();
        }

        return buf.toString();
    }

    /**
     * 上传文件
     */
    public static void uploadHeaderImage(final Context context, final boolean showLoading, String url, final JsonParams params, File file, final BaseCallback callback, final Class clazz) {
        // When offline, only a toast is shown; unlike postBodyModelCallback, the callback is not
        // notified.
        if (!isNetworkAvailable()) {
            Toast.makeText(ClientApplication.getInstance(), R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        if (showLoading) {
            showLoading(context);
        }

        Log.d("sendHeaderImg", "filePaht" + file.getPath());
        // Multipart form with two parts: token holds the JsonParams text, and picture holds the
        // file under a fixed file name.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", params.getParams().toString())
                .addFormDataPart("picture", "headerImage_temp.jpg",
                        RequestBody.create(IMAGE_TYPE, file))
                .build();

        String cookie = TextUtils.isEmpty(new UserDao(context).getUser().getUserToken()) ? SessionConfig.getInstance(context).getSessionId() : "USERCASTGC=" + new UserDao(context).getUser().getUserToken() + ";" + SessionConfig.getInstance(context).getSessionId() + ";";
        Request request = new Request.Builder().url(url)
                .header("cy-device", "ANDROID")
                .addHeader("Cookie", cookie)
                .addHeader("cy-version", AppUtils.getVersionCode(context) + "")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
                if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
                    if (showLoading && isLoadingShowing()) {
                        dismissLoading();
                    }
                    callback.onError(call.request(), error);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
                    if (showLoading && isLoadingShowing()) {
                        dismissLoading();
                    }
                    // The JsonParams text doubles as the tag handed to parseResponse.
                    callback.parseResponse(params.getParams().toString(), call.request(), response, context, clazz);
                    saveSessionCookie(context, response);
                }
            }
        });
    }

    /**
     * Same flow as uploadHeaderImage, but it takes a raw token string and delivers results through
     * an HttpResponseHandler.
     */
    public static void uploadImageFile(final Context context, final boolean showLoading, String url, String token, File file, final HttpResponseHandler responseHandler) {
        if (!isNetworkAvailable()) {
            Toast.makeText(ClientApplication.getInstance(), R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        if (showLoading) {
            showLoading(context);
        }

        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("picture", "headerImage_temp.jpg", RequestBody.create(IMAGE_TYPE, file))
                .build();

        // Same cookie rule as postBodyModelCallback.
        String cookie = TextUtils.isEmpty(new UserDao(context).getUser().getUserToken()) ? SessionConfig.getInstance(context).getSessionId() : "USERCASTGC=" + new UserDao(context).getUser().getUserToken() + ";" + SessionConfig.getInstance(context).getSessionId() + ";";
        Request request = new Request.Builder().url(url)
                .header("cy-device", "ANDROID")
                .addHeader("Cookie", cookie)
                .addHeader("cy-version", AppUtils.getVersionCode(context) + "")
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException error) {
                if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
                    if (showLoading && isLoadingShowing()) {
                        dismissLoading();
                    }
                    responseHandler.sendFailureMessage(call.request(), error);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
                    if (showLoading && isLoadingShowing()) {
                        dismissLoading();
                    }
                    responseHandler.sendSuccessMessage(response, context);
                    saveSessionCookie(context, response);
                }
            }
        });
    }

    private static void saveSessionCookie(Context context, Response response) {
        // headers().get yields a single Set-Cookie value; any others in the response are not
        // examined.
        String sessionCookie = response.headers().get("Set-Cookie");
        // Any value containing GSESSIONID qualifies. Example: GSESSIONID=abc; Path=/; HttpOnly is
        // stored as GSESSIONID=abc, the text before the first semicolon, and later Cookie headers
        // carry it. Any other cookie leaves the saved id unchanged.
        if (!TextUtils.isEmpty(sessionCookie) && sessionCookie.contains("GSESSIONID")) {
            sessionCookie = sessionCookie.split(";")[0];
            SessionConfig.getInstance(context).setSessionId(sessionCookie);
        }

    }

}

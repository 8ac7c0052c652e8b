/*
 * Parses an OkHttp response body with fastjson into a BaseResponseResule subtype and delivers the
 * outcome on the thread that built the callback. Success here is only a result code of "100000",
 * read through getResultCode. parseResponse runs on the IO thread and wraps the outcome in a
 * Message. post queues it on the Handler, or dispatches it inline when the building thread had no
 * Looper. dispatchMessage then calls either the onResponse, onCodedSuccess, onSuccess chain or
 * handleFailure, which handles session errors and otherwise calls onFailure with the code and
 * message.
 */
package com.jalleren.eduapp.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.ActivityStack;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.BaseResponseResule;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Parses a response into T and delivers the result on the thread that created this callback.
 */
public class ResultCallback<T extends BaseResponseResule> {
    private Handler handler;
    private Context context;

    /**
     * With no Looper on this thread, handler stays null and every post dispatches synchronously on
     * the IO thread.
     */
    public ResultCallback() {
        if (Looper.myLooper() != null) {
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    ResultCallback.this.dispatchMessage(msg);
                }

            };
        }
    }

    /**
     * callback methods for activity
     */
    public void onSuccess(T result) {
    }

    public void onResponse(int statusCode, Headers headers, T result) {
        onCodedSuccess(statusCode, result);
    }

    public void onCodedSuccess(int code, T result) {
        onSuccess(result);
    }

    public void onFailure(Request request, String error, String msg) {
    }

    /**
     * an methods to be invoked by the thread of IO.
     */
    protected void parseResponse(String requestSign, Request request, Response response, Context context, Class<T> clazz) {
        // Kept for handleFailure, which casts it to Activity on both session paths.
        this.context = context;
        try {
            String responseBody = response.body().string();
            if (Log.isLoggable("ResultCallback", Log.DEBUG)) {
                Log.d("responseHeader", request.headers().toString());
                Log.d("responseRequest", requestSign);
                Log.d("responseUrl", request.url().url().toString());
                Log.d("responseBody", responseBody);
            }
            try {
                T result = JSON.parseObject(responseBody, clazz);
                // "100000" is the success result code
                if ("100000".equals(result.getResultCode())) {
                    // The payload {HTTP status, headers, parsed result} must keep this order to
                    // match the casts in dispatchMessage.
                    post(
                            buildMessage(RESULT_OK, new Object[]{response.code(), response.headers(), result})
                    );
                } else {
                    // Any other code, including null when the field is missing, is sent with
                    // resultMessage as an error.
                    post(buildMessage(RESULT_ERROR, new Object[]{result.getResultCode(), request, result.getResultMessage()}));
                }
            } catch (Exception e) {
                // This falls back to a BaseResponse parse; if that also fails a generic error is
                // posted so the caller still receives a callback.
                e.printStackTrace();
                try {
                    BaseResponse result = JSON.parseObject(responseBody, BaseResponse.class);
                    post(buildMessage(RESULT_ERROR, new Object[]{result.code, request, result.message}));

                } catch (Exception e1) {
                    e1.printStackTrace();
                    // At this second fallback level, the parse exception's message is posted as
                    // the error code, together with a fixed message text.
                    post(buildMessage(RESULT_ERROR, new Object[]{e1.getMessage(), request, "服务器异常"}));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            onError(request, e);
        }
    }

    protected void onError(Request request, final IOException e) {
        // A null exception yields a null error code instead of throwing.
        post(buildMessage(RESULT_ERROR, new Object[]{e != null ? e.getMessage() : null, request, "服务器异常"}));
    }

    protected void deliverResponse(final int statusCode, final Headers headers, final T result) {
        onResponse(statusCode, headers, result);
    }

    protected void handleFailure(Request request, String error, String msg) {
        // This branch acts only when a stored user exists; otherwise the error is dropped without
        // calling onFailure.
        if ("用户登录信息验证失败".equals(msg)) {
            UserDao userDao = new UserDao(context);
            if (null != userDao.getUser()) {
                userDao.getUser().getUserId();
                userDao.clearAll();
                LoginAndRegisterActivity.start((Activity) context);
                ToastUtils.showToast(context, "用户登录信息验证失败，请重新登录！");
                ActivityStack.getInstance().finishAll();
            }
        } else if ("900101".equals(error)) {
            // Code "900101" resets the session id, shows a toast, calls ActivityStack.finishAll
            // and clears the user, with no check for a stored user.
            LoginAndRegisterActivity.start((Activity) context);
            //清除 SessionID
            SessionConfig sessionConfig = SessionConfig.getInstance(context);
            sessionConfig.setSessionId("");
            UserDao userDao = new UserDao(context);
            ToastUtils.showToast(context, "登录已过期");
            ActivityStack.getInstance().finishAll();
            userDao.clearAll();
        } else {
            onFailure(request, error, msg);
        }
    }

    @SuppressWarnings("unchecked")
    protected void dispatchMessage(Message msg) {
        Object[] response;
        // Error payloads are {error code, request, message}; any other what value is ignored.
        switch (msg.what) {
            case RESULT_OK:
                response = (Object[]) msg.obj;
                deliverResponse((Integer) response[0], (Headers) response[1],
                        (T) response[2]);
                break;
            case RESULT_ERROR:
                response = (Object[]) msg.obj;
                String error = (String) response[0];
                handleFailure((Request) (response[1]), error, (String) (response[2]));
                break;
        }
    }

    protected void post(Message message) {
        if (handler != null) {
            handler.sendMessage(message);
        } else {
            dispatchMessage(message);
        }
    }

    protected Message buildMessage(int what, Object obj) {
        Message msg;
        if (handler != null) {
            msg = handler.obtainMessage(what, obj);
        } else {
            msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
        }
        return msg;
    }

    private final static int RESULT_OK = 0;
    private final static int RESULT_ERROR = 1;
}

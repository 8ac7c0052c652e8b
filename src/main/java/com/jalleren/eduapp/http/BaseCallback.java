/*
 * Turns an OkHttp response body into a typed BaseResponse subclass with fastjson and sends the
 * outcome back to the thread that built the callback. parseResponse runs on the IO thread and
 * packs a success or an error into a Message. post then queues that Message on the Handler, or
 * dispatches it directly on the IO thread when the building thread had no Looper. dispatchMessage
 * unpacks it into the success chain onResponse, onCodedSuccess, onSuccess, or into handleFailure,
 * which handles session errors itself and passes all other errors to onFailure.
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
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Parses a response into T and delivers the result on the thread that created this callback.
 */
public class BaseCallback<T extends BaseResponse> {
    private Handler handler;
    private Context context;

    public BaseCallback() {
        // Without a Looper there is no queue to post to, so handler stays null and post runs
        // dispatch synchronously on the caller's thread.
        if (Looper.myLooper() != null) {
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    BaseCallback.this.dispatchMessage(msg);
                }

            };
        }
    }

    /**
     * callback methods for activity
     */
    public void onSuccess(T result) {
    }

    /**
     * Subclasses may override any step of this chain; overriding this one without calling super
     * stops onCodedSuccess and onSuccess from running.
     */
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
        // Stored for handleFailure, which casts it to Activity on both session paths, so callers
        // that can hit those paths must pass an Activity.
        this.context = context;
        try {
            String responseBody = response.body().string();
            if (Log.isLoggable("BaseCallback", Log.DEBUG)) {
                Log.d("responseHeader", request.headers().toString());
                Log.d("responseRequest", requestSign);
                Log.d("responseUrl", request.url().url().toString());
                Log.d("responseBody", responseBody);
            }
            try {
                T result = JSON.parseObject(responseBody, clazz);
                // Success if code is "0" or resultCode is "0" or "100000"; for example resultCode
                // "100000" with code "500" still counts as success. The success payload is {HTTP
                // status, headers, parsed result}.
                if ("0".equals(result.code) || "0".equals(result.resultCode) || "100000".equals(result.resultCode)) {
                    post(
                            buildMessage(RESULT_OK, new Object[]{response.code(), response.headers(), result})
                    );
                } else {
                    post(buildMessage(RESULT_ERROR, new Object[]{result.code, request, result.message}));
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // When the body does not fit T it is reparsed as a plain BaseResponse to
                    // recover code and message; if that also fails, code "1" with an empty message
                    // is posted.
                    BaseResponse result = JSON.parseObject(responseBody, BaseResponse.class);
                    post(buildMessage(RESULT_ERROR, new Object[]{result.code, request, result.message}));
                } catch (Exception e1) {
                    e1.printStackTrace();
                    post(buildMessage(RESULT_ERROR, new Object[]{"1", request, ""}));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            onError(request, e);
        } finally {
            // Runs on every path, so the response is closed even when reading or parsing throws.
            if (response != null) {
                response.close();
            }
        }
    }

    protected void onError(Request request, final IOException e) {
        post(buildMessage(RESULT_ERROR, new Object[]{e.getMessage(), request, "服务器异常"}));
    }

    protected void deliverResponse(final int statusCode, final Headers headers, final T result) {
        onResponse(statusCode, headers, result);
    }

    protected void handleFailure(Request request, String error, String msg) {
        // Matching this exact message text acts only when UserDao returns a stored user: it calls
        // clearAll, LoginAndRegisterActivity.start, a toast and ActivityStack.finishAll. With no
        // stored user nothing happens and onFailure is not called.
        if ("用户登录信息验证失败".equals(msg)) {
            UserDao userDao = new UserDao(context);
            if (userDao.getUser() != null) {
                userDao.getUser().getUserId();
                userDao.clearAll();
                LoginAndRegisterActivity.start((Activity) context);
                ToastUtils.showToast(context, "用户登录信息验证失败，请重新登录！");
                ActivityStack.getInstance().finishAll();
            }
        }else if ("900101".equals(error)) {
            LoginAndRegisterActivity.start((Activity) context);
            //清除 SessionID
            SessionConfig sessionConfig = SessionConfig.getInstance(context);
            sessionConfig.setSessionId("");
            UserDao userDao = new UserDao(context);
            ActivityStack.getInstance().finishAll();
            userDao.clearAll();
        } else {
            onFailure(request, error, msg);
        }
    }

    @SuppressWarnings("unchecked")
    protected void dispatchMessage(Message msg) {
        Object[] response;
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
        // With a handler, the message is targeted at it for sendMessage; otherwise a pooled
        // Message is filled by hand, because post will dispatch it directly.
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

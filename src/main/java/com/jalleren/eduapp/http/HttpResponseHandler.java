/*
 * Delivers the outcome of an OkHttp call to callback methods, on the thread that created the
 * handler object when that thread has a Looper. The send methods pack results into an android
 * Message, and handleMessage unpacks it and routes it to handleSuccessMessage or
 * handleFailureMessage. Subclasses override the onSuccess or onFailure overloads; the
 * three-argument onSuccess cascades down to the one-argument form. A body equal to the server's
 * login-validation failure text is intercepted instead of delivered. In that case the stored user
 * is cleared and the app returns to login, using the context kept from the last
 * sendSuccessMessage.
 */
package com.jalleren.eduapp.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.ActivityStack;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public class HttpResponseHandler {
    protected static final int SUCCESS_MESSAGE = 0;

    protected static final int FAILURE_MESSAGE = 1;

    private Handler handler;

    private Context context;

    public HttpResponseHandler() {
        // Set up a handler to post events back to the correct thread if
        // possible
        if (Looper.myLooper() != null) {
            // Created only when the constructing thread has a Looper. Without one, sendMessage
            // runs handleMessage directly on whichever thread sends, usually an OkHttp worker.
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    HttpResponseHandler.this.handleMessage(msg);
                }

            };
        }
    }

    // Methods which emulate android's Handler and Message methods
    protected void handleMessage(Message msg) {
        Object[] response;
        switch (msg.what) {
            case SUCCESS_MESSAGE:
                // The SUCCESS payload is [Integer code, Headers, String body], as built in
                // sendSuccessMessage.
                response = (Object[]) msg.obj;
                handleSuccessMessage(((Integer) response[0]).intValue(), (Headers) response[1],
                        (String) response[2]);
                break;
            case FAILURE_MESSAGE:
                response = (Object[]) msg.obj;
                // The FAILURE payload is ordered [IOException, Request], the reverse of the
                // handler's argument order.
                handleFailureMessage((Request) response[1], (IOException) response[0]);
                break;
        }
    }

    public void onSuccess(String content) {
    }

    public void onSuccess(int statusCode, Headers headers, String content) {
        onSuccess(statusCode, content);
    }

    public void onSuccess(int statusCode, String content) {
        onSuccess(content);
    }

    public void onFailure(Request request, IOException error) {
    }

    protected void sendSuccessMessage(Response response, Context context) {
        try {
            // Stored before sending so that handleSuccessMessage can use it later on the handler
            // thread.
            this.context = context;
            // body().string() reads the whole body on the calling thread. If that read throws, the
            // failure path runs with the original request. The response is closed in finally
            // either way.
            sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[]{
                    new Integer(response.code()),
                    response.headers(),
                    response.body().string()
            }));
        } catch (IOException e) {
            e.printStackTrace();
            sendFailureMessage(response.request(), e);
        } finally {
            if (response != null)
                response.close();
        }

    }

    protected void sendFailureMessage(Request request, IOException error) {
        sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[]{
                error, request
        }));
    }

    protected void handleSuccessMessage(int statusCode, Headers headers, String responseBody) {
        if ("用户登录信息验证失败".equals(responseBody)) {
            // Nothing is delivered to onSuccess for this body. The logout steps run only when a
            // stored user exists; otherwise the message is silently consumed.
            UserDao userDao = new UserDao(this.context);
            if (userDao.getUser() != null) {
                userDao.getUser().getUserId();
                userDao.clearAll();
                // The cast requires the context passed with the response to be an Activity; any
                // other Context throws ClassCastException here.
                LoginAndRegisterActivity.start((Activity) this.context);
                ToastUtils.showToast(this.context, "用户登录信息验证失败，请重新登录！");
                ActivityStack.getInstance().finishAll();
            }

        } else {
            onSuccess(statusCode, headers, responseBody);
        }
    }

    protected void handleFailureMessage(Request request, IOException error) {
        onFailure(request, error);
    }

    protected void sendMessage(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        } else {
            handleMessage(msg);
        }
    }

    protected Message obtainMessage(int responseMessageId, Object responseMessageData) {
        Message msg = null;
        if (handler != null) {
            msg = this.handler.obtainMessage(responseMessageId, responseMessageData);
        } else {
            // Falls back to the global Message pool, since there is no handler to obtain from.
            msg = Message.obtain();
            msg.what = responseMessageId;
            msg.obj = responseMessageData;
        }
        return msg;

    }
}

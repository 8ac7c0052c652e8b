package com.jalleren.eduapp.http;

/**
 * Raw-text callback (onSuccess(String) / onFailure(Request, IOException)) under the name the screens use.
 */
public class ResponseCallback extends HttpResponseHandler {
}

package com.jalleren.eduapp.http;

import com.jalleren.eduapp.model.response.BaseResponse;

/**
 * Parsed-model callback (onSuccess(T) / onFailure(Request, code, message)) under the name the screens use.
 */
public class JsonCallback<T extends BaseResponse> extends BaseCallback<T> {
}

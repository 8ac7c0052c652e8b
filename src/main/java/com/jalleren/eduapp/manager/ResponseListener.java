/*
 * Reports a typed result on success, or the request with an error type and message on failure.
 */
package com.jalleren.eduapp.manager;

import okhttp3.Request;

public interface ResponseListener<T> {
	
	public void onSuccess(T data);
	
	public void onFailed(Request request, String errorType, String errorMessage);
}

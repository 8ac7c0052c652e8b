package com.jalleren.eduapp.http;

/**
 * JSON body parameters under the name the screens use.
 */
public class RequestParams extends JsonParams {
}

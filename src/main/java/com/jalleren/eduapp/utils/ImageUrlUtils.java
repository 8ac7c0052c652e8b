/*
 * Turns image paths returned by the server into full URLs by prefixing the API base address,
 * unless the path already starts with "http".
 */
package com.jalleren.eduapp.utils;

import com.jalleren.eduapp.http.ApiUrls;

import java.util.ArrayList;
import java.util.List;

/** 服务器返回的图片相对路径补成完整地址；空地址给 null，由 Picasso 显示占位图 */
public class ImageUrlUtils {

    public static String toImageUrl(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        // Any value beginning with "http", https included, is returned unchanged.
        return url.startsWith("http") ? url : ApiUrls.getApiUrl() + url;
    }

    public static String toAbsoluteUrl(String url) {
        if (url != null && url.startsWith("/")) {
            // Only one leading slash is removed before the base address is prefixed.
            url = url.substring(1);
        }
        return toImageUrl(url);
    }

    public static ArrayList<String> toAbsoluteUrls(List<String> urls) {
        ArrayList<String> list = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                // Null or empty entries become null elements, so the result always has the same
                // size as the input.
                list.add(toAbsoluteUrl(url));
            }
        }
        return list;
    }
}

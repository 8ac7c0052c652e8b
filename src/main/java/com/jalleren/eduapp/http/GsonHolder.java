/*
 * Holds one shared, default-configured Gson instance in a static field.
 */
package com.jalleren.eduapp.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHolder<T> {
    public static Gson gson = new GsonBuilder()
            .create();
}

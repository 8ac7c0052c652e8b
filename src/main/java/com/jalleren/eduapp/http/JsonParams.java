/*
 * Wraps a JSONObject for building request parameters; put prints any JSONException, so a rejected
 * key or value is simply not added.
 */
package com.jalleren.eduapp.http;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParams {
    JSONObject params = new JSONObject();

    public void put(String key, Object value) {
        try {
            this.params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getParams() {
        return params;
    }
}

/*
 * Response model that extends BaseResponse and holds a list of dynamic items; the list starts
 * empty rather than null.
 */
package com.jalleren.eduapp.model.dynamic;

import com.jalleren.eduapp.model.response.BaseResponse;

import java.util.ArrayList;

public class Dynamic extends BaseResponse {

    public ArrayList<DynamicItem> data = new ArrayList<>();

    public ArrayList<DynamicItem> getData() {
        return data;
    }

    public void setData(ArrayList<DynamicItem> data) {
        this.data = data;
    }
}

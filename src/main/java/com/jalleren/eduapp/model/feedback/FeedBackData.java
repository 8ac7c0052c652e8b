/*
 * Holds the list of feedback records; the list starts empty, so getQaRecordList returns null only
 * after setQaRecordList(null).
 */
package com.jalleren.eduapp.model.feedback;

import java.util.ArrayList;
import java.util.List;

public class FeedBackData {
    private List<FeedBackItem> qaRecordList = new ArrayList<>();

    public List<FeedBackItem> getQaRecordList() {
        return qaRecordList;
    }

    public void setQaRecordList(List<FeedBackItem> qaRecordList) {
        this.qaRecordList = qaRecordList;
    }
}

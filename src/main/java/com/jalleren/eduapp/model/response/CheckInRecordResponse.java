/*
 * Response that holds a list of CheckInRecord and a countDuration value. Both are private and
 * reached through getters and setters.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.CheckInRecord;

import java.util.List;

public class CheckInRecordResponse extends BaseResponse{

    /**
     * This is a boxed Long, so it stays null when never set. Unboxing it into a long at that point
     * would throw a NullPointerException.
     */
    private Long countDuration;
    private List<CheckInRecord> data;

    public Long getCountDuration() {
        return countDuration;
    }

    public void setCountDuration(Long countDuration) {
        this.countDuration = countDuration;
    }

    public List<CheckInRecord> getData() {
        return data;
    }

    public void setData(List<CheckInRecord> data) {
        this.data = data;
    }
}

/*
 * Holds a StudyGroup list behind a getter and setter. Both read and store the same list reference
 * rather than a copy.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.StudyGroup;

import java.util.List;

public class MyStudyGroupListResponse extends BaseResponse{

    List<StudyGroup> data;

    public List<StudyGroup> getData() {
        return data;
    }

    public void setData(List<StudyGroup> data) {
        this.data = data;
    }
}

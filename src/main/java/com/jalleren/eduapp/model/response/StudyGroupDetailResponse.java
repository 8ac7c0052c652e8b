/*
 * Keeps one package-access StudyGroup behind getData and setData, which pass the same reference
 * through.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.StudyGroup;

/***
 *  学习小组详情
 */

public class StudyGroupDetailResponse extends BaseResponse {
    StudyGroup data;

    public StudyGroup getData() {
        return data;
    }

    public void setData(StudyGroup data) {
        this.data = data;
    }
}

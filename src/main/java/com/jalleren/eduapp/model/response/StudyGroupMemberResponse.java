/*
 * Holds a package-access list of StudyGroupMember entries. setData keeps the given reference and
 * getData returns it unchanged, without copying.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.StudyGroupMember;

import java.util.List;

/**
 * 学习组成员列表
 */

public class StudyGroupMemberResponse extends BaseResponse {

    List<StudyGroupMember> data;

    public List<StudyGroupMember> getData() {
        return data;
    }

    public void setData(List<StudyGroupMember> data) {
        this.data = data;
    }
}

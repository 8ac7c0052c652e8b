/*
 * Holds a date, nickname and image, a plan id and name, int counts for study days, finished
 * studies and minutes, and a KnowledgePointRate list.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.KnowledgePointRate;

import java.util.List;

public class StudyplanEverydayFinishStatResponse extends BaseResponse {

    public String date;
    public String nickName;
    public int planId;
    public String planName;
    public int studyDays;
    public int studyFinishCount;
    public int studyMinute;
    public String userImg;
    public List<KnowledgePointRate> knowledgePointRate;
}

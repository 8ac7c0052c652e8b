/*
 * Score report for one subject: full marks, score, raise and score rate as strings, plus lists of
 * knowledge point raises, score rates, course raises and alert knowledge point names.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class SubjectScoreReport{
    public String subjectName;
    public String subjectId;
    public String fullMarks;
    public String studentScore;
    public String raise;
    public String scoreRate;
    public List<KnowledgePointRaise> knowledgePointRaiseList;
    public List<KnowledgePointScoreRate> knowledgePointScoreRateList;
    public List<CourseRaiseList> courseRaiseList;
    public List<String> alertKnowledgePointNameList;
}

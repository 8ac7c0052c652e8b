/*
 * Mutable request that holds paging and filter fields for a score ranking query. clearData resets
 * the fields so the same instance can be filled again.
 */
package com.jalleren.eduapp.model.request;

public class ScoreRankRequest {

    public String paperGroupId;
    public String number;
    public int preSequence;
    public float preScores;
    public int preStep;
    public String provinceId;
    public String schoolId;
    public String classId;
    public String scores;
    public String flag;
    public int begin;
    public boolean showAll;

    /**
     * Sets ids and strings to null and numbers to zero. showAll is not touched, so a caller that
     * needs it cleared must set it separately.
     */
    public void clearData(){
        paperGroupId=null;
        number=null;
        preSequence=0;
        preScores=0;
        preStep=0;
        provinceId=null;
        schoolId=null;
        classId=null;
        scores=null;
        flag=null;
        begin=0;
    }
}

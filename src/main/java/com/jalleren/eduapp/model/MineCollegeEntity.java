/*
 * Bean of nine string fields with getters and setters only; even sequence, targetRank, hitRate and
 * averageRanking are text, so sorting or arithmetic needs parsing by the caller.
 */
package com.jalleren.eduapp.model;

/**
 * One of the user's target colleges, with its three majors and ranking figures.
 */
public class MineCollegeEntity {

    private String collegeId;
    private String collegeName;
    /**
     * Text, so comparing two entries as strings puts "10" before "9".
     */
    private String sequence;
    /**
     * The three majors are separate fields rather than a list; any of them may be null when never
     * set.
     */
    private String firstMajor;
    private String secondMajor;
    private String thirdMajor;
    /**
     * targetRank, hitRate and averageRanking are stored exactly as given, with no format check.
     */
    private String targetRank;
    private String hitRate;
    private String averageRanking;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getFirstMajor() {
        return firstMajor;
    }

    public void setFirstMajor(String firstMajor) {
        this.firstMajor = firstMajor;
    }

    public String getSecondMajor() {
        return secondMajor;
    }

    public void setSecondMajor(String secondMajor) {
        this.secondMajor = secondMajor;
    }

    public String getThirdMajor() {
        return thirdMajor;
    }

    public void setThirdMajor(String thirdMajor) {
        this.thirdMajor = thirdMajor;
    }

    public String getTargetRank() {
        return targetRank;
    }

    public void setTargetRank(String targetRank) {
        this.targetRank = targetRank;
    }

    public String getHitRate() {
        return hitRate;
    }

    public void setHitRate(String hitRate) {
        this.hitRate = hitRate;
    }

    public String getAverageRanking() {
        return averageRanking;
    }

    public void setAverageRanking(String averageRanking) {
        this.averageRanking = averageRanking;
    }
}

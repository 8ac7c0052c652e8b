/*
 * Holds a subject id and name, paper and test ids, targetScores and scores, and a Place and Per
 * string pair for each of province, school, city and class, all behind plain getters and setters
 * with no logic. Every field is a String except avgKpSchedule, so numbers arrive unparsed. Unlike
 * AimAttentionEntity, it does not implement Serializable.
 */
package com.jalleren.eduapp.model;

public class SingleSubjectEntity {
    private String subjectId;
    private String subjectName;
    private String paperId;
    private String testId;
    /**
     * Both score fields are Strings, so comparing or summing them needs parsing by the caller, and
     * either may be null if never set.
     */
    private String targetScores;
    private String scores;
    /**
     * Each of the four levels keeps its own Place and Per pair; the two are set independently, and
     * either may stay null.
     */
    private String provincePlace;
    private String provincePer;
    private String schoolPlace;
    private String schoolPer;
    private String cityPlace;
    private String cityPer;
    private String classPlace;
    private String classPer;
    /**
     * The only int field, so it reads 0 rather than null when never set.
     */
    private int avgKpSchedule;

    /**
     * The getters and setters come in a different order from the fields but match them one to one,
     * and each pair touches only its own field.
     */
    public int getAvgKpSchedule() {
        return avgKpSchedule;
    }

    public void setAvgKpSchedule(int avgKpSchedule) {
        this.avgKpSchedule = avgKpSchedule;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public String getTargetScores() {
        return targetScores;
    }

    public void setTargetScores(String targetScores) {
        this.targetScores = targetScores;
    }

    public String getProvincePlace() {
        return provincePlace;
    }

    public void setProvincePlace(String provincePlace) {
        this.provincePlace = provincePlace;
    }

    public String getProvincePer() {
        return provincePer;
    }

    public void setProvincePer(String provincePer) {
        this.provincePer = provincePer;
    }

    public String getSchoolPlace() {
        return schoolPlace;
    }

    public void setSchoolPlace(String schoolPlace) {
        this.schoolPlace = schoolPlace;
    }

    public String getSchoolPer() {
        return schoolPer;
    }

    public void setSchoolPer(String schoolPer) {
        this.schoolPer = schoolPer;
    }

    public String getCityPlace() {
        return cityPlace;
    }

    public void setCityPlace(String cityPlace) {
        this.cityPlace = cityPlace;
    }

    public String getCityPer() {
        return cityPer;
    }

    public void setCityPer(String cityPer) {
        this.cityPer = cityPer;
    }

    public String getClassPlace() {
        return classPlace;
    }

    public void setClassPlace(String classPlace) {
        this.classPlace = classPlace;
    }

    public String getClassPer() {
        return classPer;
    }

    public void setClassPer(String classPer) {
        this.classPer = classPer;
    }

}

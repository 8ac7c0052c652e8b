/*
 * Links a subject id and name to a paper id and test id.
 */
package com.jalleren.eduapp.model.response.vo;

public class TestInfo {
    public String subjectId;
    public String subjectName;
    public String paperId;
    public String testId;
}

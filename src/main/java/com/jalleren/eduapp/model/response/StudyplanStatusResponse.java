/*
 * Reports whether a study plan exists and, if so, its ids, name, type and status.
 */
package com.jalleren.eduapp.model.response;

public class StudyplanStatusResponse extends BaseResponse {
    public boolean have;
    public boolean online;
    public int planId;
    public int templateId;
    public String planName;
    public boolean number;
    public int typeId;
    public String typeName;
    /**
     * Boxed, so unlike the int fields it stays null when never set.
     */
    public Integer statusId;
}

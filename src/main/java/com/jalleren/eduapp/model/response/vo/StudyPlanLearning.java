/*
 * An item studied under a plan, with name, id and picture URL.
 */
package com.jalleren.eduapp.model.response.vo;

public class StudyPlanLearning{
    public String name;
    public int id;
    public String pictureUrl;
}

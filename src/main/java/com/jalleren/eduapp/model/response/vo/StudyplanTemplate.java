/*
 * A study plan template with cover, summary, price, study count and running flag; statusId is
 * boxed and may be null.
 */
package com.jalleren.eduapp.model.response.vo;

public class StudyplanTemplate{
    public int id;
    public int planId;
    public String name;
    public String coverPictureUrl;
    public String summary;
    public Integer statusId;// 所处模板的生命周期阶段，10：在线使用，20：下架停用 30：隐藏刪除
    public String price;
    public String studyCount;
    public boolean running;
}

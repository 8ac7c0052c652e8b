/*
 * A target college; index, rank and score are boxed and may be null.
 */
package com.jalleren.eduapp.model.response.vo;

public class TargetColleges {
    public int id;
    public String pictureUrl;
    public String name;
    public Integer index;
    public Integer rank;
    public Integer score;
    public int hitRate;
    public String enrollName;
}

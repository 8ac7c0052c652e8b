/*
 * A recommended college with its id, name and the boolean flags is211, is985, moeDirectly and
 * target.
 */
package com.jalleren.eduapp.model.response.vo;

public class RecommendedCollege{
    public int collegeId;
    public boolean is211;
    public boolean is985;
    public String collegeName;
    public boolean moeDirectly;
    public boolean target;
}

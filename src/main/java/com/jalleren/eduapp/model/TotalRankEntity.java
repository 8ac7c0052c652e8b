/*
 * Bean for one row of a total ranking: an int userId plus num, header, name, score, school, target
 * and isPraise as text, with one-line accessors.
 */
package com.jalleren.eduapp.model;

public class TotalRankEntity {
    private int userId;
    /**
     * num is text, so sorting rows by it as strings puts "10" before "9".
     */
    private String num;
    private String header;
    private String name;
    private String score;
    private String school;
    private String target;
    /**
     * A string, not a boolean, so callers compare its text; null until set.
     */
    private String isPraise;

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public String getHeader() { return header; }
    public void setHeader(String header) { this.header = header; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }
    public String getSchool() { return school; }
    public void setSchool(String school) { this.school = school; }
    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }
    public String getIsPraise() { return isPraise; }
    public void setIsPraise(String isPraise) { this.isPraise = isPraise; }
}

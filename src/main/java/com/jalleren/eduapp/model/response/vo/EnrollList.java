/*
 * One enrollment row: year, batch, major, province score, and max, average and minimum score and
 * minimum rank, all held as strings.
 */
package com.jalleren.eduapp.model.response.vo;

public class EnrollList {

    public String averageScore;
    public String batchName;
    public String majorName;
    public String maxScore;
    public String minRank;
    public String minScore;
    public String provinceScore;
    public String year;
}

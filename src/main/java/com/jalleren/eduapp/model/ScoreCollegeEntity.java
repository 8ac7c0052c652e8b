/*
 * Read-only bean of six string fields: only getters exist and no constructor or setter here
 * assigns them, so each stays null unless filled by direct field access.
 */
package com.jalleren.eduapp.model;

/**
 * A college's admission scores for one year and batch.
 */
public class ScoreCollegeEntity {
    /**
     * All six are text, so any numeric comparison of scores or rank needs parsing first.
     */
    private String year;
    private String best;
    private String least;
    private String average;
    private String rank;
    private String batch;

    public String getYear() {
        return year;
    }

    public String getBest() {
        return best;
    }

    public String getLeast() {
        return least;
    }

    public String getAverage() {
        return average;
    }

    public String getRank() {
        return rank;
    }

    public String getBatch() {
        return batch;
    }
}

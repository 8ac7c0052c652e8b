/*
 * Bean pairing one subject with its score and rank, all three as text with one-line getters and
 * setters; nothing is validated or derived.
 */
package com.jalleren.eduapp.model;

public class SingleScoreRank {
    private String subject;
    private String score;
    private String rank;

    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }
    public String getRank() { return rank; }
    public void setRank(String rank) { this.rank = rank; }
}

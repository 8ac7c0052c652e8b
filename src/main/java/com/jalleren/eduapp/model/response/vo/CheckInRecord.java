package com.jalleren.eduapp.model.response.vo;

/**
 * One study check-in: its date, duration in seconds and what was studied.
 */
public class CheckInRecord {
    private String date;
    /**
     * Seconds, held as a long. For example, 5400 is 90 minutes.
     */
    private long duration;
    private String name;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

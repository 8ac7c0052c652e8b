package com.jalleren.eduapp.model;

/**
 * One choice in a filter pop-up (area, type, major, score segment...): its text and id.
 */
public class AimSelectEntity {
    /**
     * ctx is the shown text; id identifies the choice and is 0 if never set.
     */
    private String ctx;
    private int id;

    public String getCtx() {
        return ctx;
    }

    public void setCtx(String ctx) {
        this.ctx = ctx;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

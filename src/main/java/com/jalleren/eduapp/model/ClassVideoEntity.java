package com.jalleren.eduapp.model;

/**
 * One video of a class: chapter number and title.
 */
public class ClassVideoEntity {
    /**
     * chapterNo is text, so sorting on it compares strings: "10" comes before "2".
     */
    private String chapterNo;
    private String title;

    public String getChapterNo() {
        return chapterNo;
    }

    public void setChapterNo(String chapterNo) {
        this.chapterNo = chapterNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

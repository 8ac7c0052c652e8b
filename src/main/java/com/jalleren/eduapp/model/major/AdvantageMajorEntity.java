package com.jalleren.eduapp.model.major;

/**
 * An advantage major of a college; majorId is kept as the server's text.
 */
public class AdvantageMajorEntity {
    /**
     * Text id, unlike MajorChildEntity's int id; convert before matching the two.
     */
    private String majorId;
    private String majorName;

    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }
}

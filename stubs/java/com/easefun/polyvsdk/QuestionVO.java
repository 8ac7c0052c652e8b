// Stand-in for the Polyv SDK's QuestionVO (a question shown during a video).
package com.easefun.polyvsdk;

public class QuestionVO {
    private int type;
    private String question;

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public String getQuestion() { return question; }
}

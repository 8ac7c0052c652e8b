/*
 * Plain bean for one feedback record: its text, its time and a flag that tells a user's feedback
 * from a reply, each kept as a string with no parsing.
 */
package com.jalleren.eduapp.model.feedback;

public class FeedBackItem {
    private String qaContent; //意见反馈内容
    private String qaTime;  //反馈时间
    private String qaFlag;  //R:回复, C:反馈

    public String getQaContent() {
        return qaContent;
    }

    public void setQaContent(String qaContent) {
        this.qaContent = qaContent;
    }

    public String getQaTime() {
        return qaTime;
    }

    public void setQaTime(String qaTime) {
        this.qaTime = qaTime;
    }

    public String getQaFlag() {
        return qaFlag;
    }

    public void setQaFlag(String qaFlag) {
        this.qaFlag = qaFlag;
    }
}

/*
 * Holds the state of one paper session: the answer card, name, time, state and count in static
 * fields, plus an instance map from question order to answer id. Callers read and write through
 * getInstance, and clear ends the session.
 */
package com.jalleren.eduapp.manager;

import com.jalleren.eduapp.model.response.vo.PaperAnscardInfo;

import java.util.HashMap;
import java.util.Map;

public class SessionCache {
    private static SessionCache instance;
    private static PaperAnscardInfo paperAnswerCard;
    private static String paperName;
    private static String paperTime;
    private static Integer state = 0;
    private static Integer count = 0;
    private Map<Integer, Integer> answers = new HashMap<>();

    protected SessionCache() {
    }

    public static synchronized SessionCache getInstance() {
        if (instance == null) {
            instance = new SessionCache();
        }

        return instance;
    }

    /**
     * Nulls every static field and the instance, so the next getInstance builds a fresh object
     * with an empty answers map. The field initializers don't run again, so state and count stay
     * null until they are set.
     */
    public void clear() {
        paperAnswerCard = null;
        paperName = null;
        paperTime = null;
        state = null;
        count = null;
        instance = null;
    }

    public PaperAnscardInfo getPaperAnswerCard() {
        return paperAnswerCard;
    }

    public void setPaperAnswerCard(PaperAnscardInfo paperAnswerCard) {
        this.paperAnswerCard = paperAnswerCard;
    }

    public Integer getState() {
        // A null state, for example after clear, is reported as -1.
        return state == null ? -1 : state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getPaperTime() {
        return paperTime;
    }

    public void setPaperTime(String paperTime) {
        this.paperTime = paperTime;
    }

    public void putAnswer(Integer quesOrder, Integer answerIds) {
        // Storing an answer for a question order that is already present replaces the earlier
        // answer.
        answers.put(quesOrder, answerIds);
    }

    public Integer getAnswer(Integer quesOrder) {
        return answers.get(quesOrder);
    }
}

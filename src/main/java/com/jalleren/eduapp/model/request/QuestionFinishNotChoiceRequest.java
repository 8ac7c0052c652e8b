/*
 * Same shape as the choice variant, but it carries score strings instead of answers, for a
 * question that is not a choice.
 */
package com.jalleren.eduapp.model.request;

import java.util.List;

public class QuestionFinishNotChoiceRequest {

    public int planQuestionId;
    public List<Integer> childIds;
    public int studyMinute;
    public List<String> scores;
}

/*
 * Request body for a finished choice question: the plan question id, child ids, study minutes and
 * the answer strings.
 */
package com.jalleren.eduapp.model.request;

import java.util.List;

public class QuestionFinishChoiceRequest {

    public int planQuestionId;
    public List<Integer> childIds;
    public int studyMinute;
    public List<String> answers;
}

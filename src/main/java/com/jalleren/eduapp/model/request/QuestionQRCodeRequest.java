/*
 * Request body that pairs a question id and a paper id with child ids and score strings.
 */
package com.jalleren.eduapp.model.request;

import java.util.List;

public class QuestionQRCodeRequest {

    public List<Integer> childIds;
    public int questionId;
    public String paperId;
    public List<String> scores;
}

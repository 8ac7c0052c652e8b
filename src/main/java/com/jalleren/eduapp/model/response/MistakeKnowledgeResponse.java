/*
 * Carries a list of MistakeKnowledge entries in data, extending BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.MistakeKnowledge;

import java.util.List;

public class MistakeKnowledgeResponse extends BaseResponse {
    public List<MistakeKnowledge> data;
}

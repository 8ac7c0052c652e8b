/*
 * Wraps the TestReviewSubject entries as a subjects list on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.TestReviewSubject;

import java.util.List;

public class TestBackSubjectResponse extends BaseResponse {

    public List<TestReviewSubject> subjects;
}

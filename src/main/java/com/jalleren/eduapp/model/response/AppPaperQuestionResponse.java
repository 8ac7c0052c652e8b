/*
 * Response that keeps a list of AppPaperQuestion in a private field. getData returns the stored
 * list itself, so changes to it show up here.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.AppPaperQuestion;

import java.util.List;

public class AppPaperQuestionResponse extends BaseResponse {
	private List<AppPaperQuestion> data;

	public List<AppPaperQuestion> getData() {
		return data;
	}

	public void setData(List<AppPaperQuestion> data) {
		this.data = data;
	}
}

/*
 * Response that wraps an ArrayList of CourseChapter entries in data, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.CourseChapter;

import java.util.ArrayList;

public class CourseChapterListResponse extends BaseResponse {
	public ArrayList<CourseChapter> data;
}

/*
 * Carries a list of PersonalMsgDetail entries in data, extending BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.PersonalMsgDetail;

import java.util.List;

public class PersonalMsgResponse extends BaseResponse {
    public List<PersonalMsgDetail> data;
}

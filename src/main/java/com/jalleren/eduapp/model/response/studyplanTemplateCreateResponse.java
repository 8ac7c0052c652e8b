/*
 * Carries a planId int alongside the BaseResponse fields.
 */
package com.jalleren.eduapp.model.response;

public class studyplanTemplateCreateResponse extends BaseResponse {

    public int planId;
}

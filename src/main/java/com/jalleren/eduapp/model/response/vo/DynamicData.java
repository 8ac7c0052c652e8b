/*
 * Pairs a type string with its DynamicTypeDetail, which in turn nests a DynamicDetail.
 */
package com.jalleren.eduapp.model.response.vo;

public class DynamicData {
    public String type;
    public DynamicTypeDetail showDetail;
}

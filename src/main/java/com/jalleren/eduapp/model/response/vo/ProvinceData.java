/*
 * Wraps the list of Province entries.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class ProvinceData {
    public List<Province> provinceList;
}

/*
 * Groups a catalog id and name with the list of majors it holds.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class MajorCatalog {
    
    /**
     * 专业目录ID
     */
    public int catalogId;
    /**
     * 专业目录名
     */
    public String catalogName;
    
    public List<Major> majorList;
}

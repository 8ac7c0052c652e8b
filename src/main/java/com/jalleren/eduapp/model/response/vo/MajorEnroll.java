/*
 * Holds the batch, discipline-type and year lists used for a major's enrollment data.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class MajorEnroll {

    /**
     * 招生批次信息
     */
    public List<Batches> batches;
    /**
     * 学科类型
     */
    public List<DisciplineTypes> disciplineTypes;
    /**
     * 年份
     */
    public List<String> years;
}

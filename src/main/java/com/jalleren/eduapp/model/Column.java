/*
 * Bean for one bar: value and totalValue are floats, while rateValue is text set on its own and
 * never computed from them here.
 */
package com.jalleren.eduapp.model;

/**
 * 横向柱状图的一根柱子：标题、得分、满分和比率文字
 */
public class Column {
    private String title;
    /**
     * value and totalValue start at 0f; nothing here checks that value stays within totalValue.
     */
    private float value;
    private float totalValue;
    /**
     * A ready-made string; changing value or totalValue does not update it.
     */
    private String rateValue;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(float totalValue) {
        this.totalValue = totalValue;
    }

    public String getRateValue() {
        return rateValue;
    }

    public void setRateValue(String rateValue) {
        this.rateValue = rateValue;
    }
}

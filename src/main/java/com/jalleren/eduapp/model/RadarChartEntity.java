/*
 * Bean for one knowledge point: name, frequency, rate and provinceRate, all text with one-line
 * accessors.
 */
package com.jalleren.eduapp.model;

public class RadarChartEntity {
    private String knowledgePointName;
    private String frequency;
    /**
     * rate and provinceRate are separate strings, null until set, so comparing them as numbers
     * needs parsing first.
     */
    private String rate;
    private String provinceRate;

    public String getKnowledgePointName() { return knowledgePointName; }
    public void setKnowledgePointName(String knowledgePointName) { this.knowledgePointName = knowledgePointName; }
    public String getFrequency() { return frequency; }
    public void setFrequency(String frequency) { this.frequency = frequency; }
    public String getRate() { return rate; }
    public void setRate(String rate) { this.rate = rate; }
    public String getProvinceRate() { return provinceRate; }
    public void setProvinceRate(String provinceRate) { this.provinceRate = provinceRate; }
}

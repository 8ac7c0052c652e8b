/*
 * Bundles three int settings and a float rate that one constructor sets together; the fields stay
 * public and mutable afterwards, and none is range-checked here.
 */
package com.jalleren.eduapp.model;

public class OpenCVConfigBean {

    public int blurSize ;
    public int binaryBlockSize ;
    public int binaryC ;
    public float limitAcceptMaxFactorRate;

    public OpenCVConfigBean(int blurSize, int binaryBlockSize, int binaryC, float limitAcceptMaxFactorRate) {
        this.blurSize = blurSize;
        this.binaryBlockSize = binaryBlockSize;
        this.binaryC = binaryC;
        this.limitAcceptMaxFactorRate = limitAcceptMaxFactorRate;
    }
}

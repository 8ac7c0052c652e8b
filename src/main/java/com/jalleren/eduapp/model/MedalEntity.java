/*
 * Holds three public fields, Strings ctx and intro and an int img, with no methods or checks.
 */
package com.jalleren.eduapp.model;

public class MedalEntity {
    public String ctx;
    public int img;
    public String intro;
}

/*
 * A household name with a float ratio, marked Serializable.
 */
package com.jalleren.eduapp.model.response.vo;

import java.io.Serializable;

public class HouseHoldDistributions implements Serializable {
    public String houseHold;
    public float ratio;
}

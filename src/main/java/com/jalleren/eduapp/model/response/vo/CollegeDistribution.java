/*
 * A name with a float ratio, marked Serializable so Java serialization can write it.
 */
package com.jalleren.eduapp.model.response.vo;

import java.io.Serializable;

public class CollegeDistribution implements Serializable {
    public String name;
    public float ratio;
}

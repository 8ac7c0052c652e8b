/*
 * A recommended product given by name, image and numeric id.
 */
package com.jalleren.eduapp.model.response.vo;

public class RecommendedProduct {
    public String name;
    public String img;
    public int id;
}

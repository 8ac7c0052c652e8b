/*
 * Holds one record with an int id, String header, name and cityName, and four int fields i211,
 * i985, iedu and isAdded, all reached through plain getters and setters. It implements
 * Serializable and declares no serialVersionUID, so Java derives one from the class shape, and
 * adding, removing or retyping a field stops older serialized copies from reading back.
 */
package com.jalleren.eduapp.model;

import java.io.Serializable;

public class AimAttentionEntity implements Serializable {

    private int id;
    private String header;
    private String name;
    private String cityName;
    private int i211;
    private int i985;
    private int iedu;
    /**
     * Kept as an int rather than a boolean, and the class checks no range for it.
     */
    private int isAdded;

    public AimAttentionEntity() {
    }

    /**
     * Sets every field except cityName, which stays null until setCityName is called.
     */
    public AimAttentionEntity(int id, String header, String name, int i211, int i985, int iedu, int isAdded) {
        this.id = id;
        this.header = header;
        this.name = name;
        this.i211 = i211;
        this.i985 = i985;
        this.iedu = iedu;
        this.isAdded = isAdded;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getI211() {
        return i211;
    }

    public void setI211(int i211) {
        this.i211 = i211;
    }

    public int getI985() {
        return i985;
    }

    public void setI985(int i985) {
        this.i985 = i985;
    }

    public int getIedu() {
        return iedu;
    }

    public void setIedu(int iedu) {
        this.iedu = iedu;
    }

    public int getIsAdded() {
        return isAdded;
    }

    public void setIsAdded(int isAdded) {
        this.isAdded = isAdded;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}

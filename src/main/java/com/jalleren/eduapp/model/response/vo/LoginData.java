/*
 * Mutable bean for the logged-in account: five strings, the token among them, and two booleans
 * that default to false. Each field has a plain getter and setter with no checks.
 */
package com.jalleren.eduapp.model.response.vo;

/**
 * Account returned by login; kept in prefs and passed between screens as JSON.
 */
public class LoginData {

    private String id;
    private String token;
    private String nickName;
    private String sex;
    private String regionId;
    /**
     * Its accessors are isSenior() and setSenior(), so mapping by field name sees isSenior while
     * mapping by bean property sees senior.
     */
    private boolean isSenior;
    private boolean bindPhone;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getRegionId() {
        return regionId;
    }

    public boolean isSenior() {
        return isSenior;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setSenior(boolean isSenior) {
        this.isSenior = isSenior;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }
}

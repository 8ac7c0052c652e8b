/*
 * Keeps the signed-in user's profile fields, token, verification flag, province list and login
 * state in one process-wide instance created on first use. Callers read and write it through the
 * getters and setters, and clear resets it on logout. clear nulls every profile field and the
 * province list and sets loggedIn to false, but leaves verified unchanged.
 */
package com.jalleren.eduapp.manager;

import com.jalleren.eduapp.model.response.vo.Province;

import java.util.List;

public class UserSession {
    private static UserSession instance;

    private String phone;
    private String avatarUrl;
    private String name;
    private String email;
    private String schoolName;
    private String token;
    private boolean verified;

    private List<Province> provinces;
    /**
     * Starts false, so a new session counts as logged out until setLoggedIn(true) is called.
     */
    private boolean loggedIn = false;

    private UserSession() {}

    /**
     * Creates the instance on the first call and returns the same object afterwards, so all
     * callers share one session.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setProvinces(List<Province> provinces) {
        this.provinces = provinces;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * Goes through the setters, so a newly added field is reset only if a matching call is added
     * here.
     */
    public void clear() {
        setPhone(null);
        setAvatarUrl(null);
        setName(null);
        setEmail(null);
        setToken(null);
        setProvinces(null);
        setLoggedIn(false);
        setSchoolName(null);
    }
}

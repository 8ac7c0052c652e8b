/*
 * ORMLite maps each UserEntity to one row of cymk_user holding the account's id, token, name,
 * password, type and nickname as strings, keyed by a database-generated integer id.
 */
package com.jalleren.eduapp.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cymk_user")
public class UserEntity {
    /**
     * Filled in by the database on insert; no getter or setter exists, so rows are found by the
     * string fields instead.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;
    @DatabaseField(columnName = "userId")
    private String userId;
    @DatabaseField(columnName = "userToken")
    private String userToken;
    @DatabaseField(columnName = "userName")
    private String userName;
    @DatabaseField(columnName = "userPwd")
    private String userPwd;
    @DatabaseField(columnName = "userType")
    private String userType;
    @DatabaseField(columnName = "nickName")
    private String nickName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * Returns the same userToken field as getUserToken, so the two accessors can never disagree.
     */
    public String getToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}

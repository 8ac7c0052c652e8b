/*
 * Serializable bean for one followed person: an int id, header, name, school, target and percent
 * as text, and two boolean flags, with getters and setters only.
 */
package com.jalleren.eduapp.model;

import java.io.Serializable;

/**
 * Serializable, and every field is an int, String or boolean, so an instance can travel as an
 * Intent or Bundle extra.
 */
public class MineAttentionEntity implements Serializable {

    private int id;
    private String header;
    private String name;
    private String school;
    private String target;
    /**
     * percent is text, so any numeric use needs parsing by the caller.
     */
    private String percent;
    /**
     * added and friend default to false and are independent of each other; both can be true at
     * once.
     */
    private boolean added;
    private boolean friend;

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

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }
}

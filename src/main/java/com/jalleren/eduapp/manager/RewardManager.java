/*
 * Lazily creates one shared RewardManager that holds a single reward: a flag plus valid date,
 * value and user name, each stored by its own setter without checks.
 */
package com.jalleren.eduapp.manager;

/**
 * A reward granted on binding, kept until the next screen shows it.
 */
public class RewardManager {
    /**
     * Created on the first getInstance call; later calls return this same object.
     */
    private static RewardManager instance;

    /**
     * false until setHasReward(true); the three strings stay null until their setters run.
     */
    private boolean hasReward;
    private String validDate;
    private String value;
    private String userName;

    public static synchronized RewardManager getInstance() {
        if (instance == null) {
            instance = new RewardManager();
        }
        return instance;
    }

    public void setHasReward(boolean hasReward) {
        this.hasReward = hasReward;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

package com.jalleren.eduapp.model.events;

/**
 * A message was left; carries the time it was sent.
 */
public class MessageEvent {
    private long time;

    /**
     * time is a long, so a millisecond timestamp such as System.currentTimeMillis() fits.
     */
    public MessageEvent(long time) {
        this.time = time;
    }
}

package com.jalleren.eduapp.model.events;

/**
 * Height the dragged panel leaves for the content above it.
 */
public class DragEvent {
    private int high;

    /**
     * No setter; post a new event for each height change.
     */
    public DragEvent(int high) {
        this.high = high;
    }

    public int getHigh() {
        return high;
    }
}

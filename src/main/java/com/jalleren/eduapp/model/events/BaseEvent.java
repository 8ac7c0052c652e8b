package com.jalleren.eduapp.model.events;

/**
 * EventBus event carrying one payload; the nested events carry no type of their own.
 */
public class BaseEvent<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Raw subtypes: getData() returns Object, so subscribers cast the payload themselves.
     */
    public static class DynamicCommentEvent extends BaseEvent {
    }

    public static class DynamicSyncEvent extends BaseEvent {
    }

    public static class StudyPlanCreateEvent extends BaseEvent {
    }

    public static class StudyPlanRemoveEvent extends BaseEvent {
    }
}

package com.jalleren.eduapp.manager;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts events on the default EventBus, where the screens register.
 */
public class EventManager {
    private static EventManager instance;

    /**
     * Package-private so EventBusManager can extend it; getInstance() always builds a plain
     * EventManager.
     */
    EventManager() {
    }

    public static synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    /**
     * Reaches only subscribers registered on EventBus.getDefault().
     */
    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}

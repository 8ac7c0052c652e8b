/*
 * Wraps a Runnable in its own thread. start sets the state field to 1 and starts the thread, and
 * stop sets it to 2.
 */
package com.jalleren.eduapp.activity.worker;

public class TaskRunner {
    private int state;

    private Thread thread;

    public TaskRunner(Runnable task) {
        thread = new Thread(task);
    }

    public void start() {
        state = 1;
        thread.start();
    }

    public void stop() {
        state = 2;
    }

    public interface Callback {

    }
}

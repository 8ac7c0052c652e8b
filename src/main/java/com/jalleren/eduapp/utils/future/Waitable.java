package com.jalleren.eduapp.utils.future;

/**
 * This interface defined contract of a generic class which supports waiting for a value
 */
public interface Waitable<T> {
    /**
     * await until value is resolved
     *
     * @return resolve value after waiting is done
     * @throws InterruptedException InterruptedException
     */
    T await() throws InterruptedException;
}

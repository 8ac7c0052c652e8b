package com.jalleren.eduapp.utils.future;

/**
 * This interface defines contract for a generic class providing values
 *
 * @param <T> Type of value being supplied
 */
public interface Supplier<T> {
    /**
     * Returns the value handed to waiting threads; FutureValue treats a null result as not yet
     * available.
     */
    T supply();
}

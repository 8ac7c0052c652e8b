/*
 * Declares one operation that maps an int to another int.
 */
package com.jalleren.eduapp.activity.worker;

public interface IntTransformer {
    int transform(int num);
}

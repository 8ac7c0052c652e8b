/*
 * Holds a plain pair of int fields, score and count. Unlike the response classes, it extends
 * nothing.
 */
package com.jalleren.eduapp.model.response;

public class ScoreSection {
    public int score;
    public int count;
}

/*
 * A subject given by integer id and name.
 */
package com.jalleren.eduapp.model.response.vo;

public class TestReviewSubject{
    public int id;
    public String name;
}

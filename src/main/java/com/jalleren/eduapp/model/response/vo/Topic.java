/*
 * A topic reference holding its title and id as strings.
 */
package com.jalleren.eduapp.model.response.vo;

public class Topic{
    public String topicTitle;
    public String topicId;
}

/*
 * Request body that carries text content and a list of picture strings to publish.
 */
package com.jalleren.eduapp.model.request;

import java.util.List;

public class PublishRequest {

    public String content;
    public List<String> pictures;
}

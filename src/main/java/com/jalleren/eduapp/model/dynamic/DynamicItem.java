/*
 * Read-only item with id, img, content and create_date as text; there are no setters, so each
 * field stays null unless assigned by direct field access.
 */
package com.jalleren.eduapp.model.dynamic;

public class DynamicItem {

    private String id;
    private String img;
    private String content;
    private String create_date;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_date() {
        return create_date;
    }
}

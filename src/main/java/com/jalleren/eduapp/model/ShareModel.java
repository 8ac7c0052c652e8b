/*
 * Holds four public String fields, title, intro, url and imgUrl, with no methods or checks.
 */
package com.jalleren.eduapp.model;

public class ShareModel {

    public String title;
    public String intro;
    public String url;


    public String imgUrl;
}

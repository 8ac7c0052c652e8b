/*
 * Plain holder that pairs two strings. It does not extend BaseResponse and is the element type of
 * ArticleExcellentlistResponse.
 */
package com.jalleren.eduapp.model.response;

public class ArticleTitle {
    public String id;			//文章id
    public String title;//标题




}

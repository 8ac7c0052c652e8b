/*
 * Response that holds an ArrayList of ArticleTitle entries, each an id and a title.
 */
package com.jalleren.eduapp.model.response;

import java.util.ArrayList;

public class ArticleExcellentlistResponse extends BaseResponse {

    public ArrayList<ArticleTitle> articleList;
}

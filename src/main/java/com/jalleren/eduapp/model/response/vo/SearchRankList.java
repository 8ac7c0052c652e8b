/*
 * Wraps the list of SearchRankModel entries from a rank search.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class SearchRankList{
    public List<SearchRankModel> placeList;
}

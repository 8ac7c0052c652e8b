/*
 * Describes one recommended college: id, name, nature, city, numeric rank, attribute tags, lowest
 * score with its year, and a boolean employment flag that defaults to false until set.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class MajorRecommendedCollege {
    
  /**
   * 目标专业*院校
   */
    public String id;
    public String name;
    public String nature;
    /**
     * 所在城市
     */
    public String cityName;
    /**
     * 排名
     */
    public int rank;

    /**
     * 特征
     */
    public List<String> specialAttributes;

    /**
     * 最低分
     */
    public String minScore;
    /**
     * 最低分对应年份
     */
    public String minScoreYear ;
    /**
     * 就业率
     */

    public boolean employmentData;

}

/*
 * Rank distribution buckets, plus the user's bucket index and the largest bucket count.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class RankDistributionList{
    public List<RankDistribution> distributionList;//排名列表
    public String index;//我所在的排名下标
    public String maxCount;//排名数最大个数
}

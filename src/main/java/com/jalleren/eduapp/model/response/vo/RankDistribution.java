/*
 * One bucket of a rank distribution, both values kept as strings.
 */
package com.jalleren.eduapp.model.response.vo;

public class RankDistribution{
    public String scores;//排名下限
    public String counts;//该排名个数
}

/*
 * Wraps a single RecommendedProduct reference and nothing else.
 */
package com.jalleren.eduapp.model.response.vo;

public class AttentionFriend {
    public RecommendedProduct recommendedProduct;
}

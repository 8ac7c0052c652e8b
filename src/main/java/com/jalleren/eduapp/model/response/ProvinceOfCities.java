/*
 * Extends Province rather than BaseResponse, and adds a cities list typed as TestReviewSubject
 * entries.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.Province;
import com.jalleren.eduapp.model.response.vo.TestReviewSubject;

import java.util.List;

public class ProvinceOfCities extends Province{
    public List<TestReviewSubject> cities;
}

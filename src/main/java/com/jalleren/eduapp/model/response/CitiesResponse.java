/*
 * Response that wraps a list of ProvinceOfCities entries in cities, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import java.util.List;

public class CitiesResponse extends BaseResponse {
    public List<ProvinceOfCities> cities;
}

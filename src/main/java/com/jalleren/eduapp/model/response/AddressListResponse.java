/*
 * Response that wraps a list of Address entries, on top of the BaseResponse fields.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.Address;

import java.util.List;

public class AddressListResponse extends BaseResponse {

    public List<Address> list;
}

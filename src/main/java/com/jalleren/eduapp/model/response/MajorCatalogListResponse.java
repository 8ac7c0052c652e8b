/*
 * Response that wraps a list of MajorCatalog entries in majorCatalogList, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.MajorCatalog;

import java.util.List;

public class MajorCatalogListResponse extends BaseResponse {
	public List<MajorCatalog> majorCatalogList;
}

/*
 * Wraps a list of VideoUrlModel entries under data on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.VideoUrlModel;

import java.util.List;

public class VideoUrlResponse extends BaseResponse {
    public List<VideoUrlModel> data;
}

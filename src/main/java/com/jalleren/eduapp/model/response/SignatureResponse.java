/*
 * Extends BaseResponseResule rather than BaseResponse. It holds upload signing values: signature,
 * policy, host and bucket names, paths and URLs, content type, time and a string-to-string
 * metadata map.
 */
package com.jalleren.eduapp.model.response;

import java.util.Map;

public class SignatureResponse extends BaseResponseResule {

    public String signature;

    public String ossHostId;

    public String bucket;

    public String fullName;

    public String time;

    public String contentType;

    public String contentHostName;

    public String policy;

    public String url;

    public Map<String, String> metaDatas;

    public String origUrl;

    public String realPath;

    @Override
    public String toString() {
        // Concatenation prints any null field as the text null instead of throwing, so this can
        // log a partly filled object.
        return "signature:" + signature +
                ",hostId:" + ossHostId +
                ",bucketName:" + bucket +
                ",fullName:" + fullName +
                ",time:" + time +
                ",contentType:" + contentType +
                ",contentHostName" + contentHostName +
                ",policy"+ policy +
                ",metaDatas:" + metaDatas +
                ",origUrl:" + origUrl +
                ",url:" + url;
    }
}

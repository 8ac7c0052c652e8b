/*
 * Carries the recommended topics as a plain list of strings, not as topic objects.
 */
package com.jalleren.eduapp.model.response;

import java.util.List;

public class TopicRecommnedResponse extends BaseResponse {
    public List<String> topics;
}

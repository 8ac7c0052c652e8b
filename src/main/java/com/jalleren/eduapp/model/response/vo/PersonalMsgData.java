/*
 * Wraps the list of personal notice messages.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class PersonalMsgData {
    public List<PersonalMsgDetail> noticeMsgList;
}

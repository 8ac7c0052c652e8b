package com.jalleren.eduapp.model.response;

public class BingAccountNumberResponse extends BaseResponse{

	public String userNickName;     //用户昵称       String
	/**
	 * addInfo is a flag that defaults to false.
	 */
	public boolean addInfo;			//添加信息	    Boolean
	public String regionId;         //区域id         String

}

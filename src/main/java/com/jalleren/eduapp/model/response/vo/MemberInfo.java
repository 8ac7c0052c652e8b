package com.jalleren.eduapp.model.response.vo;

/**
 * Profile data; int fields read as 0 when missing, so 0 cannot be told apart from an unset value.
 */
public class MemberInfo {
    
    /**
     * String    否	String    学校ID
     */
    public String schoolId;
    /**
     * int    用户性别 0/女 1/男
     */
    public int sex;
    
    /**
     * String    否	String    头像URL
     */
    public String img;
    /**
     * String    否	String    昵称
     */
    public String nickName;
    
    /**
     * 星座
     */
    public String constellation;
    
    /**
     * String    否	String    城市名
     */
    public  String cityName;
    
    /**
     * 学校名
     */
    public  String schoolName;
    public String name;
    /**
     * 行政区划
     */
    public  int division;
    /**
     * 行政ID
     */
    public int regionId;
    /**
     * 血型
     */
    public String bloodType;
    /**
     * String    否	String    电话
     */
    public String phone;
    /**
     * int    否	城市ID－建议不返回
     */
    public int cityId;
    /**
     * int    否	省份ID－建议不返回
     */
    public int provinceId;

    /**
     * 评论权限
     */
    public int commentRight;
    /**
     * 找手机权限
     */
    public int findPhoneRight;
    /**
     * 了解我的学校
     */
    public int knowSchoolRight;
    /**
     * 了解我的目标院校
     */
    public int knowTargetRight;
    /**
     * 是否找到我的通讯录
     */
    public int userContactsRight;
    
    

    
}

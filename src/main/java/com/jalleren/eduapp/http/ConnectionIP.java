/*
 * Holds the app's server endpoints as string constants. Nearly every entry is the base CONNECT_API
 * joined with a relative path under "api/", grouped by area: registration, login, member profile,
 * home-page statistics, mistake book, comments, push messages, friends, courses, orders, phone
 * binding and target colleges. Each value is a static final String built only from literals and
 * other constants, so Java treats it as a compile-time constant and copies it into every class
 * that reads it. A change here therefore takes effect only after the using classes are recompiled.
 * The two image locations and the share template are standalone literals.
 */
package com.jalleren.eduapp.http;

/**
 * 与服务器相连的接口地址
 */
public class ConnectionIP {

    /**
     * Every derived endpoint is CONNECT_API plus a path starting with "api/" or "static/" and no
     * leading slash, so this base must keep its trailing slash; without it a path such as
     * "api/Regist/submit" would run straight into the host name.
     */
    public static final String CONNECT_API = "http://app.eduservice.example/";

    /**
     * Written as a full literal rather than built from CONNECT_API, so changing the base leaves
     * this value untouched; its trailing slash means a name appended to it lands inside the photo
     * directory.
     */
    public static final String PHOTO_URL = "http://app.eduservice.example/photo/";//图片存放地址
    /**
     * Also a standalone literal, but unlike PHOTO_URL it ends in the partial segment "logo" with
     * no slash, so whatever a caller concatenates is joined onto that segment rather than placed
     * under it.
     */
    public static final String COLLEGE_PHOTO_URL = "http://www.eduservice.example/static/collegelogo/logo";//院校LOGO

    /**
     * Registration, forgot-password, phone binding and phone changing each come as a pair of
     * endpoints under one controller: getIdentifying to request a phone verification code, and
     * submit to send the completed form.
     */
    public static final String REGISTER_CODE = CONNECT_API + "api/Regist/getIdentifying";//获取手机验证码
    public static final String REGISTER_SUBMIT = CONNECT_API + "api/Regist/submit";//注册提交

    public static final String LOGIN_VALIDATION = CONNECT_API + "api/Login/validation";//登录验证

    public static final String FORGET_PWD_CODE = CONNECT_API + "api/Forget/getIdentifying";//获取手机验证码
    public static final String FORGET_PWD_SUBMIT = CONNECT_API + "api/Forget/submit";//修改密码提交

    public static final String GET_PROVINCE_LIST = CONNECT_API + "api/Member/getProvinceList";//获取省列表
    public static final String GET_MEMBER_INFO = CONNECT_API + "api/Member/getMemberInfo";//个人信息首页
    public static final String UPD_LOGIN_PWD = CONNECT_API + "api/Member/updLoginPassword";//修改登录密码
    public static final String UPD_MEMBER_PIC = CONNECT_API + "api/Member/updMemberPic";//修改头像
    public static final String SET_LOGIN_PWD = CONNECT_API + "api/Member/setLoginPassword";//设置登录密码
    public static final String UP_MEMBER_INFO = CONNECT_API + "api/Member/updMemberInfo";//修改个人信息
    public static final String GET_SCHOOL_LIST = CONNECT_API + "api/Member/getSchoolList";//获取学校列表
    public static final String UPD_BASIC_MEMBER_INFO = CONNECT_API + "api/Member/updBasicMemberInfo";//修改高中学校和昵称和热点

    public static final String ADD_LIKE = CONNECT_API + "api/Homepage/addLike";//点赞
    public static final String CANCEL_LIKE = CONNECT_API + "api/Homepage/cancelLike";//取消点赞

    public static final String GET_TARGET_DISTRIBUTION = CONNECT_API + "api/Homepage/getTargetDistribution";//目标院校分布（柱状）
    public static final String GET_TARGET_COLLEGES = CONNECT_API + "api/Homepage/getTargetColleges";//目标院校分布（饼状）
    public static final String GET_MEDAL_LIST = CONNECT_API + "api/Homepage/getMedalList";//集结号（奖章列表）
    public static final String GET_WARNING_KNOWLEDGE = CONNECT_API + "api/Homepage/getWarningKnowledgepoints";//预警知识点
    public static final String UPD_WARNING_KNOWLEDGE = CONNECT_API + "api/Homepage/updWarningKnowledge";//修改预警知识点
    public static final String GET_KP_RATE_AND_FREQUENCY = CONNECT_API + "api/Homepage/getKpRateAndFrequency";//薄弱知识点对比地图
    public static final String GET_CITY_DISTRIBUTION = CONNECT_API + "api/Homepage/getCityDistribution";//城市排名分布图
    public static final String GET_PROVINCE_DISTRIBUTION = CONNECT_API + "api/Homepage/getProvinceDistribution";//省排名分布图
    public static final String GET_SCHOOL_DISTRIBUTION = CONNECT_API + "api/Homepage/getSchoolDistribution";//学校排名分布图
    public static final String GET_FRIEND_DISTRIBUTION = CONNECT_API + "api/Homepage/getFriendDistribution";//指定好友排名分布图

    public static final String GET_ERROR_QUE_LIST = CONNECT_API + "api/Mistake/getItemList";//错题本列表
    public static final String GET_MISTAKE_ITEM_DETAIL = CONNECT_API + "api/Mistake/getItemDetail";//错题本题目详情
    public static final String GET_CONDITIONCOLLEGE_LIST = CONNECT_API + "api/College/getConditionCollegeList";//条件匹配高校

    public static final String GET_COMMENT_LIST = CONNECT_API + "api/Comment/getCommentList";//留言板列表
    public static final String MESSAGE_SUBMIT = CONNECT_API + "api/Comment/submit";//留言板提交
    public static final String MESSAGE_REPLY = CONNECT_API + "api/Comment/reply";//留言板回复
    public static final String MESSAGE_DELETE = CONNECT_API + "api/Comment/delete";//留言板删除

    public static final String GET_UNREAD_COUNT_MESSAGE = CONNECT_API + "api/Message/getMessageCount";//未读推送消息数量

    public static final String GET_PUSH_MESSAGE = CONNECT_API + "api/Message/getMessageList";//推送消息列表
    public static final String DEL_PUSH_MESSAGE = CONNECT_API + "api/Message/delMessage";//删除推送消息
    public static final String UPD_STATUS_MESSAGE = CONNECT_API + "api/Message/updMessageStatus";//修改推送消息状态

    public static final String GET_COLLEGE_INFO = CONNECT_API + "api/College/getCollegeInfo";//院校详情
    public static final String GET_MAJOR_INFO = CONNECT_API + "api/College/getMajorInfo";//专业详情

    public static final String GET_CONTACTS_FRIENDS = CONNECT_API + "api/friend/contactsFriends";//手机通讯录好友
    public static final String GET_RECOMMEND_FRIENDS = CONNECT_API + "api/friend/recommendFriends";//推荐好友
    public static final String GET_FRIEND_LIST = CONNECT_API + "api/friend/getList";//好友列表
    /**
     * GET_FRIEND_BASIC_INFO and GET_MINE_BASIC_INFO share the method name getBasicInfo but sit
     * under different controllers, friend and Mypage, so they are distinct endpoints.
     */
    public static final String GET_FRIEND_BASIC_INFO = CONNECT_API + "api/friend/getBasicInfo";//获取好友基本信息
    public static final String GET_MINE_BASIC_INFO = CONNECT_API + "api/Mypage/getBasicInfo";//获取自己基本信息
    public static final String UNFOLLOW_FRIEND = CONNECT_API + "api/friend/unfollow";//取消关注好友

    public static final String SEARCH_FRIEND = CONNECT_API + "api/friend/searchFriend";//搜索好友
    public static final String SAVE_FRIEND = CONNECT_API + "api/friend/save";//添加好友

    public static final String GET_FEEDBACK_LIST = CONNECT_API + "api/Qa/getQaList";//问题反馈列表
    public static final String FEEDBACK_SUBMIT = CONNECT_API + "api/Qa/submit";//问题反馈提交

    /**
     * Third-party sign-in has its own code-and-submit pair under thirdparty, while the third-party
     * login call itself sits under the Login controller, next to LOGIN_VALIDATION.
     */
    public static final String THIRD_PARTY_GET_IDENTIFYIND = CONNECT_API + "api/thirdparty/getIdentifying";//第三方获取验证码
    public static final String THIRD_PARTY_SUBMIT = CONNECT_API + "api/thirdparty/submit";//第三方提交
    public static final String THIRD_PARTY_LOGIN = CONNECT_API + "api/Login/thirdpartyLogin";//第三方登录


    public static final String GET_COUPON_LIST = CONNECT_API + "api/couponRecord/getList";//优惠券列表
    public static final String GET_LAST_TEST_RESULT = CONNECT_API + "api/Homepage/getLastTestResult";//最后一次考试结果

    public static final String GET_LAST_TEST_INFO = CONNECT_API + "api/Homepage/getLastTestInfo";//获取最后一次考试信息
    public static final String GET_TOTAL_SCORE_DETAIL = CONNECT_API + "api/Homepage/getTotalScoreDetail";//总分及详细分数

    /**
     * Total-score and subject-score rankings each have three endpoints: the ranking list, a
     * separate count of ranked people, and a search within that ranking.
     */
    public static final String GET_TEST_TOTAL_PLACE = CONNECT_API + "api/Homepage/getTestTotalPlace";//考试总分排名
    public static final String GET_TEST_TOTAL_PLACE_COUNT = CONNECT_API + "api/Homepage/getTestTotalPlaceCount";//考试总分排名总人数
    public static final String SEARCH_TEST_TOTAL_PLACE = CONNECT_API + "api/Homepage/searchTestTotalPlace";//搜索总分排名
    public static final String GET_TEST_SUBJECT_PLACE = CONNECT_API + "api/Homepage/getTestSubjectPlace";//考试分数排名
    public static final String GET_TEST_SUBJECT_PLACE_COUNT = CONNECT_API + "api/Homepage/getTestSubjectPlaceCount";//考试分数排名总人数
    public static final String SEARCH_TEST_SUBJECT_PLACE = CONNECT_API + "api/Homepage/searchTestSubjectPlace";//搜索课目分数

    public static final String GET_VIDEO_LIST = CONNECT_API + "api/course/list";//视频列表
    public static final String CLASS_DETAIL = CONNECT_API + "api/course/getCourse";//课程详情
    public static final String VIDEO_PERMISSION = CONNECT_API + "api/course/videoPermission";//视频权限
    public static final String VIDEO_LIST = CONNECT_API + "api/course/videoList";//获取视频列表
    public static final String DROP_CLASS_MONEY = CONNECT_API + "api/course/getRefundCash";//获取退课金额
    public static final String DROP_CLASS_SUBMIT = CONNECT_API + "api/course/refundSubmit";//提交退课申请

    public static final String GET_ORDER_LIST = CONNECT_API + "api/order/getOrderList";//订单列表
    public static final String CANCEL_ORDER = CONNECT_API + "api/order/cancelOrder";//取消订单

    public static final String SUBMIT = CONNECT_API + "api/order/submit";//生成订单提交
    public static final String GET_PAYINFO = CONNECT_API + "api/order/getPayInfo";//获取订单支付信息
    public static final String UNBUNDING_NUMBER = CONNECT_API + "api/Number/unbundling";//解绑号码

    public static final String GET_BIND_PHONE_CODE = CONNECT_API + "api/BindingPhone/getIdentifying";//绑定手机号获取验证码
    public static final String SUBMIT_BIND_PHONE_ = CONNECT_API + "api/BindingPhone/submit";//绑定手机号提交
    public static final String GET_CHANGE_PHONE_CODE = CONNECT_API + "api/ChangePhone/getIdentifying";//更换手机号获取验证码
    public static final String SUBMIT_CHANGE_PHONE_ = CONNECT_API + "api/ChangePhone/submit";//更换手机号提交
    public static final String GET_BINDING_LIST = CONNECT_API + "api/Number/getBindingList";//绑定帐号列表


    public static final String GET_ALL_MAJOR = CONNECT_API + "api/College/getAllMajorList";//获取所有专业列表

    public static final String GET_DYNAMIC_INFO = CONNECT_API + "api/dynamicInfo/getList";//动态信息列表


    /**
     * Names and targets differ here: UPD_TARGET_MAJOR resolves to cancelTargetCollege,
     * GET_TARGET_MAJOR to addTargetMajor and GET_TARGET_LIST to getTargetFriendList, so callers
     * reach the endpoint in the string, not the one the constant name suggests.
     */
    public static final String UPD_TARGET_MAJOR = CONNECT_API + "api/College/cancelTargetCollege";//取消目标院校
    public static final String GET_TARGET_MAJOR = CONNECT_API + "api/College/addTargetMajor";//添加目标专业
    public static final String GET_TARGET_LIST = CONNECT_API + "api/College/getTargetFriendList";//收藏院校地图
    public static final String GET_Major_LIST = CONNECT_API + "api/College/getMajorList";//目标专业列表
    public static final String GET_HOT_SCHOOL_LIST = CONNECT_API + "api/College/getHotspotCollegeList";//热点院校列表
    public static final String ADD_TARGET_SCORE = CONNECT_API + "api/College/addTargetScore";//新增目标

    public static final String BINDING = CONNECT_API + "api/Number/binding";//绑定手机号或邮箱

    /**
     * Sits directly under "api/" with no controller segment, unlike the other endpoints.
     */
    public static final String CHECK_UPDATE = CONNECT_API + "api/checkVersion";//检查更新链接

    /**
     * A String.format template with 19 %s slots, filled in the order of its query parameters:
     * avatar, username, province, school, focus, medal, position, three colleges, then three
     * majors for each college (major11 to major33). String.format throws
     * MissingFormatArgumentException if fewer than 19 arguments are given and ignores any extras.
     * It inserts each value as is, with no URL encoding.
     */
    public static final String REQUEST_QQ_WEIXIN_FRIEND = CONNECT_API + "static/html/share.html?avatar=%s&username=%s&province=%s&school=%s&focus=%s&medal=%s&position=%s&college1=%s&college2=%s&college3=%s&major11=%s&major12=%s&major13=%s&major21=%s&major22=%s&major23=%s&major31=%s&major32=%s&major33=%s";//QQ微信邀请链接
}

/*
 * Defines the key strings under which user session values are stored and read back, so every
 * caller uses one spelling for the token, login, balance, profile and count entries.
 */
package com.ixdalix.dianzhuan.uitils;

/**
 * SharedPreneces数据存储
 */
public class ShDataNameUtils {

    //access_token用于调用接口的通行证
    public static final String ACCESS_TOKEN_NAME = "accesstoken";
    //用户的登录账号
    public static final String PHONE_NAME = "phone";
    //用户的登录密码
    public static final String PASSWORD_NAME = "password";
    //用户当前余额
    public static final String MONEY_NAME = "money";
    //用户昵称
    public static final String USERNAME_NAME = "userName";
    //用户头像
    public static final String HEADIMAGE_NAME = "headImage";
    //用户的优惠券数量
    public static final String COUPONSNUM_NAME = "couponnum";
    //用户的未读消息数量
    public static final String UNREADMSGNUM_NAME = "ureadmsgnum";
    /**
     * Changing any of these values leaves data already saved under the old key unread.
     */
    public static final String ACCESS_ID_NAME = "accessid";


}

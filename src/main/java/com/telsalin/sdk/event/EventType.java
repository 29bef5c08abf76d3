/*
 * Holds the names of tracked events as string constants, each computed once by StringDecoder when
 * the class is initialized. Because they are method results rather than literals, other classes
 * read them at run time instead of having the values copied in when compiled.
 */
package com.telsalin.sdk.event;

import app.strings.StringDecoder;

public class EventType {
    /**
     * 版本更新
     */
    public static final String PULL_VERSION = StringDecoder.decode("");
    /**
     * START_CDN, the three numbered CDN_ constants and CDN_FINISH form one group.
     */
    public static final String START_CDN = StringDecoder.decode("");

    public static final String CDN_5 = StringDecoder.decode("");
    public static final String CDN_30 = StringDecoder.decode("");
    public static final String CDN_60 = StringDecoder.decode("");
    public static final String CDN_FINISH = StringDecoder.decode("");

    public static final String NOTNETWORK_CLICK = StringDecoder.decode("");
    public static final String PULL_GAMESHOW = StringDecoder.decode("");
    public static final String CLICK_OK = StringDecoder.decode("");
    public static final String START_GAME = StringDecoder.decode("");

    // sdk统计类
    public static final String LQSDKLOGIN = StringDecoder.decode("");

    public static final String PURCHASE = StringDecoder.decode("");
    public static final String ROLE_LOGIN = StringDecoder.decode("");
    public static final String ADD_TO_CART = StringDecoder.decode("");
    public static final String REGISTER  = StringDecoder.decode("");
    public static final String TUTORIAL_COMPLETE =StringDecoder.decode("");

    //用户登录统计
    public static final String CLICK_FB = StringDecoder.decode("");
    public static final String CLICK_LOGIN =StringDecoder.decode("");
    public static final String CLICK_GUEST = StringDecoder.decode("");
    public static final String CLICK_PLATFORM = StringDecoder.decode("");
    public static final String CLICK_REGISTER = StringDecoder.decode("");

    public static final String FB_LOGIN_SUCCESS = StringDecoder.decode("");
    public static final String PLATFORM_LOGIN_SUCCESS = StringDecoder.decode("");
    public static final String GUEST_LOGIN_SUCCESS = StringDecoder.decode("");
    public static final String LOGIN_SUCCESS = StringDecoder.decode("");

    // web 交互统计
    public final static String PAGE_START = StringDecoder.decode("");
    public final static String PAGE_RECEIVE_ERROR = StringDecoder.decode("");
    public final static String BACK_PASSPORT = StringDecoder.decode("");

    //用户注册统计
    public final static String login_platform_registration_source_platform = StringDecoder.decode("");
    public final static String login_platform_registration_source_facebook = StringDecoder.decode("");
    public final static String login_platform_registration_source_guest = StringDecoder.decode("");
    public final static String login_platform_registration = StringDecoder.decode("");

}

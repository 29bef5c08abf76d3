/*
 * Holds string keys of three kinds: configuration keys and text keys computed through
 * StringDecoder, and a block of ad_just_event_ keys that are all null. Every field is static
 * final. The decode calls run once, when the class is initialized, and the first read of any field
 * triggers that because none of them is a compile-time constant.
 */
package com.telsalin.sdk.event;

import app.strings.StringDecoder;

public class StringKey {
    public final static String gameCode = StringDecoder.decode("");
    public final static String siteCode = StringDecoder.decode("");
    public final static String language = StringDecoder.decode("");
    public final static String ad_just_token = StringDecoder.decode("");
    /**
     * Every ad_just_event_ field is null, so code that reads one gets null. TextUtils.isEmpty
     * returns true for each, and calling a method on one throws NullPointerException. A null
     * initializer is not a constant expression, so callers read these fields at run time.
     */
    public static final String ad_just_event_add_to_cart = null;
    public static final String ad_just_event_purchase = null;
    public static final String ad_just_event_lqSdkLogin = null;
    public static final String ad_just_event_role_login = null;
    public static final String ad_just_event_tutorial_complete = null;
    public static final String ad_just_event_fb_success = null;
    public static final String ad_just_event_guest_success = null;
    public static final String ad_just_event_login_success = null;
    public static final String ad_just_event_register = null;
    public static final String ad_just_event_platform_success = null;
    public static final String ad_just_event_click_platform = null;
    public static final String ad_just_event_login_platform_registration = null;
    public static final String ad_just_event_login_platform_registration_source_platform = null;

    public static final String ad_just_event_login_platform_registration_source_facebook = null;
    public static final String ad_just_event_login_platform_registration_source_guest = null;

    public static final String ad_just_event_register_success = null;
    public static final String ad_just_event_click_fb = null;
    public static final String ad_just_event_click_login = null;
    public static final String ad_just_event_click_guest = null;
    public static final String ad_just_event_click_register = null;
    public static final String ad_just_event_notNetwork_click = null;
    public static final String ad_just_event_pull_gameShow = null;
    public static final String ad_just_event_click_ok = null;
    public static final String ad_just_event_start_game = null;
    public static final String ad_just_event_page_start = null;
    public static final String ad_just_event_page_receive_error = null;
    public static final String ad_just_event_back_passport = null;
    public static final String ad_just_event_cdn_5 = null;
    public static final String ad_just_event_cdn_30 = null;
    public static final String ad_just_event_cdn_60 = null;
    public static final String ad_just_event_cdn_finish = null;
    public static final String ad_just_event_pull_version = null;
    public static final String ad_just_event_start_cdn = null;



    /**
     * Text keys for issue reporting, upload errors, payment query failure and retry prompts.
     */
    public static final String sp_upload_error = StringDecoder.decode("");
    public static final String issues_list_text = StringDecoder.decode("");
    public static final String sp_issues_text = StringDecoder.decode("");
    public static final String pay_query_failure = StringDecoder.decode("");
    public static final String try_again_later = StringDecoder.decode("");

    /**
     * Keys for the issue form and replies, the sure and cancel buttons and the delete
     * confirmation.
     */
    public static final String issues_commit = StringDecoder.decode("");
    public static final String send_msg_error = StringDecoder.decode("");
    public static final String issues_empty = StringDecoder.decode("");
    public static final String issues_type = StringDecoder.decode("");
    public static final String send_reply = StringDecoder.decode("");
    public static final String issues_content = StringDecoder.decode("");
    public static final String downding = StringDecoder.decode("");
    public static final String sure = StringDecoder.decode("");
    public static final String cancel = StringDecoder.decode("");
    public static final String sure_to_delete = StringDecoder.decode("");

}

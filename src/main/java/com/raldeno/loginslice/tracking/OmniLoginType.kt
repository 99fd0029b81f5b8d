package com.raldeno.loginslice.tracking

/**
 * The login type sent with Omni sign-in and registration events; [value] follows the wording of
 * the other trackers, e.g. "Email" and "Facebook".
 */
enum class OmniLoginType(val value: String) {
    EMAIL("Email"),
    MOBILE("Mobile"),
    TOUCH_ID("Touch ID"),
    WECHAT("WeChat"),
    FACEBOOK("Facebook")
}

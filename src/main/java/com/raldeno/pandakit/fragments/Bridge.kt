/*
 * Pairs each bridge event constant with the fixed event name string held in eventName.
 */
package com.raldeno.pandakit.fragments

enum class Bridge(val eventName: String) {
    CONTENT_LOADED("contentloaded"),
    NAVIGATION("navigation"),
    TRACKING("tracking"),
    LOGIN("login"),
    SHARE("share"),
    DISMISS("dismiss"),
    SHARE_TO_WECHAT_FRIEND("shareToWeChatFriend"),
    CAMPAIGN("campaign")
}

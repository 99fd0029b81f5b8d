package com.raldeno.socialsdk

/** A social platform the app logs in with or shares to. */
enum class SocialPlatform {
    WECHAT
}

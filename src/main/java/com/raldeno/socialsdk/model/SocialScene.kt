package com.raldeno.socialsdk.model

/**
 * WeChat destination of a share: a chat, the moments timeline or the user's favourites.
 */
enum class SocialScene {
    WECHAT_SESSION,
    WECHAT_TIMELINE,
    WECHAT_FAVORITE
}

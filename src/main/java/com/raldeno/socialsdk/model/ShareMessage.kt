package com.raldeno.socialsdk.model

/**
 * Content shared to a social platform; subclasses add what their message kind needs.
 */
abstract class ShareMessage {
    var title: String = ""
    var description: String = ""
    var thumbnailUrl: String = ""
    var scene: SocialScene = SocialScene.WECHAT_SESSION

    /** Copies the common fields of [other] into this message and returns it. */
    fun copyBase(other: ShareMessage): ShareMessage = apply {
        title = other.title
        description = other.description
        thumbnailUrl = other.thumbnailUrl
        scene = other.scene
    }
}

/*
 * Builds a DidTapPOSBannerActionNew, turning followingEvent and actionArea into strings with
 * toString() so both non-null fields are filled. messageId defaults to null.
 */
@file:JvmName("DidTapPOSBannerActionNewKt")

package com.raldeno.tracking.omnitracking.events.banner

public fun buildDidTapPOSBannerActionNew(
    uniqueViewId: String,
    actionArea: InfoBannerActionAreas,
    messageId: String? = null,
    followingEvent: InfoBannerFollowingEvents
): DidTapPOSBannerActionNew {
    return DidTapPOSBannerActionNew(
        value = followingEvent.toString(),
        uniqueViewId = uniqueViewId,
        actionArea = actionArea.toString(),
        messageId = messageId
    )
}

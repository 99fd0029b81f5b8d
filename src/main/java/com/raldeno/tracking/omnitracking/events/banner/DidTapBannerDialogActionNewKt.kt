/*
 * Builds a DidTapBannerDialogActionNew from typed inputs, storing the toString() text of
 * followingEvent as value and of actionArea as actionArea. JvmName fixes the class name that Java
 * callers see.
 */
@file:JvmName("DidTapBannerDialogActionNewKt")

package com.raldeno.tracking.omnitracking.events.banner

public fun buildDidTapBannerDialogActionNew(
    uniqueViewId: String,
    actionArea: InfoBannerActionAreas,
    messageId: String? = null,
    followingEvent: InfoBannerFollowingEvents
): DidTapBannerDialogActionNew {
    return DidTapBannerDialogActionNew(
        value = followingEvent.toString(),
        uniqueViewId = uniqueViewId,
        actionArea = actionArea.toString(),
        messageId = messageId
    )
}

/*
 * Wraps the event constructor so callers pass a typed area, stored as its toString text; JvmName
 * pins the Java-facing class name.
 */
@file:JvmName("DidLoadMessagingToolInTouchPointActionKt")

package com.raldeno.tracking.omnitracking.events.content

import com.raldeno.tracking.omnitracking.events.banner.InfoBannerActionAreas

fun buildDidLoadMessagingToolInTouchPointAction(
    uniqueViewId: String,
    actionArea: InfoBannerActionAreas,
    messageId: String,
) = DidLoadMessagingToolInTouchPointAction(uniqueViewId = uniqueViewId, actionArea = "$actionArea", messageId = messageId)

package com.raldeno.analyticssdk

import java.util.UUID

/**
 * Data gathered for one page view. Each instance gets its own view id, shared by the page view and
 * the actions tagged on it.
 */
abstract class DataTrackable {
    val uniqueViewId: String = UUID.randomUUID().toString()
    val viewId: String get() = uniqueViewId
    val sessionId: String get() = uniqueViewId
    val pageId: String get() = uniqueViewId
    val pageUUID: String get() = uniqueViewId

    /** Seconds the bound fragment was last on screen, or null before its first pause. */
    var elapsedTimeInScreen: Double? = null

    fun getPageViewId(): String = uniqueViewId
}

package com.raldeno.omnitracking.model

import com.squareup.moshi.JsonClass

/**
 * Omni page action: the tracker id of the action, the view it happened on and its value.
 */
@JsonClass(generateAdapter = true)
open class PageAction(
    open val tid: Int,
    open val uniqueViewId: String,
    open var `val`: String? = null
)

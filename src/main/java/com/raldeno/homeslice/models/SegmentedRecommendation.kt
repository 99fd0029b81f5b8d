/*
 * Optional segment settings: an active flag and a title, both nullable.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.content.BWCustomizable

data class SegmentedRecommendation(
    val isActive: Boolean? = null,
    val title: String? = null
) : BWCustomizable

/*
 * Holds one feedback submission as Moshi-serializable JSON data; a missing supplement is filled
 * from appConfig whenever an instance is built.
 */
package com.raldeno.appservice.feedback

import com.raldeno.appkit.common.appConfig
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackCollection(
    val content: String,
    val contact: String? = null,
    val attachments: List<String>? = null,
    val supplement: String = appConfig.feedbackSupplement()
)

/*
 * Holds a video URL and its position order.
 */
package com.raldeno.domainmodels.product

data class Video(
    val order: Int = 0,
    val url: String = ""
)

package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized
import com.squareup.moshi.JsonClass

/** Opens the full-screen video player; destination, when set, is opened once the video ends. */
@JsonClass(generateAdapter = true)
data class VideoPlayerParameter(
    val videoUrl: String,
    val shouldMute: Boolean = true,
    val destination: String? = null,
    val pageContentDescription: String? = null
) : Parameterized

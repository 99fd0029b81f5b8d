/*
 * Sends a URL to a preloader chosen by its media type: images and GIFs go into Glide's cache,
 * audio and video go to MediaDownloadService, and anything else is only logged.
 */
package com.raldeno.pandakit.bwresources

import android.net.Uri
import com.bumptech.glide.Glide
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.logger.Logger
import com.raldeno.pandakit.bwresources.models.BWResourceType
import com.raldeno.pandakit.exoplayer.service.MediaDownloadService

internal fun BWResourceManager.preload(url: String) {
    when (BWResourceType.from(url)) {
        BWResourceType.IMAGE,
        BWResourceType.GIF -> {
            Glide.with(appConfig.appContext).load(url).preload()
        }
        BWResourceType.AUDIO,
        BWResourceType.VIDEO -> {
            val uri = Uri.parse(url)
            MediaDownloadService.download(uri)
        }
        else -> {
            // Unrecognized URLs are skipped without throwing.
            Logger.debug("Unknown media url $url")
        }
    }
}

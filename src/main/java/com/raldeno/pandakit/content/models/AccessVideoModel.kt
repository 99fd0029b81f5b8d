package com.raldeno.pandakit.content.models

import com.google.android.exoplayer2.offline.Download
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.pandakit.R
import com.raldeno.pandakit.content.CachedContentRepository
import com.raldeno.pandakit.exoplayer.ExoPlayerUtils
import com.raldeno.pandakit.navigations.VideoPlayerParameter
import com.raldeno.pandakit.navigations.pageName

/** The access programme video; private clients get their own video when one is set. */
data class AccessVideoModel(
    val videoUrl: String? = null,
    val privateClientVideoUrl: String? = null,
    val title: String? = null,
) {
    val isAvailable: Boolean get() = !videoUrl.isNullOrBlank()
}

/** False for no model. */
val AccessVideoModel?.isAvailable: Boolean get() = this?.isAvailable == true

/** True when the cached content has an access video to play. */
fun isAccessVideoEnable(): Boolean = CachedContentRepository.cachedAccessVideo?.isAvailable == true

/** True when the video of [model] has been downloaded completely. */
fun isDownloadCompleted(model: AccessVideoModel?): Boolean {
    val url = model?.videoUrl ?: return false
    return runCatching { ExoPlayerUtils.downloadManager.downloadIndex.getDownload(url)?.state == Download.STATE_COMPLETED }
        .getOrDefault(false)
}

/** Plays the access video, then opens [destination]; opens [destination] directly when there is no video. */
fun openAccessVideoPage(destination: String? = null, isPrivateClient: Boolean = false, accessVideoModel: AccessVideoModel?) {
    val url = (if (isPrivateClient) accessVideoModel?.privateClientVideoUrl else null) ?: accessVideoModel?.videoUrl
    when {
        !url.isNullOrBlank() -> Navigator.current.navigate(
            R.string.page_video_player.pageName,
            VideoPlayerParameter(
                videoUrl = url,
                shouldMute = false,
                destination = destination,
                pageContentDescription = accessVideoModel?.title
            )
        )
        destination != null -> Navigator.current.navigate(destination)
    }
}

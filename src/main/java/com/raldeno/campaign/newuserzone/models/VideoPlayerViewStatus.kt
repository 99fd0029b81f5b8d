/*
 * Closed set of player view states; only OnPlay carries data, the ExoPlayer media items to play.
 */
package com.raldeno.campaign.newuserzone.models

import com.google.android.exoplayer2.MediaItem

sealed class VideoPlayerViewStatus {
    data class OnPlay(val mediaItems: List<MediaItem>) : VideoPlayerViewStatus()

    object OnLoading : VideoPlayerViewStatus()

    object OnBlank : VideoPlayerViewStatus()

    object OnFailure : VideoPlayerViewStatus()
}

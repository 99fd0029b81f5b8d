/*
 * Owns one ExoPlayer for videoUrl and keeps its resume state across player instances:
 * releasePlayer saves the position, media index and playWhenReady, and createPlayer restores them
 * before prepare. A listener republishes playing changes on playingState. At the end of the video,
 * the player either pauses and rewinds when there is no destination, or posts endedEvent. The view
 * model records the first nonzero duration and the furthest position reached, and uses them with
 * the mute flag and thumbnailIndex to build ThumbnailUiState while scrubbing.
 */
package com.raldeno.pandakit.viewmodel

import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.pandakit.content.CachedContentRepository
import com.raldeno.pandakit.exoplayer.ExoPlayerUtils
import com.raldeno.pandakit.ui.compose.VIDEO_TIME_WIDTH
import com.raldeno.pandakit.uimodel.ThumbnailUiState
import com.raldeno.pandakit.utils.getTimeLabelWithoutHour

class VideoPlayerViewModel(
    val videoUrl: String,
    val destination: String?,
    shouldMute: Boolean,
    val pageContentDescription: String?,
    private val cachedContentRepo: CachedContentRepository,
) : ViewModel() {
    // region player info
    var player: ExoPlayer? = null
    /**
     * The three resume fields default to the first item, position 0 and autoplay, and
     * releasePlayer overwrites them.
     */
    private var resumeWindowIndex = 0
    private var resumePosition = 0L
    private var playWhenReady = true
    var isBuffering = false
    var duration = 0L
        private set
    /**
     * Only grows, through recordMaxPosition.
     */
    var maxPosition = 0L
        private set
    /**
     * The label is built once, from the value of duration when it is first read, and is then
     * cached.
     */
    private val totalTimeLabel: String by lazy {
        getTimeLabelWithoutHour(duration)
    }
    private val playingStateData = MutableLiveData<Event<Boolean>>()
    val playingState: LiveData<Event<Boolean>> = playingStateData
    private var muted = shouldMute
    val isMuted: Boolean
        get() = muted
    // endregion player info

    // region thumbnail
    var thumbnailState: ThumbnailUiState? = null
    private var thumbnailIndex = 0
    // endregion

    // region event
    private val endedData = MutableLiveData<Event<Unit>>()
    val endedEvent: LiveData<Event<Unit>> = endedData
    // endregion

    // region Private
    private fun createPlayer(context: Context, callback: (ExoPlayer) -> Unit) {
        val mediaSourceFactory = DefaultMediaSourceFactory(ExoPlayerUtils.dataSourceFactory)

        player = ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .setTrackSelector(DefaultTrackSelector(context).apply { setParameters(buildUponParameters().setMaxVideoSizeSd()) })
            .build().apply {
                // The callback gets the player before the listener is attached, before the media
                // item is set and before prepare.
                callback(this)
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        when (playbackState) {
                            Player.STATE_READY -> {
                                // READY can come again after seeks or rebuffering, and
                                // recordDuration keeps only the value stored while duration was
                                // still 0.
                                recordDuration(this@apply.duration)
                            }
                            Player.STATE_ENDED -> {
                                // Reaching the end counts the whole duration as watched.
                                recordMaxPosition(this@VideoPlayerViewModel.duration)
                                // Without a destination, the video stops at its default position.
                                // With one, observers get a single endedEvent instead.
                                if (destination.isNullOrBlank()) {
                                    player?.playWhenReady = false
                                    player?.seekToDefaultPosition()
                                } else {
                                    endedData.postValue(Event(Unit))
                                }
                            }
                        }
                    }

                    override fun onPlayerError(error: PlaybackException) {
                        Logger.error("Video Player play error", error)
                    }

                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        playingStateData.postValue(Event(isPlaying))
                    }
                })
                setMediaItem(MediaItem.Builder().setUri(videoUrl).build())
                // Seeking before prepare makes a recreated player start from the saved point and
                // keep its saved play or pause state.
                playWhenReady = this@VideoPlayerViewModel.playWhenReady
                seekTo(resumeWindowIndex, resumePosition)
                prepare()
            }
        // The mute flag lives in the view model, so it is applied again to each new player.
        applyVolume()
    }
    // endregion Private

    // region Public
    fun isCurrentVideo() = videoUrl == cachedContentRepo.accessVideo?.videoUrl

    fun onResume(context: Context, callback: (ExoPlayer) -> Unit) {
        if (player == null) {
            createPlayer(context, callback)
        }
    }

    /**
     * Unlike onResume, this always builds a new player, even when player is already set.
     */
    fun preparePlayer(context: Context, callback: (ExoPlayer) -> Unit) {
        createPlayer(context, callback)
    }

    fun stopPlayback() {
        releasePlayer()
    }

    /**
     * State is read before release(). Copying playWhenReady keeps a paused video paused when the
     * player is rebuilt. A null player only resets the reference.
     */
    fun releasePlayer() {
        player?.apply {
            recordMaxPosition(currentPosition)
            resumePosition = currentPosition
            resumeWindowIndex = currentMediaItemIndex
            this@VideoPlayerViewModel.playWhenReady = playWhenReady
            release()
        }
        player = null
    }

    fun toggleMute() {
        muted = !muted
        applyVolume()
    }

    fun recordDuration(value: Long) {
        if (duration == 0L) {
            duration = value
        }
    }

    fun recordMaxPosition(value: Long) {
        if (value > maxPosition) {
            maxPosition = value
        }
    }

    fun setThumbnailIndex(index: Int) {
        thumbnailIndex = index
    }

    fun applyVolume() {
        player?.volume = if (muted) 0F else 1F
    }

    /**
     * true builds a new state, null updates label and ratio on the existing state only (nothing
     * happens if there is none), and false clears it and resumes playback. For example, time 30000
     * with duration 120000 gives a ratio of 0.25, and the offset is 68dp in landscape or 52dp
     * otherwise, converted to pixels.
     */
    fun updateThumbnailUiState(shouldShowThumbnail: Boolean?, time: Long, isLandScape: Boolean? = null) {
        // Each scrub update also moves maxPosition forward to the player's current position.
        recordMaxPosition(player?.currentPosition ?: 0L)
        if (shouldShowThumbnail == true) {
            thumbnailState = ThumbnailUiState(
                label = getTimeLabelWithoutHour(time),
                totalTimeLabel = totalTimeLabel,
                ratio = if (duration > 0) time * 1F / duration else 0F,
                initOffset = Dp(if (isLandScape == true) 68F else 52F).value.dp2px,
                timeRangeMaxOffset = VIDEO_TIME_WIDTH.dp2px,
                isLandScape = isLandScape ?: false,
                index = thumbnailIndex
            )
        } else if (shouldShowThumbnail == null) {
            thumbnailState = thumbnailState?.copy(
                label = getTimeLabelWithoutHour(time),
                ratio = if (duration > 0) time * 1F / duration else 0F
            )
        } else {
            thumbnailState = null
            player?.run {
                if (!isPlaying) play()
            }
        }
    }
    // endregion Public
}

/*
 * Plays a list of local video files one after another inside a fragment. The paths travel through
 * the arguments as one comma-joined string and are split back into file Uris. When the view is
 * created, the lazily built player is attached to a transparent, on-top surface and each file is
 * queued after a test open. Player state then drives the rest: on ready it records the journey and
 * sizes the surface; on end it hides and removes the fragment and notifies the listener. Lifecycle
 * callbacks pause, conditionally resume and finally release the same player.
 */
package com.raldeno.campaign.newuserzone.fragments

import android.annotation.SuppressLint
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.campaign.databinding.FragmentNewUserZoneVideoPlayerBinding
import com.raldeno.campaign.newuserzone.analytics.NewUserZoneFragmentAspect
import com.raldeno.campaign.newuserzone.viewmodels.hasExperiencedJourney
import com.raldeno.campaign.newuserzone.views.OnSwipeTouchListener
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.FileDataSource
import java.io.File

class VideoPlayerFragment : BaseFragment<FragmentNewUserZoneVideoPlayerBinding>() {

    companion object {
        private const val KEY_MEDIAS = "medias"

        /**
         * Paths are joined into a single comma-separated string, which videoPaths splits apart
         * again on first read.
         */
        fun newInstance(medias: List<String>): VideoPlayerFragment {
            val bundle = Bundle().apply {
                putSerializable(KEY_MEDIAS, medias.joinToString(separator = ","))
            }

            return VideoPlayerFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Computed once on first access; a missing or non-string argument yields an empty list, so
     * nothing is queued.
     */
    val videoPaths: List<Uri> by lazy {
        (arguments?.getSerializable(KEY_MEDIAS) as? String)?.split(",")?.map { videoPath ->
            Uri.fromFile(File(videoPath))
        } ?: emptyList()
    }

    interface EventListener {
        fun onPlaybackEnded()
    }

    /**
     * Notified both when a file fails its test open and when the last item finishes.
     */
    var listener: EventListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setBinding(FragmentNewUserZoneVideoPlayerBinding.inflate(LayoutInflater.from(context), container, false))
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading player here creates it if it was never used, then releases it.
        player.release()
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.videoSurfaceView.holder.setFormat(PixelFormat.TRANSPARENT)
        binding.videoSurfaceView.setZOrderOnTop(true)

        player.setVideoSurfaceView(binding.videoSurfaceView)

        loadVideos()
    }

    /**
     * Worked example: root 1080x1920 and video 1080x1080 give a desired height of 1080, a
     * difference of 840 and margins of 420 each; integer division drops the odd pixel.
     */
    fun adjustAspectRatio() {
        val format = player.videoFormat ?: return
        val videoWidth = format.width
        val videoHeight = format.height

        // Get the dimensions of the video player view.
        val videoPlayerWidth = binding.root.width
        val videoPlayerHeight = binding.root.height

        // Calculate the desired video height based on the video dimensions and video player width.
        val desiredVideoHeight = videoPlayerWidth * videoHeight / videoWidth

        val heightDifference = videoPlayerHeight - desiredVideoHeight

        // Adjust the margins of the video player view to fit the video.
        val layoutParams = binding.videoSurfaceView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        layoutParams.topMargin = heightDifference / 2
        layoutParams.bottomMargin = heightDifference / 2
        binding.videoSurfaceView.requestLayout()

        // With 4 items, indexes 0 and 1 get the swipe listener, while indexes 2 and 3 get a click
        // that advances.
        if (this.player.currentWindowIndex < this.player.mediaItemCount - 2) {
            binding.videoSurfaceView.setOnTouchListener(swipeListener)
        } else {
            binding.videoSurfaceView.setOnClickListener {
                skipToIndex(player.currentWindowIndex)
            }
        }
    }

    /**
     * Each file is opened and closed once as a check before it is queued; on the first failure,
     * the sources already added stay in the queue, but prepare and play are never reached.
     */
    fun loadVideos() {
        for (uri in videoPaths) {
            val dataSpec = DataSpec(uri)
            val fileDataSource = FileDataSource()
            try {
                fileDataSource.open(dataSpec)
                fileDataSource.close()
            } catch (e: Exception) {
                Logger.error(e.localizedMessage ?: "", e)
                listener?.onPlaybackEnded()
                return
            }

            // The factory always returns this one instance.
            val factory = DataSource.Factory { fileDataSource }
            val videoSource = ProgressiveMediaSource.Factory(factory)
                .createMediaSource(MediaItem.fromUri(uri))
            player.addMediaSource(videoSource)
        }

        player.prepare()
        player.play()
    }

    /**
     * Play is skipped before any video format is known, and also once the position has reached the
     * duration.
     */
    fun resumeIfReady() {
        if (player.videoFormat == null) return
        if (player.currentPosition >= player.duration) return
        player.play()
    }

    private val playerListener = object : Player.Listener {
        @SuppressLint("SwitchIntDef")
        override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)

            when (state) {
                Player.STATE_READY -> {
                    // Set on every transition to ready, including after each new item starts.
                    KeyValueStore.hasExperiencedJourney = true
                    adjustAspectRatio()
                }
                Player.STATE_ENDED -> {
                    binding.videoSurfaceView.isVisible = false
                    // The removal commit is scheduled asynchronously, so the listener hears of the
                    // end before the fragment is actually gone.
                    parentFragmentManager
                        .beginTransaction()
                        .remove(this@VideoPlayerFragment)
                        .commit()

                    listener?.onPlaybackEnded()
                }
            }
        }
    }

    /**
     * Built during fragment construction, before the fragment has a context, so the app context
     * fallback is used.
     */
    private val swipeListener = object : OnSwipeTouchListener(context ?: appConfig.appContext) {
        override fun onSwipeTop() {
            super.onSwipeTop()
            if (!binding.videoSurfaceView.isVisible) return
            // The touch listener is cleared so that a single swipe advances only once;
            // adjustAspectRatio installs it again on the next ready state.
            if (player.currentWindowIndex < player.mediaItemCount - 2) {
                binding.videoSurfaceView.setOnTouchListener(null)
                skipToIndex(player.currentWindowIndex)
            }
        }
    }

    /**
     * fromIndex is the index before advancing; tracking sits in finally, so it runs even if next
     * or play throws.
     */
    fun skipToIndex(fromIndex: Int) {
        try {
            player.next()
            player.play()
        } finally {
            NewUserZoneFragmentAspect.aspectOf().trackScroll(fromIndex)
        }
    }

    /**
     * Built on the application context when first accessed. Repeat off lets STATE_ENDED fire after
     * the last item.
     */
    val player: SimpleExoPlayer by lazy {
        SimpleExoPlayer.Builder(appConfig.appContext).build().apply {
            addListener(playerListener)
            setRepeatMode(Player.REPEAT_MODE_OFF)
            setPlayWhenReady(true)
        }
    }

    /**
     * Runs resumeIfReady after the base resume and returns its Unit.
     */
    override fun onResume() = super.onResume().also {
        resumeIfReady()
    }
}

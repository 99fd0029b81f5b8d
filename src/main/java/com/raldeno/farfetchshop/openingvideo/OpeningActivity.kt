/*
 * Shows a full-screen opening image, GIF or video, passed in through an intent extra, and then
 * moves on to MainActivity. The static start method stores the media in the intent,
 * displayingMedia reads it back, and the view model is built from it. observeLiveData connects the
 * view model's LiveData to the views, and the media observer picks how to render the content. The
 * video, GIF, image, skip and link paths all end in navigateToNext, which starts MainActivity and
 * records tracking. The lifecycle overrides call the tracking aspect explicitly inside finally
 * blocks.
 */
package com.raldeno.farfetchshop.openingvideo

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.utils.setTextOrInvisible
import com.raldeno.appkit.utils.getStatusBarHeight
import com.raldeno.appkit.utils.hideSystemUI
import com.raldeno.farfetchshop.app.AppLauncher
import com.raldeno.farfetchshop.app.MainActivity
import com.raldeno.farfetchshop.app.finishWithFadeOut
import com.raldeno.farfetchshop.databinding.ActivityOpeningBinding
import com.raldeno.farfetchshop.openingvideo.analytics.OpeningActivityAspect
import com.raldeno.farfetchshop.openingvideo.model.OpeningMedia
import com.raldeno.farfetchshop.openingvideo.model.OpeningMedia.CTAStyle
import com.raldeno.farfetchshop.openingvideo.model.OpeningMedia.Type
import com.raldeno.pandakit.activity.BaseActivity
import com.raldeno.pandakit.exoplayer.ExoPlayerUtils
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OpeningActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra key that start writes and displayingMedia reads; both sides must use the
         * same key.
         */
        private const val KEY_MEDIA_DATA = "key_media_data"

        // Static join point of onStop, handed to the tracking aspect.
        private val onStopStaticPart: JoinPoint.StaticPart =
            Factory("OpeningActivity.kt", OpeningActivity::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig("4", "onStop", "com.raldeno.farfetchshop.openingvideo.OpeningActivity", "", "", "", "void"),
                    252
                )
            }

        fun start(context: Context, displayingMedia: OpeningMedia) {
            val intent = Intent(context, OpeningActivity::class.java)
            intent.putExtra(KEY_MEDIA_DATA, displayingMedia)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityOpeningBinding
    /**
     * Read lazily on first use, which is normally when vm is created. A missing extra falls back
     * to an OpeningMedia built from an empty parsed Uri, so the view model still gets a non-null
     * value.
     */
    val displayingMedia: OpeningMedia by lazy {
        intent.getParcelableExtra(KEY_MEDIA_DATA) ?: OpeningMedia(uri = Uri.parse(""))
    }
    private val vm: OpeningViewModel by viewModel { parametersOf(displayingMedia) }

    /**
     * Lazy, so the player is created on its first access in onCreate. Crop scaling fills the
     * surface, and media loads through the cache-backed data source factory.
     */
    private val player by lazy {
        SimpleExoPlayer.Builder(this)
            .setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            .setMediaSourceFactory(DefaultMediaSourceFactory(ExoPlayerUtils.cacheDataSourceFactory))
            .build()
    }

    private val playerEventListener = object : Player.EventListener {
        // READY reports content to the view model and ENDED leaves the screen; other states are
        // ignored.
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> vm.onContentReady()
                Player.STATE_ENDED -> navigateToNext()
            }
        }
    }

    private val gifAnimationListener = object : RequestListener<GifDrawable> {
        override fun onResourceReady(
            resource: GifDrawable,
            model: Any,
            target: Target<GifDrawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // A loop count of 1 plays the GIF once, so onAnimationEnd fires and triggers
            // navigation.
            val repeat = 1
            resource.setLoopCount(repeat)
            resource.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable) {
                    navigateToNext()
                }
            })
            // Returning false lets Glide still set the drawable into the target.
            return false
        }

        // A failed GIF load returns false and does not navigate, so the screen waits for another
        // exit.
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean = false
    }

    /**
     * Only tracks the skip; the caller must navigate separately.
     */
    fun onSkip() {
        // Explicitly trigger tracking skip opening action.
        OpeningActivityAspect.aspectOf().trackSkipOpening()
    }

    /**
     * fromUser is true only from the link views; the skip path, playback ends and unknown types
     * use the defaults.
     */
    fun navigateToNext(uri: Uri? = null, fromUser: Boolean = false) {
        // The finally block records the click even if starting MainActivity throws.
        try {
            // With a non-null link, the intent from AppLauncher.deepLinkIntent() gets it as data
            // along with ACTION_VIEW; a null uri skips this step.
            uri?.let { AppLauncher.deepLinkIntent()?.apply { data = it; action = Intent.ACTION_VIEW } }
            startActivity(Intent(this, MainActivity::class.java))
            finishWithFadeOut()
        } finally {
            // Explicitly trigger tracking opening click action.
            OpeningActivityAspect.aspectOf().trackOpeningClick(uri, fromUser)
        }
    }

    private fun observeLiveData() {
        vm.volumeVisibility.observe(this) { visibility -> binding.ivVolume.isVisible = visibility }
        vm.mutedState.observe(this) { isMute ->
            binding.ivVolume.isSelected = isMute
            // Unmuted playback uses volume 0.3, not full volume.
            player.volume = if (isMute) 0f else 0.3f
        }

        vm.completedState.observe(this) { isCompleted ->
            if (vm.mediaLiveData.value?.type == Type.IMAGE && isCompleted) {
                navigateToNext()
            }
        }

        vm.skipTextLiveData.observe(this) { skipText -> binding.tvSkip.text = skipText }

        // The parameter shadows the property of the same name. Most fields come from the emitted
        // value, but ctaStyle is read from the activity's property.
        vm.mediaLiveData.observe(this) { displayingMedia ->
            binding.apply {
                tvSkip.isVisible = displayingMedia.showSkip
                tvAd.isVisible = displayingMedia.showAd

                // Both call-to-action views are reset before each update, so they stay invisible
                // when there is no link.
                btnToLink.visibility = View.INVISIBLE
                tvToLink.visibility = View.INVISIBLE
                if (displayingMedia.link != null) {
                    this@OpeningActivity.displayingMedia.ctaStyle?.apply {
                        when (this) {
                            // Block styles decorate the button: an optional background resource,
                            // then an optional background color, then the text color.
                            CTAStyle.BLACK_BLOCK, CTAStyle.WHITE_BLOCK -> {
                                btnToLink.setTextOrInvisible(displayingMedia.ctaText)
                                btnToLink.background = backgroundRes?.let { drawable(it) }
                                // setBackgroundColor runs after the background is assigned, so the
                                // color wins when both are set.
                                backgroundColor?.apply { btnToLink.setBackgroundColor(colorInt(this)) }
                                btnToLink.setTextColor(colorInt(textColor))
                            }
                            // Arrow styles tint every compound drawable of the text view with the
                            // same text color.
                            CTAStyle.WHITE_ARROW, CTAStyle.BLACK_ARROW -> {
                                tvToLink.setTextOrInvisible(displayingMedia.ctaText)
                                val color = colorInt(textColor)
                                tvToLink.setTextColor(color)
                                tvToLink.compoundDrawables.forEach { it?.setTint(color) }
                            }
                        }
                    }
                }
                when (displayingMedia.type) {
                    Type.IMAGE, Type.GIF -> {
                        ivMainContent.isVisible = true
                        playerMainContent.isGone = true
                        // Content is reported ready before the image or GIF has finished loading.
                        vm.onContentReady()

                        if (displayingMedia.type == Type.GIF) {
                            Glide.with(ivMainContent)
                                .asGif()
                                .load(displayingMedia.mediaUrl)
                                .listener(gifAnimationListener)
                                .into(ivMainContent)
                        } else {
                            ivMainContent.load(displayingMedia.mediaUrl)
                        }
                    }
                    Type.VIDEO -> {
                        ivMainContent.isGone = true
                        playerMainContent.isVisible = true
                        // The same mediaUrl field serves as the video URI.
                        player.setMediaItem(MediaItem.fromUri(displayingMedia.mediaUrl))
                        player.addListener(playerEventListener)
                        player.prepare()
                        player.play()
                    }
                    else -> navigateToNext()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reapplied whenever the window regains focus, in onWindowFocusChanged.
        hideSystemUI()
        binding = ActivityOpeningBinding.inflate(layoutInflater).also { setContentView(it.root) }
        // The first access of the lazy player happens here, binding it to the surface view.
        player.setVideoSurfaceView(binding.playerMainContent)
        // Moves spaceTop down by the status bar height so the top controls clear it.
        getStatusBarHeight { top ->
            binding.spaceTop.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = top }
        }

        binding.apply {
            ivVolume.setOnClickListener { vm.toggleVolume() }
            // The initial text comes from vm.skipText; skipTextLiveData replaces it later.
            tvSkip.text = vm.skipText
            tvSkip.setOnClickListener {
                onSkip()
                navigateToNext()
            }
            // Both link views pass the current media's link and mark the navigation as
            // user-initiated.
            btnToLink.setOnClickListener { navigateToNext(vm.mediaLiveData.value?.link, true) }
            tvToLink.setOnClickListener { navigateToNext(vm.mediaLiveData.value?.link, true) }
        }


        // Observers are registered after the binding exists because every callback touches it.
        observeLiveData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player's resources when the activity is destroyed.
        player.release()
    }

    override fun onResume() {
        // super runs first; the screen is tracked in finally even if super throws.
        try {
            super.onResume()
        } finally {
            // Explicitly trigger screen tracking.
            OpeningActivityAspect.aspectOf().trackActivityScreen()
        }
    }

    override fun onStop() {
        // Pairs the static part with this instance as both this and target for the aspect.
        val joinPoint = Factory.makeJP(onStopStaticPart, this, this)
        try {
            super.onStop()
        } finally {
            // Explicitly trigger tracking opening view action.
            OpeningActivityAspect.aspectOf().trackOpeningView(joinPoint)
        }
    }

    /**
     * Back presses are ignored, so the screen is left only through skip, a link, or the content
     * ending.
     */
    override fun onBackPressed() = Unit

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) hideSystemUI()
    }
}

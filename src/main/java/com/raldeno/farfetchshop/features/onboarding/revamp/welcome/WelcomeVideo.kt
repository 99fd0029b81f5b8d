/*
 * Plays a muted, looping video from a raw resource inside a TextureView, scaled to fill the view
 * with center cropping. Each time the surface becomes available, a fresh MediaPlayer is built,
 * prepared synchronously, sought to savedPosition and started. onStart and onStop let the host
 * resume or pause it. The playback position survives state saving in a Bundle that wraps the
 * superclass state. The player is released on detach; the surfaces are released when the texture
 * is destroyed.
 */
package com.raldeno.farfetchshop.features.onboarding.revamp.welcome

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import com.raldeno.farfetchshop.R

class WelcomeVideo @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : TextureView(context, attrs, defStyle), TextureView.SurfaceTextureListener {

    /**
     * An initial player exists so that onStart, onStop and onSaveInstanceState have an instance
     * before any surface exists; onSurfaceTextureAvailable replaces it.
     */
    private var mediaPlayer = MediaPlayer()
    private var videoSurface: Surface? = null
    private val positionStateKey = "videoPositionState"
    private val superStateKey = "superState"
    /**
     * Milliseconds; 0 makes a fresh view start from the beginning.
     */
    private var savedPosition = 0

    init {
        surfaceTextureListener = this
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()

        val currentPosition = try {
            mediaPlayer.currentPosition
        } catch (ise: IllegalStateException) {
            // currentPosition throws IllegalStateException in states such as after release, so the
            // saved position falls back to 0.
            0
        }

        bundle.putInt(positionStateKey, currentPosition)

        val superState = super.onSaveInstanceState()
        // The view's own state is nested under a second key so that onRestoreInstanceState can
        // unwrap it.
        bundle.putParcelable(superStateKey, superState)
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is Bundle) {
            savedPosition = state.getInt(positionStateKey)
            super.onRestoreInstanceState(state.getParcelable(superStateKey))
        } else {
            // Any state that is not this view's Bundle is passed to the superclass unchanged.
            super.onRestoreInstanceState(state)
        }
    }

    override fun onDetachedFromWindow() {
        mediaPlayer.release()
        super.onDetachedFromWindow()
    }

    fun onStart() = mediaPlayer.start()

    fun onStop() = mediaPlayer.pause()

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        val surface = Surface(surfaceTexture)
        videoSurface = surface
        // The previous player is released before it is replaced, for example when the surface is
        // recreated after being destroyed.
        mediaPlayer.release()
        mediaPlayer = MediaPlayer()
        with(mediaPlayer) {
            isLooping = true
            // The prepared listener is registered before prepare(), so it is in place when
            // preparation completes.
            setCenterCropScale()
            setVolume(0f, 0f)
            setWelcomeVideoSource()
            setSurface(surface)
            prepare()
            // Resumes at the position restored from saved state, or at 0.
            seekTo(savedPosition)
            start()
        }
    }

    private fun MediaPlayer.setCenterCropScale() {
        // Scales the video so it fills the view, cropping the overflow
        setOnPreparedListener { player ->
            val viewWidth = this@WelcomeVideo.width.toFloat()
            val viewHeight = this@WelcomeVideo.height.toFloat()
            // Example: a 1920x1080 video gives 1.78, and a 1080x1920 view gives 0.5625. The video
            // is wider, so scaleX = 1.78 / 0.5625 ≈ 3.16. This undoes the stretch to the view's
            // size and crops the sides.
            val videoRatio = player.videoWidth.toFloat() / player.videoHeight
            val viewRatio = viewWidth / viewHeight
            val scaleX: Float
            val scaleY: Float
            if (videoRatio > viewRatio) {
                scaleX = videoRatio / viewRatio
                scaleY = 1f
            } else {
                scaleX = 1f
                scaleY = viewRatio / videoRatio
            }
            val matrix = Matrix()
            // Pivoting at the view centre crops equal amounts from both sides.
            matrix.setScale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f)
            setTransform(matrix)
        }
    }

    private fun MediaPlayer.setWelcomeVideoSource() {
        val onboardingWelcomeBackground = R.raw.onboarding_welcome_background
        // The android.resource scheme addresses a raw resource by package name and resource id.
        val uri = "android.resource://${context?.packageName}/$onboardingWelcomeBackground"
        val parse = Uri.parse(uri)
        setDataSource(context, parse)
    }

    /**
     * Size changes are ignored; the crop matrix is computed only when the player is prepared.
     */
    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        videoSurface?.release()
        videoSurface = null
        surface.release()
        // Returning true signals that nothing renders into the texture after this call.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}

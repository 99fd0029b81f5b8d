package com.raldeno.core.images

import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.SizeReadyCallback

class FFImageTarget(view: ImageView?) : DrawableImageViewTarget(view)  {

    /**
     * Routes the measured size through notifySizeReady before the wrapped callback sees it.
     */
    override fun getSize(originalCb: SizeReadyCallback) {
        super.getSize(SizeReadyCallback { width, height -> notifySizeReady(this, originalCb, width, height) })
    }

    companion object {
        /**
         * @param originalCb Original callback that we wrap and delegate to and whose
         *                   [SizeReadyCallback.onSizeReady] method we must call to ensure that we
         *                   launch the load
         * @param width      Width as reported by the wrapped target's size calculation.
         * @param height     See `width`.
         */
        private fun notifySizeReady(target: FFImageTarget, originalCb: SizeReadyCallback, width: Int, height: Int) {
            // For example, width 300 with paddingStart 10 and paddingEnd 20 reports 270 here.
            target.view?.let {
                originalCb.onSizeReady(width - it.paddingEnd - target.view.paddingStart, height - target.view.paddingTop - target.view.paddingBottom)
            } ?: originalCb.onSizeReady(width, height)
        }
    }
}

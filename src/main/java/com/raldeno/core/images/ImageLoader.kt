/*
 * Wraps a Glide RequestManager and starts an ImageRequest builder for a model. The builder methods
 * only record options in fields, and nothing reaches Glide until into. Into creates the
 * RequestBuilder, applies each recorded option in a fixed order, and loads into an FFImageTarget
 * wrapping the view. The nested Listener turns Glide's RequestListener into simpler onError and
 * onReady hooks.
 */
package com.raldeno.core.images

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoader internal constructor(private val requestManager: RequestManager) {

    fun <T> load(model: T) = ImageRequest(requestManager, model)

    /**
     * With a null requestManager, into returns without starting any load.
     */
    class ImageRequest<T> internal constructor(private val requestManager: RequestManager?, var model: T) {

        private var placeholderRes: Int? = null
        private var placeholderDrawable: Drawable? = null
        private var overrideSize: Pair<Int, Int>? = null
        private var listener: Listener? = null
        private var cacheStrategy: CacheStrategy? = null
        private var fitCenter: Boolean? = null
        private var centerCrop: Boolean? = null
        private var dontAnimate: Boolean = false
        private var originalSize: Boolean? = null
        private var transformation: Transformation<Bitmap>? = null
        private val crossFadeTransition: DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()

        fun placeholder(@DrawableRes placeholder: Int): ImageRequest<T> {
            placeholderRes = placeholder
            return this
        }

        fun placeholder(placeholder: Drawable): ImageRequest<T> {
            placeholderDrawable = placeholder
            return this
        }

        fun override(width: Int, height: Int): ImageRequest<T> {
            overrideSize = Pair(width, height)
            return this
        }

        fun originalSize() = apply { originalSize = true }

        fun fitCenter(): ImageRequest<T> {
            fitCenter = true
            return this
        }

        fun centerCrop(): ImageRequest<T> {
            centerCrop = true
            return this
        }

        fun dontAnimate(): ImageRequest<T> {
            dontAnimate = true
            return this
        }

        fun withCustomTransition(transition: DrawableTransitionOptions): ImageRequest<T> {
            return this
        }

        fun listener(listener: Listener): ImageRequest<T> {
            this.listener = listener
            return this
        }

        fun cacheStrategy(cacheStrategy: CacheStrategy): ImageRequest<T> {
            this.cacheStrategy = cacheStrategy
            return this
        }

        fun transform(transformation: Transformation<Bitmap>): ImageRequest<T> {
            this.transformation = transformation
            return this
        }

        fun into(target: ImageView?) {
            val holderEnabler: RequestBuilder<Drawable> = requestManager?.load(model) ?: return

            // With no strategy set, Glide's default disk caching applies.
            when (cacheStrategy) {
                CacheStrategy.NONE -> holderEnabler.diskCacheStrategy(DiskCacheStrategy.NONE)
                CacheStrategy.SOURCE -> holderEnabler.diskCacheStrategy(DiskCacheStrategy.DATA)
                else -> Unit
            }


            overrideSize?.let { holder -> holderEnabler.override(holder.first, holder.second) }
            listener?.let { holder -> holderEnabler.listener(holder) }
            // If both placeholders were set, both are passed to Glide, the resource first and the
            // drawable second.
            placeholderRes?.let { holder -> holderEnabler.placeholder(holder) }
            placeholderDrawable?.let { holder -> holderEnabler.placeholder(holder) }
            // These flags are only ever set to true, so non-null means enabled. Each call here
            // replaces Glide's bitmap transformation, so a custom transform wins over centerCrop,
            // which wins over fitCenter.
            fitCenter?.let { holderEnabler.fitCenter() }
            centerCrop?.let { holderEnabler.centerCrop() }
            // This runs after override, so SIZE_ORIGINAL replaces any width and height given to
            // override.
            originalSize?.let { holderEnabler.override(Target.SIZE_ORIGINAL) }

            transformation?.let { holderEnabler.transform(it) }

            // Cross-fade is the default; dontAnimate only skips it.
            if (!dontAnimate) {
                holderEnabler.apply {
                    transition(DrawableTransitionOptions.withCrossFade())
                }
            }


            // FFImageTarget subtracts the view's padding from the measured size. For example, a
            // 200 px wide view with 16 px start and end padding requests a 168 px wide image.
            holderEnabler.into(FFImageTarget(target))

        }


        // Per RequestListener, returning true tells Glide the event is handled and it leaves the
        // target alone. Returning false keeps Glide's own handling, which is what the default
        // onError does.
        abstract class Listener : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                return onError()
            }

            open fun onError(): Boolean = false

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                // The cast relies on into always loading into an FFImageTarget.
                return onReady(resource, target as FFImageTarget?)
            }

            abstract fun onReady(resource: Drawable?, target: FFImageTarget?): Boolean
        }

    }
}

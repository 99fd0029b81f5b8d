/*
 * Base Glide URL loader that accepts every model and takes the URL string from the subclass. It
 * sends headers from an optional callback, falling back to Glide's default headers when none is
 * set.
 */
package com.raldeno.core.images

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader

abstract class FFBaseImageLoader<T : Any>(factory: FFLoaderFactory) : BaseGlideUrlLoader<T>(factory._build) {

    private var headerCallback: (() -> LazyHeaders)? = null

    override fun handles(images: T): Boolean {
        return true
    }

    fun setHeaders(callback: (() -> LazyHeaders)?): FFBaseImageLoader<T> {
        headerCallback = callback
        return this
    }

    /**
     * Subclasses must return a non-null URL, since a null fails this assertion with
     * NullPointerException.
     */
    override fun getUrl(model: T, width: Int, height: Int, options: Options) = getUrl(model, width, height)!!

    override fun getHeaders(model: T, width: Int, height: Int, options: Options?): Headers? {
        // The callback is invoked on every header lookup, so its headers may change between loads.
        return headerCallback?.let {
            it.invoke()
        } ?: super.getHeaders(model, width, height, options)
    }

    abstract fun getUrl(model: T, width: Int, height: Int): String?
}

/*
 * Base Glide model-loader factory. Build asks Glide for its GlideUrl stream loader, wraps it in
 * FFLoaderFactory for the subclass's getLoader, and hands the stored header callback to the result
 * when it is an FFBaseImageLoader.
 */
package com.raldeno.core.images

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

abstract class BaseFactory<T> : ModelLoaderFactory<T, InputStream> {

    private var headerCallback: (() -> LazyHeaders)? = null

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<T, InputStream> {
        val urlLoader = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
        val loader = getLoader(FFLoaderFactory(urlLoader))
        // Any other loader type never receives the header callback.
        return if (loader is FFBaseImageLoader<*>) {
            loader.apply {
                setHeaders(headerCallback)
            }

        } else loader
    }

    abstract fun getLoader(ffLoaderFactory: FFLoaderFactory?): ModelLoader<T, InputStream>

    override fun teardown() {
        // Nothing to do.
    }

    /**
     * Only loaders built after this call get the callback, because build copies the value current
     * at that moment.
     */
    fun setHeaderCallback(callback: () -> LazyHeaders): BaseFactory<T> {
        headerCallback = callback
        return this
    }


}

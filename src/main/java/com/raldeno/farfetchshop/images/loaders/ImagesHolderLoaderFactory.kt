/*
 * Turns an ImagesHolder into a URL. Each image becomes a GetTargetImageUrlUseCase.DefaultImage
 * carrying its size and url, and the use case picks one for the requested width. Height is never
 * passed on.
 */
package com.raldeno.farfetchshop.images.loaders

import com.raldeno.core.images.BaseFactory
import com.raldeno.core.images.FFBaseImageLoader
import com.raldeno.core.images.FFLoaderFactory
import com.raldeno.ui.ImagesHolder
import com.raldeno.ui.usecases.GetTargetImageUrlUseCase

class ImagesHolderLoaderFactory : BaseFactory<ImagesHolder>() {

    override fun getLoader(ffLoaderFactory: FFLoaderFactory?): FFBaseImageLoader<ImagesHolder> {
        return FFImagesLoader(ffLoaderFactory)
    }

    class FFImagesLoader(loaderFactory: FFLoaderFactory?) : FFBaseImageLoader<ImagesHolder>(loaderFactory!!) {
        /**
         * Each loader owns a single use case instance, created together with the loader.
         */
        val getTargetImageUrlUseCase: GetTargetImageUrlUseCase = GetTargetImageUrlUseCase()

        override fun getUrl(imagesHolder: ImagesHolder, width: Int, height: Int): String? {
            return getTargetImageUrlUseCase(
                imagesHolder.images.map {
                    GetTargetImageUrlUseCase.DefaultImage(it.size, it.url)
                },
                width
            )
        }
    }
}

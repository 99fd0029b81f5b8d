/*
 * Maps a HeroImagesDTO to a URL based on screen density. The loader reads the display density
 * once, when it is constructed, and stores a bucket name. getUrl looks for an asset of that size
 * first, then falls back to the "original" asset.
 */
package com.raldeno.farfetchshop.images.loaders

import com.raldeno.contentapi.models.homepage.homemodules.shared.HeroImagesDTO
import com.raldeno.core.images.BaseFactory
import com.raldeno.core.images.FFBaseImageLoader
import com.raldeno.core.images.FFLoaderFactory
import com.raldeno.farfetchshop.RaldenoShopApp

class HeroImageLoaderFactory : BaseFactory<HeroImagesDTO>() {

    companion object {
        const val SIZE_ORIGINAL = "original"
        const val SIZE_EXTRA_SMALL = "hdpi"
        const val SIZE_SMALL = "xhdpi"
        const val SIZE_MEDIUM = "xxhdpi"
        const val SIZE_LARGE = "xxxhdpi"
    }

    override fun getLoader(ffLoaderFactory: FFLoaderFactory?): FFBaseImageLoader<HeroImagesDTO> {
        return HeroImageLoader(ffLoaderFactory)
    }

    class HeroImageLoader(factory: FFLoaderFactory?) :
        FFBaseImageLoader<HeroImagesDTO>(factory!!) {

        var imageSize = SIZE_LARGE

        init {
            val metrics = RaldenoShopApp.context.resources.displayMetrics
            val density = metrics.density
            // Example: a density of 2.75 is below 3.0 and at least 2.0, so "xhdpi" is chosen. Any
            // density below 2.0 gets "hdpi".
            imageSize = when {
                density >= 4.0f -> { SIZE_LARGE }
                density >= 3.0f -> { SIZE_MEDIUM }
                density >= 2.0f -> { SIZE_SMALL }
                else -> { SIZE_EXTRA_SMALL }
            }
        }

        override fun handles(model: HeroImagesDTO) = true

        override fun getUrl(images: HeroImagesDTO, width: Int, height: Int): String? {
            // The result is null only when neither the density bucket nor an "original" asset is
            // present.
            images.assets.firstOrNull { it.size == imageSize }?.let { return it.source }
            return images.assets.filter { it.size == SIZE_ORIGINAL }.getOrNull(0)?.source
        }
    }
}

/*
 * Adapts ImageProvider to the loader framework. URL choice is delegated to the provider's
 * findBestOptionForDimension with both width and height. When no option is found, the URL is null.
 * handles accepts every model.
 */
package com.raldeno.farfetchshop.images.loaders

import com.raldeno.core.images.BaseFactory
import com.raldeno.core.images.FFBaseImageLoader
import com.raldeno.core.images.FFLoaderFactory
import com.raldeno.ui.image.ImageProvider

class ImageProviderLoaderFactory : BaseFactory<ImageProvider>() {

    override fun getLoader(ffLoaderFactory: FFLoaderFactory?): FFBaseImageLoader<ImageProvider> {
        return FFImagesLoader(ffLoaderFactory!!)
    }

    class FFImagesLoader(loader: FFLoaderFactory) : FFBaseImageLoader<ImageProvider>(loader) {
        override fun handles(images: ImageProvider) = true

        override fun getUrl(model: ImageProvider, width: Int, height: Int): String? {
            return model.findBestOptionForDimension(width, height)?.url
        }
    }
}

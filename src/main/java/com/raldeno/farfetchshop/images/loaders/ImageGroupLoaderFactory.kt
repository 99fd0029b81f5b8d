/*
 * Resolves an ImageGroup to the URL of the first image whose numeric size is at least the
 * requested width.
 */
package com.raldeno.farfetchshop.images.loaders

import com.raldeno.core.images.BaseFactory
import com.raldeno.core.images.FFBaseImageLoader
import com.raldeno.core.images.FFLoaderFactory
import com.raldeno.domainmodels.image.ImageGroup

class ImageGroupLoaderFactory : BaseFactory<ImageGroup>() {

    override fun getLoader(ffLoaderFactory: FFLoaderFactory?): FFBaseImageLoader<ImageGroup> {
        return FFImagesLoader(ffLoaderFactory!!)
    }

    class FFImagesLoader(loader: FFLoaderFactory) : FFBaseImageLoader<ImageGroup>(loader) {

        override fun handles(images: ImageGroup) = true

        override fun getUrl(model: ImageGroup, width: Int, height: Int): String? {
            for (image in model.images) {
                // List order decides, so the first match wins, not the smallest. A non-integer
                // size counts as 0. Example: sizes "200" and "400" with width 300 give the "400"
                // URL, and width 500 gives null.
                if ((image.size.toIntOrNull() ?: 0) >= width) {
                    return image.url
                }
            }

            return null
        }
    }
}

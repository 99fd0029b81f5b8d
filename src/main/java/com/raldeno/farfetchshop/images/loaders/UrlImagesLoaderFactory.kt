/*
 * Treats a String model as the image URL itself and returns it unchanged for any width and height.
 * A null factory throws at the `!!` in getLoader.
 */
package com.raldeno.farfetchshop.images.loaders

import com.raldeno.core.images.BaseFactory
import com.raldeno.core.images.FFBaseImageLoader
import com.raldeno.core.images.FFLoaderFactory

class UrlImagesLoaderFactory : BaseFactory<String>() {

    override fun getLoader(loaderFactory: FFLoaderFactory?): UrlImagesLoader = UrlImagesLoader(loaderFactory!!)

    class UrlImagesLoader(loaderFactory: FFLoaderFactory) :
        FFBaseImageLoader<String>(loaderFactory) {

        override fun getUrl(model: String, width: Int, height: Int): String = model
    }
}

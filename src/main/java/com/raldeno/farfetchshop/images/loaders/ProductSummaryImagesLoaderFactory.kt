/*
 * Resolves a ProductSummary to its first image URL. The requested width and height are ignored. A
 * null factory fails at the `!!` when the loader is built.
 */
package com.raldeno.farfetchshop.images.loaders

import com.raldeno.common.extensions.isNotNullOrEmpty
import com.raldeno.core.images.BaseFactory
import com.raldeno.core.images.FFBaseImageLoader
import com.raldeno.core.images.FFLoaderFactory
import com.raldeno.domainmodels.search.productSummary.ProductSummary

class ProductSummaryImagesLoaderFactory : BaseFactory<ProductSummary>() {

    class ProductSummaryImagesLoader(ffLoaderFactory: FFLoaderFactory?) :
        FFBaseImageLoader<ProductSummary>(ffLoaderFactory!!) {

        override fun getUrl(model: ProductSummary, width: Int, height: Int): String? {
            // A null or empty images list returns null instead of letting first() throw.
            return if (model.images.isNotNullOrEmpty()) model.images.first().url else null
        }
    }

    override fun getLoader(ffLoaderFactory: FFLoaderFactory?): FFBaseImageLoader<ProductSummary> {
        return ProductSummaryImagesLoader(ffLoaderFactory)
    }
}

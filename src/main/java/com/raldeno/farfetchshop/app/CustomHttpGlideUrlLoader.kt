/*
 * Routes image requests aimed at the original product host to a mirror host for a share of
 * requests, where that share comes from a country-level attribute, and then fetches the image over
 * HTTP. On a cache miss, buildLoadData checks the host, reads the rate, draws a random number and,
 * if the draw falls within the rate, builds a new GlideUrl with the host swapped and the headers
 * copied. The chosen URL is stored in a model cache that the Factory owns and shares with every
 * loader it builds, so a URL keeps its routing while it stays cached.
 */
package com.raldeno.farfetchshop.app

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.HttpUrlFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.appservice.jurisdiction.CountryProperty
import java.io.InputStream
import kotlin.random.Random

class CustomHttpGlideUrlLoader(val modelCache: ModelCache<GlideUrl, GlideUrl>?) :
    ModelLoader<GlideUrl, InputStream> {
    companion object {
        const val DEFAULT_TIMEOUT = 60000
        const val TENCENT_CDN_RATE = "tencentCDNRoutingRate"
        const val ORIGINAL_PRODUCT_HOST = "img-origin.example"
        const val NEW_PRODUCT_HOST = "img-mirror.example"
    }

    class Factory : ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Holds up to 500 URL mappings, one cache per factory.
         */
        val modelCache = ModelCache<GlideUrl, GlideUrl>(500L)
        override fun build(multiFactory: MultiModelLoaderFactory): CustomHttpGlideUrlLoader {
            return CustomHttpGlideUrlLoader(modelCache)
        }

        override fun teardown() {
        }
    }

    /**
     * Accepts every GlideUrl; URLs on other hosts pass through unchanged.
     */
    override fun handles(model: GlideUrl): Boolean {
        return true
    }

    /**
     * Returns 0.0 when the attribute or its value is absent, which turns rerouting off.
     */
    private fun getCdnRoutingRate(countryProperty: CountryProperty): Double {
        var rate = 0.0
        countryProperty.attribute(TENCENT_CDN_RATE, CountryProperty.Attribute.Type.COUNTRY)
            ?.let { attr ->
                attr.value?.let {
                    rate = it.toDouble()
                }
            }
        return rate
    }

    override fun buildLoadData(
        model: GlideUrl,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream>? {
        // Width and height are fixed at 0, so a URL maps to one entry at any requested size.
        val transformedModel = modelCache?.get(model, 0, 0)

        val newModel = if (transformedModel != null) {
            transformedModel
        } else {
            val originalUrl = model.toURL()

            val countryProperty = if (originalUrl.host.equals(ORIGINAL_PRODUCT_HOST, ignoreCase = true)) {
                jurisdiction.countryProperty
            } else null

            var newModel: GlideUrl = model
            if (countryProperty != null) {
                if (getCdnRoutingRate(countryProperty) > 0) {
                    // Example: a rate of 0.25 gives 25, so draws of 1 to 25 out of 1 to 100
                    // reroute, about a quarter of URLs; rates of 1.0 and above are capped at 100,
                    // which always reroutes.
                    val rate = (getCdnRoutingRate(countryProperty) * 100).toInt()
                    // Route only the configured share of requests to the alternative host
                    if ((1..100).random(Random) <= Math.min(rate, 100)) {
                        // Swaps every occurrence of the original host text in the URL string.
                        val newUrl = model.toStringUrl().replace(ORIGINAL_PRODUCT_HOST, NEW_PRODUCT_HOST)

                        // Copies the original headers so the rerouted request sends the same ones.
                        val builder = LazyHeaders.Builder()
                        model.headers.forEach {
                            builder.addHeader(it.key, it.value)
                        }
                        newModel = GlideUrl(
                            newUrl,
                            builder.build()
                        )

                    }
                }
            }
            // The unchanged model is cached too, so each URL gets one random draw while it stays
            // cached.
            modelCache?.put(model, 0, 0, newModel)
            newModel
        }
        // The original model is the load key, so cache keys stay the same whichever host serves
        // the image.
        return ModelLoader.LoadData(model, HttpUrlFetcher(newModel, DEFAULT_TIMEOUT))

    }
}

/*
 * Builds objects for the Engage SDK. It makes a publish request holding a featured cluster with
 * one shopping entity, an image taken from the first domain image, and a price. Both price amounts
 * are formatted through a currency format from a use case created on each call.
 */
package com.raldeno.feature.cubes

import android.net.Uri
import com.raldeno.domain.usecase.price.CreateCurrencyFormatForCountryUseCase
import com.google.android.engage.common.datamodel.FeaturedCluster
import com.google.android.engage.common.datamodel.Image
import com.google.android.engage.common.datamodel.Price
import com.google.android.engage.service.PublishFeaturedClusterRequest
import com.google.android.engage.shopping.datamodel.ShoppingEntity

object CubesHelper {
    fun buildFeaturedRequestWith(shoppingEntity: ShoppingEntity): PublishFeaturedClusterRequest {
        val cluster = FeaturedCluster.Builder()
            .addEntity(shoppingEntity)
            .build()

        return PublishFeaturedClusterRequest.Builder()
            .setFeaturedCluster(cluster)
            .build()
    }

    fun buildImage(images: List<com.raldeno.domainmodels.image.Image>): Image {
        return Image.Builder()
            .setImageUri(Uri.parse(images.firstOrNull()?.url ?: ""))
            .setImageHeightInPixel(500)
            .setImageWidthInPixel(400)
            .build()
    }

    fun buildPrice(
        price: Double,
        priceWithoutDiscount: Double
    ): Price {
        // Exact double comparison: a price of 100.0 against 120.0 counts as discounted, so 120 is
        // also set as the original price.
        val hasDiscount = price != priceWithoutDiscount
        return Price.Builder()
            .setCurrentPrice(price.toFormattedPrice())
            .ifTrue(hasDiscount) {
                setOriginalPrice(priceWithoutDiscount.toFormattedPrice())
            }
            .build()
    }
}


/**
 * Runs the block on the builder only when the condition holds. It discards the block's result and
 * always returns the same builder, so the chain continues either way.
 */
private fun Price.Builder.ifTrue(
    condition: Boolean,
    function: Price.Builder.() -> Any
): Price.Builder {
    return if (condition) {
        function(this)
        this
    } else {
        this
    }
}

private fun Double.toFormattedPrice(): String {
    // A new use case and format are created for every formatted value.
    return CreateCurrencyFormatForCountryUseCase().execute().format(this)
}

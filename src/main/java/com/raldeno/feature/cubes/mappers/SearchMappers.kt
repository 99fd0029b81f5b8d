/*
 * Turns a product search result into engage shopping entities, one per entry in products.entries
 * and in the same order. Each entity gets a price built from the current and undiscounted prices,
 * and a poster image built from the product's images. It also gets a product page deeplink tagged
 * with an isGoogleCubeLink extra field.
 */
package com.raldeno.feature.cubes.mappers

import android.net.Uri
import com.raldeno.domain.deeplinks.DeeplinksCreator
import com.raldeno.domainmodels.search.ProductSearchResult
import com.raldeno.feature.cubes.CubesHelper
import com.google.android.engage.shopping.datamodel.ShoppingEntity

internal fun ProductSearchResult.toShoppingEntities(): List<ShoppingEntity> {
    // An empty products list gives an empty entity list.
    return this.products.entries.map {
        val price = CubesHelper.buildPrice(it.price, it.priceWithoutDiscount)
        val deeplink = DeeplinksCreator.createPDPDeeplinkWith(
            it.id,
            listOf(Pair("isGoogleCubeLink", "true"))
        )
        // A product with a null shortDescription gets no title.
        ShoppingEntity.Builder()
            .apply { it.shortDescription?.let { title -> setTitle(title) } }
            .setPrice(price)
            .addPosterImage(CubesHelper.buildImage(it.images))
            .setActionLinkUri(Uri.parse(deeplink))
            .build()
    }
}

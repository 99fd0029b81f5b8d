/*
 * Holds one product's display data for a product list grid, with every property defaulted so a
 * summary can be built from partial data.
 */
package com.raldeno.elevatedplps.ui.models

import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.ui.layoutmanagers.spannedgrid.SpannedItem
import com.raldeno.ui.layoutmanagers.spannedgrid.size.SpanSize

/**
 * Id defaults to -1 and both prices to -1.0. isItemOnWishlist is the only var, and as a
 * constructor property it takes part in equals and hashCode. Every instance gets the same
 * SpanSize(50, 100).
 */
data class PLPProductSummary(
    val id: Int = -1,
    val merchantId: Int = 0,
    val quantity: Int = 0,
    val shortDescription: String? = null,
    val isExclusive: Boolean = false,
    val labels: List<PLPLabel> = emptyList(),
    val groupedEntries: PLPProductGroup? = null,
    val brand: PLPBrand? = null,
    val tag: ProductSummary.Tag = ProductSummary.Tag.NO_TAG,
    val images: List<PLPImage> = emptyList(),
    val promotions: List<PLPPromotions>? = null,
    val currencyIsoCode: String? = null,
    val price: Double = -1.0,
    val priceWithoutDiscount: Double = -1.0,
    var isItemOnWishlist: Boolean = false,
    val priceComponents: List<PriceComponent> = listOf()
) : SpannedItem(
    spanSize = SpanSize(
        50,
        100
    )
)

/*
 * Converts a domain product search result into the PLP search UI model. Page metadata is copied
 * unchanged, and each product summary is mapped field by field into PLP types, with its nested
 * labels, groups, images and promotions mapped alongside. A list of designer names is also derived
 * from the page's entries.
 */
package com.raldeno.elevatedplps.mappers

import com.raldeno.domainmodels.common.Page
import com.raldeno.domainmodels.image.Image
import com.raldeno.domainmodels.search.ProductSearchResult
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.elevatedplps.ui.models.PLPBrand
import com.raldeno.elevatedplps.ui.models.PLPImage
import com.raldeno.elevatedplps.ui.models.PLPLabel
import com.raldeno.elevatedplps.ui.models.PLPProductGroup
import com.raldeno.elevatedplps.ui.models.PLPProductGroupEntry
import com.raldeno.elevatedplps.ui.models.PLPProductSummary
import com.raldeno.elevatedplps.ui.models.PLPPromotions
import com.raldeno.elevatedplps.ui.models.PLPSearch
import com.raldeno.elevatedplps.ui.models.PLPVariationProperties

/**
 * totalItem repeats products.totalItems, so both fields always agree.
 */
internal fun ProductSearchResult.asUIModel() = PLPSearch(
    products = Page(
        number = products.number,
        totalPages = products.totalPages,
        totalItems = products.totalItems,
        entries = products.entries.map { productSummary: ProductSummary ->
            PLPProductSummary(
                id = productSummary.id,
                merchantId = productSummary.merchantId,
                quantity = productSummary.quantity,
                shortDescription = productSummary.shortDescription,
                isExclusive = productSummary.isExclusive,
                labels = productSummary.labels.map { label ->
                    PLPLabel(
                        id = label.id,
                        name = label.name,
                        priority = label.priority
                    )
                },
                groupedEntries = productSummary.groupedEntries?.let {
                    PLPProductGroup(
                        totalItems = it.totalItems,
                        entries = it.entries.map {
                            PLPProductGroupEntry(
                                variationProperties = it.variationProperties.map {
                                    // Only the type of each variation property is carried over.
                                    PLPVariationProperties(type = it.type)
                                },
                            )
                        }
                    )
                },
                brand = productSummary.brand?.let { PLPBrand(name = it.name) },
                tag = productSummary.tag,
                images = productSummary.images.map { image: Image ->
                    PLPImage(
                        url = image.url,
                        size = image.size
                    )
                },
                promotions = productSummary.promotions?.map { promotions ->
                    PLPPromotions(displayName = promotions.displayName)
                },
                currencyIsoCode = productSummary.currencyIsoCode,
                price = productSummary.price,
                priceWithoutDiscount = productSummary.priceWithoutDiscount,
                priceComponents = productSummary.priceComponents
            )
        }
    ),
    totalItem = products.totalItems,
    designersNames = products.entries.mapNotNull { it.brand?.name }.distinct()
)

/*
 * Builds the contextual-messages request for the bag information card from the bag, product
 * summaries and promotions. Available items, capped at maxBagItems, each become a context entry
 * describing brand, categories, price type, season, labels, gender and promotions. Items with no
 * product summary are dropped. The resulting entries and the bag grand total are sent under two
 * touch points, each with a fresh random id.
 */
package com.raldeno.mappers.contextualmessages.request

import com.raldeno.domainmodels.bag.Bag
import com.raldeno.domainmodels.bag.EligiblePromotion
import com.raldeno.domainmodels.contextualmessages.TouchPoint
import com.raldeno.domainmodels.contextualmessages.request.AttributeName
import com.raldeno.domainmodels.contextualmessages.request.AttributeValue
import com.raldeno.domainmodels.contextualmessages.request.ContextEntry
import com.raldeno.domainmodels.contextualmessages.request.CustomAttribute
import com.raldeno.domainmodels.contextualmessages.request.SearchContext
import com.raldeno.domainmodels.contextualmessages.request.SearchContextEntry
import com.raldeno.domainmodels.product.Product
import java.util.Locale
import java.util.UUID

fun Bag.toBagInfoCardSearchContext(
    allPromotions: Map<String, List<EligiblePromotion>>,
    productSummaries: Map<Int, Product>,
    numberOfResults: Int = 1,
    maxBagItems: Int = 3,
    onGetPromotions: (product: Product, merchentId: Int) -> List<String>,
): SearchContext {
    // Filtering runs before take, so with maxBagItems 3 and five items where the first is
    // unavailable, items two to four are used. A missing summary then drops an item without
    // pulling in another, so fewer entries can result. Price type is FullPrice when the price
    // without promotion equals the price including taxes. Applied ids pool every promotion id in
    // allPromotions and are the same for each item.
    val bagInfoCardContexts = items.filter { it.isAvailable() }.take(maxBagItems).mapNotNull { item ->
        productSummaries[item.productId]?.let { product ->
            ContextEntry.BagInfoCardContextEntry(
                brandId = item.brandId,
                merchantId = item.merchantId,
                categoryIds = product.categories.map { it.id },
                productId = item.productId,
                priceType = if (item.price.priceWithoutPromotion == item.price.priceInclTaxes) {
                    "FullPrice"
                } else {
                    "SalePrice"
                },
                seasonCode = product.tag.name,
                labelIds = product.labels.map { it.id },
                gender = product.gender.name.let { genderName ->
                    val menList = mutableListOf("men", "man")
                    val womenList = mutableListOf("women", "woman")
                    // Trims like Java's String.trim: every char up to a space counts as blank
                    when {
                        // The name is lowercased with the default locale and trimmed: MAN gives
                        // men, Woman gives women, any other name gives unspecified.
                        menList.contains(genderName.lowercase(Locale.getDefault()).trim { it <= ' ' }) -> "men"
                        womenList.contains(genderName.lowercase(Locale.getDefault()).trim { it <= ' ' }) -> "women"
                        else -> "unspecified"
                    }
                },
                customAttributes = listOf(
                    CustomAttribute(
                        AttributeName.PAGE, listOf(
                            AttributeValue.BAG
                        )
                    )
                ),
                availablePromotionIds = onGetPromotions(product, item.merchantId),
                appliedPromotionIds = allPromotions.flatMap { it.value }.mapNotNull { it.promotionId }
            )
        }
    }

    // The two entries share context entries, total and numberOfResults, differing only in touch
    // point code and UUID.
    return SearchContext(
        listOf(
            SearchContextEntry(
                id = UUID.randomUUID().toString(),
                numberOfResults = numberOfResults,
                touchPointCode = TouchPoint.BagInformationCard,
                contextEntries = bagInfoCardContexts,
                totalPrice = bagSummary.grandTotal
            ),
            SearchContextEntry(
                id = UUID.randomUUID().toString(),
                numberOfResults = numberOfResults,
                touchPointCode = TouchPoint.BagInformationCard2,
                contextEntries = bagInfoCardContexts,
                totalPrice = bagSummary.grandTotal
            )
        )
    )
}

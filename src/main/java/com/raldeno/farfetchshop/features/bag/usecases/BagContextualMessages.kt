package com.raldeno.farfetchshop.features.bag.usecases

import com.raldeno.domain.usecase.contextualmessages.GetContextualMessageUseCase
import com.raldeno.domainmodels.contextualmessages.AttributeName
import com.raldeno.domainmodels.contextualmessages.AttributeValue
import com.raldeno.domainmodels.contextualmessages.ContextEntry
import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult
import com.raldeno.domainmodels.contextualmessages.CustomAttribute
import com.raldeno.domainmodels.contextualmessages.SearchContext
import com.raldeno.domainmodels.contextualmessages.SearchContextEntry
import com.raldeno.domainmodels.contextualmessages.TouchPoint
import com.raldeno.farfetchshop.features.bag.uimodels.BagUIModel
import com.raldeno.farfetchshop.utils.GenderUtils
import com.raldeno.farfetchshop.utils.PriceUtils

import io.reactivex.rxjava3.core.Single

import java.util.UUID

object BagContextualMessages {

    internal fun getMessages(
        bagUIModel: BagUIModel
    ): Single<ContextualMessageResult> {
        with(bagUIModel) {
            // Only the first three items are sent, taken across availableGroups in order; an empty
            // bag yields no context entries.
            val bagItems = availableGroups.flatMap { it.bagItems }.map { it.bagItem }.take(3)

            val contextEntries = mutableListOf<ContextEntry>()
            bagItems.forEach { item ->
                val product = getProductSummary(item.productId)

                contextEntries.add(
                    ContextEntry(
                        brandId = item.brandId,
                        contextEntryId = null,
                        merchantId = item.merchantId,
                        categories = product?.categories?.map { it.id },
                        productId = item.productId,
                        priceType = PriceUtils.getPriceTypeWithProductPrice(item.price),
                        productTagId = product?.tag?.name,
                        labels = product?.labels?.map { it.id },
                        gender = GenderUtils.getGenderFromString(product?.gender?.name),
                        attributes = listOf(
                            CustomAttribute(
                                id = AttributeName.PAGE,
                                values = listOf(AttributeValue.BAG)
                            )
                        ),
                        promotions = product?.let { summary -> summary.promotions.orEmpty().map { it.id } },
                        eligiblePromotions = promotions.map { it.value.mapNotNull { promotion ->
                            promotion.promotionId
                        } }.flatten()
                    )
                )
            }

            // Each entry gets a new random id per call. A bag without a summary reports a grand
            // total of 0.0.
            val searchResultsEntries = mutableListOf(
                SearchContextEntry(
                    contextContainerEntryId = UUID.randomUUID().toString(),
                    contextContainerEntryIndex = 1,
                    touchpoint = TouchPoint.BagInformationCard,
                    contextEntries = contextEntries,
                    grandTotal = bag.bagSummary?.grandTotal ?: 0.0
                )
            )

            // The second entry repeats the first's items, index and total, and differs only by
            // touchpoint.
            searchResultsEntries.add(
                SearchContextEntry(
                    contextContainerEntryId = UUID.randomUUID().toString(),
                    contextContainerEntryIndex = 1,
                    touchpoint = TouchPoint.BagInformationCard2,
                    contextEntries = contextEntries,
                    grandTotal = bag.bagSummary?.grandTotal ?: 0.0
                )
            )

            val context = SearchContext(searchResultsEntries)
            return GetContextualMessageUseCase().invoke(context)
        }
    }

}

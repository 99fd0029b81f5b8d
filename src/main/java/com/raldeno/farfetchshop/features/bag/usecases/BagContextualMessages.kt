/*
 * Turns a bag screen state into a contextual-message search context and returns the message lookup
 * for it as a Single.
 */
package com.raldeno.farfetchshop.features.bag.usecases

import com.raldeno.domain.usecase.contextualmessages.GetContextualMessageUseCase
import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult
import com.raldeno.farfetchshop.features.bag.uimodels.BagUIModel
import com.raldeno.farfetchshop.usecases.GetProductVariantUseCase
import com.raldeno.mappers.contextualmessages.request.toBagInfoCardSearchContext

import io.reactivex.rxjava3.core.Single

object BagContextualMessages {

    internal fun getMessages(
        bagUIModel: BagUIModel
    ): Single<ContextualMessageResult> {
        // For a given product and merchant, the lambda supplies the promotion ids on that
        // variant's price. A missing variant, price or promotion list yields an empty list.
        with(bagUIModel) {
            // Same context as the bag screen builds: up to three available items, both info-card touchpoints.
            val context = bag.toBagInfoCardSearchContext(promotions, productsById) { product, merchantId ->
                GetProductVariantUseCase()(product, merchantId)?.price?.promotions?.map { it.id }.orEmpty()
            }
            // Nothing here subscribes; the caller does.
            return GetContextualMessageUseCase().invoke(context)
        }
    }

}

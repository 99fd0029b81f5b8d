/*
 * Asks for one contextual message for a product detail page. It builds a SearchContext with one
 * touch point, coded by whether the price is on sale, holding one context entry filled from the
 * product and its price. That context is passed to GetContextualMessageUseCase, and its Single is
 * returned unchanged.
 */
package com.raldeno.domain.usecase.contextualmessages

import com.raldeno.domain.providers.DefaultRandomUUIDGenerator
import com.raldeno.domain.providers.UUIDGenerator
import com.raldeno.domain.usecase.product.IsProductOnSaleUseCase
import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult
import com.raldeno.domainmodels.contextualmessages.TouchPoint
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductPrice
import com.raldeno.mappers.contextualmessages.request.getPriceType
import io.reactivex.rxjava3.core.Single

class GetPDPContextualMessagesUseCase(
    val uuidGenerator: UUIDGenerator = DefaultRandomUUIDGenerator(),
    val isProductOnSaleUseCase: IsProductOnSaleUseCase,
    val getContextualMessageUseCase: GetContextualMessageUseCase
) {
    operator fun invoke(
        product: Product,
        productPrice: ProductPrice
    ): Single<ContextualMessageResult> {

        val context = buildSearchContext {
            addTouchPoint {
                // Each call draws a new id from uuidGenerator, so two calls for the same product
                // send different touch point ids.
                id = uuidGenerator.new_()

                // On-sale products are queried under the PDP callout, all others under the PDP information card.
                touchPointCode = if(isProductOnSaleUseCase.invoke(productPrice)) TouchPoint.PDPCallout else TouchPoint.PDPInformationCard
                // Must be set, because SearchContextEntryBuilder.build force-unwraps it; 1 asks
                // for a single message.
                numberOfResults = 1

                // Inside run, this@run is the product, so its preferred merchant is sent as the merchant id.
                product.run {
                    addContext {
                        merchantId = preferedMerchantId
                        categoryIds = this@run.categories.map { it.id }
                        brandId = this@run.brand.id
                        // The price type comes from the getPriceType mapper on productPrice, and
                        // price is the tax-inclusive amount.
                        priceType = productPrice.getPriceType()
                        price = productPrice.priceInclTaxes
                        productId = this@run.productId
                        // product here is the same object as this@run, so the promotions belong to
                        // the product being described.
                        availablePromotionIds = product.availablePromotionIds()
                    }
                }
            }
        }
        return getContextualMessageUseCase.invoke(context)
    }
}

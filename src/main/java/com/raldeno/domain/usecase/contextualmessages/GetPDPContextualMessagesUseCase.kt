package com.raldeno.domain.usecase.contextualmessages

import com.raldeno.domain.providers.DefaultRandomUUIDGenerator
import com.raldeno.domain.providers.UUIDGenerator
import com.raldeno.domain.usecase.product.IsProductOnSaleUseCase
import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult
import com.raldeno.domainmodels.contextualmessages.TouchPoint
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductPrice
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
                // Each invocation gets a fresh id for its single touch point.
                id = uuidGenerator.new_()

                // On-sale products are queried under PLP_PDP_PROMOTED, all others under PLP_PDP.
                touchPointCode = if(isProductOnSaleUseCase.invoke(productPrice)) TouchPoint.PLP_PDP_PROMOTED else TouchPoint.PLP_PDP
                // Must be set here because SearchContextEntryBuilder.build rejects a null count.
                numberOfResults = 1

                // Inside run, this@run is the product, so sellerId is sent as the merchant id.
                product.run {
                    addContext {
                        merchantId = sellerId
                        categoryIds = this@run.categoryIds()
                        brandId = this@run.brandId()
                        priceType = productPrice.type.value
                        // Stays null when the product price carries no value.
                        price = productPrice.price?.value()?.toDouble()
                        // The identifier is converted with toInt before it is sent.
                        productId = this@run.getProductIdentifier().id.toInt()
                        availablePromotionIds = product.availablePromotionIds()
                    }
                }
            }
        }
        return getContextualMessageUseCase.invoke(context)
    }
}

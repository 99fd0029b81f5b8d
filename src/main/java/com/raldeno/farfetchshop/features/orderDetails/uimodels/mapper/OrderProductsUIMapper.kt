/*
 * Builds the product rows of an order-details screen from one merchant's order items, walking
 * `merchant.products` in order and appending to a single mutable list. Items with the same product
 * id and size are merged into one `OrderProductUIModel` by incrementing its quantity and summing
 * its raw price and promotion. Each new row gets formatted strings, a final-sale flag, a credit
 * reward and optional price components. A `RevokeCreditsUIModel` may be appended right after it.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.mapper

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.domain.usecase.price.GetFormattedPriceStringUseCase
import com.raldeno.domain.usecase.pricesimplification.GetPriceSimplificationComponentUseCase
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.farfetchshop.features.orderDetails.uimodels.MerchantOrderModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.OrderDetailComponentUIModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.OrderProductUIModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.RevokeCreditsUIModel
import com.raldeno.farfetchshop.helpers.ClientHelper
import com.raldeno.farfetchshop.helpers.ProductHelper
import com.raldeno.farfetchshop.utils.ImageUtils
import com.raldeno.mappers.image.toDomain
import com.raldeno.mappers.price.asProductPrice
import com.raldeno.mappers.price.toDomain
import com.raldeno.sdk.models.order.OrderItemDTO
import com.raldeno.sdk.models.products.VariantAttributeDTO
import java.text.NumberFormat

/**
 * The last two dependencies default to lookups through `DIFactory`; if a lookup yields null, the
 * `!!` throws while the mapper is being constructed.
 */
class OrderProductsUIMapper(
    private val showNonReturn: Boolean,
    private val getFormattedPriceStringUseCase: GetFormattedPriceStringUseCase,
    private val getPriceSimplificationComponentUseCase: GetPriceSimplificationComponentUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetPriceSimplificationComponentUseCase::class.java) as? GetPriceSimplificationComponentUseCase)
            .also { DIFactory.checkInstance(it, GetPriceSimplificationComponentUseCase::class.java) }!!,
    private val codeGuardsService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
            .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!
) {
    operator fun invoke(merchant: MerchantOrderModel, currencyFormat: NumberFormat): List<OrderDetailComponentUIModel> {
        val uiModelsList = mutableListOf<OrderDetailComponentUIModel>()

        merchant.products.forEach { (item, product) ->
            var size = ""

            if (item.attributes != null) {
                (item.attributes ?: mutableListOf()).forEach {
                    if (it.type == VariantAttributeDTO.VariantAttributeDTOType.SIZE_DESCRIPTION) {
                        size = it.value.toString()
                    }
                }
            }

            // Rows are matched on product id plus size, so all sizeless items of one product
            // collapse into a single row keyed by "".
            val productFound = uiModelsList.firstOrNull { it is OrderProductUIModel && it.size == size && it.productId == product.id }

            // Same product in the same size is already listed: merge into that row
            if (productFound != null) {
                // This finds the same instance again and casts it, so that its mutable fields can
                // be updated in place.
                val modelFound = uiModelsList.firstOrNull { it == productFound } as? OrderProductUIModel

                modelFound?.apply {
                    // Example: two items at 100.0 each give quantity 1 and rawPrice 100.0 on the
                    // first pass, then quantity 2 and rawPrice 200.0, with price reformatted from
                    // 200.0. Label, credit reward and price components stay as the first item set
                    // them.
                    quantity += 1
                    rawPrice += item.price?.priceInclTaxes ?: 0.0
                    price = getFormattedPriceStringUseCase(rawPrice, currencyFormat, null, Constants.AppPage.ORDER_DETAILS)

                    rawPromotion += item.promotionDetail?.totalDiscountValue ?: 0.0

                    // When the summed promotion is not positive, the promotion string is left as
                    // the first item set it, which is empty if that item had no discount.
                    if (rawPromotion > 0) {
                        promotion = getFormattedPriceStringUseCase(rawPromotion, currencyFormat, null, Constants.AppPage.ORDER_DETAILS)
                    }
                }
            } else {
                // A missing or zero price gives an empty string rather than a formatted zero,
                // while rawPrice still records 0.0 so that later merges can add to it.
                val priceString = item.price?.priceInclTaxes
                    ?.takeIf { it != 0.0 }
                    ?.let {
                        getFormattedPriceStringUseCase(it, currencyFormat, null, Constants.AppPage.ORDER_DETAILS)
                    }
                    .orEmpty()

                val promotionDiscountString = item.promotionDetail?.totalDiscountValue
                    ?.takeIf { it != 0.0 }
                    ?.let {
                        getFormattedPriceStringUseCase(it, currencyFormat, null, Constants.AppPage.ORDER_DETAILS)
                    }
                    .orEmpty()
                val isPreOrder = item.isPreOrder
                // All four conditions must hold; items that are not yet delivered or have
                // restriction NONE are never marked final sale.
                val isItemNonReturnable = showNonReturn &&
                        !item.isReturnAvailable &&
                        item.orderStatus == OrderItemDTO.OrderStatus.DELIVERED &&
                        item.returnRestriction != OrderItemDTO.ReturnRestriction.NONE

                val isRestrictedExclusiveClient = ClientHelper.isRestrictedExclusivePrivateClient()

                // The label is dropped only when the item is non-returnable and the client is a
                // restricted exclusive private client; either condition alone keeps it.
                val productLabel = if (!isItemNonReturnable || !isRestrictedExclusiveClient) {
                    ProductHelper.getProductLabelForBagOrOrder(product, isPreOrder)
                } else {
                    ""
                }
                // `hasRevocation` is true when `revokeTransactionId` is null or blank. In that
                // case the reward amount is kept (0.0 if absent); otherwise the reward shown is
                // 0.0.
                val hasRevocation = item.creditRewardDTO?.revokeTransactionId.isNullOrBlank()
                val creditReward = when (hasRevocation) {
                    true -> item.creditRewardDTO?.creditReward ?: 0.0
                    else -> 0.0
                }
                uiModelsList.add(
                    OrderProductUIModel(
                        productId = product.id,
                        label = productLabel,
                        brandName = product.brand.name,
                        productName = product.shortDescription,
                        size = size,
                        quantity = 1,
                        rawPrice = item.price?.priceInclTaxes ?: 0.0,
                        price = priceString,
                        rawPromotion = item.promotionDetail?.totalDiscountValue ?: 0.0,
                        promotion = promotionDiscountString,
                        images = ImageUtils.toImageProviderList(product.images.toDomain()),
                        isFinalSale = isItemNonReturnable,
                        creditReward = creditReward,
                        priceComponentList = if (item.price == null) {
                            // Price components are built only when the item has a price and the
                            // auto-applied promo guard is on; otherwise the list is empty.
                            emptyList()
                        } else if (codeGuardsService.isAutoAppliedPromoEnabled) {
                            getPriceSimplificationComponentUseCase(item.price!!.toDomain().asProductPrice(), PriceDisplayContext.OrderDetails)
                        } else {
                            emptyList()
                        }
                    )
                )
                // The revoke row follows its product row only when a revoke transaction id is
                // present. Merged duplicates never add another one.
                if (!hasRevocation) {
                    uiModelsList.add(RevokeCreditsUIModel())
                }
            }
        }

        return uiModelsList
    }
}

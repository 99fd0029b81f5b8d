/*
 * Produces the return section for one merchant's order, or null unless the start status passes
 * `OrderUtils.isFinalStatus` and is DELIVERED or RETURNED. Distinct items are counted by return
 * restriction, and the counts plus two code-guard values and `showNonReturn` select a
 * `ReturnTypeInfo`. The model also carries whether any item can be returned and the policy day
 * count from the code guards.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.mapper

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.farfetchshop.features.orderDetails.uimodels.MerchantOrderModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.ReturnTypeInfo
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.ReturnOrderUIModel
import com.raldeno.farfetchshop.utils.OrderUtils
import com.raldeno.sdk.models.order.OrderItemDTO

class ReturnableUIMapper(
    private val showNonReturn: Boolean,
    private val codeGuardService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
            .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!
) {
    operator fun invoke(merchant: MerchantOrderModel, startStatus: OrderItemDTO.OrderStatus): ReturnOrderUIModel? {
        if (OrderUtils.isFinalStatus(startStatus) &&
            (
                startStatus == OrderItemDTO.OrderStatus.DELIVERED ||
                    startStatus == OrderItemDTO.OrderStatus.RETURNED
                )
        ) {
            // The order counts as returnable if even one item allows a return.
            val canReturn = merchant.products.any { it.key.isReturnAvailable }
            val returnPolicyDays = codeGuardService.returnPolicyDays()

            // Items equal under `equals` are counted once, so duplicates do not skew the counts or
            // `products.size`.
            val products = merchant.products.keys.distinct()
            var isDangerousItem = 0
            var isNormalItem = 0
            var isFinalSaleItem = 0

            // Restrictions other than the three listed add to no counter but still count in
            // `products.size`, which keeps them from producing an all-hazmat result.
            products.forEach { item ->
                when (item.returnRestriction) {
                    OrderItemDTO.ReturnRestriction.NONE -> isNormalItem++
                    OrderItemDTO.ReturnRestriction.BLOCK_DANGEROUS_MATERIALS -> isDangerousItem++
                    OrderItemDTO.ReturnRestriction.BLOCKEDBYFINALSALE -> isFinalSaleItem++
                    else -> {
                    } // do nothing
                }
            }

            // With no products, 0 == 0 makes this true, and the `when` below then yields
            // ALL_ITEMS_HAZMAT.
            val existSingleHazmatItem = isDangerousItem == products.size
            val existHazmatItems = isNormalItem > 0 && isDangerousItem > 0
            val existFinalSaleItem = isNormalItem > 0 && isFinalSaleItem > 0

            // Branch order decides overlaps. For example, 2 NONE items plus 1 dangerous item give
            // FEW_ITEMS_HAZMAT, and 2 NONE plus 1 final-sale item give MIX_SALE_ITEMS. With NONE,
            // dangerous and final-sale items all present, FEW_ITEMS_HAZMAT wins.
            val typeReturn = when {
                existSingleHazmatItem && products.size == 1 -> ReturnTypeInfo.SINGLE_ITEM_HAZMAT
                existSingleHazmatItem -> ReturnTypeInfo.ALL_ITEMS_HAZMAT
                existHazmatItems -> ReturnTypeInfo.FEW_ITEMS_HAZMAT
                existFinalSaleItem -> ReturnTypeInfo.MIX_SALE_ITEMS
                // When `showNonReturn` is set, any order not caught above, including one of only
                // normal items, is reported as FINAL_SALE_ITEMS.
                showNonReturn -> ReturnTypeInfo.FINAL_SALE_ITEMS
                codeGuardService.isReturnPolicy30DaysEnabled -> ReturnTypeInfo.ALL_ITEMS_NORMAL_30_DAYS
                else -> ReturnTypeInfo.ALL_ITEMS_NORMAL
            }

            return ReturnOrderUIModel(
                isReturnable = canReturn,
                returnTypeInfo = typeReturn,
                returnDays = returnPolicyDays
            )
        } else {
            return null
        }
    }
}

/*
 * Picks the string resource id for a price view's sale label from the sale rate type.
 */
package com.raldeno.farfetchshop.usecases.promotions

import com.raldeno.domain.usecase.SaleRateType
import com.raldeno.domain.usecase.SimpleUseCase
import com.raldeno.farfetchshop.R

class GetSaleStringForPriceViewUseCase :
    SimpleUseCase<SaleRateType, Int>() {

    override fun execute(query: SaleRateType): Int {
        // With no else branch, a new SaleRateType value stops this from compiling.
        return when (query) {
            SaleRateType.SALE -> R.string.product_sale_label
            SaleRateType.SALE_RATE_NO_DECIMALS -> R.string.product_sale_rate_label
        }
    }
}

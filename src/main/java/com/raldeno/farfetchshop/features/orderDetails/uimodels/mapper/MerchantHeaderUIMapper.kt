/*
 * Builds the header model for one merchant's part of an order. The delivery estimate comes from
 * GetOrderEddUseCase, and the seller fields come from the optional allocation. The
 * tenant-ownership badge is decided by the localization repository together with the merchant
 * flag. When no repository is passed in, one is resolved through DIFactory each time a mapper is
 * constructed.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.mapper

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.domain.services.contracts.StringResourcesService
import com.raldeno.farfetchshop.features.orderDetails.uimodels.MerchantOrderModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.MerchantHeaderUIModel
import com.raldeno.farfetchshop.features.orderDetails.usecase.GetOrderEddUseCase
import com.raldeno.sdk.models.order.OrderDTO

class MerchantHeaderUIMapper(
    private val localizationRepository: LocalizationRepository = defaultLocalizationRepository(),
    private val orderEddUseCase: GetOrderEddUseCase
) {

    operator fun invoke(
        merchant: MerchantOrderModel,
        order: OrderDTO,
        stringResourcesService: StringResourcesService
    ): MerchantHeaderUIModel {
        val brandIds = merchant.products.values.mapTo(mutableSetOf()) {
            it.brand.id
        }

        // The second argument is passed as null, and the estimate is computed from the merchant
        // data and string resources alone.
        val etaString = orderEddUseCase(merchant, null, stringResourcesService)

        // True only when the localization is China and the merchant is Raldeno-owned.
        val isChinaFulfilledOrder = localizationRepository.isChina() && merchant.isRaldenoOwned

        return MerchantHeaderUIModel(
            merchantId = merchant.merchant.id,
            merchantOrderCode = merchant.merchantOrderCode,
            sellerId = merchant.allocation?.sellerId?.toString().orEmpty(),
            edd = etaString,
            countryId = merchant.merchant.address.country.id,
            countryName = merchant.merchant.address.country.name,
            merchantName = merchant.merchant.name,
            sellerDisplayName = merchant.allocation?.sellerDisplayName.orEmpty(),
            showOwnedByTenant = isChinaFulfilledOrder,
            tags = merchant.tags
        )
    }

    companion object {
        /**
         * If the factory returns nothing or an object of another type, the safe cast gives null;
         * unless checkInstance stops it first, the !! then throws during construction.
         */
        private fun defaultLocalizationRepository(): LocalizationRepository {
            val instance = DIFactory.factoryStrategy
                .getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
            DIFactory.checkInstance(instance, LocalizationRepository::class.java)
            return instance!!
        }
    }
}

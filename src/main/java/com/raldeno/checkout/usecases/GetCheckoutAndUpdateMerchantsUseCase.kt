/*
 * Loads a checkout order's details and, before emitting the order, saves each merchant listed on
 * it along with its locations.
 */
package com.raldeno.checkout.usecases

import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository
import com.raldeno.checkout.data.repositories.merchant.MerchantRepository
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO
import io.reactivex.rxjava3.core.Single

class GetCheckoutAndUpdateMerchantsUseCase(
    private val checkoutRepository: CheckoutRepository,
    private val merchantsRepository: MerchantRepository
) {
    /**
     * A null or empty merchant list skips saving. Otherwise zip runs one save per listed merchant,
     * fails if any save fails, and emits the loaded order.
     */
    operator fun invoke(checkoutOrderId: Int): Single<CheckoutOrderDTO> {
        return checkoutRepository
            .getDetailsFromCheckoutOrder(checkoutOrderId)
            .flatMap { checkoutOrder ->
                checkoutOrder
                    .checkoutOrderMerchants
                    ?.takeUnless { it.isEmpty() }
                    ?.let { merchants ->
                        Single
                            .zip(merchants.map {  merchantsRepository.saveMerchantAndLocations(it.merchantId)}) { checkoutOrder }
                    }
                    ?: Single.just(checkoutOrder)
            }
    }
}

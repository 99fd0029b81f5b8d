/*
 * Refreshes the cached checkout order by fetching it again by its id through
 * GetCheckoutAndUpdateMerchantsUseCase and then loading its promotions information. On success it
 * stores the new order, updates payment tokens and posts a RefreshCheckoutOrderFinishedEvent on
 * the default EventBus. If no order is cached, it returns an error Single instead.
 */
package com.raldeno.checkout.usecases

import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository
import com.raldeno.checkout.data.repositories.merchant.MerchantRepository
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository
import com.raldeno.checkout.ui.events.RefreshCheckoutOrderFinishedEvent
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO
import de.greenrobot.event.EventBus
import io.reactivex.rxjava3.core.Single

class RefreshCheckoutUseCase(
    private val checkoutRepository: CheckoutRepository,
    merchantsRepository: MerchantRepository,
    private val paymentsRepository: PaymentsRepository,
    private val getCheckoutAndUpdateMerchantsUseCase: GetCheckoutAndUpdateMerchantsUseCase =
        GetCheckoutAndUpdateMerchantsUseCase(checkoutRepository, merchantsRepository)
) {

    operator fun invoke(forceTokenUpdate: Boolean): Single<CheckoutOrderDTO> {
        // The cached order is read as soon as invoke is called, while the fetch and its side
        // effects run only once the returned Single is subscribed.
        val oldOrder = checkoutRepository.getCheckoutOrder()
        return if (oldOrder != null) {
            getCheckoutAndUpdateMerchantsUseCase(oldOrder.id)
                .flatMap { checkoutOrder ->
                    checkoutRepository.getPromotionsInformation(checkoutOrder).map { checkoutOrder }
                }
                .doOnSuccess { newOrderDTO ->
                    checkoutRepository.setCheckoutOrder(newOrderDTO)

                    paymentsRepository.updatePaymentTokens(
                        mustDefaultAddressUpdate = newOrderDTO.shippingAddress != null && forceTokenUpdate
                    )

                    EventBus.getDefault()
                        .post(RefreshCheckoutOrderFinishedEvent(true))
                }
        } else {
            Single.error(IllegalArgumentException("Refresh Failed: Attempting to update a null checkout order"))
        }
    }

}

/*
 * Defines, as one sealed hierarchy, the taps that order detail rows report through a single
 * (ClickEvent) -> Unit callback. Object cases carry nothing, while data cases carry what the
 * handler needs: a phone number, a nullable email or merchant reference, a position or a product
 * id.
 */
package com.raldeno.farfetchshop.features.orderDetails.components

sealed class ClickEvent {
    data object CancelItemTapped : ClickEvent()

    data object OrderReturnTapped : ClickEvent()

    data object OrderReturnPolicyTapped : ClickEvent()

    data object PreOrderLearnMoreTapped : ClickEvent()

    data class PhoneButtonTapped(
        val phoneNumber: String
    ) : ClickEvent()

    data class EmailButtonTapped(
        val email: String?
    ) : ClickEvent()

    data class SellerDetailsTapped(
        val merchantId: Int?,
        val merchantOrderCode: String?
    ) : ClickEvent()

    data class OrdersNotifyAccept(val position: Int) : ClickEvent()

    data class OrdersNotifyClose(val position: Int) : ClickEvent()

    data class ProductNonReturnableTagTapped(
        val productId: Int
    ) : ClickEvent()

    data object ContactUsButtonClicked : ClickEvent()

    data object RevokeCreditBannerTapped : ClickEvent()
}

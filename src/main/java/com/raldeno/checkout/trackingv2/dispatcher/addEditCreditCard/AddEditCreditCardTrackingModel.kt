/*
 * Tracking state for the card screen, which defaults to add mode and order id -1.
 */
package com.raldeno.checkout.trackingv2.dispatcher.addEditCreditCard

import com.raldeno.core.tracking_v2.TrackingModel

data class AddEditCreditCardTrackingModel(
    var isEditCreditCard: Boolean = false,
    var checkoutOrderId: Int = -1
) : TrackingModel()

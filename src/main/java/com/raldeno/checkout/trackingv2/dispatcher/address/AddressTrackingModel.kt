/*
 * Holds address-list tracking state; until set, the list counts as shipping and the order id stays
 * null.
 */
package com.raldeno.checkout.trackingv2.dispatcher.address

import com.raldeno.core.tracking_v2.TrackingModel

data class AddressTrackingModel(
    var checkoutOrderId: Int? = null,
    var selectableFieldsList: String = "",
    var isShippingList: Boolean = true
) : TrackingModel()

/*
 * Holds the fields of a payment-method page view. The caller supplies each inherited
 * GenericPageView field through the constructor.
 */
package com.raldeno.checkout.trackingv2.events.payment

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * checkoutOrderId and selectableFieldsList are var and default to null, so they can be filled in
 * after construction. availablePaymentOptions is fixed once the object is built.
 */
class PaymentMethodPageView(
    override val exitInteraction: String,
    override val previousUniqueViewId: String,
    override val uniqueViewId: String,
    override val viewType: OTFieldContract.ViewType,
    override val navigatedFrom: String?,
    override val parentId: String,
    var checkoutOrderId: Int? = null,
    var selectableFieldsList: String? = null,
    val availablePaymentOptions: String? = null
) : GenericPageView()

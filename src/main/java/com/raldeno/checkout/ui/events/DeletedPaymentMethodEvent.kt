/*
 * Event carrying whether the view should refresh and, optionally, the id of the deleted payment
 * token.
 */
package com.raldeno.checkout.ui.events

import com.raldeno.core.events.EventDescription

class DeletedPaymentMethodEvent(var updateView: Boolean, var tokenId: String? = null) :
    EventDescription {
    override fun getEventDescription(): String = "Event: Deleted current payment method"
}

package com.raldeno.checkoutslice.events

import com.raldeno.appservice.payment.PaymentMethod
import com.raldeno.checkoutslice.models.BankCard
import com.raldeno.checkoutslice.models.Installment

/** Events between the checkout screens. */
interface InternalCheckoutEvent {
    /** A payment method was saved, with its installment and card when it has them. */
    fun onPaymentMethodSelected(paymentMethod: PaymentMethod?, installment: Installment?, card: BankCard?)
}

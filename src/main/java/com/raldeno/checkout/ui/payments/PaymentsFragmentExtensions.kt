package com.raldeno.checkout.ui.payments

import com.raldeno.checkout.data.repositories.payments.PaymentsRepository
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import com.raldeno.paymentsapi.models.userspayments.PaymentToken
import com.raldeno.toolkit.http.RequestError

/** The checkout payment method this token pays with, if it is still offered. */
val PaymentToken.paymentMethod: PaymentMethod?
    get() = PaymentsRepository.getInstance().getPaymentMethodById(paymentMethodId)

/** True when this token's payment method is the one selected for the checkout. */
val PaymentToken.isSelected: Boolean
    get() = PaymentsRepository.getInstance().selectedPaymentMethod?.id?.let { it == paymentMethodId } ?: false

/** A new confirmation screen for the selected token. */
internal val PaymentsFragment.paymentsConfirmationFragment: PaymentsConfirmationFragment
    get() = PaymentsConfirmationFragment.newInstance()

internal fun PaymentsFragment.onError(error: RequestError) = dataSource.onError(error)

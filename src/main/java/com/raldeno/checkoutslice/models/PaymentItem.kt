package com.raldeno.checkoutslice.models

import com.raldeno.appservice.payment.PaymentMethod

/** Rows of the payment methods page. */
sealed class PaymentItem {

    /** Disclaimer naming the third-party methods. */
    data class Header(val disclaimer: String) : PaymentItem()

    /**
     * A method, one of its installment periods, or one saved card. The row heading a method's
     * installment rows only carries the promotion and cannot be selected.
     */
    data class Method(
        val paymentMethod: PaymentMethod,
        val selectedPaymentMethod: PaymentMethod?,
        val selectedInventory: Int? = null,
        val matchedInstallment: Installment? = null,
        val promotion: String? = null,
        val selectedPaymentCard: BankCard? = null,
        val selectedCardOrCardPaymentMethod: BankCard? = null
    ) : PaymentItem() {
        val installment: Installment? get() = matchedInstallment
        val cardId: String? get() = selectedPaymentCard?.id
        val paymentMethodId: String? get() = paymentMethod.id
        val isSelectable: Boolean
            get() = paymentMethod.installmentTimes.isNullOrEmpty() || matchedInstallment != null

        var isSelected: Boolean = when {
            selectedPaymentCard != null -> selectedPaymentCard.id == selectedCardOrCardPaymentMethod?.id
            matchedInstallment != null -> paymentMethod.id == selectedPaymentMethod?.id &&
                matchedInstallment.period == selectedInventory
            else -> isSelectable && paymentMethod.id == selectedPaymentMethod?.id
        }
    }

    /** Adds a card in the app's own form. */
    object CardAdd : PaymentItem()

    /** Adds a card through Adyen. */
    object ShowAdyen : PaymentItem()

    /** Closing note of the list. */
    object Reminder : PaymentItem()
}

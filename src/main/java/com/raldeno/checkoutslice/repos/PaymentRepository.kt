package com.raldeno.checkoutslice.repos

import com.raldeno.appservice.payment.PaymentMethod
import com.raldeno.checkoutslice.models.BankCard
import com.raldeno.checkoutslice.models.Installment
import com.raldeno.checkoutslice.models.PaymentPromotion
import com.raldeno.checkoutslice.models.PromotionTerm

/**
 * Payment data of the checkout: what can be paid with, the saved choice, and the choice being made
 * on the payment methods page (current*), which only saveSelection commits.
 */
class PaymentRepository {
    var paymentMethods: List<PaymentMethod> = emptyList()
    var cards: List<BankCard> = emptyList()
    var installments: List<Installment> = emptyList()
    var paymentPromotion: PaymentPromotion? = null
    var promotionTerms: List<PromotionTerm>? = null

    var selectedPaymentMethod: PaymentMethod? = null
        private set
    var selectedInstallment: Installment? = null
        private set
    var selectedCard: BankCard? = null
        private set

    var currentPaymentMethod: PaymentMethod? = null
        private set
    var currentCardId: String? = null
        private set

    fun updateSelectedPaymentMethod(paymentMethod: PaymentMethod?) {
        currentPaymentMethod = paymentMethod
    }

    fun updateSelectedCardId(cardId: String?) {
        currentCardId = cardId
    }

    fun findPaymentMethod(id: String?): PaymentMethod? = id?.let { paymentMethods.firstOrNull { it.id == id } }

    fun findCard(id: String?): BankCard? = id?.let { cards.firstOrNull { it.id == id } }

    fun saveSelection(paymentMethodId: String?, cardId: String?, installment: Installment?) {
        selectedPaymentMethod = findPaymentMethod(paymentMethodId)
        selectedCard = findCard(cardId)
        selectedInstallment = installment
    }
}

/** The offered installment of [period] instalments, or a plain one when none is offered. */
fun matchedInstallment(period: Int, installments: List<Installment>): Installment =
    installments.firstOrNull { it.period == period } ?: Installment(period)

/*
 * Drives the saved credit card list: it decides whether the list shows, which entry is selected
 * and which card edit belongs to a token, and it makes a saved token or a new card the default
 * payment. Saves go through the companion helpers inside Completable.fromCallable, so they run
 * only when subscribed. Data comes from the inherited payments and user repositories, and every
 * tracking call is skipped while the dispatcher is null.
 */
package com.raldeno.checkout.ui.payments.creditcard

import com.raldeno.branding.widgets.FFbDetailsSection
import com.raldeno.checkout.R
import com.raldeno.checkout.trackingv2.dispatcher.creditCardList.CreditCardListTrackingDispatcher
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.checkout.ui.base.BaseCheckoutDataSource
import com.raldeno.paymentsapi.models.payments.CreditCard
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import com.raldeno.paymentsapi.models.userspayments.PaymentToken
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class CreditCardDataSource :
    BaseCheckoutDataSource<BaseCheckoutCallback, CreditCardListTrackingDispatcher>() {

    override fun provideTracking(): CreditCardListTrackingDispatcher =
        CreditCardListTrackingDispatcher()

    /**
     * When no payment method matches the token's paymentMethodId, an already completed Completable
     * is returned and nothing is saved.
     */
    fun savePaymentWithToken(token: PaymentToken): Completable =
        mPaymentsRepository.getPaymentMethodById(token.paymentMethodId)?.let { method ->
            Completable.fromCallable {
                saveDefaultTokenPayment(this, token, paymentMethod = method)
            }
        } ?: Completable.complete()

    fun savePaymentWithoutToken(
        card: CreditCard,
        shouldSaveCard: Boolean,
        paymentMethod: PaymentMethod
    ): Completable =
        Completable.fromCallable {
            saveDefaultCardPayment(this, card, shouldSaveCard, paymentMethod)
        }

    /** The credit-card method [card] is paid with: the one selected with its saved token. */
    @Suppress("UNUSED_PARAMETER")
    fun getCreditCardPaymentMethod(card: CreditCard): PaymentMethod? =
        mPaymentsRepository.selectedPaymentMethod?.takeIf { it.type == PaymentMethod.PaymentMethodType.CREDIT_CARD }

    fun setUniqueViewId(uniqueViewId: String) {
        tracking?.setUniqueViewId(uniqueViewId)
    }

    /**
     * Returns how many credit card tokens are saved, not the tokens themselves.
     */
    fun getAvailableCreditCards(): Int =
        mPaymentsRepository.getUserPaymentTokensByType(PaymentMethod.PaymentMethodType.CREDIT_CARD).size

    /**
     * The stored edit is a pair of token and card. The card is returned only when both tokens are
     * present and their ids match, so a token with id A never picks up an edit stored for id B.
     */
    fun getEditedCard(paymentToken: PaymentToken?): CreditCard? =
        mPaymentsRepository.editToken.let {
            if (paymentToken != null && it.first != null && paymentToken.id == it.first?.id) {
                it.second
            } else null
        }

    fun removeCard(tokenId: String?): Single<Boolean> =
        mPaymentsRepository.deleteUserPaymentToken(
            mUserRepository.userId,
            tokenId
        )


    fun removeCreditCardFromList() = mPaymentsRepository.clearCreditCard()

    /** Marks the section's CVV field as invalid; a 4-digit CVV gets the Amex wording. */
    fun showInvalidCvvErrorMessage(maxLength: Int, detailsSection: FFbDetailsSection) {
        // Any other length, such as 3, gets the general message, and the text is resolved through
        // the section's own context.
        val message = if (maxLength == 4) R.string.ffcheckout_confirm_cvv_amex_message else R.string.ffcheckout_confirm_cvv_message
        detailsSection.getEditText().error = detailsSection.context.getString(message)
    }

    /**
     * The list is shown when at least one credit card token is saved or a new, untokenised card is
     * held, even if no tokens are saved.
     */
    fun showCreditCardList(): Boolean =
        mPaymentsRepository.getUserPaymentTokensByType(PaymentMethod.PaymentMethodType.CREDIT_CARD)
            .isNotEmpty() || mPaymentsRepository.paymentCreditCard != null

    fun isSelectedPayment(paymentToken: PaymentToken): Boolean =
        mPaymentsRepository.selectedPaymentToken.let { selected ->
            selected != null && selected.id == paymentToken.id
        }

    /**
     * A new card counts as selected only while no saved token is selected, so any selected token
     * takes precedence over it.
     */
    fun isSelectedPayment(card: CreditCard?): Boolean =
        card != null && mPaymentsRepository.selectedPaymentToken == null

    fun hasNewCreditCard(): Boolean = mPaymentsRepository.paymentCreditCard != null

    fun tapAddNewCardTracking() {
        tracking?.trackTapNewCreditCard()
    }
    fun tapEditCardTracking(selected: Boolean, index: Int) {
        tracking?.trackTapEditCreditCard(selected, index)
    }

    fun trackTapEditBillingAddress() {
        tracking?.trackTapEditBillingAddress()
    }

    companion object {
        fun saveDefaultTokenPayment(
            source: CreditCardDataSource,
            paymentToken: PaymentToken,
            paymentMethod: PaymentMethod
        ) {
            // Token saves always pass true for the save flag, while card saves pass on the
            // caller's choice.
            source.mPaymentsRepository.setDefaultPaymentWithToken(
                paymentToken,
                true,
                paymentMethod
            )
        }

        fun saveDefaultCardPayment(
            source: CreditCardDataSource,
            card: CreditCard,
            save: Boolean,
            paymentMethod: PaymentMethod
        ) {
            source.mPaymentsRepository.setDefaultPayment(card, save, paymentMethod)
        }
    }
}

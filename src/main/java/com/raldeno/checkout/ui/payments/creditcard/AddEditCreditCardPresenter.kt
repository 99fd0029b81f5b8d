/*
 * Backs the add/edit credit card screen: it reports the checkout's card state, deletes saved card
 * tokens and writes the chosen card or token to the payments repository as the default payment.
 * The repositories and the tracking dispatcher come from the base data source, which gets the
 * tracker from provideTracking, and every tracking call is skipped while it is null.
 * updatePaymentMethod wraps the companion's saveCreditCardPayment in a Completable, so nothing is
 * stored until that Completable is subscribed.
 */
package com.raldeno.checkout.ui.payments.creditcard

import com.raldeno.checkout.trackingv2.dispatcher.addEditCreditCard.AddEditCreditCardTrackingDispatcher
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.checkout.ui.base.BaseCheckoutDataSource
import com.raldeno.paymentsapi.models.payments.CreditCard
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import com.raldeno.paymentsapi.models.userspayments.PaymentToken
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class AddEditCreditCardPresenter :
    BaseCheckoutDataSource<BaseCheckoutCallback, AddEditCreditCardTrackingDispatcher>() {

    override fun provideTracking(): AddEditCreditCardTrackingDispatcher = AddEditCreditCardTrackingDispatcher()

    /**
     * The edit flag is sent only for an existing card, while the checkout order id is set in both
     * cases.
     */
    fun isEditCreditCardTracking(isEditCard: Boolean) {
        if (isEditCard) tracking?.isEditCreditCard()
        tracking?.setCheckoutOrderTracking(mCheckoutRepository.checkoutOrder.id)
    }

    fun removeCard(tokenId: String?): Single<Boolean> =
        mPaymentsRepository.deleteUserPaymentToken(mUserRepository.userId, tokenId)


    fun removeCreditCardFromList() = mPaymentsRepository.clearCreditCard()

    /**
     * Completable.fromCallable runs the save only on subscription, on whatever scheduler the
     * caller chooses, and an exception thrown while saving arrives as onError.
     */
    fun updatePaymentMethod(
        numberInstallment: Int,
        paymentToken: PaymentToken?,
        creditCard: CreditCard,
        shouldSaveCard: Boolean,
        paymentMethod: PaymentMethod,
    ): Completable = Completable.fromCallable {
        // Save the payment
        saveCreditCardPayment(
            this,
            paymentToken,
            creditCard,
            shouldSaveCard,
            paymentMethod,
            numberInstallment
        )
    }

    /** True when credit cards are the only payment method the country offers. */
    fun isCardOnly(): Boolean =
        mPaymentsRepository.getCountryPaymentMethods().let { methods ->
            methods.isNotEmpty() && methods.all { it.type == PaymentMethod.PaymentMethodType.CREDIT_CARD }
        }

    fun getCurrentSelectedCard(): CreditCard? = mPaymentsRepository.paymentCreditCard

    fun trackPlaceOrder() {
        tracking?.trackPlaceOrder()
    }

    fun trackSaveCreditCard(errorMessage: String?) {
        tracking?.trackSaveCreditCard(errorMessage)
    }

    companion object {
        fun saveCreditCardPayment(
            presenter: AddEditCreditCardPresenter,
            paymentToken: PaymentToken?,
            creditCard: CreditCard,
            save: Boolean,
            selectedPaymentMethod: PaymentMethod,
            numberOfInstallments: Int
        ) {
            // A null token means a newly typed card, which is stored whole. With a token, the
            // card's number and name are cleared on the caller's own object, the token becomes the
            // default payment, and the stripped card is recorded as that token's edit.
            if (paymentToken == null) {
                // Persist credit card
                presenter.mPaymentsRepository.setDefaultPayment(
                    creditCard,
                    save,
                    selectedPaymentMethod
                )
            } else {
                // Persist token
                creditCard.cardNumber = null
                creditCard.cardName = null
                presenter.mPaymentsRepository.setDefaultPaymentWithToken(
                    paymentToken,
                    save,
                    selectedPaymentMethod,
                    false
                )
                presenter.mPaymentsRepository.setEditToken(paymentToken, creditCard, true)
            }
            // The installment count is stored only when the inherited check reports that the
            // available cards support installments; otherwise the repository keeps its earlier
            // value.
            if (presenter.availableCreditCardsSupportInstallments()) {
                presenter.mPaymentsRepository.numberOfInstallments = numberOfInstallments
            }
        }
    }
}

/*
 * Wraps three payment service interfaces so each remote call comes back as an RxJava Completable
 * or Single, converting every call object through RxUtils. Each method passes its arguments
 * straight through, adding a fixed false flag for the payment method and token lookups. One shared
 * instance is built lazily from the interfaces of the FFPaymentsAPI instance. It can be dropped
 * with finalizeInstance, so the next getInstance call builds a fresh one.
 */
package com.raldeno.checkout.data.repositories.payments

import com.raldeno.paymentsapi.FFPaymentsAPI
import com.raldeno.paymentsapi.api.interfaces.CreditsAPI
import com.raldeno.paymentsapi.api.interfaces.PaymentsAPI
import com.raldeno.paymentsapi.api.interfaces.UsersPaymentsAPI
import com.raldeno.paymentsapi.models.credits.CreditBalance
import com.raldeno.paymentsapi.models.instruments.Instruments
import com.raldeno.paymentsapi.models.payments.CreditCardType
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import com.raldeno.paymentsapi.models.userspayments.PaymentToken
import com.raldeno.toolkit.rx.RxUtils
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class PaymentsRemoteDataStore(
    private val usersPaymentsApi: UsersPaymentsAPI,
    private val paymentsApi: PaymentsAPI,
    private val creditsApi: CreditsAPI
) {

    fun cancelCheckoutPaymentState(pendingIntentId: String, pendingChargeOrderId: String): Completable {
        return RxUtils.executeCallToCompletable(paymentsApi.cancelCheckoutPaymentState(pendingIntentId, pendingChargeOrderId))
    }

    fun createInstrument(paymentIntentId: String, instrument: Instruments): Completable {
        return RxUtils.executeCallToCompletable(paymentsApi.createInstrument(paymentIntentId, instrument))
    }

    fun deleteUserPaymentToken(userId: Long, tokenId: String?): Completable {
        return RxUtils.executeCallToCompletable(usersPaymentsApi.deleteUserPaymentToken(userId, tokenId))
    }

    fun getAllPaymentMethods(checkoutOrderId: Int): Single<List<PaymentMethod>> {
        // The false flag is fixed here, so callers cannot choose it; only the checkout order id
        // varies.
        return RxUtils.executeCallToSingle(paymentsApi.getAllPaymentMethods(false, checkoutOrderId))
    }

    fun getCardType(cardPrefix: String): Single<CreditCardType> {
        return RxUtils.executeCallToSingle(paymentsApi.getCardType(cardPrefix))
    }

    fun getCreditBalance(creditUserId: String?): Single<CreditBalance> {
        return RxUtils.executeCallToSingle(creditsApi.getCreditBalance(creditUserId))
    }

    fun getUserPaymentTokens(userId: Long, checkoutOrderId: Int): Single<List<PaymentToken>> {
        // Passes the same fixed false flag as getAllPaymentMethods, with the lookup keyed by both
        // the user and the checkout order.
        return RxUtils.executeCallToSingle(usersPaymentsApi.getUserPaymentTokens(userId, false, checkoutOrderId))
    }

    companion object {
        @Volatile
        private var instance: PaymentsRemoteDataStore? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside the lock stops two threads that both saw null from building two
         * instances.
         */
        fun getInstance(): PaymentsRemoteDataStore =
            instance ?: synchronized(PaymentsRemoteDataStore::class.java) {
                instance ?: PaymentsRemoteDataStore(
                    FFPaymentsAPI.getInstance().usersPaymentsApi,
                    FFPaymentsAPI.getInstance().paymentsApi,
                    FFPaymentsAPI.getInstance().creditsAPI
                ).also { instance = it }
            }

        /**
         * Clears the shared instance so the next getInstance builds a new one from the current
         * FFPaymentsAPI instance; code still holding the old reference keeps using it.
         */
        fun finalizeInstance() {
            if (instance != null) {
                synchronized(PaymentsRemoteDataStore::class.java) {
                    if (instance != null) {
                        instance = null
                    }
                }
            }
        }
    }
}

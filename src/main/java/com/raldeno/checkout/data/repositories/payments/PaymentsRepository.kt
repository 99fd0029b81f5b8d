/*
 * Holds the checkout's in-memory payment state and sits between screens and the remote payment
 * calls. Most reads and writes go to one held CheckoutPayments object, which clear replaces with a
 * fresh one, while instrument form fields and the reasons the last payment was not set are kept
 * here. Setting a default payment empties those reasons and, unless told otherwise, posts a
 * refresh event on the default EventBus. Results from the token and method lookups are merged into
 * the held CheckoutPayments, and one lazily built shared instance is reached through getInstance.
 */
package com.raldeno.checkout.data.repositories.payments

import androidx.core.util.Pair
import com.raldeno.checkout.domain.domainmodels.payment.PaymentFailureReason
import com.raldeno.checkout.ui.events.RefreshCheckoutOrderFinishedEvent
import com.raldeno.checkout.ui.models.CheckoutPayments
import com.raldeno.checkout.utils.payments.InstrumentDataField
import com.raldeno.paymentsapi.models.credits.CreditBalance
import com.raldeno.paymentsapi.models.instruments.Instruments
import com.raldeno.paymentsapi.models.payments.CreditCard
import com.raldeno.paymentsapi.models.payments.CreditCardType
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import com.raldeno.paymentsapi.models.userspayments.PaymentToken
import de.greenrobot.event.EventBus
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class PaymentsRepository(
    private val remoteDataStore: PaymentsRemoteDataStore,
    private var checkoutPayments: CheckoutPayments = CheckoutPayments()
) {
    /**
     * Keeps the instrument data fields in insertion order; setting a field again overwrites its
     * value, and clear empties the map along with the payment state.
     */
    private val instrumentFields: MutableMap<InstrumentDataField, String> = linkedMapOf()
    var numberOfInstallments = 12
    /**
     * Reset to empty whenever a default payment is set, and replaced as a whole by
     * setLastPaymentNotSetReasons.
     */
    var reasonsLastPaymentNotSet: Set<PaymentFailureReason> = setOf()

    /**
     * JvmOverloads gives Java callers a three-argument version that posts the refresh event, since
     * updateUI defaults to true.
     */
    @JvmOverloads
    fun setDefaultPaymentWithToken(
        paymentToken: PaymentToken?,
        savePaymentAsToken: Boolean,
        paymentMethod: PaymentMethod,
        updateUI: Boolean = true
    ) {
        // Clears the stored reasons before delegating, so a new selection never carries the
        // reasons from an earlier failed attempt.
        this.reasonsLastPaymentNotSet = setOf()
        checkoutPayments.setDefaultPaymentWithToken(
            paymentToken,
            savePaymentAsToken,
            paymentMethod
        )
        if (updateUI) {
            EventBus.getDefault().post(RefreshCheckoutOrderFinishedEvent(true))
        }
    }

    /**
     * This two-argument form always posts the refresh event.
     */
    fun setEditToken(token: PaymentToken?, card: CreditCard?) {
        setEditToken(token, card, true)
    }

    fun setEditToken(token: PaymentToken?, card: CreditCard?, updateUI: Boolean) {
        this.checkoutPayments.setEditToken(token, card)
        if (updateUI) {
            EventBus.getDefault().post(RefreshCheckoutOrderFinishedEvent(true))
        }
    }

    fun cancelCheckoutPaymentState(
        pendingIntentId: String,
        pendingChargeOrderId: String
    ): Completable {
        return remoteDataStore.cancelCheckoutPaymentState(pendingIntentId, pendingChargeOrderId)
    }

    fun clear() {
        clearInstrumentFields()
        // Replaces the held object rather than resetting it, so a CheckoutPayments handed out
        // earlier, such as by getCheckoutPaymentsSingle, keeps its old contents.
        this.checkoutPayments = CheckoutPayments()
    }

    fun clearCheckoutSelectedPaymentMethod() {
        this.checkoutPayments.clearSelectedPayments()
    }

    fun clearCountryPaymentMethods() {
        this.checkoutPayments.clearCountryPaymentMethods()
    }

    fun clearCreditCard() {
        this.checkoutPayments.clearCreditCard()
    }

    fun clearInstrumentFields() {
        this.instrumentFields.clear()
    }

    fun clearUserPaymentTokens() {
        this.checkoutPayments.clearUserPaymentTokens()
    }

    fun createInstrument(paymentIntentId: String, instrument: Instruments): Completable {
        return remoteDataStore.createInstrument(paymentIntentId, instrument)
    }

    // Emits true when the deletion completes and false when it fails
    fun deleteUserPaymentToken(userId: Long, tokenId: String?): Single<Boolean> {
        // A Completable emits no items, so the map body never runs; first(true) supplies true when
        // the call completes, and onErrorReturn turns any error into false, so this Single does
        // not error.
        return remoteDataStore.deleteUserPaymentToken(userId, tokenId)
            .toObservable<Int>()
            .map { false }
            .first(true)
            .onErrorReturn { false }
            .doOnSuccess { tokenDeleted ->
                if (tokenDeleted) {
                    // Local state changes only after a successful delete, and only when a token id
                    // was given.
                    tokenId?.let { this.checkoutPayments.updatePayments(it) }
                }
            }
    }

    fun getAllUserPaymentTokens(): Set<PaymentToken> {
        return this.checkoutPayments.userPaymentTokens
    }

    fun getCardType(number: String): Single<CreditCardType> {
        return this.remoteDataStore.getCardType(number)
    }

    fun getCheckoutPaymentsSingle(
        userId: Long,
        checkoutOrderId: Int
    ): Single<CheckoutPayments> {
        // Both requests must succeed; if either one errors, the zipped Single errors and neither
        // list is added. On success both lists are merged into the held object, and that same
        // object is returned.
        return Single.zip(
            this.remoteDataStore.getUserPaymentTokens(userId, checkoutOrderId),
            this.remoteDataStore.getAllPaymentMethods(checkoutOrderId)
        ) { paymentTokens: List<PaymentToken>,
            paymentMethods: List<PaymentMethod> ->
            this.checkoutPayments.addUserPaymentTokens(paymentTokens)
            this.checkoutPayments.addCountryPaymentMethods(paymentMethods)
            checkoutPayments
        }
    }

    fun getCountryPaymentMethods(): Set<PaymentMethod> {
        return checkoutPayments.countryPaymentMethods
    }

    fun getCreditBalance(creditUserId: String?): Single<CreditBalance> {
        // Fetches the balance only when a payment method with code Credit is present; otherwise,
        // and on any remote error, callers get the same fixed default CreditBalance instead of an
        // error.
        if (checkoutPayments.getPaymentMethodByCode("Credit") != null) {
            return remoteDataStore.getCreditBalance(creditUserId)
                .onErrorReturnItem(CreditBalance("", 0.0))
        }
        return Single.just(CreditBalance("", 0.0))
    }

    val editToken: Pair<PaymentToken?, CreditCard?>
        get() = checkoutPayments.editToken

    fun getInstrumentField(field: InstrumentDataField): String? {
        return this.instrumentFields[field]
    }

    val paymentCreditCard: CreditCard?
        get() = this.checkoutPayments.creditCard

    fun getPaymentHeaderIdempotencyValue(): String {
        return this.checkoutPayments.paymentHeaderIdempotencyValue
    }

    fun getPaymentMethodById(id: String?): PaymentMethod? {
        return this.checkoutPayments.getPaymentMethodById(id)
    }

    fun getPaymentTokenByPaymentMethodId(paymentMethodId: String?): PaymentToken? {
        // A null id returns null without consulting the payment state.
        paymentMethodId?.let {
            return this.checkoutPayments.getPaymentTokenByPaymentMethodId(it)
        }
        return null
    }

    val selectedPaymentMethod: PaymentMethod?
        get() = this.checkoutPayments.selectedPaymentMethod

    val selectedPaymentToken: PaymentToken?
        get() = this.checkoutPayments.selectedPaymentToken

    fun getUserPaymentTokensByType(type: PaymentMethod.PaymentMethodType): Set<PaymentToken> {
        return this.checkoutPayments.getUserPaymentTokensByType(type)
    }

    fun hasPaymentSavedAsToken(): Boolean {
        return this.checkoutPayments.hasPaymentSavedAsToken()
    }

    fun setCardIoUsed(scanCardIO: Boolean) {
        this.checkoutPayments.setCardIoUsed(scanCardIO)
    }

    fun setDefaultPayment(
        card: CreditCard?,
        savePaymentAsToken: Boolean,
        paymentMethod: PaymentMethod
    ) {
        this.reasonsLastPaymentNotSet = setOf()
        this.checkoutPayments.setDefaultPayment(
            card,
            savePaymentAsToken,
            paymentMethod
        )
        // Unlike setDefaultPaymentWithToken, this always posts the refresh event, with no way to
        // skip it.
        EventBus.getDefault().post(RefreshCheckoutOrderFinishedEvent(true))
    }

    fun setInstrumentField(field: InstrumentDataField, value: String) {
        this.instrumentFields[field] = value
    }

    fun setLastPaymentNotSetReasons(reasonsPaymentNotSet: Set<PaymentFailureReason>) {
        this.reasonsLastPaymentNotSet = reasonsPaymentNotSet
    }

    fun updatePaymentHeaderIdempotencyValue() {
        this.checkoutPayments.updatePaymentHeaderIdempotencyValue()
    }

    fun updatePaymentTokens(mustDefaultAddressUpdate: Boolean) {
        // Passes the flag to the one-argument setDefaultPaymentWithToken of CheckoutPayments;
        // unlike the repository's own overloads, it neither clears the failure reasons nor posts
        // an event.
        this.checkoutPayments.setDefaultPaymentWithToken(mustDefaultAddressUpdate)
    }

    fun usedCardIO(): Boolean {
        return this.checkoutPayments.usedCardIO()
    }

    companion object {
        @Volatile
        private var instance: PaymentsRepository? = null

        @JvmStatic
        fun getInstance(): PaymentsRepository =
            instance ?: synchronized(PaymentsRepository::class.java) {
                // Uses the shared remote data store, creating it first if it does not exist yet.
                instance ?: PaymentsRepository(PaymentsRemoteDataStore.getInstance()).also {
                    instance = it
                }
            }

        @JvmStatic
        fun finalizeInstance() {
            // Drops the data store first, so the next getInstance builds a new repository on a new
            // data store, with empty payment state.
            PaymentsRemoteDataStore.finalizeInstance()
            if (instance != null) {
                synchronized(PaymentsRepository::class.java) {
                    if (instance != null) {
                        instance = null
                    }
                }
            }
        }
    }
}

/*
 * Holds the checkout's payment state: the country's available methods, the user's saved tokens,
 * and the current selection, which is either a saved token or a new credit card with its method.
 * The setDefaultPayment overloads change the selection. Each clears the other kind of selection
 * and the edit pair, and regenerates the idempotency value when the method changes. Tokens are
 * resolved to methods through countryPaymentMethods, so methods must be added before tokens can be
 * matched by id. clear resets everything, while clearSelectedPayments drops only the selection.
 */
package com.raldeno.checkout.ui.models

import java.util.UUID
import androidx.core.util.Pair
import com.raldeno.checkout.ui.models.comparators.CheckoutUserPaymentTokensComparator
import com.raldeno.paymentsapi.models.payments.CreditCard
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import com.raldeno.paymentsapi.models.userspayments.PaymentToken
import java.util.concurrent.ConcurrentSkipListSet

class CheckoutPayments {
    var selectedPaymentMethod: PaymentMethod? = null
        private set
    var selectedPaymentToken: PaymentToken? = null
        private set

    var creditCard: CreditCard? = null
        private set
    /**
     * Set only through setCardIoUsed, read through usedCardIO, and reset to false by clear.
     */
    private var cardIoUsed = false

    /**
     * If the payment token was saved or not
     */
    private var paymentSavedAsToken = true

    /**
     * List of methods already used by user
     */
    @JvmField
    val userPaymentTokens = ConcurrentSkipListSet(CheckoutUserPaymentTokensComparator())

    /**
     * List of possible payment methods for the user country
     */
    val countryPaymentMethods: MutableSet<PaymentMethod> = HashSet()
    /**
     * Token and card pair being edited; every selection change and both clears reset it to a pair
     * of two nulls.
     */
    var editToken = Pair.create<PaymentToken, CreditCard>(null, null)
        private set

    /**
     * This idempotency value must be regenerated when a payment method is changed.
     */
    var paymentHeaderIdempotencyValue: String = UUID.randomUUID().toString()
        private set
    /**
     * Resolves the token's method from countryPaymentMethods and keeps the current saved-as-token
     * flag; a null token gives a null method, which empties the selection.
     */
    fun setDefaultPaymentWithToken(token: PaymentToken?) {
        val method = if (token != null) getPaymentMethodById(token.paymentMethodId) else null
        setDefaultPaymentWithToken(token, paymentSavedAsToken, method)
    }

    fun setDefaultPaymentWithToken(enable: Boolean) {
        // With enable false or no saved tokens this does nothing; otherwise the first token in
        // comparator order becomes the selection.
        if (enable && !userPaymentTokens.isEmpty()) {
            val token = userPaymentTokens.first()
            val method = if (token != null) getPaymentMethodById(token.paymentMethodId) else null
            setDefaultPaymentWithToken(token, paymentSavedAsToken, method)
        }
    }

    /**
     * @param paymentMethod method associated to the token that has to be on the list of countryPaymentMethods
     */
    fun setDefaultPaymentWithToken(
        paymentToken: PaymentToken?,
        savePaymentAsToken: Boolean,
        paymentMethod: PaymentMethod?
    ) {
        // PaymentMethod equality decides this, so switching between two tokens of the same method
        // keeps the idempotency value.
        if (paymentMethod != selectedPaymentMethod) {
            paymentHeaderIdempotencyValue = UUID.randomUUID().toString()
        }

        // Choosing a token discards any new card, so only one kind of selection is active.
        creditCard = null
        selectedPaymentToken = paymentToken
        paymentSavedAsToken = savePaymentAsToken
        selectedPaymentMethod = paymentMethod
        setEditToken(null, null)
    }

    fun addCountryPaymentMethods(methods: Collection<PaymentMethod>): Boolean {
        return countryPaymentMethods.addAll(methods)
    }

    fun addUserPaymentTokens(tokens: Collection<PaymentToken>): Boolean {
        return userPaymentTokens.addAll(tokens)
    }

    fun clear() {
        creditCard = null
        cardIoUsed = false
        clearUserPaymentTokens()
        clearCountryPaymentMethods()
        selectedPaymentToken = null
        selectedPaymentMethod = null
        paymentSavedAsToken = true
        setEditToken(null, null)
    }

    fun clearCountryPaymentMethods() {
        countryPaymentMethods.clear()
    }

    fun clearCreditCard() {
        creditCard = null
    }

    fun clearSelectedPayments() {
        creditCard = null
        selectedPaymentToken = null
        // Unlike clear, which restores true, this leaves the flag false; a later
        // setDefaultPaymentWithToken(token) or (true) carries that false forward.
        paymentSavedAsToken = false
        selectedPaymentMethod = null
        setEditToken(null, null)
    }

    fun clearUserPaymentTokens() {
        userPaymentTokens.clear()
    }

    fun getPaymentMethodByCode(code: String?): PaymentMethod? {
        for (paymentMethod in countryPaymentMethods) {
            // The match is case-sensitive, and the first hit in HashSet iteration order wins, so
            // duplicate codes give an unspecified method.
            if (paymentMethod.code.equals(code, ignoreCase = false)) {
                return paymentMethod
            }
        }
        return null
    }

    fun getPaymentMethodById(id: String?): PaymentMethod? {
        if (id == null) {
            return null
        }
        for (paymentMethod in countryPaymentMethods) {
            if (paymentMethod.id.equals(id, ignoreCase = false)) {
                return paymentMethod
            }
        }
        return null
    }

    fun getPaymentTokenByPaymentMethodId(paymentMethodId: String): PaymentToken? {
        for (paymentToken in userPaymentTokens) {
            // For a token with no method id, the safe call yields null rather than 0, so such
            // tokens never match.
            if (paymentToken.paymentMethodId?.compareTo(paymentMethodId) == 0) {
                return paymentToken
            }
        }
        return null
    }

    fun getUserPaymentTokensByType(type: PaymentMethod.PaymentMethodType): Set<PaymentToken> {
        val results: MutableSet<PaymentToken> = LinkedHashSet()
        for (token in userPaymentTokens) {
            // Tokens without a method id, or whose method is not in countryPaymentMethods, are
            // left out; the LinkedHashSet keeps comparator order.
            if (token.paymentMethodId == null) continue
            val paymentMethod =
                getPaymentMethodById(token.paymentMethodId)
            if (paymentMethod != null) if (paymentMethod.type == type) results.add(token)
        }
        return results
    }

    fun hasPaymentSavedAsToken(): Boolean {
        return paymentSavedAsToken
    }

    fun setCardIoUsed(scanCardIO: Boolean) {
        cardIoUsed = scanCardIO
    }

    /**
     * @param card new default credit card payment
     * @param paymentMethod method associated to the token that has to be on the list of countryPaymentMethods
     */
    fun setDefaultPayment(
        card: CreditCard?,
        savePaymentAsToken: Boolean,
        paymentMethod: PaymentMethod
    ) {
        // As with tokens, a new idempotency value is made only when the method differs from the
        // current one.
        if (paymentMethod != selectedPaymentMethod) {
            paymentHeaderIdempotencyValue = UUID.randomUUID().toString()
        }

        creditCard = card
        paymentSavedAsToken = savePaymentAsToken
        selectedPaymentMethod = paymentMethod
        // A new card replaces any saved-token selection.
        selectedPaymentToken = null
        setEditToken(null, null)
    }

    fun setEditToken(token: PaymentToken?, card: CreditCard?) {
        this.editToken = Pair.create(token, card)
    }

    override fun toString(): String {
        val userTokensString = StringBuilder()
        userTokensString.append("[\n")
        for (token in userPaymentTokens) {
            userTokensString.append("{ ${token.id}, ${token.cardLast4Numbers} }\n")
        }
        userTokensString.append(" ]\n")

        val paymentMethodString = StringBuilder()
        paymentMethodString.append("[\n")
        for (method in countryPaymentMethods) {
            paymentMethodString.append("{ ${method.code}, ${method.type?.name} }\n")
        }
        paymentMethodString.append("]\n")

        return """
            CheckoutPayments{
            mUserPaymentTokens=$userTokensString
            mCountryPaymentMethods=$paymentMethodString
            }
            """.trimIndent()
    }

    /**
     * Forces a new value even when the method has not changed.
     */
    fun updatePaymentHeaderIdempotencyValue() {
        paymentHeaderIdempotencyValue = UUID.randomUUID().toString()
    }

    /**
     * Remove the payment token from selectedPaymentToken if are equals
     * Remove the payment token from userPaymentsTokens
     */
    fun updatePayments(tokenId: String) {
        // An explicit iterator lets the matching token be removed during traversal; only the first
        // token with that id is removed.
        val iterator = userPaymentTokens.iterator()
        while (iterator.hasNext()) {
            val token: PaymentToken = iterator.next()
            if (token.id == tokenId) {
                selectedPaymentToken?.let { selectedToken ->
                    if (selectedToken.id == tokenId) {
                        clearSelectedPayments()
                    }
                }

                iterator.remove()
                break
            }
        }
    }

    fun usedCardIO(): Boolean {
        return cardIoUsed
    }
}

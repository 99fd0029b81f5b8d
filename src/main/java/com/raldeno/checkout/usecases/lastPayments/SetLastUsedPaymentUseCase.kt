/*
 * Picks a default payment method for quick checkout from the user's stored list of last-used
 * methods. invoke reads a stored preference string, turns it into lowercase codes, drops methods
 * disabled by remote toggles and maps the rest to SupportedPaymentMethods.
 * tryToFindValidLastPayment then checks them in stored order against the country's payment methods
 * and the order total. The first usable one goes to setDefaultPayment and the Single emits true;
 * otherwise the collected failure reasons are stored in the payments repository and it emits
 * false. These repository writes run inside flatMap, so they only happen once the Single is
 * subscribed.
 */
package com.raldeno.checkout.usecases.lastPayments

import android.content.Context
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository
import com.raldeno.checkout.data.repositories.userPreferences.UserPreferencesRepository
import com.raldeno.checkout.data.repositories.userPreferences.UserPreferencesRepositoryImpl
import com.raldeno.checkout.domain.domainmodels.payment.PaymentFailureReason
import com.raldeno.checkout.utils.CheckoutCodeGuardsRemoteTogglesHelper
import com.raldeno.checkout.utils.payments.PaymentMethodHelper
import com.raldeno.checkout.utils.payments.supportedPayments.SupportedPaymentMethods
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import io.reactivex.rxjava3.core.Single
import unnamed.SupportedPaymentFailure
import unnamed.SupportedPaymentSuccess

/**
 * Both repositories default to singleton instances, and passing them in the constructor replaces
 * them.
 */
class SetLastUsedPaymentUseCase(
    val userPreferencesRepository: UserPreferencesRepository = UserPreferencesRepositoryImpl.getInstance(),
    val paymentsRepository: PaymentsRepository = PaymentsRepository.getInstance()
) {
    operator fun invoke(context: Context, userId: Long, totalPrice: Double): Single<Boolean> {
        if (CheckoutCodeGuardsRemoteTogglesHelper.isQuickCheckoutEnabled()) {
            // Only the first entry of the stored preference is read: "Visa, PayPal" becomes
            // {"visa", "paypal"}. An empty result makes firstOrNull return null, and the let step
            // turns that into an empty set. toMutableSet keeps insertion order, so the stored
            // order sets the priority and duplicate codes collapse into one.
            return userPreferencesRepository.getUserPreference(userId, "UserPreferences/LastPaymentMethodUsed")
                .map { lastPaysStr ->
                    lastPaysStr.firstOrNull()
                        ?.replace(" ", "")
                        ?.split(",")
                        ?.map { it.lowercase() }
                        ?.toMutableSet()
                        .let { mutableSet ->
                            if (mutableSet == null) {
                                mutableSetOf()
                            } else {
                                mutableSet
                            }
                        }
                }
                .map { lastPayments ->
                    lastPayments.apply {
                        // Both sides are lowercased before removal, so case differences between
                        // the toggle list and the stored codes don't matter. mapNotNull then drops
                        // any code that SupportedPaymentMethods.find cannot resolve.
                        removeAll(CheckoutCodeGuardsRemoteTogglesHelper.quickCheckoutUnavailablePayments()
                            .map { it.lowercase() }
                            .toSet())
                    }.mapNotNull { SupportedPaymentMethods.find(it) }
                }
                .flatMap { lastPayments ->
                    val foundPayment = tryToFindValidLastPayment(lastPayments, context, totalPrice)
                    // paymentMethod is non-null only when canBeUsedForPayment returned
                    // SupportedPaymentSuccess for this total.
                    if (foundPayment.paymentMethod != null) {
                        setDefaultPayment(foundPayment.paymentMethod)
                        Single.just(true)
                    } else {
                        setUnavailableReasons(foundPayment.reasonsNotFound)
                        Single.just(false)
                    }
                }
        } else {
            return Single.just(false)
        }
    }

    private fun setDefaultPayment(paymentMethod: PaymentMethod) {
        // This step picks the newest token that has not expired and whose paymentOption appears
        // inside the method code, ignoring case. If no token matches, setDefaultPaymentWithToken
        // is not called.
        if (paymentMethod.type == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
            // For a credit card, set the default payment with its most recently used valid token
            val creditCardTokens = paymentsRepository.getUserPaymentTokensByType(PaymentMethod.PaymentMethodType.CREDIT_CARD)

            val lastUsedCreditCardToken = creditCardTokens
                .filterNot { it.tokenExpired }
                .sortedByDescending { it.usedDate }
                .firstOrNull { paymentMethod.code.contains(it.paymentOption, ignoreCase = true) }
            lastUsedCreditCardToken?.let {
                paymentsRepository.setDefaultPaymentWithToken(
                    lastUsedCreditCardToken,
                    savePaymentAsToken = false,
                    paymentMethod = paymentMethod,
                    updateUI = true
                )
            }
        } else {
            // Methods that are not credit cards are set with no card and the flag set to false.
            paymentsRepository.setDefaultPayment(
                card = null,
                false,
                paymentMethod
            )
        }
    }
    private fun setUnavailableReasons(reasons: Set<PaymentFailureReason>) {
        paymentsRepository.setLastPaymentNotSetReasons(reasons)
    }
    /**
     * Returns the first candidate that is both offered for the country and accepted for
     * totalPrice. Otherwise it returns a null method with every reason gathered along the way.
     */
    private fun tryToFindValidLastPayment(
        supportedPayments: List<SupportedPaymentMethods>,
        context: Context,
        totalPrice: Double
    ): FoundPayment {
        val availablePayments = paymentsRepository.getCountryPaymentMethods()
        val unavailablePaymentReasons = mutableSetOf<PaymentFailureReason>()

        supportedPayments.forEach { paymentOption ->
            val foundPayment: FoundPayment
            // A credit card candidate counts as found through the user's saved tokens, not through
            // its own codes. NO_CC_TOKEN is recorded when there are no tokens, and
            // CC_TOKEN_EXPIRED when every token has expired.
            if (paymentOption == SupportedPaymentMethods.CREDIT_CARD) {
                    // Try to find one valid CC token
                    val unavailableCreditCardReasonsNotFound: MutableSet<PaymentFailureReason> =
                        mutableSetOf()
                    val ccTokens =
                        paymentsRepository.getUserPaymentTokensByType(PaymentMethod.PaymentMethodType.CREDIT_CARD)

                    if (ccTokens.isEmpty()) {
                        unavailableCreditCardReasonsNotFound.add(
                            PaymentFailureReason.NO_CC_TOKEN
                        )
                    }

                    val validPaymentOptions = ccTokens
                        .filterNot { it.tokenExpired }
                        .map { it.paymentOption.lowercase() }
                    if (validPaymentOptions.isEmpty() && ccTokens.isNotEmpty()) {
                        unavailableCreditCardReasonsNotFound.add(PaymentFailureReason.CC_TOKEN_EXPIRED)
                    }

                    // first not null
                    val availableTokenPaymentMethod: PaymentMethod? =
                        validPaymentOptions.firstNotNullOfOrNull {
                            // Tokens are checked in the order the repository returns them, not
                            // sorted by usedDate. The first token whose option equals a
                            // CREDIT_CARD method code wins.
                            availablePayments.firstOrNull { pm ->
                                pm.type == PaymentMethod.PaymentMethodType.CREDIT_CARD
                                        && pm.code.lowercase() == it
                            }
                        }
                    if (availableTokenPaymentMethod != null) {
                        foundPayment = FoundPayment(
                            paymentMethod = availableTokenPaymentMethod
                        )
                    } else {
                        foundPayment = FoundPayment(
                            paymentMethod = null,
                            reasonsNotFound = unavailableCreditCardReasonsNotFound
                        )
                    }
                } else {
                    // Matches when any code of the candidate equals a country method code,
                    // ignoring case. No reason is recorded when nothing matches.
                    val lastUsedPaymentAvailable = availablePayments.firstOrNull { pm ->
                        paymentOption.codes.map { it.lowercase() }.contains(pm.code.lowercase())
                    }
                    foundPayment = FoundPayment(paymentMethod = lastUsedPaymentAvailable)
                }

            // This is null when no method was found, so the success check below fails and only
            // reasonsNotFound is collected.
            val lastUsedPaymentSupported = foundPayment.paymentMethod?.let { paymentMethod ->
                PaymentMethodHelper.canBeUsedForPayment(paymentMethod, totalPrice)
            }

            // Return the first payment that can be used for this total
            if (lastUsedPaymentSupported == SupportedPaymentSuccess) {
                return foundPayment
            }
            // Reasons from every rejected candidate pile up in one set, so a reason repeated by
            // several candidates appears once.
            unavailablePaymentReasons.addAll(foundPayment.reasonsNotFound)
            unavailablePaymentReasons.addAll(
                (lastUsedPaymentSupported as? SupportedPaymentFailure)?.supportedPaymentFailureReasons.orEmpty()
            )
        }

        // Reached when every candidate failed. With an empty candidate list, the reasons set is
        // empty too.
        return FoundPayment(
            paymentMethod = null,
            reasonsNotFound = unavailablePaymentReasons
        )
    }

    /**
     * This holds either a usable method or the reasons none was found. Both default to empty, so a
     * bare FoundPayment() means not found with no reason.
     */
    data class FoundPayment(
        val paymentMethod: PaymentMethod? = null,
        val reasonsNotFound: Set<PaymentFailureReason> = emptySet()
    )
}

/*
 * Records a payment method as the user's most recently used one, unless a remote toggle lists it
 * as unavailable for quick checkout. The method is reduced to a code and checked against that list
 * without regard to case. Otherwise the user's preferences are loaded, the last-used history entry
 * is updated or created, and the full list is saved back under the same user id. Save failures are
 * swallowed, so the returned Completable completes whether or not the write succeeds.
 */
package com.raldeno.checkout.usecases.lastPayments

import com.raldeno.checkout.data.repositories.user.UserRepository
import com.raldeno.checkout.data.repositories.userPreferences.UserPreferencesRepository
import com.raldeno.checkout.data.repositories.userPreferences.UserPreferencesRepositoryImpl
import com.raldeno.checkout.domain.domainmodels.userPreference.UserPreference
import com.raldeno.checkout.utils.CheckoutCodeGuardsRemoteTogglesHelper
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import io.reactivex.rxjava3.core.Completable

class SaveLastUsedPaymentsUseCase(
    private val userPreferencesRepository: UserPreferencesRepository = UserPreferencesRepositoryImpl.getInstance(),
    private val userRepository: UserRepository = UserRepository.getInstance(),
) {

    operator fun invoke(paymentMethod: PaymentMethod): Completable {
        // Every credit card maps to the single code "creditcard", whatever its own code. Other
        // methods keep their code in its original case.
        val methodCode = when (paymentMethod.type) {
            PaymentMethod.PaymentMethodType.CREDIT_CARD -> "creditCard".lowercase()
            else -> paymentMethod.code
        }

        val unavailablePayments = CheckoutCodeGuardsRemoteTogglesHelper.quickCheckoutUnavailablePayments()
        val unavailableMethods = unavailablePayments.map {
            it.lowercase()
        }.toSet()

        // A skipped method completes at once, without reading or writing any preferences.
        return if (unavailableMethods.contains(methodCode.lowercase())) {
            Completable.complete()
        } else {
            userPreferencesRepository.getUserPreferences(userRepository.userId)
                .flatMapCompletable { preferences ->
                    var isLastPaymentMethodUsedPresent = false
                    // The copy holds the same preference objects, so values edited in the loop
                    // below are saved too.
                    val newPreferences = preferences.toMutableList()

                    preferences.forEach { preference ->
                        if (preference.code == "UserPreferences/LastPaymentMethodUsed") {
                            // Move the used method to the front of the comma-separated history
                            val lastUsedPayments = (preference.values?.firstOrNull() ?: "").split(",").toMutableList()

                            lastUsedPayments.removeIf { it == methodCode }
                            // Example: the history "pix,creditcard" with creditcard just used
                            // becomes "creditcard,pix", with no duplicate.
                            lastUsedPayments.add(0, methodCode)

                            preference.values = listOf(lastUsedPayments.joinToString(","))

                            isLastPaymentMethodUsedPresent = true
                        }
                    }

                    // With no history entry yet, a new one is added holding only this method.
                    if (!isLastPaymentMethodUsedPresent) {
                        newPreferences.add(
                            UserPreference(
                                "UserPreferences/LastPaymentMethodUsed",
                                listOf(methodCode),
                            ),
                        )
                    }

                    userPreferencesRepository.saveUserPreferences(
                        userRepository.userId,
                        newPreferences,
                    )
                        .onErrorComplete()
                }
        }
    }
}

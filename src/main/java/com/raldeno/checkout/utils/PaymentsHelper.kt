/*
 * Answers payment questions from the user's saved billing and shipping addresses. It picks a
 * payment-terms web page by billing country and checks whether both addresses share a country.
 */
package com.raldeno.checkout.utils

import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.checkout.data.repositories.user.UserRepository
import kotlin.jvm.JvmStatic

object PaymentsHelper {

    /**
     * Fetched once, when the object is first used.
     */
    private val localizationData = LocalizationData.getInstance()

    private fun getBillingCountryCode(): String? = UserRepository.getInstance().addressesBook.billingAddress?.country?.alpha2Code?.lowercase()

    @JvmStatic
    fun getFullPolicePaymentMethodURL(): String {
        return when {
            // Italy and France are matched on the lowercase billing country code; United Kingdom
            // and every other case get the same page.
            localizationData.isItaly(getBillingCountryCode()) -> "https://www.klarna.com/it/legal/"
            localizationData.isFrance(getBillingCountryCode()) -> "https://www.klarna.com/fr/service-client/"
            localizationData.isUnitedKingdom() -> "https://www.klarna.com/uk/terms-and-conditions/"
            else -> "https://www.klarna.com/uk/terms-and-conditions/"
        }
    }

    @JvmStatic
    fun hasSameBillingAndShippingCountries(): Boolean = UserRepository.getInstance().addressesBook.shippingAddress?.country?.id != null &&
            UserRepository.getInstance().addressesBook.shippingAddress?.country?.id == UserRepository.getInstance().addressesBook.billingAddress?.country?.id
}

/*
 * Supplies the platform service settings: sensor data comes from CYFMonitor on every read, and the
 * payment endpoint comes from the "url" option of the payment-endpoint feature toggle, with a
 * built-in address as the fallback.
 */
package com.raldeno.farfetchshop.app

import com.akamai.botman.CYFMonitor
import com.raldeno.appkit.common.moshi
import com.raldeno.appservice.common.ServiceConfigurable
import com.raldeno.appservice.featuretoggle.FeatureToggle
import com.raldeno.pandakit.repos.featureToggleRepo
import com.raldeno.pandakit.utils.Feature

/**
 * Service configuration for platform
 */
class AppServiceConfiguration : ServiceConfigurable {
    override val sensorData: String
        get() = CYFMonitor.getSensorData()

    override val paymentEndpoint: String
        get() {
            val optionValue = if (Feature.SWITCH_PAYMENT_ENDPOINT.isEnabled()) {
                val option: FeatureToggle.Option? =
                    featureToggleRepo.getOption(Feature.SWITCH_PAYMENT_ENDPOINT, "url")
                // Converts the option value according to its declared type
                when (option?.type) {
                    "String" -> option?.value
                    "Integer" -> option?.value?.toIntOrNull()
                    "Json" -> option?.value?.let {
                        // A Json option must hold a JSON string literal, so a stored value wrapped
                        // in quotes yields the text inside them.
                        moshi.adapter(String::class.java).fromJson(it)
                    }
                    "Float" -> option?.value?.toFloatOrNull()
                    "Boolean" -> option?.value?.toBooleanStrictOrNull()
                    else -> null
                }
            } else {
                null
            }
            // Only a non-blank String is used; a numeric or Boolean option, a disabled toggle or a
            // missing option all give the default.
            return (optionValue as? String)?.takeIf { it.isNotBlank() }
                ?: "https://paymentsapi.shop.example/"
        }
}

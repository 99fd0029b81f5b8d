package com.raldeno.checkout.data.models.config

import com.raldeno.contentapi.models.countryProperties.Attribute
import com.raldeno.contentapi.models.countryProperties.AttributeDTO
import com.raldeno.sdk.models.configurator.TaxDutiesSettingDTO

/**
 * Checkout-wide configuration given by the app when the checkout starts.
 */
object ConfigData {

    private const val NRC_ATTRIBUTE_KEY = "EnableNRC"

    @Volatile
    private var taxDutiesSettings: TaxDutiesSettingDTO? = null

    @Volatile
    private var userAgent: String? = null

    @JvmStatic
    fun getInstance(): ConfigData = this

    @JvmStatic
    fun init(taxDutiesSettings: TaxDutiesSettingDTO?, userAgent: String?) {
        this.taxDutiesSettings = taxDutiesSettings
        this.userAgent = userAgent
    }

    @JvmStatic
    fun getUserAgent(): String? = userAgent

    fun getDutiesMode(): TaxDutiesSettingDTO.DutiesMode? = taxDutiesSettings?.dutiesMode

    /**
     * Taxes get a separate label only when visible at checkout but not on navigation.
     */
    fun showTaxesOnSeparatedLabel(): Boolean {
        val visibleAt = taxDutiesSettings?.visibleAt.orEmpty()
        return TaxDutiesSettingDTO.VisibleAt.CHECKOUT in visibleAt &&
            TaxDutiesSettingDTO.VisibleAt.NAVIGATION !in visibleAt
    }

    /**
     * True when the first "EnableNRC" attribute has the value "true", ignoring case.
     */
    fun getNRCValue(attributes: List<Attribute?>): Boolean =
        isNrcEnabled(attributes.filterNotNull().map { it.key to it.value })

    @JvmName("getNRCValueFromDTO")
    fun getNRCValue(attributes: List<AttributeDTO?>): Boolean =
        isNrcEnabled(attributes.filterNotNull().map { it.key to it.value })

    private fun isNrcEnabled(pairs: List<Pair<String?, String?>>): Boolean =
        pairs.firstOrNull { it.first.equals(NRC_ATTRIBUTE_KEY, ignoreCase = true) }
            ?.second.equals("true", ignoreCase = true)
}

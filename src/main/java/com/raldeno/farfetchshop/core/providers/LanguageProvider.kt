package com.raldeno.farfetchshop.core.providers

import com.raldeno.business.helpers.ContactsHelper
import com.raldeno.common.ContextProvider
import com.raldeno.farfetchshop.RaldenoShopApp
import java.util.Locale

object LanguageProvider {
    /**
     * Updates applications context to chosen locale.
     */
    fun updateLocale(languageLocale: Locale) {
        val context = RaldenoShopApp.context
        // Also changes the JVM default, so code using Locale.getDefault() follows the chosen
        // language.
        Locale.setDefault(languageLocale)

        val config = context.resources.configuration
        config.setLocale(languageLocale)
        val newContext = context.createConfigurationContext(config)
        // Later reads of RaldenoShopApp.context get resources for the new locale.
        RaldenoShopApp.context = newContext

        ContextProvider.create(newContext)
        com.raldeno.checkout.utils.ContextProvider.create(newContext)
        ContactsHelper.reset()
    }
}

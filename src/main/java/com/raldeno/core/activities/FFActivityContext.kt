/*
 * Wraps a context so its resources resolve with a chosen locale. wrap sets that locale as the
 * process default and on the configuration, including layout direction, then builds a
 * configuration context from it; a null locale leaves the original context wrapped unchanged.
 */
package com.raldeno.core.activities

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration

import java.util.Locale

/**
 * A context wrapper implementation that overwrites the application's configuration.
 */
class FFActivityContext private constructor(context: Context) : ContextWrapper(context) {

    companion object {

        fun wrap(context: Context, languageLocale: Locale?): ContextWrapper {
            val resources = context.resources
            val configuration = resources.configuration

            var mContext: Context = context
            languageLocale?.let {
                Locale.setDefault(it)
                setSystemLocale(configuration, languageLocale)
                configuration.setLayoutDirection(languageLocale)
                // The locale and layout direction must be set on the configuration before this
                // call so the new context's resources carry them.
                mContext = context.createConfigurationContext(configuration)
                mContext.resources.updateConfiguration(configuration, mContext.resources.displayMetrics)
            }
            return FFActivityContext(mContext)
        }

        fun setSystemLocale(config: Configuration, locale: Locale?) {
            config.setLocale(locale)
        }
    }
}

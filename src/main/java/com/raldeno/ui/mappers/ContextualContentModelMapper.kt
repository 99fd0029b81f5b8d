/*
 * Maps each component to a ContextualContent according to its type, and mapNotNull drops every
 * null result. Unsupported types, numbers lacking a value or currency code, and dates that fail to
 * parse all disappear. Text and link components are always kept, even when their fields are empty
 * strings.
 */
package com.raldeno.ui.mappers

import com.raldeno.branding.ds.compose.molecules.ContextualContent
import com.raldeno.core.utils.DateUtils
import com.raldeno.domainmodels.contextualmessages.component.Component
import com.raldeno.domainmodels.contextualmessages.component.ComponentType
import com.raldeno.domainmodels.contextualmessages.displayOptions.DateStyleType
import com.raldeno.domainmodels.contextualmessages.displayOptions.TextStyleType
import com.raldeno.ui.R
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Locale

fun List<Component>.toUIContent(languageLocale: Locale): List<ContextualContent> {
    return mapNotNull { component ->
        when (component.type) {
            ComponentType.TEXT_COMPONENT -> {
                // A missing value still yields a Text with an empty string; it is bold only when
                // textStyle is BOLD.
                ContextualContent.Text(
                    text = component.textComponent?.value ?: "",
                    isBold = component.displayOptions?.textStyle == TextStyleType.BOLD
                )
            }
            ComponentType.LINK_COMPONENT -> {
                ContextualContent.Link(
                    text = component.linkComponent?.text ?: "",
                    url = component.linkComponent?.url ?: ""
                )
            }
            ComponentType.NUMBER_COMPONENT -> {
                val value = component.numberComponent?.value
                val currencyCode = component.numberComponent?.format?.currency?.code

                // Separators and symbol placement follow the default locale, not languageLocale;
                // the code only picks the currency. For example, value 5 with code EUR under a US
                // default locale gives "€5.00", and an unknown code makes Currency.getInstance
                // throw.
                if (value != null && currencyCode != null) {
                    NumberFormat.getCurrencyInstance().let {
                        it.currency = Currency.getInstance(currencyCode)

                        ContextualContent.Currency(
                            it.format(value.toDouble())
                        )
                    }
                } else {
                    null
                }
            }
            ComponentType.DATE_COMPONENT -> {
                val isCountdown = component.displayOptions?.dateStyle == DateStyleType.COUNTDOWN

                // The pattern has no zone or fraction part. A missing value is passed as an empty
                // string, and a null date drops the component.
                val dateFormat = SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss", languageLocale
                )

                val date = DateUtils.createUTCDate(
                    dateFormat,
                    component.dateComponent?.value ?: ""
                )
                if (date != null) {
                    // Plain dates use the "d MMMM" pattern (day number and full month name), while
                    // countdowns carry the top_banner_countdown string resource.
                    if (!isCountdown) {
                        ContextualContent.Time(date, "d MMMM")
                    } else {
                        ContextualContent.CountDown(date, R.string.top_banner_countdown)
                    }
                } else {
                    null
                }
            }
            else -> null
        }
    }
}

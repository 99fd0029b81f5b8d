/*
 * Works on contextual message components, which form a tree. It finds a node by name or type in
 * pre-order, formats date and number leaves, and flattens a tree into styled or plain text.
 * getSpannable uses a node's own text, date or number value and renders its children only when the
 * node has none of these. getText does the same with text alone.
 */
package com.raldeno.farfetchshop.extensions

import android.text.SpannableString
import android.text.SpannableStringBuilder
import com.raldeno.branding.R
import com.raldeno.branding.utils.StringUtils
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.utils.DateUtils
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.domainmodels.contextualmessages.DateComponent
import com.raldeno.domainmodels.contextualmessages.NumberComponent
import com.raldeno.domainmodels.contextualmessages.component.Component
import com.raldeno.domainmodels.contextualmessages.component.ComponentName
import com.raldeno.domainmodels.contextualmessages.component.ComponentType
import com.raldeno.farfetchshop.RaldenoShopApp
import java.text.SimpleDateFormat
import java.util.Locale

fun Component.find(
    name: ComponentName? = null,
    type: ComponentType? = null,
): Component? {
    // The receiver matches when each non-null criterion equals its field, so with both criteria
    // null the receiver itself is returned.
    return if ((type == null || type == this.type) && (name == null || name == this.name)) this else this.children?.find(
        name, type
    )
}

fun List<Component>.find(
    name: ComponentName? = null,
    type: ComponentType? = null,
): Component? {
    // The non-local return exits on the first match in list order, and the safe call skips null
    // elements.
    this.forEach { value -> value?.find(name, type)?.let { return it } }
    return null
}

fun NumberComponent.formattedCurrency(
    currencyCode: String = this.format.currency.code,
): String {
    // Callers may pass another currency code to override the component's own.
    return this.value.getFormattedRoundedDownPrice(currencyCode)
}

fun DateComponent.formattedDate(): String {
    val instance = DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java)
    val repository = instance as? LocalizationRepository
    DIFactory.checkInstance(repository, LocalizationRepository::class.java)
    // The first pattern describes the incoming timestamp and uses the repository's language
    // locale; the second gives day plus full month name in the device locale.
    return DateUtils.formatDateString(
        this.value,
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", repository!!.languageLocale),
        SimpleDateFormat("d MMMM", Locale.getDefault())
    )
}

fun Component.getSpannable(): SpannableString {
    val context = RaldenoShopApp.context
    // Precedence is text first, then the formatted date, then the formatted currency.
    val value = textComponent?.value
        ?: dateComponent?.formattedDate()
        ?: numberComponent?.formattedCurrency()
    return if (value != null) {
        // Only a style named BOLD is applied; any other style leaves the text plain.
        val textStyle = displayOptions?.textStyle?.name == "BOLD"
        SpannableString(value).apply {
            if (textStyle)
                StringUtils.setStyle(this, R.style.ds_body_bold, context)
        }
    } else {
        // A container node appends each child's spannable in order, keeping the child spans; a
        // node with no value and no children yields an empty string.
        SpannableStringBuilder().apply {
            this@getSpannable.children?.forEach {
                append(it.getSpannable())
            }
        }.let(::SpannableString)
    }
}

fun Component.getText(): String? {
    // Unlike getSpannable, this ignores dates and numbers. Null children add empty strings, and a
    // node with neither text nor children returns null.
    return textComponent?.value
        ?: children?.joinToString(separator = "", transform = { it?.getText() ?: "" })
}

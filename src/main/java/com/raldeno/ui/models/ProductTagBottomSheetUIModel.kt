/*
 * Holds a product tag's bottom-sheet content and derives plain strings from its header and content
 * pieces through one shared extension, which joins each piece's text with no separator; the
 * optional button becomes an action list of zero or one elements.
 */
package com.raldeno.ui.models

import android.text.format.DateFormat
import com.raldeno.branding.ds.compose.molecules.ContextualContent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.BodyContentSection
import com.raldeno.farfetchshop.features.product.ContextualBottomSheetTracking
import java.text.SimpleDateFormat
import java.util.Locale

data class ProductTagBottomSheetUIModel(
    val header: List<ContextualContent>,
    val content: List<ContextualContent>,
    val body: List<BodyContentSection>,
    val promoCode: String? = null,
    val button: ContextualBottomSheetAction? = null,
    val image: String? = null,
    val tracking: List<ContextualBottomSheetTracking> = emptyList(),
    val closeText: String? = null
) {
    val title: String get() = header.plainText()
    val description: String get() = content.plainText()
    val actions: List<ContextualBottomSheetAction> get() = listOfNotNull(button)
}

/**
 * Countdown pieces contribute their date's raw toString, while Time pieces use the default
 * locale's best pattern for endFormat; an empty list gives an empty string.
 */
private fun List<ContextualContent>.plainText(): String = joinToString("") {
    when (it) {
        is ContextualContent.Text -> it.text
        is ContextualContent.Link -> it.text
        is ContextualContent.Currency -> it.text
        is ContextualContent.CountDown -> it.date.toString()
        is ContextualContent.Time -> SimpleDateFormat(
            DateFormat.getBestDateTimePattern(Locale.getDefault(), it.endFormat), Locale.getDefault()
        ).format(it.date)
    }
}

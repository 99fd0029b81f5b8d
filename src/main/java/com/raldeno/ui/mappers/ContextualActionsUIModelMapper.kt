/*
 * Turns one action Component into a bottom-sheet button according to its name. The three link
 * names need both text and url, DISMISS always yields a localized Dismiss, and PROMOCODE_COPY_TO
 * needs text. Any other name gives null.
 */
package com.raldeno.ui.mappers

import android.content.Context
import com.raldeno.domainmodels.contextualmessages.component.Component
import com.raldeno.domainmodels.contextualmessages.component.ComponentName
import com.raldeno.ui.R
import com.raldeno.ui.models.ContextualBottomSheetAction

fun Component.getButton(context: Context): ContextualBottomSheetAction? {
    when (this.name) {
        ComponentName.BUTTON_LINK, ComponentName.LINK_VALUE, ComponentName.TCSLINK -> {
            val text = this.linkComponent?.text ?: ""
            val url = this.linkComponent?.url ?: ""

            // A missing linkComponent or an empty text or url yields null, which makes the callout
            // mapper drop the whole callout.
            return if (text.isNotEmpty() && url.isNotEmpty()) {
                ContextualBottomSheetAction.Link(text, url)
            } else {
                null
            }
        }
        ComponentName.DISMISS -> {
            return ContextualBottomSheetAction.Dismiss(
                context.getString(R.string.dismiss_button)
            )
        }
        ComponentName.PROMOCODE_COPY_TO -> {
            val text = this.linkComponent?.text ?: ""

            // Promo pairs the link text with the copied_code_to_transfer_area string; empty text
            // gives null.
            return if (text.isNotEmpty()) {
                ContextualBottomSheetAction.Promo(
                    text,
                    context.getString(R.string.copied_code_to_transfer_area)
                )
            } else {
                null
            }
        }
        else -> return null
    }
}

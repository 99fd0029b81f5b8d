/*
 * Binds a TextCard into an FFbCtaCard for the FST home module. It sets the quote, then either an
 * author credit or a call-to-action text, then a background colour picked from the card's font
 * colour.
 */
package com.raldeno.farfetchshop.views.adapters.viewholders.homeItems.fst

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.raldeno.branding.home.items.FFbCtaCard
import com.raldeno.branding.utils.HomeModuleType
import com.raldeno.contentapi.models.homepage.homemodules.TextCard
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.views.adapters.FSTModulesListAdapter

class FSTTextVH(val parent: ViewGroup) :
    FSTModulesListAdapter.VH(FFbCtaCard(parent.context, moduleType = HomeModuleType.FST)) {
    fun bind(card: TextCard) {

        (itemView as FFbCtaCard).apply {
            setQuote(card.paragraph, card.fontColor)
            // A non-blank editorCredit takes precedence over the cta. Otherwise the cta text is
            // used, and the localized shop-now string is the fallback when the cta or its text is
            // null or blank.
            if (!card.editorCredit.isNullOrBlank()) {
                setAuthor(card.editorCredit!!, card.fontColor)
            } else {
                if (card.cta?.text.isNullOrBlank())
                    setCtaText(this@FSTTextVH.parent.resources.getString(R.string.shop_now), card.fontColor)
                else
                    setCtaText(card.cta!!.text, card.fontColor)
            }

            // Background colour depends on the font colour
            setBackgroundColor(
                ContextCompat.getColor(
                    this@FSTTextVH.parent.context,
                    if (card.fontColor == "white") R.color.fill else R.color.fill6
                )
            )
        }
    }
}

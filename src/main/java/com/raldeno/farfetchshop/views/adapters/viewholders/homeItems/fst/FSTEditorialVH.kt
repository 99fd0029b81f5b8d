/*
 * Binds an ImageCard into an FFbEditorialCard for the FST home module. It loads the image with a
 * placeholder, sets the quote text in the card's font colour, and then picks the footer line.
 */
package com.raldeno.farfetchshop.views.adapters.viewholders.homeItems.fst

import android.view.View
import android.view.ViewGroup
import com.raldeno.branding.home.items.FFbEditorialCard
import com.raldeno.branding.utils.HomeModuleType
import com.raldeno.contentapi.models.homepage.homemodules.ImageCard
import com.raldeno.core.images.ImageLoader
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.views.adapters.FSTModulesListAdapter

class FSTEditorialVH(
    val parent: ViewGroup,
    private val imageLoader: ImageLoader
) : FSTModulesListAdapter.VH(FFbEditorialCard(parent.context, moduleType = HomeModuleType.FST)) {
    /**
     * Only the first image is used; a null or empty list gives a null image.
     */
    fun bind(card: ImageCard) {
        (itemView as FFbEditorialCard).run {
            imageLoader.load(card.images?.firstOrNull())
                .placeholder(R.drawable.product_empty_placeholder)
                .into(image)
            setQuote(card.paragraph, card.fontColor)
            // The footer depends on the paragraph. When there is a paragraph, an editor credit is
            // shown as the author, or the localized shop-now call to action when there is no
            // credit, and ctaText is made visible. With no paragraph, ctaText is set to GONE.
            if (card.paragraph != null) {
                val editorCredit = card.editorCredit
                if (editorCredit != null)
                    setAuthor(editorCredit, card.fontColor)
                else
                    setCta(this@FSTEditorialVH.parent.resources.getString(R.string.shop_now), card.fontColor)
                ctaText.visibility = View.VISIBLE
            } else {
                ctaText.visibility = View.GONE
            }
        }
    }
}

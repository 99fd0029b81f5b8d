/*
 * Binds a call-to-action item to a branded card in the home modules list. The holder builds its
 * own FFbCtaCard from the parent's context and module type. bind sets the label, picks the
 * background and wires a click that reports a show-more action to the shared listener.
 */
package com.raldeno.farfetchshop.views.adapters.viewholders.homeItems

import android.graphics.Color
import android.view.ViewGroup
import com.raldeno.branding.home.items.FFbCtaCard
import com.raldeno.branding.utils.HomeModuleType
import com.raldeno.domain.models.FFHomeUnitProductSummaryCTA
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.views.adapters.HomeModulesListAdapter
import com.raldeno.farfetchshop.views.adapters.multitype.home.OnHomeUnitClickListener

class CTAHomeVH(
    moduleType: HomeModuleType = HomeModuleType.PRODUCT_LIST,
    private val clickListener: OnHomeUnitClickListener,
    parent: ViewGroup
) : HomeModulesListAdapter.HomeItemsVH(FFbCtaCard(parent.context, moduleType = moduleType)) {
    /**
     * Captured once at construction, so a recycled card that was tinted for an earlier item can
     * get its original background back.
     */
    private val defaultBackground = itemView.background?.constantState

    override fun bind(item: Any) {
        val view: FFbCtaCard = itemView as FFbCtaCard
        val cta = item as FFHomeUnitProductSummaryCTA

        // A null, empty or whitespace-only label falls back to the show_more string.
        view.setCtaText(cta.ctaSliderText?.takeIf { it.isNotBlank() } ?: view.context.getString(R.string.show_more))
        // Transparent means no colour was given, so the card gets its default background.
        if (cta.ctaBackgroundColor != Color.TRANSPARENT)
            view.setBackgroundColor(cta.ctaBackgroundColor)
        else
            view.background = defaultBackground?.newDrawable()
        view.setOnClickListener {
            clickListener.onShowMoreClick("cta")
        }
    }
}

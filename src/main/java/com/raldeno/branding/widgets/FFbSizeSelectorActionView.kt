/*
 * Shows either a price with a call-to-action button or a sold-out message, chosen from a
 * FFbSizeGuideActionViews value. setupView first fills the content through applyPriceInfo and then
 * styles or hides the button. A price of -1.0 routes applyPriceInfo to the sold-out branch. That
 * branch never touches the button, so hiding it in sold-out mode falls to setViewAppearance.
 */
package com.raldeno.branding.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.raldeno.branding.R
import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.ds.widgets.DSPriceView
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.branding.widgets.expandable.sizeguide.FFbSizeGuideActionViews
import java.text.NumberFormat

class FFbSizeSelectorActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Public so callers can reach the button directly; assigned once from the inflated layout.
     */
    val ctaButton: DSButtonPrimary
    private val soldOutView: TextView
    private val priceView: DSPriceView

    /**
     * The layout is inflated into this view as its parent, and the lookups must follow it because
     * the ids exist only after inflation.
     */
    init {
        View.inflate(context, R.layout.ffb_size_selector_action_view, this)
        ctaButton = findViewById(R.id.actionViewCta)
        soldOutView = findViewById(R.id.actionViewSoldOutView)
        priceView = findViewById(R.id.actionViewPriceView)
    }

    fun setCtaListener(listener: View.OnClickListener) {
        ctaButton.setOnClickListener(listener)
    }

    /**
     * Content comes first, then appearance. For ActionView the button is made visible and then
     * restyled; for any other type it ends up gone.
     */
    fun setupView(viewType: FFbSizeGuideActionViews) {
        setViewInfo(viewType)
        setViewAppearance(viewType)
    }

    /**
     * Only ActionView keeps the button, restyled with the fluid primary text style. Every other
     * type, including SoldOutView, hides it.
     */
    private fun setViewAppearance(viewType: FFbSizeGuideActionViews) {
        if (viewType is FFbSizeGuideActionViews.ActionView) {
            ctaButton.setTextAppearance(R.style.FFbPrimaryFluidButtonStyle)
            ctaButton.refreshDrawableState()
        } else {
            ctaButton.gone()
        }
    }

    private fun setViewInfo(viewType: FFbSizeGuideActionViews) {
        when (viewType) {
            is FFbSizeGuideActionViews.SoldOutView -> {
                // Both prices are -1.0 only to select the sold-out branch; the second value is not
                // read there.
                applyPriceInfo(this, -1.0, -1.0, soldOutText = viewType.text)
            }

            is FFbSizeGuideActionViews.ActionView -> {
                applyPriceInfo(
                    this,
                    viewType.priceInclTaxes,
                    viewType.priceWithoutPromotion,
                    viewType.cta,
                    viewType.currencyPriceFormat
                )
            }
        }
    }

    companion object {
        /**
         * Kept in the companion so it can work on any instance it is given. Null cta or format
         * keeps whatever the views already hold. For example, a price of 19.99 with a null cta
         * shows the price and the button with its previous label.
         */
        fun applyPriceInfo(
            view: FFbSizeSelectorActionView,
            priceInclTaxes: Double,
            priceWithoutPromotion: Double,
            cta: String? = null,
            currencyPriceFormat: NumberFormat? = null,
            soldOutText: String? = null
        ) {
            // A price of -1.0 marks a sold out item
            if (priceInclTaxes != -1.0) {
                view.soldOutView.gone()
                view.priceView.visible()
                view.ctaButton.visible()
                // A null cta leaves the button's earlier text in place.
                cta?.let { view.ctaButton.text = it }
                currencyPriceFormat?.let {
                    view.priceView.setPriceFormat(it)
                }
                view.priceView.setPrice(priceInclTaxes, priceWithoutPromotion)
            } else {
                view.soldOutView.visible()
                view.priceView.gone()
                // The CTA button's visibility is not changed in this branch.
                soldOutText?.let { view.soldOutView.text = it }
            }
        }
    }
}

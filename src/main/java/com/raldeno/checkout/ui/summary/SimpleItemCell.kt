/*
 * Builds one order-summary row as a ConstraintLayout that inflates its layout into itself and sets
 * its own size, background and padding. Setters then forward text, promotions and prices to the
 * child views. Prices can show in two ways: a legacy DSPriceView or a ComposeView. setPriceCompose
 * and setPriceWithRules each show one of them and hide the other. setPrice only makes the legacy
 * view visible. The image view is public so callers such as an image loader can write into it.
 */
package com.raldeno.checkout.ui.summary

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import com.raldeno.branding.ds.compose.priceview.DSPriceComponent
import com.raldeno.branding.ds.widgets.DSPriceView
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.checkout.R
import java.util.Locale

@StabilityInferred(parameters = 0)
class SimpleItemCell(context: Context) : ConstraintLayout(context) {

    val productImageView: ImageView
    private val titleTextView: TextView
    private val quantitySizeTextView: TextView
    private val priceView: DSPriceView
    private val priceComposeView: ComposeView

    init {
        // Passing this as root attaches the inflated children to the cell, so the lookups below
        // find them.
        val view = inflate(context, R.layout.ffb_order_summary_simple_item, this)

        // Spacing dimensions are converted to pixels: C12 goes to the left and right, and C16 to
        // the top and bottom.
        val horizontalPadding = com.raldeno.branding.R.dimen.spacing_C12.toPx(context)
        val verticalPadding = com.raldeno.branding.R.dimen.spacing_C16.toPx(context)

        // Full width with height wrapped to the content, set in the constructor for every cell.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ContextCompat.getColor(context, com.raldeno.branding.R.color.background))
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

        productImageView = view.findViewById(R.id.product_image_view)
        titleTextView = view.findViewById(R.id.title_text_view)
        quantitySizeTextView = view.findViewById(R.id.quantity_size_text_view)
        priceView = view.findViewById(R.id.price_view)
        priceComposeView = view.findViewById(R.id.price_view_compose)
    }

    fun setTitle(title: String) {
        titleTextView.text = title
    }

    fun setQuantityAndSize(quantityAndSizeCopy: String) {
        quantitySizeTextView.text = quantityAndSizeCopy
    }

    /**
     * Like the setters for promo pairs, tax info and currency, this acts only on the legacy
     * DSPriceView, not on the Compose price.
     */
    fun clearPromotions() {
        priceView.clearPromotionView()
    }

    fun setPromoPriceSet(discountList: List<Pair<String, Double>>) {
        priceView.setPromoPriceSet(discountList)
    }

    @Deprecated("Old logic - Used for old logic support")
    fun setPrice(fullPrice: Double, salesPrice: Double, promoPrice: Double) {
        priceView.setPrice(fullPrice, salesPrice, promoPrice)
        priceView.visible()
    }

    fun setPriceCompose(pricingComponentList: List<DSPriceComponent>) {
        // Each call replaces the composition, so rebinding a recycled cell shows the new component
        // list.
        priceComposeView.setContent {
            DSPriceViewCompose(
                priceComponentList = pricingComponentList
            )
        }
        priceComposeView.visible()
        priceView.gone()
    }

    fun setPriceWithRules(fullPrice: Double, promoPrice: Double) {
        // Rounding is switched off on the legacy view before the prices are passed to it.
        priceView.setShowRoundedPrices(false)
        priceView.setPriceWithRules(fullPrice, promoPrice)
        priceView.visible()
        priceComposeView.gone()
    }

    fun setTaxInfo(taxInfo: String?) {
        priceView.setTaxInfo(taxInfo)
    }

    fun configureCountryAndCurrency(countryCode: String?, currencyLocale: Locale?, currencyCode: String?) {
        priceView.configureCountryAndCurrency(countryCode, currencyLocale, currencyCode)
    }
}

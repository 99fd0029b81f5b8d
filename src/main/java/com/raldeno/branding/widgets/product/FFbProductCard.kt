/*
 * Builds a product card by inflating its layout and switching the label, over-image banner, price
 * and installments views between visible and hidden. The installments row is shown only for
 * Brazil: configureCountryAndCurrency sets isBrazil, and showOverImageBanner reads it when it
 * brings the price row back. Because of this, the country should be configured before a banner is
 * cleared. Each content setter calls updateContentDescription after it changes text or visibility.
 */
package com.raldeno.branding.widgets.product

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.branding.R
import java.util.Locale

class FFbProductCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    isHomeCarouselProduct: Boolean = false
) : FFbProductComponent(context, attrs) {
    /**
     * These getters call findViewById on every access and keep no reference, so each one resolves
     * only after the layout has been inflated in init.
     */
    private val installmentsView: android.widget.TextView get() = findViewById(R.id.installmentsView)
    private val labelView: android.widget.TextView get() = findViewById(R.id.labelView)
    private val overImageBannerView: android.widget.TextView get() = findViewById(R.id.overImageBannerView)
    private val priceView: com.raldeno.branding.widgets.FFbPriceView get() = findViewById(R.id.priceView)

    companion object {
        const val BR_ALPHA_2_CODE = "br"
    }

    var isBrazil: Boolean = false

    init {
        // Inflation must come before configureHomeCarouselProduct, because that method reaches the
        // child views through the getters above.
        inflate(context, R.layout.ffb_product_card, this)
        setupAndAlignViews()

        val layoutParams =  ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

        setPadding(0, resources.getDimensionPixelSize(R.dimen.spacing_XS), 0, resources.getDimensionPixelSize(R.dimen.spacing_M))
        setLayoutParams(layoutParams)
        minHeight = resources.getDimensionPixelSize(R.dimen.ffb_product_listing_page_cell_layout_height)

        // Applied only on API 23 and newer; older devices keep the default background and
        // foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setBackgroundColor(resources.getColor(R.color.background, null))
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            foreground = resources.getDrawable(R.drawable.ffb_fg_flat_light, null)
        }

        if (isHomeCarouselProduct) {
            configureHomeCarouselProduct()
        }
    }

    override fun setProductLabel(labelText: String?) {
        if (labelText.isNullOrEmpty()) {
            // INVISIBLE keeps the label's space so the card layout does not shift, unlike the GONE
            // used for carousel cards.
            labelView.visibility = View.INVISIBLE
        } else {
            labelView.text = labelText
            labelView.visibility = View.VISIBLE
        }
        updateContentDescription()
    }

    override fun setInstallmentsAndTaxInfo(installments: String) {
        installmentsView.text = installments
        updateContentDescription()
    }

    override fun showOverImageBanner(bannerMessage: String?) {
        if (bannerMessage.isNullOrEmpty()) {
            overImageBannerView.visibility = View.GONE
            priceView.visibility = View.VISIBLE
            // Installments return only when isBrazil is set; otherwise they stay GONE as
            // configureCountryAndCurrency left them.
            if (isBrazil) installmentsView.visibility = View.VISIBLE
        } else {
            overImageBannerView.text = bannerMessage
            overImageBannerView.visibility = View.VISIBLE
            priceView.visibility = View.GONE
            installmentsView.visibility = View.GONE
        }
        updateContentDescription()
    }

    override fun configureCountryAndCurrency(
        countryCode: String?,
        currencyLocale: Locale?,
        currencyCode: String?
    ) {
        super.configureCountryAndCurrency(countryCode, currencyLocale, currencyCode)

        // The check ignores case, so "BR" and "br" both set isBrazil, while a null code takes the
        // else branch.
        if (countryCode?.equals(BR_ALPHA_2_CODE, ignoreCase = true) == true) {
            isBrazil = true
            installmentsView?.visibility = View.VISIBLE
        } else {
            isBrazil = false
            installmentsView?.visibility = View.GONE
        }
    }

    /**
     * Later calls to setProductLabel or showOverImageBanner can make these views visible again.
     */
    fun configureHomeCarouselProduct() {
        overImageBannerView.visibility = View.GONE
        labelView.visibility = View.GONE
        installmentsView.visibility = View.GONE
    }
}

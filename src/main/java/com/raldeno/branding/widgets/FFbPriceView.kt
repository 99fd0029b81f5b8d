/*
 * Shows a price to pay, a struck-through full price with an optional divider when there is a
 * discount, and a tax line. The display flags come from XML attributes read in init.
 * configureCountryAndCurrency must run before setPrice, because setPrice does nothing while
 * priceFormat is null. formatPrice rounds up, either to whole units (Japan or rounded mode) or to
 * cents, and drops the decimals when the result is whole.
 */
package com.raldeno.branding.widgets

import android.content.Context
import android.graphics.Paint
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.branding.utils.FontUtils
import com.wefika.flowlayout.FlowLayout
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.ceil

/**
 * Description: This component shows a price to pay and an original full price.
 */
class FFbPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlowLayout(context, attrs, defStyleAttr) {
    /**
     * These child lookups run by id on each access and only resolve after the inflate in init.
     */
    private val dividerView: View get() = findViewById(R.id.dividerView)
    private val fullPriceView: TextView get() = findViewById(R.id.fullPriceView)
    private val priceToPayView: TextView get() = findViewById(R.id.priceToPayView)
    private val taxInfoView: TextView get() = findViewById(R.id.taxInfoView)

    /**
     * Stays null until configureCountryAndCurrency runs; formatPrice changes its fraction-digit
     * settings on every call.
     */
    var priceFormat: NumberFormat? = null
    var isJapan = false

    var showBoldPrices: Boolean = false
    var wrapPrices: Boolean = false
    var showRoundedPrices: Boolean = false
    var showPriceDivider: Boolean = false
    init {
        View.inflate(context, R.layout.ffb_price_view, this)

        // The strike-through is applied once here, so the full price always renders crossed out
        // whenever it is visible.
        fullPriceView.paintFlags = fullPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.FFbPriceView, defStyleAttr, 0)
            showBoldPrices = array.getBoolean(R.styleable.FFbPriceView_isBold, false)
            wrapPrices = array.getBoolean(R.styleable.FFbPriceView_isWrap, false)
            showRoundedPrices = array
                .getBoolean(R.styleable.FFbPriceView_roundedPrice, false)
            showPriceDivider = array
                .getBoolean(R.styleable.FFbPriceView_hasDivider, false)
            array.recycle()
        }

        // The width is chosen only here from wrapPrices as it stands after the attributes are
        // read. Changing wrapPrices later does not update these layout params.
        layoutParams = if (wrapPrices) {
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Configures the price view to format prices using the correct currency.
     *
     * @param countryCode country the app is currently set on.
     * @param currencyCode to set in the [NumberFormat] if it isn't provided won't replace the formatting currency.
     */
    fun configureCountryAndCurrency(
        countryCode: String?,
        currencyLocale: Locale?,
        currencyCode: String?
    ) {
        // With a currency code, the format uses currencyLocale (or the default locale) and has its
        // currency replaced; Currency.getInstance throws for an unknown code. Without a code, the
        // default locale's currency is used.
        priceFormat = if (currencyCode != null) {
            NumberFormat.getCurrencyInstance(currencyLocale ?: Locale.getDefault()).apply {
                this.currency = Currency.getInstance(currencyCode)
            }
        } else {
            NumberFormat.getCurrencyInstance()
        }
        // The check is case-insensitive, so "JP" and "jp" both enable whole-unit rounding.
        isJapan = countryCode != null && countryCode.equals("jp", ignoreCase = true)
    }

    fun setPrice(priceToPay: Double, fullPrice: Double) {
        if (priceFormat == null) {
            return
        }

        // Both prices are truncated to Int before comparing. For example, a full price of 10.99
        // against 10.50 gives 10 > 10, which is false, so no full price is shown.
        if (fullPrice.toInt() > priceToPay.toInt()) {
            val formattedFullPrice = formatPrice(fullPrice)
            priceToPayView.setTextColor(ContextCompat.getColor(context, R.color.textHighlight2))
            setStyledText(fullPriceView, formattedFullPrice)
            fullPriceView.visibility = View.VISIBLE
            if (showPriceDivider) {
                fullPriceView.setTextColor(ContextCompat.getColor(context, R.color.text))
                dividerView.visibility = View.VISIBLE
            }
        } else {
            fullPriceView.visibility = View.GONE
            dividerView.visibility = View.GONE
            priceToPayView.setTextColor(ContextCompat.getColor(context, R.color.text))
        }

        val formattedPrice = formatPrice(priceToPay)
        setStyledText(priceToPayView, formattedPrice)
        // The accessibility description carries only the price to pay, not the full price.
        contentDescription = priceToPayView.text
    }

    private fun setStyledText(view: TextView, text: String) {
        val spannable = SpannableString(text)
        if (showBoldPrices) {
            FontUtils.applyStyle(context, spannable, R.style.bodyBold)
        } else {
            FontUtils.applyStyle(context, spannable, R.style.body)
        }
        view.text = spannable
    }

    private fun formatPrice(price: Double): String {
        // setPrice returns before reaching this while priceFormat is null.
        val priceFormat = priceFormat!!
        priceFormat.minimumFractionDigits = 0

        // In rounded mode 12.01 becomes ceil 13 and is shown as 13. Otherwise 12.001 scales up to
        // 12.01 and keeps 2 digits, while 12.00 gives 12.0 % 1 == 0 and shows 0 digits.
        return if (isJapan || showRoundedPrices) {
            priceFormat.maximumFractionDigits = 0
            return priceFormat.format(ceil(price).toInt())
        } else {
            val priceToShow = BigDecimal.valueOf(price).setScale(2, RoundingMode.CEILING).toDouble()
            val fractionDigits = if (priceToShow % 1 == 0.0) 0 else 2
            priceFormat.minimumFractionDigits = fractionDigits
            priceFormat.maximumFractionDigits = fractionDigits
            priceFormat.format(priceToShow)
        }
    }

    fun setTaxInfo(taxInfo: String) {
        taxInfoView.text = taxInfo
    }

    /**
     * Joins the price to pay and the tax text with a space; the full price is not included.
     */
    fun getPriceViewString(): String {
        return priceToPayView.text.toString() + " " + taxInfoView.text.toString()
    }

    /**
     * Clears only the two price texts; visibilities, colours and the tax text stay as they were.
     */
    fun clearPriceInfo() {
        priceToPayView.text = ""
        fullPriceView.text = ""
    }

    companion object
}

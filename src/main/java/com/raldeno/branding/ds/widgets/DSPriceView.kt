/*
 * A price widget that inflates a horizontal or vertical layout and shows a struck-through full
 * price, the price to pay, promotion lines, a promotion percentage, tax text and installments.
 * Styled attributes are read in init before inflation, because the vertical flag picks the layout
 * and decides whether the installments view exists. A NumberFormat must be supplied through
 * configureCountryAndCurrency or setPriceFormat before prices are bound: formatAmount yields an
 * empty string without one, and the newer setPrice returns early. The setPrice overloads and
 * applyPriceRules choose sale or full mode, which then both end in bindPriceToPay.
 */
package com.raldeno.branding.ds.widgets

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.raldeno.branding.R
import com.raldeno.branding.extensions.getColor
import com.raldeno.branding.extensions.isRTL
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.business.helpers.PriceHelper
import com.raldeno.business.models.price.FFbPriceType
import com.raldeno.business.models.price.PriceWithRules
import com.raldeno.business.usescases.GetPriceRuleUseCase
import com.raldeno.toolkit.kotlin.extensions.hasDecimals
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.ceil

/**
 * Price view that can display the full price (struck through), the price to pay and the sale price.
 * Prices can be shown in bold or not, based on the requirements.
 */
class DSPriceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr, ) {

    /**
     * Shared by every formatAmount call and changed in place by it, so its fraction-digit settings
     * carry over between calls.
     */
    private var priceFormat: NumberFormat? = null

    /**
     * Set by configureCountryAndCurrency or setJapan; when true, every amount is rounded up to a
     * whole number.
     */
    private var japan = false
    private var roundedPrice = true
    private var boldPrices: Boolean = false
    private var wrap: Boolean = false
    private var hideZeroDecimal = false

    private var showPriceDivider: Boolean = false
    private var vertical : Boolean = false

    private val fullPriceView: TextView
    private val promotionPercentageView: TextView
    private val priceToPayView: TextView
    private val taxInfoBeautyView: TextView?
    private val taxInfoView: TextView
    private val promoPriceLayout: LinearLayout
    private val dividerView: View?
    private lateinit var installmentsView: TextView

    /**
     * Whole-percent minimum for showing the promotion percentage in setPrice.
     */
    private val promotionThreshold = 10

    init {

        attrs?.let {
            // The attributes only set flags; without attrs every flag keeps its default above,
            // including roundedPrice = true.
            val typedArray = context.obtainStyledAttributes(
                it,
                R.styleable.DSPriceView,
                defStyleAttr, 0
            )

            boldPrices =
                typedArray.getBoolean(R.styleable.DSPriceView_isBold, false)
            wrap =
                typedArray.getBoolean(R.styleable.DSPriceView_isWrap, false)
            roundedPrice =
                typedArray.getBoolean(R.styleable.DSPriceView_roundedPrice, true)
            hideZeroDecimal =
                typedArray.getBoolean(R.styleable.DSPriceView_hideZeroDecimal, false)
            showPriceDivider =
                typedArray.getBoolean(R.styleable.DSPriceView_hasDivider, false)
            vertical = typedArray.getBoolean(R.styleable.DSPriceView_vertical, false)
            typedArray.recycle()
        }

        // This must follow attribute reading, since getLayoutId depends on vertical.
        val inflatedView = View.inflate(context, getLayoutId(), this)
        fullPriceView = inflatedView.findViewById(R.id.fullPriceView)
        promotionPercentageView = inflatedView.findViewById(R.id.promotionPercentage)
        priceToPayView = inflatedView.findViewById(R.id.priceToPayView)
        taxInfoBeautyView = inflatedView.findViewById(R.id.taxInfoBeautyView)
        taxInfoView = inflatedView.findViewById(R.id.taxInfoView)
        promoPriceLayout = inflatedView.findViewById(R.id.promoPriceLayout)
        dividerView = inflatedView.findViewById(R.id.dividerView)

        if(vertical) {
            // installmentsView is assigned only here, so setInstallments may only be called on a
            // vertical view.
            installmentsView = inflatedView.findViewById(R.id.installmentsView)
        }

        // The full price is always struck through, in sale mode and in any other mode.
        fullPriceView.paintFlags = fullPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        if (fullPriceView.paintFlags == Paint.STRIKE_THRU_TEXT_FLAG) {
            fullPriceView.setTextAppearance(R.style.ds_body)
        }

        // wrap = true sizes the view to its content; otherwise it fills the parent's width.
        layoutParams = if (wrap) {
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        } else {
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
    }

    private fun getLayoutId(): Int {
        return if(vertical) R.layout.ds_price_view_vertical else R.layout.ds_price_view
    }

    private fun setBoldText(textView: TextView) {
        // boldPrices comes from the isBold attribute or setShowBoldPrices, and it must be set
        // before a price is bound to take effect.
        val textAppearance = if (boldPrices) R.style.ds_body_bold else R.style.ds_body
        TextViewCompat.setTextAppearance(textView, textAppearance)
    }

    /**
     * Shows the original price next to the price to pay; the caller binds the price to pay
     * afterwards.
     */
    private fun setPriceWithSalesMode(fullPrice: Double) {
        val priceWithCurrency = formatAmount(fullPrice)

        // In the vertical layout the full price keeps its inflated text appearance.
        if(!vertical) {
            setBoldText(fullPriceView)
        }

        fullPriceView.text = priceWithCurrency
        fullPriceView.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.text1
            )
        )
        fullPriceView.visible()

        if (showPriceDivider) {
            fullPriceView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text1
                )
            )
            dividerView?.visible()
        }
    }

    /**
     * Hides the struck-through price and divider so only the price to pay remains, in the default
     * text color.
     */
    private fun setPriceWithoutDiscountMode(priceToPay: Double) {
        fullPriceView.gone()
        dividerView?.gone()
        priceToPayView.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.text1
            )
        )

        bindPriceToPay(priceToPay, null, false)
    }

    /**
     * The branches are checked in order: japan wins over hideZeroDecimal, which wins over
     * roundedPrice. For example, with roundedPrice on, 12.30 is shown as 13; with only
     * hideZeroDecimal on, 12.30 keeps two decimals and 12.0 is shown as 12.
     */
    fun formatAmount(amount: Double) = priceFormat?.let { numberFormat ->
        numberFormat.minimumFractionDigits = 2

        when {
            japan -> {
                formatWholeAmount(amount, priceFormat!!)
            }

            hideZeroDecimal -> {
                if (amount.hasDecimals()) {
                    numberFormat.minimumFractionDigits = 2
                    numberFormat.maximumFractionDigits = 2
                    numberFormat.format(amount)
                } else {
                    formatWholeAmount(amount, priceFormat!!)
                }
            }

            roundedPrice -> {
                formatWholeAmount(amount, priceFormat!!)
            }

            else -> {
                numberFormat.minimumFractionDigits = 2
                numberFormat.maximumFractionDigits = 2
                priceFormat!!.format(amount)
            }
        }
    } ?: ""

    /**
     * fromStringId, when given, must be a format string taking the formatted price as its
     * argument. With useSaleColor false, the color already set on the view stays.
     */
    fun bindPriceToPay(priceToPay: Double, fromStringId: Int?, useSaleColor: Boolean) {
        priceToPayView.visible()
        val priceWithCurrency = formatAmount(priceToPay)
        setBoldText(priceToPayView)
        if (useSaleColor) priceToPayView.setTextColor(
            R.color.sale1.getColor(context)
        )

        priceToPayView.text = fromStringId?.let { resources.getString(it, priceWithCurrency) }
            ?: priceWithCurrency

        // The whole view's accessibility description mirrors the shown price text.
        contentDescription = priceToPayView.text
    }

    fun clearPriceInfo() {
        priceToPayView.text = ""
        fullPriceView.text = ""
    }

    fun clearPromotionView() {
        // Removes the rows added by setPromoPriceSet and hides the container.
        promoPriceLayout.removeAllViews()
        promoPriceLayout.gone()
    }

    fun getPriceViewString(): String {
        // The two texts are joined with a space, so a blank tax text leaves a trailing space.
        return "${priceToPayView.text} ${taxInfoView.text}"
    }

    fun configureCountryAndCurrency(countryCode: String?, currencyLocale: Locale?, currencyCode: String?) {
        // Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217.
        // Without a code, the default locale's currency format is used.
        priceFormat = if (currencyCode != null) {
            NumberFormat.getCurrencyInstance(currencyLocale ?: Locale.getDefault()).apply {
                currency = Currency.getInstance(currencyCode)
            }
        } else NumberFormat.getCurrencyInstance()

        // Matched without regard to case, so "JP" and "jp" both turn on whole-number formatting.
        japan = countryCode != null && countryCode.equals(japanCountryCode, ignoreCase = true)
    }

    /**
     * Configures the price view with valid prices, making the distinction between Full / Sale prices.
     */
    @Deprecated("Old logic", ReplaceWith("setPriceNew()"))
    fun setPrice(fullPrice: Double, salesPrice: Double, promoPrice: Double) {
        // PriceHelper turns the three prices into a PriceWithRules, and the view is built from
        // that.
        applyPriceRules(PriceHelper.getPriceWithRules(fullPrice, salesPrice, promoPrice))
    }

    /**
     * Sale type shows the full price and the price to pay in the sale color. Full type shows only
     * the price to pay.
     */
    fun applyPriceRules(rules: PriceWithRules) {
        val priceToPay = rules.priceToPay
        val fullPrice = rules.fullPrice

        when (rules.type) {
            FFbPriceType.SALE_PRICE_TYPE -> {
                setPriceWithSalesMode(fullPrice)
                bindPriceToPay(priceToPay, null, true)
            }
            FFbPriceType.FULL_PRICE_TYPE -> {
                setPriceWithoutDiscountMode(priceToPay)
            }
        }
    }

    /**
     * Configures the price view with valid prices, making the distinction between Full / Sale prices.
     * When a promotion percentage and its text are given, the promotion percentage is displayed too.
     */
    @JvmOverloads
    fun setPrice(
        priceToPay: Double,
        fullPrice: Double,
        @StringRes fromStringId: Int? = null,
        promotionPercentage: Double? = null,
        @StringRes promotionPercentageStringId: Int? = null
    ) {
        // Nothing is drawn until a format is configured, so any earlier content stays.
        if (priceFormat == null) return

        // Sale mode applies only when the full price is strictly higher; equal prices go to the
        // plain branch.
        if (fullPrice > priceToPay) {
            setPriceWithSalesMode(fullPrice)

            if (promotionPercentage != null && promotionPercentageStringId != null) {
                // The fraction is dropped, not rounded: 9.9 becomes 9 and is hidden, while 25.7
                // becomes 25 and is shown.
                val percentualPromotion = promotionPercentage.toInt()

                // only show if the promo percentage is at least 10%
                if (percentualPromotion >= promotionThreshold) {
                    promotionPercentageView.text = context.getString(promotionPercentageStringId, percentualPromotion)
                    promotionPercentageView.visible()

                } else promotionPercentageView.gone()
            }

            bindPriceToPay(priceToPay, fromStringId, true)
        } else {
            fullPriceView.gone()
            promotionPercentageView.gone()
            dividerView?.gone()
            // In this branch the price is always bold, whatever boldPrices is, though
            // bindPriceToPay then applies setBoldText again.
            priceToPayView.setTextAppearance(R.style.ds_body_bold)
            priceToPayView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text1
                )
            )

            bindPriceToPay(priceToPay, fromStringId, false)
        }
    }

    fun setPriceWithRules(fullPrice: Double, promoPrice: Double) {
        // The rule is built by a new GetPriceRuleUseCase on each call and then applied as in
        // setPrice.
        applyPriceRules(GetPriceRuleUseCase().execute(fullPrice, promoPrice))
    }

    fun setPromoPriceSet(discountList: List<Pair<String, Double>>) {
        // Rows from an earlier call are cleared, so the list fully replaces them.
        promoPriceLayout.removeAllViews()

        for (discount in discountList) {
            val contextWrapper = ContextThemeWrapper(context, R.style.ds_body)
            // A null amount is shown as zero.
            val promoPrice: Double = discount.second ?: 0.0
            val discountName: String = discount.first
            val priceWithCurrency = formatAmount(promoPrice)
            // The minus sign stays attached to the amount, and in right-to-left layouts the name
            // comes first. For example, name "Club" with amount 5 gives "-5 Club" in
            // left-to-right, with the formatted currency.
            val finalString = if (resources.isRTL()) {
                "$discountName -$priceWithCurrency"
            } else {
                "-$priceWithCurrency $discountName"
            }

            TextView(contextWrapper).apply {
                layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                setTextColor(ContextCompat.getColor(context, R.color.text1))
                text = finalString
                setTextAppearance(R.style.ds_footnote)
            }.also {
                promoPriceLayout.addView(it)
            }
        }

        promoPriceLayout.visible()
    }

    /**
     * Replaces the price text with the given label and hides the full price and both tax views.
     * The promotion percentage, divider and promotion rows are left as they are.
     */
    fun setSoldOutMode(soldOutText: String) {

        priceToPayView.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.text1
            )
        )

        priceToPayView.text = soldOutText
        fullPriceView.gone()
        taxInfoView.gone()
        taxInfoBeautyView?.gone()
    }

    fun setInstallments(value: String) {
        installmentsView.visible()
        installmentsView.text = value
    }

    /**
     * Only the view being written has its visibility set from the text; a null or blank value
     * hides it. In the beauty case the regular tax view is also hidden, but in the other case the
     * beauty view is left untouched.
     */
    fun setTaxInfo(taxInfo: String?, isBeauty: Boolean = false) {
        if (isBeauty) {
            taxInfoView.gone()
            taxInfoBeautyView?.text = taxInfo
            taxInfoBeautyView?.visible()
            taxInfoBeautyView?.isVisible = !taxInfo.isNullOrBlank()
        } else {
            taxInfoView.text = taxInfo
            taxInfoView.isVisible = !taxInfo.isNullOrBlank()
        }
    }

    fun isJapan(): Boolean {
        return japan
    }

    fun getPriceFormat() = priceFormat

    fun getShowRoundedPrices() = roundedPrice

    fun setPriceFormat(priceFormat: NumberFormat?) {
        this.priceFormat = priceFormat
    }

    fun setJapan(japan: Boolean) {
        this.japan = japan
    }

    fun setShowRoundedPrices(roundedPrice: Boolean) {
        this.roundedPrice =  roundedPrice
    }

    fun getHideZeroDecimal() = hideZeroDecimal

    fun setHideZeroDecimal(hideZeroDecimal: Boolean) {
        this.hideZeroDecimal = hideZeroDecimal
    }

    /**
     * These internal accessors let the divider and bold flags be changed from code instead of
     * attributes, before prices are bound.
     */
    internal fun setShowPriceDivider(showPriceDivider: Boolean) {
        this.showPriceDivider = showPriceDivider
    }

    internal fun setShowBoldPrices(boldPrices: Boolean) {
        this.boldPrices = boldPrices
    }

    internal fun getShowPriceDivider(): Boolean {
        return showPriceDivider
    }

    internal fun getShowBoldPrices(): Boolean {
        return boldPrices
    }

    companion object {

        const val japanCountryCode = "jp"
        fun formatWholeAmount(amount: Double, priceFormat: NumberFormat): String {
            // The amount is rounded up before formatting: 12.01 becomes 13. Values beyond the Int
            // range are clamped by toInt.
            val wholeAmount = ceil(amount).toInt()

            // This leaves maximumFractionDigits at 0 on the shared format, and Java lowers the
            // minimum to match.
            priceFormat.maximumFractionDigits = 0

            return priceFormat.format(wholeAmount)
        }
    }
}

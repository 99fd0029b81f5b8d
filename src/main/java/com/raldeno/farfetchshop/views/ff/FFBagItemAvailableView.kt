/*
 * Shows one available shopping-bag item on top of the FFBagItemView base setup. It fills in the
 * item id and quantity, a per-unit promotion line, the price, and installment and tax labels
 * computed for the bag page. It also fills the size button, with a one-size case. Each view is
 * found by id in the inflated layout. Click listeners and enabled states come in through the
 * overrides, and a disabled button is greyed out by text colour.
 */
package com.raldeno.farfetchshop.views.ff

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.util.Pair
import com.raldeno.branding.widgets.FFbPriceView
import com.raldeno.core.images.ImageLoader
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getColor
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.managers.LocalizationManager
import com.raldeno.farfetchshop.models.ProductSize
import com.raldeno.farfetchshop.models.VariantSizeAttr
import com.raldeno.common.Constants
import com.raldeno.farfetchshop.utils.PriceUtils
import com.raldeno.farfetchshop.utils.ProductUtils
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.mappers.price.toDomain
import com.raldeno.sdk.models.checkout.BagItem
import com.raldeno.sdk.models.price.ProductPriceDTO
import com.raldeno.sdk.models.products.Product

class FFBagItemAvailableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FFBagItemView(context, attrs) {

    override fun getViewLayoutId(): Int = R.layout.ff_shopping_bag_item

    override fun setup(item: BagItem, product: Product?, productSizes: Pair<String, List<ProductSize>>?,
                       imageLoader: ImageLoader, localizationManager: LocalizationManager) {
        super.setup(item, product, productSizes, imageLoader, localizationManager)

        val attrs = VariantSizeAttr(item.attributes)

        setItemId(item.productId)
        setItemQuantity(item.quantity)

        // Stays 0.0 unless a promotion gives a positive per-unit discount. That value is both
        // shown and subtracted from the price before installments are worked out. For example,
        // 100.0 including taxes with 20.0 off gives 80.0.
        var totalDiscount = 0.0
        if (item.promotionDetail != null) {
            if (item.promotionDetail!!.totalDiscountValuePerUnit > 0) {
                totalDiscount = item.promotionDetail!!.totalDiscountValuePerUnit
                setItemPromotion(totalDiscount)
            }
        }

        val price = item.price
        if (price != null) {
            findViewById<FFbPriceView>(R.id.priceView)?.setPrice(price.priceInclTaxes, price.priceWithoutPromotion)

            val finalPriceWithDiscount = price.priceInclTaxes - totalDiscount
            // Null price tags are dropped. Each remaining tag is matched by name to
            // ProductPriceDTO.PriceTag and converted to its domain form. PriceUtils then returns a
            // pair of an installments message and tax info, or null.
            val result = PriceUtils.configureInstallmentsAndTaxesString(
                ArrayList(price.tags.mapNotNull { tag -> tag?.let { ProductPriceDTO.PriceTag.valueOf(it.name).toDomain() } }),
                Constants.AppPage.BAG, finalPriceWithDiscount
            )
            val installmentsLabel = findViewById<TextView>(R.id.installmentsLabel)
            if (installmentsLabel != null) {
                // A non-null result makes the label visible even when its message is null or
                // empty, and in that case the earlier text is left as it was. A null result hides
                // the label but keeps its space, since it is INVISIBLE rather than GONE.
                if (result != null) {
                    var message: String? = result.first
                    if (message == null) {
                        message = ""
                    }
                    if (!StringUtils.isNullOrEmpty(message)) {
                        installmentsLabel.text = "%1\$s".format(message)
                    }

                    installmentsLabel.visibility = View.VISIBLE
                } else {
                    installmentsLabel.visibility = View.INVISIBLE
                }
            }

            val taxesLabel = findViewById<TextView>(R.id.taxesLabel)
            if (taxesLabel != null) {
                // A null result removes the taxes label entirely. The label is shown only when the
                // second value has a productMessageId other than -1. Any other case leaves the
                // label's visibility as it was.
                if (result == null) {
                    taxesLabel.visibility = View.GONE
                } else if (result.second !== null && result.second!!.productMessageId != -1) {
                    taxesLabel.text = getString(result.second!!.productMessageId)
                    taxesLabel.visibility = View.VISIBLE
                }
            }
        }

        // Without size data, the size button is disabled. With size data, a one-size product that
        // has a scale description shows that description, and every other product shows its size
        // description.
        if (productSizes == null) {
            setSizeButtonEnabled(false)
        } else {
            val scaleDescription = attrs.scaleDescription
            if (ProductUtils.isOneSize(productSizes.second) && scaleDescription != null) {
                setOneSize(scaleDescription)
            } else {
                setItemSize(attrs.sizeDescription)
            }
        }
    }

    private fun setItemId(itemId: Int) {
        findViewById<TextView>(R.id.itemIdText)?.text = resources.getString(R.string.bag_item_id_text, itemId.toString())
    }

    private fun setItemQuantity(value: Int) {
        findViewById<Button>(R.id.itemQuantityButton)?.text = resources.getString(R.string.bag_item_quantity_text, value.toString())
    }

    /**
     * The discount is negated so the formatted price reads as a deduction, and it is shown after
     * the promotion label.
     */
    private fun setItemPromotion(value: Double) {
        val format = PriceUtils.getCurrencyFormatForCurrentCountry()
        val localizationManager = LocalizationManager.getInstance()
        val promoPrice = PriceUtils.getFormattedPriceStringToShow(
            -value, format,
            localizationManager.countryCode,
            Constants.AppPage.BAG
        )

        findViewById<TextView>(R.id.itemPromotion)?.run {
            visibility = View.VISIBLE
            text = "%1\$s %2\$s".format(getString(R.string.promotion_label), promoPrice)
        }
    }

    /**
     * A null or empty size leaves the button unchanged. Otherwise the text is aligned to the
     * start.
     */
    private fun setItemSize(value: String?) {
        if (!TextUtils.isEmpty(value)) {
            findViewById<Button>(R.id.sizeButton)?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            findViewById<Button>(R.id.sizeButton).text = resources.getString(R.string.bag_item_size_text, value)
        }
    }

    /**
     * Unlike setItemSize, this also removes the button's compound drawables and centres the text.
     */
    private fun setOneSize(string: String?) {
        if (!TextUtils.isEmpty(string)) {
            findViewById<Button>(R.id.sizeButton)?.text = string
            findViewById<Button>(R.id.sizeButton)?.setCompoundDrawables(null, null, null, null)
            findViewById<Button>(R.id.sizeButton)?.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
    }

    /**
     * A null listener is ignored, so it never clears a listener that is already set.
     */
    override fun setSizeButtonClickListener(listener: View.OnClickListener?) {
        if (listener != null) {
            findViewById<Button>(R.id.sizeButton)?.setOnClickListener(listener)
        }
    }

    /**
     * As with the size button, a null listener leaves the current one in place.
     */
    override fun setQuantityButtonClickListener(listener: View.OnClickListener?) {
        if (listener != null) {
            findViewById<Button>(R.id.itemQuantityButton)?.setOnClickListener(listener)
        }
    }

    override fun setSizeButtonEnabled(enabled: Boolean) {
        setButtonEnabled(findViewById(R.id.sizeButton), enabled)
    }

    override fun setQuantityButtonEnabled(enabled: Boolean) {
        setButtonEnabled(findViewById(R.id.itemQuantityButton), enabled)
    }

    /**
     * A disabled button keeps its text but is drawn in the fill5 colour; an enabled button uses
     * the text colour.
     */
    private fun setButtonEnabled(button: Button?, enabled: Boolean) {
        button?.isEnabled = enabled
        button?.setTextColor(getColor(if (enabled) R.color.text else R.color.fill5))
    }
}

/*
 * Fills one bag item row from the ff_unavailable_item layout: the base setup runs first, then this
 * view writes the quantity, the price when present, and the size from the item's attributes,
 * showing a dash when the size is missing.
 */
package com.raldeno.farfetchshop.views.ff

import android.content.Context
import android.util.AttributeSet
import com.raldeno.core.images.ImageLoader
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.managers.LocalizationManager
import com.raldeno.farfetchshop.models.VariantSizeAttr
import com.raldeno.sdk.models.checkout.BagItem

class FFBagItemUnavailableView : FFBagItemView {
    /**
     * Each of these getters calls findViewById on every access, so the views are looked up again
     * each time rather than cached.
     */
    private val itemQuantityText: android.widget.TextView get() = findViewById(R.id.itemQuantityText)
    private val itemSizeText: android.widget.TextView get() = findViewById(R.id.itemSizeText)
    private val priceView: com.raldeno.branding.widgets.FFbPriceView get() = findViewById(R.id.priceView)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun getViewLayoutId(): Int {
        return R.layout.ff_unavailable_item
    }

    fun setup(item: BagItem, imageLoader: ImageLoader, localizationManager: LocalizationManager) {
        // The two nulls fill base setup parameters this view does not use. Quantity, price and
        // size are filled afterwards; a null price leaves the price view as it was.
        super.setup(item, null, null, imageLoader, localizationManager)

        // Quantity
        itemQuantityText?.text = resources.getString(R.string.bag_item_quantity_text, item.quantity.toString())

        // Price
        if (item.price != null) priceView?.setPrice(item.price.priceInclTaxes, item.price.priceWithoutPromotion)

        // Size
        val sizeAttr = VariantSizeAttr(item.attributes)
        setItemSize(sizeAttr.sizeDescription)
    }

    private fun setItemSize(sizeDescription: String?) {
        var size = sizeDescription

        // A null and an empty description are treated the same, so an item with no size attribute
        // shows the size string formatted with "-" instead of a blank gap.
        if (size == null || size.isEmpty()) {
            size = "-"
        }

        itemSizeText.text = resources.getString(R.string.bag_item_size_text, size)
    }
}

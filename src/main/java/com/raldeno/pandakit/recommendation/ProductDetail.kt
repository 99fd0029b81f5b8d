/*
 * Wraps an optional product summary and derives display values once, at construction: first image
 * URL, whole-number current and original price strings, a discount flag and the matching text
 * color. A UI model is built lazily on first request. Wish-list and selection flags are mutable
 * body properties, so two details built from equal summaries are equal even when those flags
 * differ.
 */
package com.raldeno.pandakit.recommendation

import com.raldeno.appkit.ui.compose.Text1
import com.raldeno.appkit.ui.compose.TextRed
import com.raldeno.appkit.utils.FractionDigits
import com.raldeno.appservice.product.ProductSummary
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.pandakit.utils.toPriceString
import com.raldeno.pandakit.utils.toUrlStrings
import java.util.UUID

/**
 * With no summary, every string field is empty, so hasDiscount is true and textColor is TextRed; a
 * missing priceWithoutDiscount makes originalPrice equal price, so there is no discount.
 */
data class ProductDetail(val productSummary: ProductSummary? = null) {
    /**
     * 商品图片地址
     */
    val imageUrl: String = productSummary?.images?.toUrlStrings()?.firstOrNull().orEmpty()

    /**
     * 商品价格（不含小数）
     */
    val price: String = productSummary?.price?.price?.toPriceString(fractionDigits = FractionDigits.ZERO)?.toString()
        .orEmpty()

    /**
     * 商品原价（不含小数）
     */
    val originalPrice = productSummary?.price?.let { it.priceWithoutDiscount ?: it.price }?.toPriceString(fractionDigits = FractionDigits.ZERO)?.toString()
        .orEmpty()

    /**
     * 商品有打折（现价为空或原价与现价不一致）
     */
    val hasDiscount = price.isBlank() || price != originalPrice

    /**
     * 商品文本颜色：打折时为 TextRed，否则为 Text1
     */
    val textColor = if (hasDiscount) TextRed else Text1

    /**
     * Built at most once, on the first getUiModel call, and stays null when there is no summary.
     */
    private val uiState = lazy {
        productSummary?.let { ProductItemUiModel.fromProductSummary(it) }
    }

    fun getUiModel() = uiState.value

    /**
     * A new random value is generated for each instance, including each copy(), and it is left out
     * of equals and hashCode.
     */
    val uniqueId: String = UUID.randomUUID().toString()

    val summary: ProductSummary? get() = productSummary

    /** Wish-list state; body properties, so equals and hashCode ignore them. */
    var isFavorite: Boolean = false
    var wishListId: String? = null
    /**
     * This is an alias of isFavorite, so reading or writing either one uses the same flag.
     */
    var isInWishList: Boolean
        get() = isFavorite
        set(value) { isFavorite = value }
    var isSelected: Boolean = false
    var itemId: String? = null

    companion object {
        fun ProductSummary.toProductDetail() = ProductDetail(this)
    }
}

package com.raldeno.productslice.model

import androidx.annotation.ColorRes
import com.raldeno.appservice.geography.Country
import com.raldeno.appservice.models.SizeVariant
import com.raldeno.appservice.promo.PromoCode
import com.raldeno.pandakit.utils.TaxType
import com.raldeno.productslice.R
import com.squareup.moshi.JsonClass

/**
 * Only sizeVariant is required when parsing JSON; every other field falls back to its default here
 * when its key is absent.
 */
@JsonClass(generateAdapter = true)
data class MerchantSizeVariant(
    val sizeVariant: SizeVariant,
    val priceInclTaxes: Double? = null,
    val merchantId: String? = null,
    val displayPrice: String? = null,
    @ColorRes val displayPriceColorRes: Int = R.color.text,
    val strikeThruPrice: String? = null,
    val promotionLabels: List<PromoCode>? = null,
    val isOneLeft: Boolean = false,
    val isSelected: Boolean = false,
    val country: Country? = null,
    val taxType: TaxType? = null,
) {
    val price: Double?
        get() = priceInclTaxes

    /** Second line of the size tag: the price shown for this size. */
    val subtitle: String?
        get() = displayPrice

    val promoCodes: List<PromoCode>?
        get() = promotionLabels

    val promotions: List<PromoCode>?
        get() = promotionLabels

    /** The promotion shown on the main label; the others show in the secondary label bar. */
    val mainPromotion: PromoCode?
        get() = promotionLabels?.firstOrNull()

    val secondaryPromotions: List<PromoCode>
        get() = promotionLabels.orEmpty().drop(1)

    val quantity: Int?
        get() = sizeVariant.quantity

    @get:ColorRes
    val displayPriceColor: Int
        get() = displayPriceColorRes

    /** The size's price before discount, set once the product's prices are known. */
    var priceWithoutDiscount: Double? = null

    /** Whether the size list ranks this size up (shows it ahead of its scale order). */
    var isUpRank: Boolean = false

    /** Merchant-stock id of the product this size is sold under, set once the product is known. */
    var brandMerchantBid: String? = null

    val variantBid: String
        get() = sizeVariant.sizeId

    val variantId: String
        get() = variantBid

    var merchant: Merchant = Merchant(merchantId)

    data class Merchant(val code: String?, val name: String? = null)
}

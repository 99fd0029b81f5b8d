/*
 * Builds a parcelable display model for one order item row from an Order.Item. The companion
 * factory works out the discount, final price, image, size, scale and jurisdiction label, and
 * formats prices with the given locale. The two non-parceled properties build their text from
 * size, scale and quantity each time an instance is constructed.
 */
package com.raldeno.orderslice.models

import android.os.Parcelable
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.appservice.models.SizeVariant
import com.raldeno.appservice.order.Order
import com.raldeno.appservice.product.Product
import com.raldeno.orderslice.R
import com.raldeno.pandakit.utils.toPriceString
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Parcelize
data class BoutiqueItemCellModel(
    val id: String,
    val productId: String?,
    val imageUrl: String?,
    val brandName: String?,
    val brandId: String?,
    val productName: String?,
    val quantity: Int,
    val size: String?,
    val scaleDesc: String?,
    val finalPrice: String,
    val thumbnailDesc: String?,
    val isPreOrder: Boolean = false,
    val isOriginalPriceVisible: Boolean,
    val originalPrice: String? = null,
    val merchantId: String? = null,
    val finalSaleLabelName: String? = null
) : Parcelable {

    val itemId: String get() = id

    /**
     * Joins the label, size and scale with spaces, so a null size or scale leaves an empty segment
     * and its extra space.
     */
    @IgnoredOnParcel
    val sizeAndScale: String = "${
        localizedString(
            R.string.order_order_detail_title_label_size
        )
    } ${size.orEmpty()} ${scaleDesc.orEmpty()}"

    @IgnoredOnParcel
    val quantityDesc: String =
        "${localizedString(R.string.order_order_detail_title_label_quantity)} $quantity"

    companion object {
        fun fromOrderItem(item: Order.Item, locale: Locale?): BoutiqueItemCellModel {
            // Only the first promotion offer is summed, and null discounts count as 0, so value
            // offers of 5.0 and null give 5.0.
            val discount = item.promotionOffer?.firstOrNull()
                ?.valueOffers?.sumOf { it.discount ?: 0.0 }
                ?: 0.0
            // Either this amount or the promotion discount being positive makes hasDiscount true,
            // so discount 0 and amount 10 still shows the original price.
            val totalPrice = item.price?.discountAmount ?: 0.0
            // The original price is shown whenever any discount applies
            val hasDiscount = discount + totalPrice > 0.0
            // The promotion discount comes off the current price, so 100.0 with discount 15.0
            // gives 85.0.
            val finalPrice = (item.price?.currentPrice ?: 0.0) - discount
            // Label matching the country of the current jurisdiction
            val finalLabel = item.product?.labels?.firstOrNull {
                it.countryCode == jurisdiction.countryProperty?.countryCode
            }

            // With a null locale, finalPrice becomes an empty string and originalPrice stays null.
            return BoutiqueItemCellModel(
                item.id,
                item.productId,
                item.images?.firstOrNull {
                    // Only the image with order 1 is used, and if there is none, imageUrl is null.
                    it.order == 1
                }?.url,
                item.brandName,
                item.brandId,
                item.productName,
                item.quantity,
                item.attributes?.firstOrNull {
                    it.type == Product.Variant.Attribute.Type.SIZE_DESCRIPTION
                }?.value,
                SizeVariant.fromAttributes(item.attributes)?.takeUnless {
                    // The scale description is dropped when the size variant hides its scale.
                    it.isScaleHidden
                }?.scaleDescription,
                locale?.let { finalPrice.toPriceString(it) }.orEmpty(),
                item.status?.getThumbnailDesc(),
                item.isPreOrder ?: false,
                hasDiscount,
                locale?.let { (item.price?.originalPrice ?: 0.0).toPriceString(it) },
                item.merchantId,
                finalLabel?.name
            )
        }
    }
}

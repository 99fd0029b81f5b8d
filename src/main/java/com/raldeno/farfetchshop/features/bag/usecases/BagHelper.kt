/*
 * Helpers that derive bag display and selection values from a bag item's variant attributes and
 * its product's variants: one-size detection, quantity option lists and indexes, size indexes, and
 * styled size labels. Quantity lookups go through getVariantQuantity, which matches the merchant,
 * size and scale of a product variant and returns its stock. getQuantityStringsForProduct turns
 * that stock into the option list that getQuantityIndex searches. getQuantityToUpdate uses the
 * same stock to choose a quantity after a size change. The styled size labels are built with
 * buildSpannableString.
 */
package com.raldeno.farfetchshop.features.bag.usecases

import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import com.raldeno.common.ContextProvider
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductSizeModel
import com.raldeno.domainmodels.variants.VariantAttribute
import com.raldeno.farfetchshop.RaldenoShopApp
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.utils.ProductUtils
import com.raldeno.mappers.variants.toVariantSizeAttr
import com.raldeno.toolkit.http.RequestError

object BagHelper {

    /**
     * The attributes are considered One Size when the size attribute value is 17 or 14
     */
    fun isOneSize(attributes: List<VariantAttribute>): Boolean {
        // Only the first SIZE attribute is checked, and its value is compared as a string; a list
        // with no SIZE attribute gives null and so false.
        return "17" == attributes.firstOrNull { it.type == VariantAttribute.VariantAttributeType.SIZE }?.value
            || "14" == attributes.firstOrNull { it.type == VariantAttribute.VariantAttributeType.SIZE }?.value
    }

    fun isOneSize(bagItem: BagItem): Boolean {
        // Passes the item's attributes and images, null for the third argument, and the localized
        // one-size label; the decision rests entirely on ProductUtils.
        return ProductUtils.isOneSizeProduct(
            bagItem.attributes, bagItem.images, null,
            RaldenoShopApp.context.getString(R.string.one_size)
        )
    }

    // Stock quantity of the merchant's variant with the given size and scale, -1 if none matches
    private fun getVariantQuantity(
        product: Product,
        item: BagItem,
        sizeId: String,
        scaleId: String
    ): Int {
        // Only variants sold by the bag item's merchant are considered, so another merchant's
        // stock for the same size never counts.
        val matching = product.variants.filter { it.merchantId == item.merchantId }
        for (variant in matching) {
            val sizeAttr = variant.attributes.toVariantSizeAttr()
            if (sizeAttr.scaleId == scaleId && sizeAttr.sizeId == sizeId) {
                // The first variant matching both scale and size wins; any later duplicate is
                // ignored.
                return variant.quantity
            }
        }
        return -1
    }

    @JvmStatic
    fun isProductAlreadyInBagError(requestError: RequestError?): Boolean {
        // A parsed error list takes precedence: when it is present, the raw body string is never
        // consulted, even if no code matches.
        if (requestError?.errorsBody?.errors != null) {
            return requestError.errorsBody?.errors?.any { it.code == 10012 } ?: false
        }

        if (requestError?.errorsBodyRawString != null) {
            // Fallback used only when no parsed error list exists; this is a substring match, so
            // those digits anywhere in the raw body count as a hit.
            return requestError.errorsBodyRawString?.contains("10012") ?: false
        }

        return false
    }

    fun buildSpannableString(initialString: String, stringToAdd: String): SpannableString {
        // Two separate span objects are created on each call because a Spannable can hold two
        // different styles only through two distinct span instances.
        val sizeBoldTextSpan = TextAppearanceSpan(
            RaldenoShopApp.context,
            com.raldeno.branding.R.style.ds_body_bold
        )

        val sizeLightTextSpan = TextAppearanceSpan(
            RaldenoShopApp.context,
            com.raldeno.branding.R.style.ds_body
        )

        return if (initialString.isEmpty()) {
            SpannableString(stringToAdd).apply {
                // With no header, the whole text gets the regular body style and no separating
                // space is added.
                setSpan(sizeLightTextSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            SpannableString("$initialString $stringToAdd").apply {
                // Example: "Size:" and "M" become "Size: M"; the bold style covers 0 to 5 and the
                // regular style covers 5 to 7, so the separating space takes the regular style.
                setSpan(sizeBoldTextSpan, 0, initialString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(
                    sizeLightTextSpan, initialString.length, length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    fun getQuantityIndex(item: BagItem, quantityList: List<String>?): Int {
        return if (quantityList != null) {
            // Example: quantity 2 in ["1","2","3"] gives 1; a quantity missing from the list, or a
            // null list, gives -1.
            quantityList.indexOf((item.quantity).toString())
        } else -1
    }

    fun getQuantityStringsForProduct(item: BagItem, product: Product): List<String> {
        val sizeId = item.getAttribute(VariantAttribute.VariantAttributeType.SIZE).orEmpty()
        val scale = item.getAttribute(VariantAttribute.VariantAttributeType.SCALE).orEmpty()
        // Falls back to empty strings when the item lacks a SIZE or SCALE attribute, so the
        // variant lookup then finds no match.
        val max = getVariantQuantity(product, item, sizeId, scale)
        // When no variant matches, max is -1: the capacity is clamped to 0 and repeat(-1) runs
        // zero times, so the result is an empty list. A stock of 3 yields ["1","2","3"].
        return ArrayList<String>(max.coerceAtLeast(0)).apply {
            repeat(max) {
                add(((it + 1).toString()))
            }
        }
    }

    // -1 if the same size was selected, otherwise the quantity to apply
    internal fun getQuantityToUpdate(
        bagItem: BagItem,
        product: Product,
        newSizeId: Int,
        newSizeScaleId: Int
    ): Int {
        val currSize = bagItem.getAttribute(VariantAttribute.VariantAttributeType.SIZE)?.toIntOrNull()
        // A current size that is missing or not numeric never short-circuits, so the stock lookup
        // always runs in that case.
        if (currSize != null && currSize == newSizeId) return -1

        val inventoryQuantity: Int = getVariantQuantity(
            product,
            bagItem,
            sizeId = newSizeId.toString(),
            scaleId = newSizeScaleId.toString()
        )

        // Default behavior for all cases except if inventoryQuantity >= bagItem.quantity which
        // reinstates the quantity previously selected and does not reset it to 1
        return if (inventoryQuantity >= bagItem.quantity) bagItem.quantity else 1
    }

    fun getSizeIndex(
        item: BagItem,
        sizesList: List<ProductSizeModel>
    ): Int {
        val variantSize =
            item.getAttribute(VariantAttribute.VariantAttributeType.SIZE)
        var indexNewSelectedSize = -1
        for (i in sizesList.indices) {
            // The item's SIZE attribute is compared with each entry's sizeId; the first equal
            // entry is returned, otherwise -1.
            if (sizesList[i].sizeAttr.sizeId == variantSize) {
                indexNewSelectedSize = i
                break
            }
        }
        return if (indexNewSelectedSize == -1) {
            -1
        } else indexNewSelectedSize
    }

    fun getSizeString(bagAttributes: List<VariantAttribute>, formattedSizeString: Int? = null): String {
        val oneSize = isOneSize(bagAttributes)

        val scaleDescriptionAttribute = bagAttributes.firstOrNull {
            it.type == VariantAttribute.VariantAttributeType.SCALE_DESCRIPTION
        }

        val sizeDescriptionAttribute = bagAttributes.firstOrNull {
            it.type == VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION
        }

        // For a one-size item without a scale description, the size description is not tried and
        // the result is "".
        if (oneSize) {
            if (!scaleDescriptionAttribute?.value.isNullOrEmpty()) {
                return scaleDescriptionAttribute?.value ?: ""
            }
        } else {
            if (!sizeDescriptionAttribute?.value.isNullOrEmpty()) {
                return formattedSizeString?.let {
                    val size = sizeDescriptionAttribute?.value ?: ""
                    // The size description is passed as the format argument of the given string
                    // resource.
                    ContextProvider.appContext.getString(formattedSizeString, size)
                } ?: sizeDescriptionAttribute?.value ?: ""
            }
        }

        return ""
    }

    fun getSizeStringV2(bagItem: BagItem, sizeString: Int, isOneSize: Boolean = false): SpannableString {
        val sizeStringHeader = RaldenoShopApp.context.getString(sizeString)

        val scaleAttr = bagItem.getAttribute(VariantAttribute.VariantAttributeType.SCALE_DESCRIPTION) ?: ""
        val sizeAttr = bagItem.getAttribute(VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION) ?: ""

        return when {
            // The one-size flag comes from the caller and is not recomputed here; a one-size item
            // with no scale description falls through to the size-description case.
            isOneSize && scaleAttr.isNotEmpty() -> buildSpannableString("", scaleAttr)
            sizeAttr.isNotEmpty() -> buildSpannableString(sizeStringHeader, sizeAttr)
            else -> SpannableString("")
        }
    }
}

package com.raldeno.productslice.model.navigation

import com.raldeno.pandakit.navigations.SizeSelectNotice
import com.raldeno.pandakit.uimodel.BottomButtonsStyle
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.pandakit.navigations.SizeGuideParameter
import com.raldeno.appservice.category.Category
import com.raldeno.appservice.product.Product
import com.raldeno.pandakit.utils.ProductUtil
import com.raldeno.pandakit.utils.toUrlStrings
import com.raldeno.productslice.model.MerchantSizeVariant
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
/**
 * @property productId Product Id
 * @property brandId Brand Id
 * @property brandName Brand name
 * @property productName Product name
 * @property categories Product categories
 * @property sizeScaleId size scale Id
 * @property label product label
 * @property curVariant Pre-select size
 * @property variants All size variants
 * @property coverUrl product image url
 */
data class SizeSelectParameter(
    val productId: String,
    val brandId: String?,
    val brandName: String?,
    val productName: String?,
    val categories: List<Category>,
    val sizeScaleId: String?,
    val label: String?,
    val curVariant: MerchantSizeVariant?,
    val variants: List<MerchantSizeVariant>,
    val coverUrl: String?,
    val isShowMeasurement: Boolean = false,
    val buttonStyle: BottomButtonsStyle = BottomButtonsStyle.DEFAULT,
    val noticeBarInfo: SizeSelectNotice? = null
) : Parameterized {
    val sizeVariants: List<MerchantSizeVariant> get() = variants
    val defaultVariant: MerchantSizeVariant? get() = curVariant
    val displayTag: String? get() = label
    val showMeasurements: Boolean get() = isShowMeasurement

    /** Key the parameter goes under in the size select page's parameters. */
    val name: String get() = Navigator.PARAMETER

    /** The size description last picked for this product. */
    var selectedSize: String? = null

    /** Null when every size is in stock. */
    val backInStockParameter: BackInStockParameter?
        get() = variants.filterNot { it.sizeVariant.isInStock }.takeIf { it.isNotEmpty() }
            ?.let { BackInStockParameter(productId, brandName, productName, coverUrl, it) }

    /** The size guide of this product's categories, opened on its size scale. */
    val sizeGuideParameter: SizeGuideParameter get() = SizeGuideParameter(productId, categories, sizeScaleId)

    companion object {
        /**
         * Builds the parameter from a product. Null categories become an empty list so the
         * non-null field holds. sizeScaleId follows curVariant, so it is null when no size is
         * pre-selected.
         */
        fun map(
            product: Product,
            shouldShowMeasurement: Boolean,
            variants: List<MerchantSizeVariant>,
            curVariant: MerchantSizeVariant?
        ): SizeSelectParameter {
            // coverUrl is the first URL from toUrlStrings(480), or null when images is null or
            // yields no URLs.
            return SizeSelectParameter(
                productId = product.id,
                brandId = product.brandId,
                brandName = product.brandName,
                productName = product.shortDescription,
                categories = product.categories ?: emptyList(),
                coverUrl = product.images?.toUrlStrings(480)?.firstOrNull(),
                label = ProductUtil.displayTag(product.labels, product.tag),
                sizeScaleId = curVariant?.sizeVariant?.scale,
                curVariant = curVariant,
                variants = variants,
                isShowMeasurement = shouldShowMeasurement
            )
        }
    }
}

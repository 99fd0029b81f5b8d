package com.raldeno.domainmodels.product

import com.raldeno.domainmodels.brand.Brand
import com.raldeno.domainmodels.category.Category
import com.raldeno.domainmodels.image.ImageGroup
import com.raldeno.domainmodels.image.Measurement
import com.raldeno.domainmodels.label.Label
import com.raldeno.domainmodels.variants.VariantAttribute

/**
 * A product with its variants, as shown on the product page.
 */
data class Product(
    val id: Int = -1,
    val fulfillmentDate: String? = null,
    val shortDescription: String = "",
    val description: String = "",
    val brand: Brand = Brand(),
    val images: ImageGroup = ImageGroup(),
    val gender: ProductGender = ProductGender.DEFAULT,
    val labels: List<Label> = emptyList(),
    val customizable: Boolean = false,
    val categories: List<Category> = emptyList(),
    val preferedMerchant: PreferedMerchant? = null,
    val variants: List<ProductVariant> = emptyList(),
    val tag: Tag = Tag.NO_TAG,
    val online: Boolean = true,
    val exclusive: Boolean = false,
    val videos: List<Video> = emptyList(),
    val season: Season? = null,
    val measurements: List<Measurement> = emptyList(),
    val compositions: List<Composition> = emptyList(),
    val brandStyleId: String = "",
    val cares: List<Care> = emptyList(),
    val customAttributes: String? = null,
    val colors: List<ProductColor> = emptyList(),
    val hasParentProduct: Boolean = true,
    val parentProductId: Int = -1,
    val preferedMerchantId: Int = 0,
    val madeIn: String = "",
    val departmentId: DepartmentId = DepartmentId.NONE,
    val associations: List<ProductAssociation> = emptyList(),
) {
    /** The product's attributes, loaded apart from the product. */
    var attributes: List<ProductAttribute> = emptyList()

    val productId: Int
        get() = id

    /** True when no variant has stock left. */
    val isEntirelySoldOut: Boolean
        get() = variants.all { it.quantity <= 0 }

    /** The merchant preferred for [size] (null when none offers it), or the preferred merchant without a size. */
    fun getPreferredMerchantBySize(size: String?): Int? =
        if (size.isNullOrBlank()) preferedMerchantId
        else preferedMerchant?.byAttributes?.firstOrNull { it.type == VariantAttribute.VariantAttributeType.SIZE && it.value == size }?.merchantId

    /** True when the variant with this id is still in stock. */
    fun hasVariant(variantId: String): Boolean = variants.any { it.variantId == variantId && it.quantity > 0 }

    /** Ids of the promotions available on any variant, without repeats. */
    fun availablePromotionIds(): List<String> = variants.flatMap { variant -> variant.price.promotions.map { it.id } }.distinct()

    enum class ProductGender {
        WOMAN,
        MAN,
        UNISEX,
        KID,
        DEFAULT
    }

    enum class Tag {
        NO_TAG,
        NEW_SEASON,
        OUT_OF_STOCK,
        COMING_SOON,
        EXCLUSIVE
    }

    enum class DepartmentId {
        NONE,
        LAB,
        LUXE
    }
}

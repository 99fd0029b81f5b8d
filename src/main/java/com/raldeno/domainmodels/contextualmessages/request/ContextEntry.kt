/*
 * A sealed base class declares fourteen nullable context fields, and each nested subclass forwards
 * only the arguments it accepts to the base constructor, so callers read one flat shape and must
 * know which subclass set which field. A subclass constructor may demand a non-null value, yet the
 * inherited property stays nullable, so reading it through ContextEntry still needs a null check.
 * Because the hierarchy is sealed, a when over ContextEntry can cover all six subclasses without
 * an else branch. The subclasses are plain classes, so two entries built from equal values are not
 * equal under ==.
 */
package com.raldeno.domainmodels.contextualmessages.request

// Each subclass fills only the fields it takes; the others stay null.
sealed class ContextEntry(
    val brandId: Int? = null,
    val setId: Int? = null,
    val merchantId: Int? = null,
    val price: Double? = null,
    val categoryIds: List<Int>? = null,
    val productId: Int? = null,
    val priceType: String? = null,
    val seasonCode: String? = null,
    val labelIds: List<Int>? = null,
    val gender: String? = null,
    val customAttributes: List<CustomAttribute>? = null,
    val metadata: List<Metadata>? = null,
    val availablePromotionIds: List<String>? = null,
    val appliedPromotionIds: List<String>? = null,
) {

    /**
     * The only subclass that sets setId, and the only one whose brandId may be null; price,
     * productId, merchantId and both promotion lists stay null.
     */
    class GlobalPOSContextEntry(
        brandId: Int?,
        setId: Int?,
        categoryIds: List<Int>,
        customAttributes: List<CustomAttribute>
    ) : ContextEntry(
        brandId = brandId,
        setId = setId,
        categoryIds = categoryIds,
        customAttributes = customAttributes
    )

    /**
     * The only subclass that sets gender; priceType and gender are required, while categoryIds,
     * seasonCode, labelIds and both promotion lists may be null, and price is never set.
     */
    class BagInfoCardContextEntry(
        brandId: Int,
        merchantId: Int,
        categoryIds: List<Int>?,
        productId: Int,
        priceType: String,
        seasonCode: String?,
        labelIds: List<Int>?,
        gender: String,
        customAttributes: List<CustomAttribute>,
        availablePromotionIds: List<String>?,
        appliedPromotionIds: List<String>?
    ) : ContextEntry(
        brandId = brandId,
        merchantId = merchantId,
        categoryIds = categoryIds,
        productId = productId,
        priceType = priceType,
        seasonCode = seasonCode,
        labelIds = labelIds,
        gender = gender,
        customAttributes = customAttributes,
        availablePromotionIds = availablePromotionIds,
        appliedPromotionIds = appliedPromotionIds
    )

    /**
     * Takes the same fields as ProductTagContextEntry, with the same nullability, plus
     * customAttributes; availablePromotionIds is required, but appliedPromotionIds may be null.
     */
    class PDPInfoCardContextEntry(
        brandId: Int,
        merchantId: Int,
        categoryIds: List<Int>,
        productId: Int,
        priceType: String?,
        seasonCode: String?,
        labelIds: List<Int>,
        price: Double,
        customAttributes: List<CustomAttribute>,
        availablePromotionIds: List<String>,
        appliedPromotionIds: List<String>?
    ) : ContextEntry(
        brandId = brandId,
        merchantId = merchantId,
        categoryIds = categoryIds,
        productId = productId,
        priceType = priceType,
        seasonCode = seasonCode,
        labelIds = labelIds,
        price = price,
        customAttributes = customAttributes,
        availablePromotionIds = availablePromotionIds,
        appliedPromotionIds = appliedPromotionIds
    )

    /**
     * Carries metadata instead of labelIds and customAttributes; otherwise it takes the same
     * product, price and promotion fields as PDPInfoCardContextEntry.
     */
    class PDPCalloutContextEntry(
        brandId: Int,
        merchantId: Int,
        categoryIds: List<Int>,
        productId: Int,
        priceType: String?,
        seasonCode: String?,
        price: Double,
        metadata: List<Metadata>,
        availablePromotionIds: List<String>,
        appliedPromotionIds: List<String>?,
    ) : ContextEntry(
        brandId = brandId,
        merchantId = merchantId,
        categoryIds = categoryIds,
        productId = productId,
        priceType = priceType,
        seasonCode = seasonCode,
        price = price,
        metadata = metadata,
        availablePromotionIds = availablePromotionIds,
        appliedPromotionIds = appliedPromotionIds
    )

    /**
     * Sets only categoryIds and metadata, so every brand, product, price and promotion field reads
     * null for this entry.
     */
    class HomePopUpContextEntry(
        categoryIds: List<Int>,
        metadata: List<Metadata>,
    ) : ContextEntry(
        categoryIds = categoryIds,
        metadata = metadata
    )

    /**
     * Product-level entry that leaves customAttributes, metadata, setId and gender null.
     */
    class ProductTagContextEntry(
        brandId: Int,
        merchantId: Int,
        categoryIds: List<Int>,
        productId: Int,
        priceType: String?,
        seasonCode: String?,
        labelIds: List<Int>,
        price: Double,
        availablePromotionIds: List<String>,
        appliedPromotionIds: List<String>?
    ) : ContextEntry(
        brandId = brandId,
        merchantId = merchantId,
        categoryIds = categoryIds,
        productId = productId,
        priceType = priceType,
        seasonCode = seasonCode,
        labelIds = labelIds,
        price = price,
        availablePromotionIds = availablePromotionIds,
        appliedPromotionIds = appliedPromotionIds
    )
}

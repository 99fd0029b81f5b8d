/*
 * Holds one product's context attributes (brand, set, merchant, price, categories, labels, custom
 * attributes, metadata and promotion ids) as mutable, nullable fields that all default to null.
 * The two secondary constructors take fixed positional subsets and forward to the primary
 * constructor, which fills the trailing fields with null.
 */
package com.raldeno.domainmodels.contextualmessages

data class ContextEntry(
    var brandId: Int? = null,
    var setId: Int? = null,
    var merchantId: Int? = null,
    var price: Double? = null,
    var categoryIds: List<Int>? = null,
    var productId: Int? = null,
    var priceType: String? = null,
    var seasonCode: String? = null,
    var labelIds: List<Int>? = null,
    var gender: String? = null,
    var customAttributes: List<CustomAttribute>? = null,
    var metadata: List<Metadata>? = null,
    var availablePromotionIds: List<String>? = null,
    var appliedPromotionIds: List<String>? = null
) {
    /**
     * Leaves metadata and both promotion-id lists null; callers using named arguments must use
     * this constructor's own names, such as season or labelsId.
     */
    constructor(
        brandId: Int?, setId: Int?, merchantId: Int?, productPrice: Double?, categoryId: List<Int>?, productId: Int?,
        priceType: String?, season: String?, labelsId: List<Int>?, gender: String?, customAttributeList: List<CustomAttribute>?
    ) : this(brandId, setId, merchantId, productPrice, categoryId, productId, priceType, season, labelsId, gender, customAttributeList, null)

    /**
     * Extends the shorter form with metadata and available promotion ids; only appliedPromotionIds
     * stays null.
     */
    constructor(
        _brand_id: Int?, _set_id: Int?, merchantId: Int?, price: Double?, categoryIds: List<Int>?, productId: Int?, priceType: String?,
        seasonCode: String?, labels: List<Int>?, gender: String?, customAttributes: List<CustomAttribute>?, metadata: List<Metadata>?,
        availablePromotionIds: List<String>?
    ) : this(_brand_id, _set_id, merchantId, price, categoryIds, productId, priceType, seasonCode, labels, gender, customAttributes, metadata, availablePromotionIds, null)
}

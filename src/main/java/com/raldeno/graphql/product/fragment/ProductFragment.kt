/*
 * Models one product's fragment data as immutable nested classes; most nested types pair a
 * __typename with another fragment class that holds the actual fields.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

@Suppress("unused")
data class ProductFragment(
    val deduplicated: Boolean,
    val id: String,
    val availableOffers: List<AvailableOffer?>?,
    val brand: Brand?,
    val categories: List<Category?>?,
    val gender: Gender?,
    val scale: Scale?,
    val sizeGuide: SizeGuide?
) : Fragment.Data {
    data class AvailableOffer(
        val id: Int,
        val path: String,
        val image: Image
    )

    data class Image(
        val __typename: String,
        val imageFragment: ImageFragment
    )

    data class Brand(
        val __typename: String,
        val brandFragment: BrandFragment
    )

    /**
     * Each category carries both a flat and a recursive category fragment.
     */
    data class Category(
        val __typename: String,
        val productCategoryFragment: ProductCategoryFragment,
        val productCategoryFragmentRecursive: ProductCategoryFragmentRecursive
    )

    data class Gender(
        val id: String,
        val name: String?
    )

    data class Scale(
        val __typename: String,
        val scaleFragment: ScaleFragment
    )

    data class SizeGuide(
        val annotations: List<String>,
        val isBrandedSizeGuide: Boolean,
        val sizeScaleMaps: List<SizeScaleMap>
    )

    /**
     * The sizes list itself is non-null, but its entries may be null.
     */
    data class SizeScaleMap(
        val order: Int,
        val sizes: List<String?>,
        val scale: Scale1
    )

    /**
     * Scale1 has the same shape as Scale but is a distinct type, so values of one cannot be passed
     * where the other is expected.
     */
    data class Scale1(
        val __typename: String,
        val scaleFragment: ScaleFragment
    )
}

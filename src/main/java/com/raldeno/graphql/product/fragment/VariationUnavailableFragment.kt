/*
 * Represents the data for an unavailable product variation as an Apollo GraphQL fragment result.
 * Every top-level field is nullable, so callers must handle absent values. Each nested object
 * pairs a __typename with a fragment that holds its real fields, so reading care details goes
 * through care?.variationCareFragment.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * Being a data class, it compares by value and provides copy; positional construction must follow
 * this parameter order.
 */
data class VariationUnavailableFragment(
    val brandStyleId: String?,
    val color: String?,
    val label: String?,
    @Deprecated("This field should only be used to set the universal_variable.product.merchadisingLabelIds on modularization while analytics doesn't deprecate its use on the UV")
    val merchandiseLabelIds: List<Int>?,
    val styleId: String?,
    val tag: String?,
    val care: Care?,
    val composition: Composition?,
    val description: Description?,
    val images: List<Image>?,
    val madeIn: MadeIn?,
    val product: Product?,
    val promotion: Promotion?,
    val resourceIdentifier: ResourceIdentifier?,
    val returnDetail: ReturnDetail?,
    val sustainability: Sustainability?
) : Fragment.Data {
    /**
     * __typename holds the GraphQL type name of the returned object, and the wrapped fragment
     * carries its fields.
     */
    data class Care(
        val __typename: String,
        val variationCareFragment: VariationCareFragment
    )

    data class Composition(
        val __typename: String,
        val variationCompositionFragment: VariationCompositionFragment
    )

    data class Description(
        val __typename: String,
        val variationDescriptionFragment: VariationDescriptionFragment
    )

    /**
     * images may be null or empty, and each element wraps its own image fragment.
     */
    data class Image(
        val __typename: String,
        val variationImageFragment: VariationImageFragment
    )

    data class MadeIn(
        val __typename: String,
        val madeInFragment: MadeInFragment
    )

    data class Product(
        val __typename: String,
        val productFragment: ProductFragment
    )

    data class Promotion(
        val __typename: String,
        val variationPromotionFragment: VariationPromotionFragment
    )

    data class ResourceIdentifier(
        val __typename: String,
        val resourceIdentifierFragment: ResourceIdentifierFragment
    )

    data class ReturnDetail(
        val __typename: String,
        val variationReturnDetailFragment: VariationReturnDetailFragment
    )

    data class Sustainability(
        val __typename: String,
        val productSustainabilityFragment: ProductSustainabilityFragment
    )
}

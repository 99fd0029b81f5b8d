/*
 * Orders product variants in ascending order by the integer value of their first SIZE attribute.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.domainmodels.product.ProductVariant
import com.raldeno.domainmodels.variants.VariantAttribute

internal class SizeAttributeComparator : Comparator<ProductVariant> {
    override fun compare(first: ProductVariant, second: ProductVariant): Int {
        val firstVariantSortOrderAttribute =
            first.attributes.firstOrNull { it.type == VariantAttribute.VariantAttributeType.SIZE }
        // A missing SIZE attribute or a non-integer value counts as 0. For example, values "3",
        // "XL" and "1" sort as XL, 1, 3, and variants tied at 0 keep their input order in a stable
        // sort.
        val firstVariantSortOrder = firstVariantSortOrderAttribute?.value?.toIntOrNull() ?: 0

        val secondVariantSortOrderAttribute =
            second.attributes.firstOrNull { it.type == VariantAttribute.VariantAttributeType.SIZE }
        val secondVariantSortOrder = secondVariantSortOrderAttribute?.value?.toIntOrNull() ?: 0

        return firstVariantSortOrder.compareTo(secondVariantSortOrder)
    }
}

/*
 * Home unit for a set of products with two optional call-to-action texts. It offers two
 * comparisons: full equality, and a summary check that ignores the product list.
 */
package com.raldeno.farfetchshop.features.home.uimodels

import com.raldeno.domainmodels.content.FFHomeUnitProduct
import java.util.Objects

open class ProductUnitUIModel : HomeUnitUIModel(
    unitType = "productUnit",
    productUnitType = "productSetUnit"
) {
    // region properties

    var ctaMainText: String? = null
    var ctaSliderText: String? = null

    var unitProducts: List<FFHomeUnitProduct> = ArrayList()

    // endregion

    // region equals/ hashcode

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ProductUnitUIModel

        if (ctaMainText != other.ctaMainText) return false
        if (ctaSliderText != other.ctaSliderText) return false
        if (unitProducts != other.unitProducts) return false

        return true
    }

    /**
     * Works like equals but skips unitProducts, so two units that differ only in their products
     * count as equal here; the parent's summary check must pass first.
     */
    override fun equalsSummaryContent(otherItem: Any?): Boolean {
        if (this === otherItem) return true
        if (javaClass != otherItem?.javaClass) return false
        if (!super.equalsSummaryContent(otherItem)) return false

        otherItem as ProductUnitUIModel

        if (ctaMainText != otherItem.ctaMainText) return false
        if (ctaSliderText != otherItem.ctaSliderText) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares, so models that are equal always get equal
        // hashes.
        return Objects.hash(super.hashCode(), ctaMainText, ctaSliderText, unitProducts)
    }

    // endregion
}

/*
 * Carries the context ids of a storytelling unit's products and adds them to the parent's
 * equality.
 */
package com.raldeno.farfetchshop.features.home.uimodels

import java.util.ArrayList
import java.util.Objects

import kotlin.jvm.JvmField

class StoryTellingProductUnitUIModel(
    @JvmField var cardProductsContextIds: List<Int> = ArrayList()
) : LoaderModuleUIModel() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact runtime class, so a subclass instance never equals this one; hashCode
        // mixes the same parent hash and id list.
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        val that = other as StoryTellingProductUnitUIModel

        return cardProductsContextIds == that.cardProductsContextIds
    }

    override fun hashCode(): Int {
        return Objects.hash(super.hashCode(), cardProductsContextIds)
    }
}

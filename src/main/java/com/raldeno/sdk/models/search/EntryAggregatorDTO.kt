package com.raldeno.sdk.models.search

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Entry in aggregation items.
 */
data class EntryAggregatorDTO(
        /**
         * Product/Variant Id. -1 if not assigned.
         */
        @SerializedName("id")
        val id: Int = -1,

        /**
         * The Type.
         */
        @SerializedName("type")
        val type: Type = Type.STANDARD) : Serializable {

    /**
     * The enum Type.
     */
    enum class Type {
        /**
         * Standard type.
         */
        @SerializedName("Standard")
        STANDARD,

        /**
         * Bundle type (product).
         */
        @SerializedName("BundleProduct")
        BUNDLE_PRODUCT,

        /**
         * Bundle type (variant).
         */
        @SerializedName("BundleVariant")
        BUNDLE_VARIANT,

        /**
         * Product group.
         */
        @SerializedName("ProductGroup")
        PRODUCT_GROUP,

        /**
         * Sample.
         */
        @SerializedName("Sample")
        SAMPLE
    }
}

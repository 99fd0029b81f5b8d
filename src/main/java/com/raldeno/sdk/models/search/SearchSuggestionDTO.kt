package com.raldeno.sdk.models.search

import com.raldeno.sdk.models.products.ProductDTO
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson fills these fields by reflection after the initializers run, so an initial value is what
 * remains when its key is absent.
 */
open class SearchSuggestionDTO : Serializable {

    /**
     * Suggested word/phrase.
     */
    @SerializedName("suggestion")
    open val suggestion: String = ""

    /**
     * Identifier of the entity related to the [type] of this suggestion. Defaults to -1.
     */
    @SerializedName("id")
    val id: Int = -1

    /**
     * Indicates which type of word is being suggested. Which can be:
     * - CATEGORY – represents a ProductCategory
     * - BRAND – represents a Brand
     * - MERCHANT – represents a Store
     * - CONTEXTUAL – represents a context (‘in’, ...)
     * - OTHER – any other suggestion
     */
    @SerializedName("type")
    open val type: Type = Type.OTHER

    /**
     * Suggested context products [ProductGender].
     */
    @SerializedName("gender")
    open val gender: ProductDTO.ProductGender? = null

    /**
     * Number of products with this context.
     */
    @SerializedName("numberOfResults")
    var numberOfResults: Int = 0
        /**
         * Only deserialization or this class can set the count; callers can only read it.
         */
        private set

    /**
     * The Type enum contains the "type" constants.
     * - [CATEGORY]
     * - [BRAND]
     * - [MERCHANT]
     * - [CONTEXTUAL]
     * - [OTHER]
     */
    enum class Type {
        /**
         * Wire names are capitalised. A value outside these five deserializes to null, not OTHER.
         */
        @SerializedName("Category")
        CATEGORY,

        @SerializedName("Brand")
        BRAND,

        @SerializedName("Merchant")
        MERCHANT,

        @SerializedName("Contextual")
        CONTEXTUAL,

        @SerializedName("Other")
        OTHER
    }

}

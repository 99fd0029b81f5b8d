/*
 * Describes one dependency of a facet value as an optional numeric id plus a category, which Gson
 * fills from the JSON field names given in the annotations. The nested enum lists the categories
 * the service can send. The overridden equals and hashCode both use exactly these two fields, so
 * instances can act as set members or map keys. Instances are Serializable so they can be held in
 * the dependencies list of the serializable facet value model.
 */
package com.raldeno.sdk.models.search

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Data model representing the information of a facet value dependency.
 * @property value is the id of the dependency
 * @property type of the facet filter
 */
data class FacetValueDependencyDTO(@SerializedName("value") val value: Int? = null,
                     @SerializedName("type") val type: Type = Type.NONE) : Serializable {

    /**
     * Enum which holds all the possible Types can be retrieved from the dependencies. It will hold:
     * - name (contained in the json response)
     */
    enum class Type {
        /**
         * Gson matches the JSON text against these annotation names rather than the constant
         * names, so "PriceType" is read as PRICE_TYPE; changing an annotation string changes which
         * JSON text maps to that constant.
         */
        @SerializedName("None")
        NONE,
        @SerializedName("Brands")
        BRANDS,
        @SerializedName("Styles")
        STYLES,
        @SerializedName("Gender")
        GENDER,
        @SerializedName("Seasons")
        SEASONS,
        @SerializedName("Materials")
        MATERIALS,
        @SerializedName("Departments")
        DEPARTMENTS,
        @SerializedName("Categories")
        CATEGORIES,
        @SerializedName("Attributes")
        ATTRIBUTES,
        @SerializedName("Boutiques")
        BOUTIQUES,
        @SerializedName("Sizes")
        SIZES,
        @SerializedName("Price")
        PRICE,
        @SerializedName("Colors")
        COLORS,
        @SerializedName("Collection")
        COLLECTION,
        @SerializedName("Id")
        ID,
        @SerializedName("PriceType")
        PRICE_TYPE,
        @SerializedName("BoutiqueLocation")
        BOUTIQUE_LOCATION,
        @SerializedName("Set")
        SET,
        @SerializedName("SameDayDelivery")
        SAME_DAY_DELIVERY,
        @SerializedName("Discount")
        DISCOUNT,
        @SerializedName("Exclusive")
        EXCLUSIVE,
        @SerializedName("ScaleId")
        SCALEID,
        @SerializedName("ShippingFrom")
        SHIPPING_FROM,
        @SerializedName("OnlineDate")
        ONLINE_DATE,
        @SerializedName("SalesSeason")
        SALES_SEASON,
        @SerializedName("SizesByCategory")
        SIZES_BY_CATEGORY,
        @SerializedName("NinetyMinutesDelivery")
        NINETY_MINUTES_DELIVERY,
        @SerializedName("StockPoints")
        STOCK_POINTS,
        @SerializedName("ImagesSizes")
        IMAGES_SIZES,
        @SerializedName("Similarity")
        SIMILARITY,
        @SerializedName("Cities")
        CITIES,
        @SerializedName("Code")
        CODE,
        @SerializedName("Labels")
        LABELS,
        @SerializedName("Quantity")
        QUANTITY,
        @SerializedName("Looks")
        LOOKS,
        @SerializedName("BackInStockDate")
        BACK_IN_STOCK_DATE
    }

    /**
     * Equality uses value and type only, so two dependencies with a null value and the same type
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FacetValueDependencyDTO) return false

        if(this.value != other.value) return false
        return this.type == other.type
    }

    /**
     * Kotlin's hashCode on a nullable Int gives 0 for null; for value 5 the result is 31*5 plus
     * the type's hash, that is 155 plus that hash. Enum hashes are identity-based, so these
     * numbers can differ between JVM runs and must not be persisted.
     */
    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    /**
     * Produces text such as FacetValueDependencyDTO(value=5, type=BRANDS), because an enum's
     * toString returns the constant name, not the JSON name.
     */
    override fun toString(): String {
        return "FacetValueDependencyDTO(value=$value, type=$type)"
    }

}

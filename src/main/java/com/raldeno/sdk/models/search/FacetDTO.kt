/*
 * Describes one search facet as Gson reads it from JSON. Each field is bound to its JSON key by
 * SerializedName, and the nested FacetDTOType enum maps the facet kind string, such as "Brands" or
 * "PriceType", to a constant. Every constructor parameter has a default, so Kotlin emits a
 * no-argument constructor, and keys missing from the JSON keep these defaults; for example, deep
 * stays 0 and values stays an empty ArrayList. Gson reads a type string that matches no constant
 * as null, which is why type is nullable. The class and its enum implement Serializable so a
 * parsed facet can go through Java serialization, and for that the list elements must be
 * serializable too.
 */
package com.raldeno.sdk.models.search

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Facet data item.
 */
data class FacetDTO(
        /**
         * The facet deep level.
         */
        @SerializedName("deep")
        val deep: Int = 0,

        /**
         * The facet description.
         */
        @SerializedName("description")
        val description: String? = null,

        /**
         * The type of the DTO.
         */
        @SerializedName("type")
        val type: FacetDTOType? = null,

        /**
         * A list of facet values.
         */
        @SerializedName("values")
        val values: ArrayList<FacetValueDTO> = ArrayList(),

        /**
         * Dynamic description
         */
        @SerializedName("dynamicDescription")
        val dynamicDescription: String? = null,

        /**
         * Whether the option is dynamic or static.
         */
        @SerializedName("dynamic")
        val dynamic: Int? = null
): Serializable {

        /**
         * The enum Type.
         */
        enum class FacetDTOType(private val value: String) : Serializable {
                /**
                 * Brands.
                 */
                @SerializedName("Brands")
                BRANDS("Brands"),

                /**
                 * Styles.
                 */
                @SerializedName("Styles")
                STYLES("Styles"),

                /**
                 * Gender.
                 */
                @SerializedName("Gender")
                GENDER("Gender"),

                /**
                 * Seasons.
                 */
                @SerializedName("Seasons")
                SEASONS("Seasons"),

                /**
                 * Materials.
                 */
                @SerializedName("Materials")
                MATERIALS("Materials"),

                /**
                 * Departments.
                 */
                @SerializedName("Departments")
                DEPARTMENTS("Departments"),

                /**
                 * Categories.
                 */
                @SerializedName("Categories")
                CATEGORIES("Categories"),

                /**
                 * Attributes.
                 */
                @SerializedName("Attributes")
                ATTRIBUTES("Attributes"),

                /**
                 * Boutiques.
                 */
                @SerializedName("Boutiques")
                BOUTIQUES("Boutiques"),

                /**
                 * Sizes.
                 */
                @SerializedName("Sizes")
                SIZES("Sizes"),

                /**
                 * Price.
                 */
                @SerializedName("Price")
                PRICE("Price"),

                /**
                 * Colors.
                 */
                @SerializedName("Colors")
                COLORS("Colors"),

                /**
                 * Discount.
                 */
                @SerializedName("Discount")
                DISCOUNT("Discount"),

                /**
                 * Collection.
                 */
                @SerializedName("Collection")
                COLLECTION("Collection"),

                /**
                 * Item Id.
                 */
                @SerializedName("Id")
                ID("Id"),

                /**
                 * Price Type.
                 */
                @SerializedName("PriceType")
                PRICETYPE("PriceType"),

                /**
                 * Boutique location.
                 */
                @SerializedName("BoutiqueLocation")
                BOUTIQUE_LOCATION("BoutiqueLocation"),

                /**
                 * Same Day Delivery.
                 */
                @SerializedName("SameDayDelivery")
                SAMEDAYDELIVERY("SameDayDelivery"),

                /**
                 * 90 Minutes Delivery.
                 */
                @SerializedName("NinetyMinutesDelivery")
                NINETYMINUTESDELIVERY("NinetyMinutesDelivery"),

                /**
                 * Shipping From.
                 */
                @SerializedName("ShippingFrom")
                SHIPPING_FROM("ShippingFrom"),

                /**
                 * Set.
                 */
                @SerializedName("Set")
                SET("Set"),

                /**
                 * SizesByCategory.
                 */
                @SerializedName("SizesByCategory")
                SIZES_BY_CATEGORY("SizesByCategory"),

                /**
                 * SizesLocalizationByCategory.
                 */
                @SerializedName("SizesLocalizationByCategory")
                SIZES_LOCALIZATION_BY_CATEGORY("SizesLocalizationByCategory");

                /**
                 * Returns the string the JSON uses instead of the constant name, so PRICETYPE
                 * prints as "PriceType" and SIZES_BY_CATEGORY as "SizesByCategory". Gson maps
                 * constants through the SerializedName annotations, not through this method. When
                 * a constant is added or renamed, its constructor argument and its annotation must
                 * be kept identical by hand, or string interpolation and JSON will disagree.
                 */
                override fun toString(): String {
                        // The private value property is the only source of this string. name()
                        // still returns the Kotlin constant name, such as NINETYMINUTESDELIVERY.
                        return value
                }
        }
}

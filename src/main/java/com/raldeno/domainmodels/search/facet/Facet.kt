/*
 * Models a search facet, a filter group named by its Type that holds a mutable list of FacetValue
 * entries, a depth and optional static and dynamic descriptions. Every constructor argument has a
 * default, so Facet() gives an empty facet of type NONE.
 */
package com.raldeno.domainmodels.search.facet

import com.raldeno.domainmodels.search.facet.facetValue.FacetValue

/**
 * Maps twenty of the twenty-five types to labels equal to their toString. NONE, SAME_DAY_DELIVERY,
 * NINETY_MINUTES_DELIVERY, LABELS and SIZES_LOCALIZATION_BY_CATEGORY have no entry, so looking
 * them up returns null.
 */
val facetTypeLabels: Map<Facet.Type,String>  = mapOf(
  Facet.Type.ATTRIBUTES to "Attributes",
  Facet.Type.BOUTIQUE_LOCATION to "BoutiqueLocation",
  Facet.Type.BOUTIQUES to "Boutiques",
  Facet.Type.BRANDS to "Brands",
  Facet.Type.CATEGORIES to "Categories",
  Facet.Type.COLLECTION to "Collection",
  Facet.Type.COLORS to "Colors",
  Facet.Type.DEPARTMENTS to "Departments",
  Facet.Type.DISCOUNT to "Discount",
  Facet.Type.GENDER to "Gender",
  Facet.Type.ID to "Id",
  Facet.Type.MATERIALS to "Materials",
  Facet.Type.PRICE to "Price",
  Facet.Type.PRICE_TYPE to "PriceType",
  Facet.Type.SEASONS to "Seasons",
  Facet.Type.SET to "Set",
  Facet.Type.SHIPPING_FROM to "ShippingFrom",
  Facet.Type.SIZES to "Sizes",
  Facet.Type.SIZES_BY_CATEGORY to "SizesByCategory",
  Facet.Type.STYLES to "Styles"
)

/**
 * A search facet: a filter group of the given type with its values.
 */
data class Facet(
    val deep: Int = 0,
    val description: String? = null,
    val type: Type = Type.NONE,
    val values: MutableList<FacetValue> = mutableListOf(),
    val dynamicDescription: String? = null,
    val dynamic: Int? = null,
) {
    /** toString gives the API name, e.g. "SizesByCategory". */
    enum class Type(private val value: String) {
        /**
         * Default type of a Facet built without an explicit type.
         */
        NONE("None"),
        BRANDS("Brands"),
        STYLES("Styles"),
        GENDER("Gender"),
        SEASONS("Seasons"),
        MATERIALS("Materials"),
        DEPARTMENTS("Departments"),
        CATEGORIES("Categories"),
        ATTRIBUTES("Attributes"),
        BOUTIQUES("Boutiques"),
        SIZES("Sizes"),
        PRICE("Price"),
        COLORS("Colors"),
        COLLECTION("Collection"),
        ID("Id"),
        PRICE_TYPE("PriceType"),
        BOUTIQUE_LOCATION("BoutiqueLocation"),
        SET("Set"),
        DISCOUNT("Discount"),
        SHIPPING_FROM("ShippingFrom"),
        SAME_DAY_DELIVERY("SameDayDelivery"),
        NINETY_MINUTES_DELIVERY("NinetyMinutesDelivery"),
        LABELS("Labels"),
        SIZES_BY_CATEGORY("SizesByCategory"),
        SIZES_LOCALIZATION_BY_CATEGORY("SizesLocalizationByCategory");

        /**
         * Only toString is overridden, so name and valueOf still use the constant name:
         * PRICE_TYPE.toString() is "PriceType", but valueOf("PriceType") throws
         * IllegalArgumentException.
         */
        override fun toString(): String = value
    }
}

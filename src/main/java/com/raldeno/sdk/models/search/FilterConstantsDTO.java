package com.raldeno.sdk.models.search;

import com.google.gson.annotations.SerializedName;

/**
 * Groups the filter enums and gender constants. It has no instance fields of its own.
 */
public class FilterConstantsDTO {

    /**
     * Definition for the section type
     */
    public enum SectionType {
        @SerializedName("SectionGroup")
        SECTION_GROUP,
        @SerializedName("General")
        GENERAL,
        @SerializedName("DynamicSection")
        DYNAMIC_SECTION,
        /**
         * SALE and PRIVATE_SALE here are separate constants from those in PriceType, even though
         * their JSON names match.
         */
        @SerializedName("Sale")
        SALE,
        @SerializedName("PrivateSale")
        PRIVATE_SALE
    }

    /**
     * Definition for the section price type
     * FullPrice = Always FullPrice products
     * Sale = Always Sale products
     * PrivateSale = Always PrivateSale products
     * VipPrivateSale = Always VipPrivateSale products
     */
    public enum PriceType {
        /**
         * Each constant carries an explicit number, so reordering the constants leaves these
         * numbers unchanged, unlike ordinal().
         */
        @SerializedName("FullPrice")
        FULL_PRICE(0),
        @SerializedName("Sale")
        SALE(1),
        @SerializedName("PrivateSale")
        PRIVATE_SALE(2),
        @SerializedName("VipPrivateSale")
        VIP_PRIVATE_SALE(3);

        private final int value;

        PriceType(int value) {
            this.value = value;
        }

        /**
         * Yields the number, so SALE prints as "1" in string concatenation, while Gson still
         * writes "Sale".
         */
        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Same number as toString, returned as an int.
         */
        public int value() {
            return this.value;
        }
    }

    /**
     * Definition for the section destination type
     */
    public enum DestinationType {
        @SerializedName("Set")
        SET,
        @SerializedName("Designer")
        DESIGNER,
        @SerializedName("Category")
        CATEGORY
    }

    /**
     * Definition for the department types.
     */
    public enum DepartmentsType {
        @SerializedName("Lab")
        LAB("Lab"),
        @SerializedName("Luxe")
        LUXE("Luxe");

        private final String name;

        DepartmentsType(String s) {
            name = s;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Definition for the product Exclusivity type (NonExclusive, Exclusive).
     */
    public enum ExclusivesType {
        /**
         * Non-exclusive products
         */
        NON_EXCLUSIVE(0),

        /**
         * Exclusive products
         */
        EXCLUSIVE(1);

        private final int value;

        ExclusivesType(int value) {
            this.value = value;
        }

        /**
         * Yields "0" or "1". For example, EXCLUSIVE prints as "1".
         */
        @Override
        public String toString() {
            return String.valueOf(value);
        }

    }

    /**
     * Plain int constants from 0 to 3 rather than an enum, so nothing checks that a value stays in
     * this range.
     */
    public static final int WOMEN = 0;
    public static final int MEN = 1;
    public static final int UNISEX = 2;
    public static final int KIDS = 3;

    public enum Keys {

        /**
         * Text search filter (for instance: shoes)
         */
        @SerializedName("q")
        QUERY("q"),

        /**
         * A preference separated list of the Designer identifiers.
         */
        @SerializedName("brands")
        BRANDS("brands"),

        /**
         * A preference separated list of the Label identifiers.
         */
        @SerializedName("labels")
        LABELS("labels"),

        /**
         * A preference separated list of the Style identifiers.
         */
        @SerializedName("styles")
        STYLES("styles"),

        /**
         * The Gender identifier. (single value)
         */
        @SerializedName("gender")
        GENDER("gender"),

        /**
         * Identifier list of the Gender. (multiple values)
         */
        @SerializedName("genders")
        GENDERS("genders"),

        /**
         * The Price type identifier. (single value)
         */
        @SerializedName("priceType")
        PRICE_TYPE("priceType"),

        /**
         * Identifier list of the Price type. (multiple values)
         */
        @SerializedName("priceTypes")
        PRICE_TYPES("priceTypes"),

        /**
         * Sorting field.
         */
        @SerializedName("sort")
        SORT("sort"),

        /**
         * Seasons list (external code, for instance: SS15).
         */
        @SerializedName("seasons")
        SEASONS("seasons"),

        /**
         * Sales seasons list (external code, for instance: SS15).
         */
        @SerializedName("salesSeason")
        SALES_SEASON("salesSeason"),

        /**
         * Comma separated Facets names.
         */
        @SerializedName("facets")
        FACETS("facets"),

        /**
         * A comma separated list of the fields that will be included in the product results.
         */
        @SerializedName("fields")
        FIELDS("fields"),

        /**
         * Filter searchs with preference separated list of the material identifiers.
         */
        @SerializedName("materials")
        MATERIALS("materials"),

        /**
         * A preference separated list of the Department identifiers.
         */
        @SerializedName("departments")
        DEPARTMENTS("departments"),

        /**
         * Comma separated categories list of the category identifier.
         */
        @SerializedName("categories")
        CATEGORIES("categories"),

        /**
         * A return set based on an entity type and an ID of that entity.
         */
        @SerializedName("set")
        SETS("set"),

        /**
         * Identifier list of the Attribute.
         */
        @SerializedName("attributes")
        ATTRIBUTES("attributes"),

        /**
         * A preference separated list of the Boutique identifiers.
         */
        @SerializedName("boutiques")
        BOUTIQUES("boutiques"),

        /**
         * Range of Sizes.
         */
        @SerializedName("sizes")
        SIZES("sizes"),

        /**
         * Price range optionally suffixed with a currency.
         */
        @SerializedName("price")
        PRICE("price"),

        /**
         * Identifier list of the Colour.
         */
        @SerializedName("colors")
        COLORS("colors"),

        /**
         * A filter string representing a boolean condition, composed by a fieldname and a value separated by a :.
         */
        @SerializedName("collection")
        COLLECTION("collection"),

        /**
         * Identifier list for a particular model (single value)
         */
        @SerializedName("id")
        ID("id"),

        /**
         * The Sizes of the model cards images that the response must return
         */
        @SerializedName("imagesSizes")
        IMAGES_SIZES("imagesSizes"),

        /**
         * Exports only exclusive products.
         */
        @SerializedName("exclusive")
        EXCLUSIVE("exclusive"),

        /**
         * Range of Promotions.
         */
        @SerializedName("promotions")
        PROMOTIONS("promotions"),

        /**
         * Search terms.
         */
        @SerializedName("searchTerms")
        SEARCH_TERMS("searchTerms"),

        /**
         * Groups the search results by a field. See groupedEntriesSize and groupImagesSizes fields
         */
        @SerializedName("groupBy")
        GROUP_BY("groupBy"),

        /**
         * Groups images sizes
         */
        @SerializedName("groupImagesSizes")
        GROUP_IMAGES_SIZES("groupImagesSizes"),

        /**
         * Groups entries size
         */
        @SerializedName("groupedEntriesSize")
        GROUPED_ENTRIES_SIZE("groupedEntriesSize"),

        /**
         * Prices.
         */
        @SerializedName("prices")
        PRICES("prices"),

        /**
         * The scale Id to map the sizes from (example Europe -> UK)
         */
        @SerializedName("scaleId")
        SCALE_ID("scaleId"),

        /**
         * Context related filters
         */
        @SerializedName("contextFilters")
        CONTEXT_FILTERS("contextFilters"),

        /**
         * Flag indicating if wants to retrieve the facet service result explanation
         */
        @SerializedName("includeExplanation")
        INCLUDE_EXPLANATION("includeExplanation"),

        /**
         * The association mapping type
         */
        @SerializedName("scaleMappingBy")
        SCALE_MAPPING_BY("scaleMappingBy");

        private String name;

        Keys(String s) {
            name = s;
        }

        /**
         * String building sees this, so "" + Keys.BRANDS yields "brands", not "BRANDS".
         */
        @Override
        public String toString() {
            return name;
        }
    }
}

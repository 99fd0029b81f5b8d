/*
 * Gathers constants used to build search filters: int gender codes, and enums whose toString
 * yields the form to put in a request, while @SerializedName gives the JSON form. For
 * DepartmentsType and Keys both forms are the same string; for ExclusivesType and PriceType,
 * toString yields a digit instead.
 */
package com.raldeno.sdk.models.search;

import com.google.gson.annotations.SerializedName;

public class FilterConstants {
    /**
     * Gender codes 0 to 3 as plain ints, a separate scheme from ProductSummary.Gender, which reads
     * gender as a string enum.
     */
    public static final int WOMEN = 0;
    public static final int MEN = 1;
    public static final int UNISEX = 2;
    public static final int KIDS = 3;

    /**
     * toString returns "Lab" or "Luxe", the same text Gson uses for these constants.
     */
    public enum DepartmentsType {
        @SerializedName("Lab")
        LAB("Lab"),

        @SerializedName("Luxe")
        LUXE("Luxe");

        private final String name;

        DepartmentsType(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum ExclusivesType {
        NON_EXLUSIVE(0),
        EXCLUSIVE(1);

        private final int value;

        ExclusivesType(int value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(this.value);
        }
    }

    /**
     * Four price types, where ProductSummary.PriceType has three. For example, SALE is "Sale" in
     * JSON, "1" from toString and 1 from value().
     */
    public enum PriceType {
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

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        public int value() {
            return this.value;
        }
    }

    public enum Keys {
        @SerializedName("brands")
        BRANDS("brands"),

        @SerializedName("styles")
        STYLES("styles"),

        @SerializedName("gender")
        GENDER("gender"),

        @SerializedName("genders")
        GENDERS("genders"),

        @SerializedName("priceType")
        PRICE_TYPE("priceType"),

        @SerializedName("seasons")
        SEASONS("seasons"),

        @SerializedName("salesSeason")
        SALES_SEASON("salesSeason"),

        @SerializedName("facets")
        FACETS("facets"),

        @SerializedName("fields")
        FIELDS("fields"),

        @SerializedName("materials")
        MATERIALS("materials"),

        @SerializedName("departments")
        DEPARTMENTS("departments"),

        @SerializedName("categories")
        CATEGORIES("categories"),

        @SerializedName("attributes")
        ATTRIBUTES("attributes"),

        @SerializedName("boutiques")
        BOUTIQUES("boutiques"),

        @SerializedName("sizes")
        SIZES("sizes"),

        @SerializedName("price")
        PRICE("price"),

        @SerializedName("colors")
        COLORS("colors"),

        @SerializedName("collection")
        COLLECTION("collection"),

        @SerializedName("id")
        ID("id"),

        @SerializedName("imagesSizes")
        IMAGES_SIZES("imagesSizes"),

        @SerializedName("exclusive")
        EXCLUSIVE("exclusive"),

        @SerializedName("promotions")
        PROMOTIONS("promotions");

        private String name;

        Keys(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}

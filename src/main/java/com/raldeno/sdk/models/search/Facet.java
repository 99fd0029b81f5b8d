/*
 * Models one search facet: a Type saying what it filters on, a description and a list of
 * FacetValue entries, read from JSON by the @SerializedName keys. Type.toString returns the API
 * spelling, so a constant can go straight into a string. equals and hashCode both cover all five
 * fields, so two facets are equal only when depth, type, both texts and every value match in
 * order.
 */
package com.raldeno.sdk.models.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Facet implements Serializable {

    public enum Type implements Serializable {

        @SerializedName("Brands")
        BRANDS("Brands"),

        @SerializedName("Styles")
        STYLES("Styles"),

        @SerializedName("Gender")
        GENDER("Gender"),

        @SerializedName("Seasons")
        SEASONS("Seasons"),

        @SerializedName("Materials")
        MATERIALS("Materials"),

        @SerializedName("Departments")
        DEPARTMENTS("Departments"),

        @SerializedName("Categories")
        CATEGORIES("Categories"),

        @SerializedName("Attributes")
        ATTRIBUTES("Attributes"),

        @SerializedName("Boutiques")
        BOUTIQUES("Boutiques"),

        @SerializedName("Sizes")
        SIZES("Sizes"),

        @SerializedName("Price")
        PRICE("Price"),

        @SerializedName("Colors")
        COLORS("Colors"),

        @SerializedName("Discount")
        DISCOUNT("Discount"),

        @SerializedName("Collection")
        COLLECTION("Collection"),

        @SerializedName("Id")
        ID("Id"),

        @SerializedName("PriceType")
        PRICETYPE("PriceType"),

        @SerializedName("BoutiqueLocation")
        BOUTIQUE_LOCATION("BoutiqueLocation"),

        @SerializedName("SameDayDelivery")
        SAMEDAYDELIVERY("SameDayDelivery"),

        @SerializedName("NinetyMinutesDelivery")
        NINETYMINUTESDELIVERY("NinetyMinutesDelivery"),

        @SerializedName("ShippingFrom")
        SHIPPING_FROM("ShippingFrom"),

        @SerializedName("Set")
        SET("Set");

        private String name;

        Type(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }

    }

    @Expose
    @SerializedName("deep")
    private int mDeep;

    @Expose
    @SerializedName("description")
    private String mDescription;

    @Expose
    @SerializedName("type")
    private Type mType;

    /**
     * Starts as an empty list, so a Facet built without values returns an empty list from
     * getValues. A JSON null can still replace it, which is why equals and hashCode guard against
     * null.
     */
    @Expose
    @SerializedName("values")
    private List<FacetValue> mValues = new ArrayList<>();

    @Expose
    @SerializedName("dynamicDescription")
    private String mDynamicDescription;

    public int getDeep() {
        return mDeep;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDynamicDescription() {
        return mDynamicDescription;
    }

    public Type getType() {
        return mType;
    }

    public List<FacetValue> getValues() {
        return mValues;
    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals compares, using a multiplier of 31. For example, mDeep
        // 2 with every other field null steps 2, 62, 1922, 59582, 1847042.
        int result = mDeep;
        result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mValues != null ? mValues.hashCode() : 0);
        result = 31 * result + (mDynamicDescription != null ? mDynamicDescription.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // Compares against Facet.class exactly, so an instance of a subclass never equals a plain
        // Facet.
        if (object == null || Facet.class != object.getClass()) return false;

        Facet facet = (Facet) object;

        if (mDeep != facet.mDeep) return false;
        if (mDescription != null ? !mDescription.equals(facet.mDescription) : facet.mDescription != null) return false;
        // Enum constants are single instances, so an identity comparison is enough and also treats
        // two nulls as equal.
        if (mType != facet.mType) return false;
        // List.equals compares element by element in order, so the same values in a different
        // order make the facets unequal.
        if (mValues != null ? !mValues.equals(facet.mValues) : facet.mValues != null) return false;
        return mDynamicDescription != null ? mDynamicDescription.equals(facet.mDynamicDescription) : facet.mDynamicDescription == null;
    }

}

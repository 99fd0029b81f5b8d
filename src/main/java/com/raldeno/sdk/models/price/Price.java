/*
 * Price is an amount breakdown: the base price with and without taxes, the discount, the tax rate
 * and value, the pre-promotion price, and a list of ProductPrice.PriceTag values. Gson reads all
 * of these and getters expose them. Every double starts at -1 so an absent key stays visible.
 * equals and hashCode compare all nine fields by value, so prices can serve as set members or map
 * keys.
 */
package com.raldeno.sdk.models.price;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Price implements Serializable {

    @Expose
    @SerializedName("tags")
    private List<ProductPrice.PriceTag> mTags;

    @Expose
    @SerializedName("priceExclTaxes")
    private double mPriceExclTaxes = -1;

    @Expose
    @SerializedName("priceInclTaxes")
    private double mPriceInclTaxes = -1;

    @Expose
    @SerializedName("discountExclTaxes")
    private double mDiscountExclTaxes = -1;

    @Expose
    @SerializedName("discountInclTaxes")
    private double mDiscountInclTaxes = -1;

    @Expose
    @SerializedName("discountRate")
    private double mDiscountRate = -1;

    @Expose
    @SerializedName("taxesRate")
    private double mTaxesRate = -1;

    @Expose
    @SerializedName("taxesValue")
    private double mTaxesValue = -1;

    @Expose
    @SerializedName("priceWithoutPromotion")
    private double mPriceWithoutPromotion = -1;

    public double getDiscountExclTaxes() {
        return mDiscountExclTaxes;
    }

    public double getDiscountInclTaxes() {
        return mDiscountInclTaxes;
    }

    public double getDiscountRate() {
        return mDiscountRate;
    }

    public double getPriceExclTaxes() {
        return mPriceExclTaxes;
    }

    public double getPriceInclTaxes() {
        return mPriceInclTaxes;
    }

    public double getPriceWithoutPromotion() {
        return mPriceWithoutPromotion;
    }

    public List<ProductPrice.PriceTag> getTags() {
        return mTags;
    }

    public double getTaxesRate() {
        return mTaxesRate;
    }

    public double getTaxesValue() {
        return mTaxesValue;
    }

    @Override
    public int hashCode() {
        // XORs the Double hash of each amount, adding the tags' hash only when the list exists.
        // Worked number: -1.0 hashes to 0xBFF00000, and eight copies XOR to 0, so a Price with
        // every amount at its default and null tags hashes to 0.
        if (mTags != null) {
            return Double.valueOf(mPriceExclTaxes).hashCode()
                    ^ Double.valueOf(mPriceInclTaxes).hashCode()
                    ^ Double.valueOf(mDiscountExclTaxes).hashCode()
                    ^ Double.valueOf(mDiscountInclTaxes).hashCode()
                    ^ Double.valueOf(mDiscountRate).hashCode()
                    ^ Double.valueOf(mTaxesRate).hashCode()
                    ^ Double.valueOf(mTaxesValue).hashCode()
                    ^ Double.valueOf(mPriceWithoutPromotion).hashCode()
                    ^ mTags.hashCode();
        }
        return Double.valueOf(mPriceExclTaxes).hashCode()
                ^ Double.valueOf(mPriceInclTaxes).hashCode()
                ^ Double.valueOf(mDiscountExclTaxes).hashCode()
                ^ Double.valueOf(mDiscountInclTaxes).hashCode()
                ^ Double.valueOf(mDiscountRate).hashCode()
                ^ Double.valueOf(mTaxesRate).hashCode()
                ^ Double.valueOf(mTaxesValue).hashCode()
                ^ Double.valueOf(mPriceWithoutPromotion).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Exact class match, so a subclass instance never equals a Price, even with the same
        // numbers.
        if (Price.class != o.getClass()) {
            return false;
        }

        Price comparedTo = (Price) o;

        // Null-safe tag comparison: two null lists count as equal, a null and a non-null list do
        // not, and non-null lists compare element by element in order through List.equals.
        boolean equalTags = (mTags != null && comparedTo.mTags != null) ? mTags.equals(comparedTo.mTags) : (mTags == null && comparedTo.mTags == null);

        // Amounts compare with ==, so 10.0 and 10.000000001 differ; the order of the checks does
        // not change the result.
        return mPriceExclTaxes == comparedTo.mPriceExclTaxes
                && mPriceInclTaxes == comparedTo.mPriceInclTaxes
                && mDiscountExclTaxes == comparedTo.mDiscountExclTaxes
                && mDiscountInclTaxes == comparedTo.mDiscountInclTaxes
                && mDiscountRate == comparedTo.mDiscountRate
                && mTaxesRate == comparedTo.mTaxesRate
                && mTaxesValue == comparedTo.mTaxesValue
                && mPriceWithoutPromotion == comparedTo.mPriceWithoutPromotion
                && equalTags;
    }

}

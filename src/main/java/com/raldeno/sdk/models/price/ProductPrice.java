/*
 * ProductPrice is the per-country price of a product, carrying the same amounts as Price plus a
 * country id and a currency ISO code. Gson reads it from the JSON keys, getters expose it, and
 * OrderItem holds one as its price. Every double starts at -1 so an absent key stays visible.
 * equals and hashCode cover the eight amounts, the tags and the currency code but not mCountryId,
 * so two prices that differ only in country are equal. The nested PriceTag enum also types the
 * tags list in Price.
 */
package com.raldeno.sdk.models.price;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductPrice implements Serializable {

    /**
     * Left out of equals and hashCode, unlike every other field.
     */
    @Expose
    @SerializedName("countryId")
    private int mCountryId;

    @Expose
    @SerializedName("currencyIsoCode")
    private String mCurrencyIsoCode;

    @Expose
    @SerializedName("tags")
    private List<PriceTag> mTags;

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

    public int getCountryId() {
        return mCountryId;
    }

    public String getCurrencyIsoCode() {
        return mCurrencyIsoCode;
    }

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

    public List<PriceTag> getTags() {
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
        // Three branches pick which reference fields enter the hash: tags and currency together,
        // currency only, or neither. When tags exist but the currency is null, the third branch
        // runs and the tags are ignored, which still agrees with equals because equal objects have
        // equal tags.
        if (mTags != null && mCurrencyIsoCode != null) {
            return Double.valueOf(mPriceExclTaxes).hashCode()
                    ^ Double.valueOf(mPriceInclTaxes).hashCode()
                    ^ Double.valueOf(mDiscountExclTaxes).hashCode()
                    ^ Double.valueOf(mDiscountInclTaxes).hashCode()
                    ^ Double.valueOf(mDiscountRate).hashCode()
                    ^ Double.valueOf(mTaxesRate).hashCode()
                    ^ Double.valueOf(mTaxesValue).hashCode()
                    ^ Double.valueOf(mPriceWithoutPromotion).hashCode()
                    ^ mTags.hashCode()
                    ^ mCurrencyIsoCode.hashCode();
        }
        if (mCurrencyIsoCode != null) {

            // The amounts appear in a different order than in the first branch, but XOR is
            // order-independent, so the value is the same as if they were listed identically.
            return Double.valueOf(mPriceExclTaxes).hashCode()
                    ^ Double.valueOf(mPriceInclTaxes).hashCode()
                    ^ Double.valueOf(mDiscountExclTaxes).hashCode()
                    ^ Double.valueOf(mDiscountInclTaxes).hashCode()
                    ^ Double.valueOf(mDiscountRate).hashCode()
                    ^ Double.valueOf(mPriceWithoutPromotion).hashCode()
                    ^ Double.valueOf(mTaxesRate).hashCode()
                    ^ Double.valueOf(mTaxesValue).hashCode()
                    ^ mCurrencyIsoCode.hashCode();
        }
        // With all eight amounts at their default of -1, each Double hash is 0xBFF00000 and eight
        // of them XOR to 0, so a price with no currency and default amounts hashes to 0.
        return Double.valueOf(mPriceExclTaxes).hashCode()
                ^ Double.valueOf(mPriceInclTaxes).hashCode()
                ^ Double.valueOf(mDiscountExclTaxes).hashCode()
                ^ Double.valueOf(mDiscountInclTaxes).hashCode()
                ^ Double.valueOf(mDiscountRate).hashCode()
                ^ Double.valueOf(mPriceWithoutPromotion).hashCode()
                ^ Double.valueOf(mTaxesRate).hashCode()
                ^ Double.valueOf(mTaxesValue).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Exact class check, so subclasses are never equal to a ProductPrice.
        if (ProductPrice.class != o.getClass()) {
            return false;
        }

        ProductPrice comparedTo = (ProductPrice) o;

        boolean equalTags = (mTags != null && comparedTo.mTags != null) ? mTags.equals(comparedTo.mTags) : (mTags == null && comparedTo.mTags == null);
        // Same null rule as the tags: both null is equal, exactly one null is not, and otherwise
        // String.equals decides, which is case-sensitive, so "eur" and "EUR" differ.
        boolean equalIso = (mCurrencyIsoCode != null && comparedTo.mCurrencyIsoCode != null) ? mCurrencyIsoCode.equals(comparedTo.mCurrencyIsoCode) : (mCurrencyIsoCode == null && comparedTo.mCurrencyIsoCode == null);

        return mPriceExclTaxes == comparedTo.mPriceExclTaxes
                && mPriceInclTaxes == comparedTo.mPriceInclTaxes
                && mDiscountExclTaxes == comparedTo.mDiscountExclTaxes
                && mDiscountInclTaxes == comparedTo.mDiscountInclTaxes
                && mDiscountRate == comparedTo.mDiscountRate
                && mTaxesRate == comparedTo.mTaxesRate
                && mPriceWithoutPromotion == comparedTo.mPriceWithoutPromotion
                && mTaxesValue == comparedTo.mTaxesValue
                && equalTags
                && equalIso;
    }

    /**
     * Gson maps each tag string exactly to one constant; a list entry matching none of these names
     * becomes a null element in mTags.
     */
    public enum PriceTag {
        @SerializedName("PrivateSale")
        PRIVATE_SALE,
        @SerializedName("RegularSale")
        REGULAR_SALE,
        @SerializedName("VAT")
        VAT,
        @SerializedName("DDP")
        DDP,
        @SerializedName("DAP")
        DAP;
    }

}

/*
 * Bundles everything a product view needs: the SDK product, the chosen merchant id and variant,
 * composition parts paired with text, a stock flag, two merchant locations, variant measurements
 * and a price. The constructor copies each argument straight into a public, non-final field.
 * Nothing is validated, and any field can be reassigned after construction.
 */
package com.raldeno.farfetchshop.models.ui;

import com.raldeno.sdk.models.merchants.MerchantLocation;
import com.raldeno.sdk.models.price.ProductPrice;
import com.raldeno.sdk.models.products.Composition;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.products.ProductVariant;
import com.raldeno.sdk.models.products.VariantMeasurement;

import java.util.List;

public class FFProduct extends UIModel {
    public Product product;
    public int merchantId;
    public ProductVariant productVariant;
    /**
     * Each pair links a product part to a string, using the AndroidX Pair type.
     */
    public List<androidx.core.util.Pair<Composition.ProductPart, String>> compositions;
    public boolean isOutOfStock;
    /**
     * The 90MD location and the same-day location are held separately, and nothing here requires
     * either one to be non-null.
     */
    public MerchantLocation merchant90MDLocation;
    public MerchantLocation merchantSameDayLocation;
    public List<VariantMeasurement> variantMeasurementList;
    public ProductPrice productPrice;

    public FFProduct(
            Product product, int merchantId, ProductVariant productVariant,
            List<androidx.core.util.Pair<Composition.ProductPart, String>> compositions,
            boolean isOutOfStock,
            MerchantLocation merchant90MDLocation,
            MerchantLocation merchantSameDayLocation,
            List<VariantMeasurement> variantMeasurementList,
            ProductPrice productPrice
    ) {
        this.product = product;
        this.merchantId = merchantId;
        this.productVariant = productVariant;
        this.compositions = compositions;
        this.isOutOfStock = isOutOfStock;
        this.merchant90MDLocation = merchant90MDLocation;
        this.merchantSameDayLocation = merchantSameDayLocation;
        this.variantMeasurementList = variantMeasurementList;
        this.productPrice = productPrice;
    }
}

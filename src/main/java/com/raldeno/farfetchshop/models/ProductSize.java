/*
 * Describes one product size: its variant attributes plus quantity and price maps keyed by
 * merchant id. setPreferredMerchant picks which merchant's price getPreferredMerchantSizePrice
 * returns.
 */
package com.raldeno.farfetchshop.models;

import com.raldeno.sdk.models.price.ProductPrice;

import java.io.Serializable;
import java.util.Map;

public class ProductSize implements Serializable {

    private int preferredMerchantId = -1;
    private final VariantSizeAttr sizeAttr;
    private final Map<Integer, Integer> quantityMap;
    private final Map<Integer, ProductPrice> priceMap;

    public ProductSize(VariantSizeAttr sizeAttr, Map<Integer, Integer> quantityMap, Map<Integer, ProductPrice> priceMap) {
        this.sizeAttr = sizeAttr;
        this.quantityMap = quantityMap;
        this.priceMap = priceMap;
    }

    public int getPreferredMerchantId() {
        return preferredMerchantId;
    }

    public ProductPrice getPreferredMerchantSizePrice() {
        // Before setPreferredMerchant is called this looks up -1, which gives null when the map
        // has no such key.
        return priceMap.get(preferredMerchantId);
    }

    public Map<Integer, ProductPrice> getPriceMap() {
        return priceMap;
    }

    public Map<Integer, Integer> getQuantityMap() {
        return quantityMap;
    }

    public VariantSizeAttr getSizeAttr() {
        return sizeAttr;
    }

    public void setPreferredMerchant(int merchantId) {
        preferredMerchantId = merchantId;
    }
}

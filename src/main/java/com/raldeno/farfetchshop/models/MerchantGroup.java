/*
 * Groups items of type T under one merchant, together with the merchant's name, country, estimated
 * shipping, flat-rate flag and a taxes-and-duties label resource. Items are added one at a time,
 * then replaced or removed by BagItem id through updateItem and counted through
 * getQuantityFromMerchant, both of which treat items as BagItem.
 */
package com.raldeno.farfetchshop.models;

import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.sdk.models.checkout.BagItem;

import java.util.ArrayList;
import java.util.List;

public class MerchantGroup<T> {

    private final int merchantId;
    private final String merchantName;
    /**
     * Set to -1 when the name is given as text; the other constructor sets merchantName to null
     * instead, so exactly one of the two carries the name.
     */
    private final int merchantNameResourceId;
    private final int merchantCountryId;
    private final String merchantCountryName;

    private final List<T> merchantItems = new ArrayList<>();
    private double estimatedShipping;
    /**
     * Stays -1 until setTaxesDutiesLabel is called.
     */
    private int taxesDutiesLabel = -1;

    private boolean flatRateShipping = false;

    public MerchantGroup(int merchantId, String merchantName, int merchantCountryId, String merchantCountryName, boolean isEditorial) {
        this.merchantId = merchantId;
        this.merchantName = merchantName;
        this.merchantCountryId = merchantCountryId;
        this.merchantCountryName = merchantCountryName;
        this.merchantNameResourceId = -1;
    }

    public MerchantGroup(int merchantId, int merchantName, int merchantCountryId, String merchantCountryName) {
        this.merchantId = merchantId;
        this.merchantName = null;
        this.merchantNameResourceId = merchantName;
        this.merchantCountryId = merchantCountryId;
        this.merchantCountryName = merchantCountryName;
    }

    public void setTaxesDutiesLabel(int resTaxes) {
        this.taxesDutiesLabel = resTaxes;
    }

    public int getTaxesDutiesLabel() {
        return this.taxesDutiesLabel;
    }

    public void addItem(T content) {
        merchantItems.add(content);
    }

    public String getMerchantName() {
        return merchantName;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public int getMerchantNameResourceId() {
        return merchantNameResourceId;
    }

    /**
     * Returns the live list; changes to it change this group.
     */
    public List<T> getItemsFromMerchant() {
        return merchantItems;
    }

    /**
     * One-way switch: no method clears it again.
     */
    public void setFlatRateShipping() {
        flatRateShipping = true;
    }

    public boolean getFlateRateShipping() {
        return flatRateShipping;
    }

    public void setEstimatedShipping(double estimatedShipping) {
        this.estimatedShipping = estimatedShipping;
    }

    public double getEstimatedShipping() {
        return this.estimatedShipping;
    }

    /**
     * Formats estimatedShipping for the given page with the current country's currency format and
     * the country code from LocalizationManager.
     */
    public String getEstimatedShippingString(Constants.AppPage page) {
        return PriceUtils.getFormattedPriceStringToShow(estimatedShipping,
                PriceUtils.getCurrencyFormatForCurrentCountry(),
                LocalizationManager.getInstance().getCountryCode(), page);
    }

    public int getMerchantCountryId() {
        return merchantCountryId;
    }

    public String getMerchantCountryName() { return merchantCountryName; }

    /**
     * Adds up getQuantity over the items that are BagItem and skips the rest; an empty group gives
     * 0.
     */
    public int getQuantityFromMerchant() {
        int returnValue = 0;
        if (merchantItems.size() > 0) {
            for (T t : merchantItems) {
                if (t instanceof BagItem) {
                    returnValue += ((BagItem) t).getQuantity();
                }
            }
        }

        return returnValue;
    }

    /**
     * Finds the first item whose BagItem id equals the id of content, replaces it, or removes it
     * when isEmptyMerchant is true, then stops. Items and content must be BagItem, as both are
     * cast; when nothing matches, the list is left unchanged.
     */
    public void updateItem(T content, boolean isEmptyMerchant) {
        for (int i = 0; i < merchantItems.size(); i++) {
            if (((BagItem) merchantItems.get(i)).getId() == ((BagItem) content).getId()) {
                if (!isEmptyMerchant) {
                    merchantItems.set(i, content);
                } else {
                    merchantItems.remove(i);
                }
                return;
            }
        }
    }
}

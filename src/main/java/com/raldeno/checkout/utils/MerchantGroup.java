/*
 * Collects checkout items of type T under one merchant, together with the merchant's identity,
 * country, optional address or fulfillment info, and per-group shipping values set after
 * construction. Every public constructor funnels into the private one: the string-name forms set
 * the resource id to -1, while the resource-id form leaves the name null and ownedByTenant false.
 * Items are appended through addItem and handed out as the same live list, so callers that change
 * it change the group. Estimated shipping starts at 0 and the taxes label at -1 until they are
 * set.
 */
package com.raldeno.checkout.utils;

import androidx.annotation.Nullable;

import com.raldeno.sdk.models.checkout.FulfillmentInfoDTO;
import com.raldeno.sdk.models.merchants.FlatAddressMerchantViewModelDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups checkout items under one merchant. The name is either a string or a resource id; the
 * unused one stays null or -1.
 */
public class MerchantGroup<T> {

    private final int merchantId;
    private final String merchantName;
    private final int merchantNameResourceId;
    private final int merchantCountryId;
    private final String merchantCountryName;
    private final boolean ownedByTenant;
    @Nullable
    private final FlatAddressMerchantViewModelDTO address;
    @Nullable
    private final FulfillmentInfoDTO fulfillmentInfo;
    /**
     * Final reference with mutable contents; addItem keeps insertion order and accepts duplicates.
     */
    private final List<T> merchantItems = new ArrayList<>();
    /**
     * Stays 0.0 until setEstimatedShipping is called.
     */
    private double estimatedShipping;
    /**
     * -1 means no label chosen; setTaxesDutiesLabel stores any id it is given.
     */
    private int taxesDutiesLabel = -1;
    /**
     * Only setFlatRateShipping changes this, and only to true; nothing sets it back to false.
     */
    private boolean flatRateShipping = false;

    private MerchantGroup(int merchantId, String merchantName, int merchantNameResourceId, int merchantCountryId,
                          String merchantCountryName, boolean ownedByTenant,
                          @Nullable FlatAddressMerchantViewModelDTO address, @Nullable FulfillmentInfoDTO fulfillmentInfo) {
        this.merchantId = merchantId;
        this.merchantName = merchantName;
        this.merchantNameResourceId = merchantNameResourceId;
        this.merchantCountryId = merchantCountryId;
        this.merchantCountryName = merchantCountryName;
        this.ownedByTenant = ownedByTenant;
        this.address = address;
        this.fulfillmentInfo = fulfillmentInfo;
    }

    public MerchantGroup(int merchantId, String merchantName, int merchantCountryId, String merchantCountryName, boolean ownedByTenant) {
        this(merchantId, merchantName, -1, merchantCountryId, merchantCountryName, ownedByTenant, null, null);
    }

    /**
     * No public constructor sets both the address and the fulfillment info; each group carries at
     * most one of them.
     */
    public MerchantGroup(int merchantId, String merchantName, int merchantCountryId, String merchantCountryName,
                         boolean ownedByTenant, @Nullable FlatAddressMerchantViewModelDTO address) {
        this(merchantId, merchantName, -1, merchantCountryId, merchantCountryName, ownedByTenant, address, null);
    }

    public MerchantGroup(int merchantId, String merchantName, int merchantCountryId, String merchantCountryName,
                         boolean ownedByTenant, @Nullable FulfillmentInfoDTO fulfillmentInfo) {
        this(merchantId, merchantName, -1, merchantCountryId, merchantCountryName, ownedByTenant, null, fulfillmentInfo);
    }

    public MerchantGroup(int merchantId, int merchantNameResourceId, int merchantCountryId, String merchantCountryName) {
        this(merchantId, null, merchantNameResourceId, merchantCountryId, merchantCountryName, false, null, null);
    }

    public void addItem(T content) {
        merchantItems.add(content);
    }

    public List<T> getItemsFromMerchant() {
        // Returns the internal list itself, not a copy.
        return merchantItems;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public int getMerchantNameResourceId() {
        return merchantNameResourceId;
    }

    public int getMerchantCountryId() {
        return merchantCountryId;
    }

    public String getMerchantCountryName() {
        return merchantCountryName;
    }

    public boolean isOwnedByTenant() {
        return ownedByTenant;
    }

    @Nullable
    public FlatAddressMerchantViewModelDTO getAddress() {
        return address;
    }

    @Nullable
    public FulfillmentInfoDTO getFulfillmentInfo() {
        return fulfillmentInfo;
    }

    /**
     * Pre-order groups match when their fulfillment dates are equal.
     */
    public boolean hasTheSameFulfillmentDate(@Nullable FulfillmentInfoDTO other) {
        // Null-safe comparison: missing info or a missing date on either side counts as no date,
        // so two undated groups match, while a dated group never matches an undated one.
        String date = fulfillmentInfo != null ? fulfillmentInfo.getFulfillmentDate() : null;
        String otherDate = other != null ? other.getFulfillmentDate() : null;
        return date == null ? otherDate == null : date.equals(otherDate);
    }

    public void setTaxesDutiesLabel(int resTaxes) {
        this.taxesDutiesLabel = resTaxes;
    }

    public int getTaxesDutiesLabel() {
        return taxesDutiesLabel;
    }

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
        return estimatedShipping;
    }

    /**
     * The amount in the current country's currency format, with two decimals.
     */
    public String getEstimatedShippingString() {
        // Reads estimatedShipping at call time, so the text follows the latest
        // setEstimatedShipping, and formats 0.0 before any is set.
        return PriceUtils.getFormattedPriceStringToShow(estimatedShipping,
                PriceUtils.getCurrencyFormatForCurrentCountry(), false);
    }
}

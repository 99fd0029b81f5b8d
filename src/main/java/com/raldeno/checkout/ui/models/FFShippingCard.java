/*
 * Groups one merchant's shipping options, products and display texts for a shipping card. The
 * option and product lists are final and only their contents change: setProducts and
 * setShippingOptions clear and refill them, and sort reorders the options in place.
 */
package com.raldeno.checkout.ui.models;

import android.text.Spanned;

import androidx.annotation.NonNull;

import com.raldeno.sdk.models.checkout.CheckoutItemDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FFShippingCard {
    public final ArrayList<FFShippingOption> shippingOptions = new ArrayList<>();
    public final ArrayList<FFShippingOptionProduct> products = new ArrayList<>();
    public final int merchantId;
    public Spanned shippingText;
    public Spanned taxesText;

    public FFShippingCard(int merchantId) {
        this.merchantId = merchantId;
    }

    public void addShippingOption(FFShippingOption FFShippingOption) {
        shippingOptions.add(FFShippingOption);
    }

    /**
     * Wraps each checkout item in a new FFShippingOptionProduct and appends it, so products keep
     * insertion order.
     */
    public void addProduct(@NonNull CheckoutItemDTO item) {
        FFShippingOptionProduct option = new FFShippingOptionProduct(item);
        products.add(option);
    }

    public int getMerchantId() {
        return merchantId;
    }

    public List<FFShippingOptionProduct> getProducts() {
        return products;
    }

    public List<FFShippingOption> getShippingOptions() {
        return shippingOptions;
    }

    public Spanned getShippingText() {
        return shippingText;
    }

    public void setShippingText(Spanned shippingText) {
        this.shippingText = shippingText;
    }

    public Spanned getTaxes() {
        return taxesText;
    }

    public void setTaxesText(Spanned taxesText) {
        this.taxesText = taxesText;
    }

    /**
     * Copies the given items into the existing list, so a list obtained earlier from getProducts
     * sees the new contents.
     */
    public void setProducts(List<FFShippingOptionProduct> products) {
        this.products.clear();
        this.products.addAll(products);
    }

    public void setShippingOptions(List<FFShippingOption> shippingOptions) {
        this.shippingOptions.clear();
        this.shippingOptions.addAll(shippingOptions);
    }

    /**
     * Stable in-place sort with the caller's comparator, so options that compare as equal keep
     * their current relative order.
     */
    public void sort(Comparator<FFShippingOption> c) {
        Collections.sort(shippingOptions, c);
    }
}

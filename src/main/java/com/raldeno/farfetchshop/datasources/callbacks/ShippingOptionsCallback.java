/*
 * Shipping hooks: a loading signal, then shipping options grouped under integer keys, once by
 * country and once by merchant.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.farfetchshop.utils.models.FFShippingOption;

import java.util.List;
import java.util.Map;

public interface ShippingOptionsCallback extends FFParentCallback {
    void onShippingOptionsLoading();

    void onShippingOptionsByCountryAvailable(Map<Integer, List<FFShippingOption>> value);

    void onShippingOptionsByMerchantAvailable(Map<Integer, List<FFShippingOption>> value);
}

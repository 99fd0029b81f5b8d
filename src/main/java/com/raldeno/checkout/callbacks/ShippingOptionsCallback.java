/*
 * Callback for shipping options. It receives the options grouped by integer merchant or country
 * key, a failure signal, and a request to retry choosing an option.
 */
package com.raldeno.checkout.callbacks;

import com.raldeno.checkout.ui.FFShippingOption;

import java.util.List;
import java.util.Map;

public interface ShippingOptionsCallback extends BaseCheckoutCallback {
    void onFail();

    void retryShippingOptionsSelection();

    void onShippingOptionsByMerchantAvailable(Map<Integer, List<FFShippingOption>> ffShippingOptionsByMerchant);

    void onShippingOptionsByCountryAvailable(Map<Integer, List<FFShippingOption>> ffShippingOptionsByCountry);
}

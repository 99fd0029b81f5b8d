/*
 * Configures the three API clients the checkout needs once the checkout data is known. The work is
 * deferred inside Single.fromCallable, so nothing happens until subscription, and any exception
 * thrown becomes the Single's error instead of escaping apply. Each client is initialised only
 * when its isInit check fails, but country, currency and language are applied again on every run.
 */
package com.raldeno.checkout.ui.base;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.checkout.models.ApiConfigs;
import com.raldeno.checkout.ui.models.FFCheckoutBagData;
import com.raldeno.contentapi.FFContentAPI;
import com.raldeno.paymentsapi.FFPaymentsAPI;
import com.raldeno.sdk.FFSdk;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Second step of the checkout set-up: builds the ecommerce, payments and content clients from the
 * checkout data (each only once per process) and points them at the checkout's country, currency
 * and language. Emits true when all three are ready.
 */
final class ActivityDependenciesFlatMapper implements Function<FFCheckoutBagData, SingleSource<Boolean>> {
    private final BaseCheckoutActivity activity;

    ActivityDependenciesFlatMapper(BaseCheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public SingleSource<Boolean> apply(FFCheckoutBagData data) {
        return Single.fromCallable(() -> {
            String country = data.countryCode;
            String currency = data.currencyCode;
            String language = data.appLanguage;
            if (!FFSdk.isInit()) {
                // The ecommerce configuration is also kept in a static field of
                // BaseCheckoutActivity, written only on this first initialisation.
                BaseCheckoutActivity.mEcommerceApiConfiguration = build(data.ecommerceApiConfig);
                FFSdk.init(activity.getApplicationContext(), FFAuthentication.getInstance(),
                        BaseCheckoutActivity.mEcommerceApiConfiguration, null);
            }
            // Set on every run, so a later checkout for another country or currency updates
            // clients that are already initialised.
            FFSdk.setApiCountryCode(country);
            FFSdk.setApiCurrencyCode(currency);
            FFSdk.setApiLanguage(language);
            if (!FFPaymentsAPI.isInit()) {
                FFPaymentsAPI.init(activity.getApplicationContext(), FFAuthentication.getInstance(), build(data.paymentsApiConfig));
            }
            FFPaymentsAPI.getInstance().setApiCountry(country);
            FFPaymentsAPI.getInstance().setApiCurrency(currency);
            FFPaymentsAPI.getInstance().setApiLanguage(language);
            if (!FFContentAPI.isInit()) {
                FFContentAPI.init(activity.getApplicationContext(), FFAuthentication.getInstance(), build(data.contentApiConfig));
            }
            FFContentAPI.getInstance().setApiCountry(country);
            FFContentAPI.getInstance().setApiCurrency(currency);
            FFContentAPI.getInstance().setApiLanguage(language);
            // Only true is emitted; failures reach the subscriber as errors.
            return true;
        });
    }

    /**
     * Throws for a null configuration, but it is only called for a client that still needs
     * initialising.
     */
    private static com.raldeno.toolkit.http.ApiConfiguration build(ApiConfigs configs) {
        if (configs == null) {
            throw new IllegalStateException("Checkout started without API configuration");
        }
        return BaseCheckoutActivity.buildApiConfiguration(configs);
    }
}

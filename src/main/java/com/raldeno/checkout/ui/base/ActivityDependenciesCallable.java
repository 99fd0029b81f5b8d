/*
 * Turns the checkout launch intent into process-wide state. It pulls the FFCheckoutBagData parcel,
 * pushes its values into the activity, the helper singletons and the data holders, and returns the
 * same object for the following step.
 */
package com.raldeno.checkout.ui.base;

import android.os.Bundle;

import com.raldeno.checkout.data.models.config.ConfigData;
import com.raldeno.checkout.data.models.config.DebugData;
import com.raldeno.checkout.data.repositories.user.UserRepository;
import com.raldeno.checkout.ui.models.FFCheckoutBagData;
import com.raldeno.checkout.utils.CheckoutAkamaiHelper;
import com.raldeno.checkout.utils.CheckoutHelper;
import com.raldeno.checkout.utils.payments.WeChatHelper;
import com.raldeno.core.broadcast.FFBroadcastProvider;

import java.util.concurrent.Callable;

/**
 * First step of the checkout set-up: reads the CHECKOUT_DATA extra and fills the checkout's user,
 * localization and configuration holders from it. A missing extra fails the set-up.
 */
final class ActivityDependenciesCallable implements Callable<FFCheckoutBagData> {
    private final BaseCheckoutActivity activity;

    ActivityDependenciesCallable(BaseCheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public FFCheckoutBagData call() {
        Bundle extras = activity.getIntent().getExtras();
        FFCheckoutBagData data = extras != null ? extras.getParcelable(FFCheckoutBagData.CHECKOUT_DATA) : null;
        // Both a missing extras bundle and a missing parcel end here, and the message names the
        // expected extra key.
        if (data == null) {
            throw new IllegalStateException("Checkout started without " + FFCheckoutBagData.CHECKOUT_DATA);
        }
        // Created at most once per process, from the application context rather than the activity.
        if (!FFBroadcastProvider.isInit()) {
            FFBroadcastProvider.create(activity.getApplicationContext());
        }
        activity.setBagId(data.bagId);
        activity.setCheckoutSessionValidationCallback(data.checkoutSessionValidationCallback);
        CheckoutHelper.getInstance().setAdvertisingId(data.advertisingId);
        CheckoutAkamaiHelper.INSTANCE.setHelper(data.akamaiHelper);
        // The same session validation callback goes to both the activity and CheckoutHelper.
        CheckoutHelper.getInstance().setSessionValidationCallback(data.checkoutSessionValidationCallback);
        // Without a preview value, an empty string is passed as its default.
        DebugData.init(data.isSandbox, null, data.previewValue != null ? data.previewValue.getDef() : "");
        UserRepository.getInstance().setData(data.userId, data.bagId, data.userEmail, data.countryId, data.userBenefits);
        com.raldeno.checkout.data.LocalizationData.init(data.countryId, data.countryCode, data.countryName,
                data.currencyCode, data.currencyCulture, data.appLanguage, false);
        ConfigData.init(data.taxDutiesSetting, data.userAgent);
        // A key is only set when one is present, so a key set earlier stays when this checkout
        // carries none.
        if (data.weChatKey != null) {
            WeChatHelper.Companion.setWeChatKey(data.weChatKey);
        }
        return data;
    }
}

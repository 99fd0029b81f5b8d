/*
 * Wraps the SDK configurator's tax and duties lookup for one country in a jdeferred promise. The
 * promise resolves with the setting or rejects with the RequestError.
 */
package com.raldeno.farfetchshop.promises;

import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.configurator.TaxDutiesSetting;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class ConfiguratorPromises {

    public static Promise<TaxDutiesSetting, RequestError, Void> getTaxDutiesSetting(int countryId) {
        final DeferredObject<TaxDutiesSetting, RequestError, Void> deffered = new DeferredObject<>();
        // The SDK call object is run through RxUtils.executeCall together with
        // TaxDutiesSetting.class, which matches the callback's result type. Results reach the
        // deferred only through this callback.
        RxUtils.executeCall(FFSdk.getInstance().getConfiguratorAPI().getTaxDutiesSetting(countryId), TaxDutiesSetting.class, new RequestCallback<TaxDutiesSetting>() {

            @Override
            public void onSuccess(TaxDutiesSetting result) {
                deffered.resolve(result);
            }

            @Override
            public void onError(RequestError requestError) {
                deffered.reject(requestError);
            }
        });
        return deffered.promise();
    }
}

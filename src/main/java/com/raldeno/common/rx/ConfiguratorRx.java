/*
 * Fetches the tax and duties setting for a shipping country id from the SDK configurator API,
 * wrapped as an RxJava Single by RxUtils.
 */
package com.raldeno.common.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.configurator.TaxDutiesSettingDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Single;

public class ConfiguratorRx {

    public static Single<TaxDutiesSettingDTO> getTaxDutiesSetting(int shippingCountryId) {
        return RxUtils.executeCallToSingle(FFSdk.INSTANCE.getConfiguratorAPI()
                .getTaxDutiesSetting(shippingCountryId));
    }
}

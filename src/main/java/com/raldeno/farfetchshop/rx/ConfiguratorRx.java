/*
 * Exposes the tax and duties setting for a channel id as a Single, converted through RxUtils.
 */
package com.raldeno.farfetchshop.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.configurator.TaxDutiesSetting;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Single;

public class ConfiguratorRx {

    public static Single<TaxDutiesSetting> getTaxDutiesSetting(int channelId) {
        return RxUtils.executeCallToSingle(FFSdk.getInstance().getConfiguratorAPI().getTaxDutiesSetting(channelId), TaxDutiesSetting.class);
    }

}

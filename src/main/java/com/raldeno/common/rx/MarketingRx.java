/*
 * Activates a marketing campaign by program id through the FFMarketingAPI campaigns API, returning
 * an RxJava Completable that carries no value.
 */
package com.raldeno.common.rx;

import com.raldeno.marketingapi.FFMarketingAPI;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Completable;

public class MarketingRx {

    public static Completable activateCampaign(String programId) {
        return RxUtils.executeCallToCompletable(FFMarketingAPI.getInstance().getCampaignsAPI().activateCampaign(programId));
    }
}

/*
 * Activates a marketing campaign by id, as a Completable.
 */
package com.raldeno.farfetchshop.rx;

import com.raldeno.marketingapi.FFMarketingAPI;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Completable;

public class MarketingRx {

    public static Completable activateCampaign(String campaignId) {
        return RxUtils.executeCallToCompletable(FFMarketingAPI.getInstance().getCampaignsAPI().activateCampaign(campaignId));
    }

}

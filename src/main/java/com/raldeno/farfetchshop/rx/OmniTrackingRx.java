package com.raldeno.farfetchshop.rx;

import com.raldeno.marketingapi.FFMarketingAPI;
import com.raldeno.marketingapi.models.recommendations.subscriptions.OmniTracking;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Completable;

public class OmniTrackingRx {

    /**
     * Sends one omni-tracking event to the marketing API as a Completable; any response body is
     * not exposed.
     */
    public static Completable track(OmniTracking omniTracking) {
        return RxUtils.executeCallToCompletable(FFMarketingAPI.getInstance().getOmniTrackingAPI().track(omniTracking));
    }
}

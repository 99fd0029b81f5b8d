/*
 * Turns the marketing campaigns API's callback for activating a campaign into a jdeferred promise
 * of Boolean.
 */
package com.raldeno.farfetchshop.promises;

import com.raldeno.marketingapi.FFMarketingAPI;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class MarketingApiPromises {

    public static Promise<Boolean, RequestError, Void> activateCampaign(final String campaignId) {
        final DeferredObject<Boolean, RequestError, Void> deferred = new DeferredObject<>();
        // The API reports success with a Void result, so the promise resolves with true instead.
        // Failure rejects, which means done handlers never receive false.
        FFMarketingAPI.getInstance().getCampaignsAPI().activateCampaign(campaignId, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                deferred.resolve(true);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });
        return deferred.promise();
    }
}

/*
 * Wraps the marketing subscriptions API through RxUtils. Adding and deleting subscriptions yield a
 * Completable, and reading them yields a Single of Subscriptions.
 */
package com.raldeno.farfetchshop.rx;

import com.raldeno.marketingapi.FFMarketingAPI;
import com.raldeno.marketingapi.models.recommendations.subscriptions.EntryItem;
import com.raldeno.marketingapi.models.recommendations.subscriptions.EntryItemDTO;
import com.raldeno.marketingapi.models.recommendations.subscriptions.Subscriptions;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

public class SubscriptionsRx {

    public static Completable addSubscriptions(EntryItem entryItem) {
        // The app-side EntryItem is converted to EntryItemDTO with RxUtils.as before the API
        // method receives it.
        return RxUtils.executeCallToCompletable(FFMarketingAPI.getInstance().getSubscriptionsAPI().addSubscriptions(RxUtils.as(entryItem, EntryItemDTO.class)));
    }

    public static Completable deleteSubscriptions(String subscriptionId, String email, String type) {
        // The subscription id, email and type are passed to the API in that order.
        return RxUtils.executeCallToCompletable(FFMarketingAPI.getInstance().getSubscriptionsAPI().deleteSubscriptions(subscriptionId, email, type));
    }

    public static Single<Subscriptions> getSubscriptions(String subscriptionId, String type, String email, int offset, int count) {
        return RxUtils.executeCallToSingle(FFMarketingAPI.getInstance().getSubscriptionsAPI().getSubscriptions(subscriptionId), Subscriptions.class);
    }
}

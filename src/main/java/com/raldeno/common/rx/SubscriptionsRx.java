/*
 * Adds, edits, deletes and reads a subscriber's marketing subscriptions through the FFMarketingAPI
 * subscriptions API. The add, edit and delete methods write a debug line under TAG before
 * returning a Completable, while getSubscriptions returns a Single and logs nothing.
 */
package com.raldeno.common.rx;

import com.raldeno.common.logging.AppLogger;
import com.raldeno.marketingapi.FFMarketingAPI;
import com.raldeno.marketingapi.models.recommendations.subscriptions.EntryItemDTO;
import com.raldeno.marketingapi.models.recommendations.subscriptions.SubscriptionsDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public class SubscriptionsRx {

    public static final String TAG = "SubscriptionsRx";

    public static Completable addSubscriptions(EntryItemDTO entryItemDTO)  {
        // The log line reads the subscriber id and topic count from entryItemDTO before the
        // request is built, so a null entry or a null topic list throws here.
        AppLogger.tag(TAG).d("Marketing - WebRequest to add Subscription - ID ["+entryItemDTO.getSubscriberId()+"] #Topics ["+entryItemDTO.getTopics().size()+"]");
        return RxUtils.executeCallToCompletable(FFMarketingAPI.getInstance().getSubscriptionsAPI().addSubscriptions(entryItemDTO));
    }

    /**
     * The request is sent for the subscriberId argument, but the log line shows the id held inside
     * entryItemDTO, and the two can differ.
     */
    public static Completable editSubscriptions(String subscriberId, EntryItemDTO entryItemDTO) {
        AppLogger.tag(TAG).d("Marketing - WebRequest to edit Subscription - ID ["+entryItemDTO.getSubscriberId()+"] #Topics ["+entryItemDTO.getTopics().size()+"]");
        return RxUtils.executeCallToCompletable(FFMarketingAPI.getInstance().getSubscriptionsAPI().editSubscriptions(subscriberId, entryItemDTO));
    }

    public static Completable deleteSubscriptions(String subscriberId, String topicId, String channel) {
        // The channel value appears in the log under the label recipientId.
        AppLogger.tag(TAG).d("Marketing - WebRequest to remove topic - ID ["+subscriberId+"] topicId ["+topicId+"] recipientId ["+channel+"]");
        return RxUtils.executeCallToCompletable(FFMarketingAPI.getInstance().getSubscriptionsAPI().deleteSubscriptions(subscriberId, topicId, channel));
    }

    public static Single<SubscriptionsDTO> getSubscriptions(String subscriberId) {
        return RxUtils.executeCallToSingle(FFMarketingAPI.getInstance().getSubscriptionsAPI().getSubscriptions(subscriberId));
    }
}

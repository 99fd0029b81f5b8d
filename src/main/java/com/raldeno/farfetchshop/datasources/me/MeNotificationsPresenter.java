/*
 * Drives the email and push notification toggles. Each change call picks a subscribe or
 * unsubscribe request on the subscriptions repository, and on success updates the shared
 * subscriptions field, which init seeds and getSubscriptions later replaces. Email changes reach
 * the caller as true or false, errors included. Push changes emit only a true result, and they
 * also register or unregister the user with the push service on the app object.
 */
package com.raldeno.farfetchshop.datasources.me;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.models.subscriptions.FFSubscriptions;
import com.raldeno.farfetchshop.repository.SubscriptionsRepository;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.tracker.trackingv2.me.notifications.MeNotificationsTrackingDispatcher;
import com.raldeno.farfetchshop.utils.DeviceUtils;

import io.reactivex.Observable;

public class MeNotificationsPresenter
        extends BaseDataSource<FFBaseCallback, MeNotificationsTrackingDispatcher> {

    /**
     * Local copy of the user's subscription state. It is null until init runs or getSubscriptions
     * emits, so the setters and success handlers need one of those first.
     */
    private FFSubscriptions subscriptions;

    public Observable<Boolean> changeEmailSubscription(boolean isSubscribe) {
        if (isSubscribe) {
            return subscribeEmail(isSubscribe);
        } else {
            return unsubscribeEmail(isSubscribe);
        }
    }

    public Observable<Boolean> changePushSubscription(boolean isSubscribe, Context context) {
        if (isSubscribe) {
            return subscribePush(isSubscribe, context);
        } else {
            return unsubscribePush(isSubscribe);
        }
    }

    /**
     * Each fetched value replaces the local state, so later toggles edit the latest server copy.
     */
    public Observable<FFSubscriptions> getSubscriptions() {
        return SubscriptionsRepository.getInstance()
                .getSubscriptions()
                .doOnNext(fetchedSubscriptions -> subscriptions = fetchedSubscriptions);
    }

    /**
     * Seeds push from the stored app setting, and email as off until the server copy arrives.
     */
    public void init() {
        subscriptions = new FFSubscriptions(
                SettingsManager.getInstance().getApplicationPushNotifications(),
                false);
    }

    public void setEmailNewsletterEnable(boolean isEnable) {
        subscriptions.setEmailSubscription(isEnable);
    }

    private Observable<Boolean> subscribeEmail(boolean isSubscribe) {
        // A failed request becomes a single false emission instead of an error, and the local
        // state is left unchanged. On success the response is also tracked under the fragment
        // name.
        return SubscriptionsRepository.getInstance().subscribeToEmail().doOnSuccess(response -> {
            subscriptions.setEmailSubscription(isSubscribe);
            mTracking.trackEmailSubscription("MeNotificationsFragment",
                    response);
        }).map(success -> true).onErrorReturnItem(false).toObservable();

    }

    private Observable<Boolean> unsubscribeEmail(boolean isSubscribe) {
        return SubscriptionsRepository.getInstance().unsubscribeFromEmail().doOnSuccess(response -> {
            subscriptions.setEmailSubscription(isSubscribe);
            mTracking.trackEmailUnsubscribed("MeNotificationsFragment",
                    response);
        }).map(success -> true).onErrorReturnItem(false).toObservable();
    }

    @Override
    protected MeNotificationsTrackingDispatcher provideTracking(Lifecycle lifecycle) {
        return new MeNotificationsTrackingDispatcher(lifecycle);
    }

    private Observable<Boolean> subscribePush(boolean isSubscribe, Context context) {
        return SubscriptionsRepository.getInstance()
                .subscribeToPush(DeviceUtils.getEvdeNorDeviceId(context))
                .filter(s -> s)
                .doOnSuccess(subscribeToPush -> {
                    subscriptions.setPushSubscription(isSubscribe);
                    RaldenoShopApp.getApplication()
                            .registerEvdeNorUserId(
                                    UserRepository.getInstance().getUser().getEmail());
                })
                .toObservable();
    }

    private Observable<Boolean> unsubscribePush(boolean isSubscribe) {
        return SubscriptionsRepository.getInstance()
                .unsubscribeFromPush()
                .filter(s -> s)
                .doOnNext(subscribePush -> {
                    subscriptions.setPushSubscription(isSubscribe);
                    RaldenoShopApp.getApplication().unregisterEvdeNorUserId();
                    RaldenoShopApp.getApplication().unregisterEvdeNor();
                });
    }
}

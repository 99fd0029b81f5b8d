/*
 * Applies the user's push notification choice from the splash flow. onNotificationEnabled and
 * onNotificationDisabled first call managePushNotification, which reports the choice to
 * SplashPushAspect through a join point, stores it in SettingsManager and registers or unregisters
 * with the application. They then fire a subscribe or unsubscribe request to
 * SubscriptionsRepository without waiting for it. initCMS exposes CMS initialization as an
 * Observable.
 */
package com.raldeno.farfetchshop.datasources.splash;

import android.content.Context;
import android.support.annotation.NonNull;

import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.repository.CMSRepository;
import com.raldeno.farfetchshop.repository.SubscriptionsRepository;
import com.raldeno.farfetchshop.tracker.views.onboarding.push.SplashPushAspect;
import com.raldeno.farfetchshop.tracker.views.onboarding.push.SplashPushViewCollect;
import com.raldeno.farfetchshop.utils.DeviceUtils;

import io.reactivex.Observable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SplashPushPresenter extends BaseDataSource {
    /**
     * Static description of managePushNotification, built once and reused to make each call's join
     * point.
     */
    private static JoinPoint.StaticPart managePushJoinPoint;

    static {
        init$();
    }

    private static void init$() {
        Factory factory = new Factory("SplashPushPresenter.java", SplashPushPresenter.class);
        managePushJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "managePushNotification", "com.raldeno.farfetchshop.datasources.splash.SplashPushPresenter", "boolean", "isPushNotificationsEnable", "", "void"), 46);
    }

    public SplashPushPresenter() {
    }

    @SplashPushViewCollect("acceptedPush")
    private void managePushNotification(@TrackParam("acceptedPush") boolean isPushNotificationsEnable) {
        // The join point carries the boolean, boxed, as its argument so the advice can read the
        // accepted value. The advice runs before the setting changes.
        JoinPoint joinPoint = Factory.makeJP(managePushJoinPoint, this, this, Conversions.booleanObject(isPushNotificationsEnable));
        SplashPushAspect.aspectOf().splashPushViewCollectEventAdvice(joinPoint);
        SettingsManager.getInstance().setApplicationPushNotifications(isPushNotificationsEnable);
        // Registration follows the stored choice: true registers, false unregisters.
        if (isPushNotificationsEnable) {
            RaldenoShopApp.getApplication().registerEvdeNor();
        } else {
            RaldenoShopApp.getApplication().unregisterEvdeNor();
        }
    }

    @NonNull
    public Observable<Boolean> initCMS() {
        // Emits true once when CMS init completes; an init error passes through as an error.
        return CMSRepository.getInstance().init().toSingleDefault(true).toObservable();
    }

    public void onNotificationDisabled() {
        // The local setting and registration change before the server call, and the server result
        // is not awaited. onErrorReturnItem(false) turns a failed unsubscribe into a plain false,
        // so the subscription delivers no error.
        managePushNotification(false);
        // Do the call to unsubscribe from Push Notifications
        SubscriptionsRepository.getInstance().unsubscribeFromPush().onErrorReturnItem(false).subscribe();
    }

    public void onNotificationEnabled(Context context) {
        // Do the call to subscribe to Push Notifications
        managePushNotification(true);
        // The device id is read from the context. As with unsubscribe, failures become false and
        // the emitted value is ignored.
        SubscriptionsRepository.getInstance().subscribeToPush(DeviceUtils.getEvdeNorDeviceId(context)).onErrorReturnItem(false).subscribe();
    }
}

/*
 * Sends tracking events through one process-wide RxJava pipeline to OmniTrackingRx. Callers
 * publish OmniEvent objects with the static trackEvent. init stores the Android device id and
 * subscribes the pipeline, which turns each event into an OmniTracking request and sends it. Each
 * request carries country, user agent, a fresh GUID and UTC time, the current user id, and the
 * client and tenant ids from the auth session; newsletter events also add subscription fields.
 * init must run before events are published, because a PublishSubject does not replay events sent
 * while it has no subscriber.
 */
package com.raldeno.farfetchshop.tracker.providers;

import android.content.Context;
import android.support.annotation.Size;
import android.text.TextUtils;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.auth.session.Session;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.models.tracking.OmniEvent;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.rx.OmniTrackingRx;
import com.raldeno.farfetchshop.utils.DateUtils;
import com.raldeno.farfetchshop.utils.DeviceUtils;
import com.raldeno.marketingapi.models.recommendations.subscriptions.OmniTracking;
import com.raldeno.marketingapi.models.recommendations.subscriptions.OmniTrackingParameters;
import com.raldeno.sdk.models.login.user.User;

import io.reactivex.CompletableSource;
import io.reactivex.annotations.Nullable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Map;
import java.util.UUID;

public class FFOmniTrackingProvider {

    private static final String TAG = "FFOmniTrackingProvider";
    private final PublishSubject<OmniEvent> eventSubject = PublishSubject.create();

    private static volatile FFOmniTrackingProvider instance;
    private String androidId;

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock give
     * one instance even when threads race on first use. The local res saves a second volatile read
     * on the fast path.
     */
    public static FFOmniTrackingProvider getInstance() {
        FFOmniTrackingProvider res = instance;
        if (res == null) {
            synchronized (FFOmniTrackingProvider.class) {
                res = instance;
                if (res == null) {
                    instance = res = new FFOmniTrackingProvider();
                }
            }
        }
        return res;
    }

    public static void trackEvent(OmniEvent event) {
        FFOmniTrackingProvider.getInstance().publishEvent(event);
    }

    // Lazy initialize the singleton
    private FFOmniTrackingProvider() {}

    /**
     * Calling init again adds a second subscription, after which each event is built and sent
     * twice.
     */
    public void init(Context ctx) {
        androidId = DeviceUtils.getAndroidId(ctx);
        subscribeToEvents();
    }

    private void publishEvent(OmniEvent event) {
        eventSubject.onNext(event);
    }

    private void subscribeToEvents() {
        // onErrorComplete turns each failed send into completion, so one failed request does not
        // end the stream for later events. A subject emits on the caller's thread, so the map step
        // runs on whichever thread calls trackEvent.
        eventSubject.map(this::buildOmniTracking).flatMapCompletable(FFOmniTrackingProvider::sendTracking)
                .subscribeOn(Schedulers.computation()).subscribe();
    }

    private static CompletableSource sendTracking(OmniTracking tracking) throws Exception {
        return OmniTrackingRx.track(tracking).onErrorComplete();
    }

    private OmniTracking buildOmniTracking(OmniEvent event) {
        OmniTrackingParameters.Builder paramBuilder = createParametersBuilder();
        addEmailNewsletterParameters(paramBuilder, event);
        int[] clientAndTenantId = getClientAndTenantIds();
        // The correlation id is the device id stored by init, and the customer id is null when no
        // user is loaded.
        return new OmniTracking.Builder().setEvent(event.getEventName()).setCorrelationId(androidId)
                .setCustomerId(getUserId()).setClientId(clientAndTenantId[0]).setTenantId(clientAndTenantId[1])
                .setParameters(paramBuilder.create()).create();
    }

    private void addEmailNewsletterParameters(OmniTrackingParameters.Builder paramBuilder, OmniEvent event) {
        Map<String, String> attrs = event.getAttributes();
        // Only events with id EmailNewsletter get subscription fields; all other events keep the
        // base parameters.
        switch (event.getEventId()) {
            case "EmailNewsletter":
                paramBuilder.setSubscriptionSource(mapCallerTagToSource(attrs.get("subscriptionSourceCallerTag")))
                        .setSubscriptionTopicBundle(attrs.get("subscriptionTopicBundle"))
                        .setSubscriptionTopic(attrs.get("subscriptionTopic"))
                        .setSubscriptionAddress(getUserEmail());
                break;
            default:
                break;
        }
    }

    private OmniTrackingParameters.Builder createParametersBuilder() {
        String countryCode = LocalizationManager.getInstance().getCountryCode();
        String userAgent = RaldenoShopApp.getApplication().getFFAndroidUserAgentString();
        // Each event gets its own random GUID and a UTC timestamp in day/month/year form with
        // 24-hour time.
        String eventGuid = UUID.randomUUID().toString();
        String formattedDate =
                DateUtils.formatDateToString("dd/MM/yyyy HH:mm:ss", DateUtils.getUTCNow());
        return new OmniTrackingParameters.Builder(countryCode, userAgent, eventGuid, formattedDate);
    }

    @Nullable
    private String getUserEmail() {
        User user = UserRepository.getInstance().getUser();
        return user == null ? null : String.valueOf(user.getEmail());
    }

    @Nullable
    private String getUserId() {
        User user = UserRepository.getInstance().getUser();
        return user == null ? null : String.valueOf(user.getId());
    }

    @Size(2)
    private int[] getClientAndTenantIds() {
        Session session = FFAuthentication.getInstance().getSession();
        // Index 0 holds the client id and index 1 the tenant id. Each stays 0 when there is no
        // session or the value is empty, e.g. client 17 with an empty tenant gives {17, 0}.
        int[] ids = new int[2];
        if (session != null) {
            if (!TextUtils.isEmpty(session.getClientUID())) {
                ids[0] = Integer.valueOf(session.getClientUID());
            }
            if (!TextUtils.isEmpty(session.getTenantId())) {
                ids[1] = Integer.valueOf(session.getTenantId());
            }
        }
        return ids;
    }

    /**
     * Maps the screen that triggered a subscription to a source label: CreateAccountFragment gives
     * register, MeNotificationsFragment gives myaccount, and empty, null or unknown tags give an
     * empty string.
     */
    private String mapCallerTagToSource(String callerTag) {
        if (TextUtils.isEmpty(callerTag)) {
            return "";
        }
        switch (callerTag) {
            case "CreateAccountFragment":
                return "register";
            case "MeNotificationsFragment":
                return "myaccount";
            default:
                return "";
        }
    }
}

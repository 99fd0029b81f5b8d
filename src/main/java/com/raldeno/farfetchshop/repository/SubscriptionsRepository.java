/*
 * Keeps the signed-in user's marketing subscriptions for email, push and SMS in step with the
 * server through reactive chains. Most flows start by pairing the topic ids of the platform's
 * subscription packages with the user's current entries in a SubscriptionsInfo. They skip the work
 * when the channel is already in the wanted state. Otherwise they build an EntryItem with one
 * TopicItem per topic id, or collect delete targets, and send it through SubscriptionsRx.
 * Successful email and push changes are copied into SettingsManager flags, and a push subscription
 * counts as this device's only when a channel address matches the id from
 * DeviceUtils.getEvdeNorDeviceId.
 */
package com.raldeno.farfetchshop.repository;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.raldeno.data.emitters.AuthenticationEmitter;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.models.subscriptions.FFSubscriptions;
import com.raldeno.farfetchshop.models.subscriptions.NotificationsDeleteInfo;
import com.raldeno.farfetchshop.rx.SubscriptionPackageRx;
import com.raldeno.farfetchshop.rx.SubscriptionsRx;
import com.raldeno.farfetchshop.rx.rxfirebase.RxFirebase;
import com.raldeno.farfetchshop.utils.DeviceUtils;
import com.raldeno.farfetchshop.utils.GenderUtils;
import com.raldeno.marketingapi.models.recommendations.subscriptionpackages.PackageTopic;
import com.raldeno.marketingapi.models.recommendations.subscriptionpackages.SubscriptionPackage;
import com.raldeno.marketingapi.models.recommendations.subscriptions.DeliveryChannelItem;
import com.raldeno.marketingapi.models.recommendations.subscriptions.EntryItem;
import com.raldeno.marketingapi.models.recommendations.subscriptions.SubscriptionChannelPreference;
import com.raldeno.marketingapi.models.recommendations.subscriptions.SubscriptionClientDetails;
import com.raldeno.marketingapi.models.recommendations.subscriptions.Subscriptions;
import com.raldeno.marketingapi.models.recommendations.subscriptions.TopicItem;
import com.raldeno.sdk.models.login.user.User;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionsRepository extends FFBaseRepository {

    /**
     * Joins the user's current subscriptions with the topic ids fetched for one platform. source
     * starts as "" and only withInstanceId replaces it with the instance id, so flows that skip
     * that step carry the empty value.
     */
    static class SubscriptionsInfo {
        Subscriptions subscriptions;
        List<String> topicIds;
        String source = "";

        SubscriptionsInfo(Subscriptions subscriptions, List<String> topicIds) {
            this.subscriptions = subscriptions;
            this.topicIds = topicIds;
        }

        void setSource(String source) {
            this.source = source;
        }
    }

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    private static volatile SubscriptionsRepository instance = null;
    private final UserRepository userRepository;
    private final LocalizationManager localizationManager;
    private final SettingsManager settingsManager;

    /**
     * Private, so the only way in is getInstance, which guarantees one auth listener per process.
     */
    private SubscriptionsRepository(UserRepository userRepository, LocalizationManager localizationManager,
                                    SettingsManager settingsManager) {
        this.userRepository = userRepository;
        this.localizationManager = localizationManager;
        this.settingsManager = settingsManager;

        // This subscription is never disposed, so it lives as long as the singleton. On each
        // sign-in it re-requests push in the background, but only when the stored push setting is
        // on. The result is not awaited.
        AuthenticationEmitter.getInstance().observeAuthenticationChanges().doOnNext(authData -> {
            if(authData.type == AuthenticationEmitter.AuthType.SIGN_IN) {
                if(this.settingsManager.getApplicationPushNotifications()) {
                    subscribeToPushAsync(RaldenoShopApp.getContext());
                }
            }
        }).subscribe();
    }

    /**
     * The unsynchronized read is the fast path. The second read inside the lock stops two threads
     * that both saw null from each building an instance.
     */
    public static SubscriptionsRepository getInstance() {
        SubscriptionsRepository inst = instance;
        if (inst == null) {
            synchronized (SubscriptionsRepository.class) {
                inst = instance;
                if (inst == null) {
                    instance = inst = new SubscriptionsRepository(UserRepository.getInstance(),
                                                                  LocalizationManager.getInstance(),
                                                                  SettingsManager.getInstance());
                }
            }
        }
        return inst;
    }

    @Override
    void onEnterForeground() {
    }

    @Override
    void onEnterBackground() {
    }

    /**
     * Only the entries are used, although EMAIL topics are fetched too. Both settings flags are
     * overwritten with what the server reports, and push counts only when a channel exists for
     * this device's id.
     */
    public Observable<FFSubscriptions> getSubscriptions() {
        return fetchSubscriptionsInfo(PlatformName.EMAIL)
                .map(info -> {
                    boolean hasPush = hasPushSubscription(info.subscriptions.getEntries());
                    boolean hasEmail = hasEmailSubscription(info.subscriptions.getEntries());

                    settingsManager.setApplicationEmailNewsletter(hasEmail);
                    settingsManager.setApplicationPushNotifications(hasPush);

                    return new FFSubscriptions(hasPush, hasEmail);
                });
    }


    /**
     * Emits the typeIds of the added topics. If an email channel already exists, filter leaves
     * nothing, singleOrError fails, and retry(1) re-runs the whole chain once with a fresh fetch.
     * Each topic shares one email channel built from the current user's address.
     */
    public Single<List<String>> subscribeToEmail() {
        return fetchSubscriptionsInfo(PlatformName.EMAIL)
                .filter(info -> !hasEmailSubscription(info.subscriptions.getEntries()))
                .map(info -> {
                    DeliveryChannelItem emailChannel = new DeliveryChannelItem(PlatformName.EMAIL.getRaw(), userRepository.getUser().getEmail());
                    EntryItem entry = createEntryItem();
                    entry.setTopics(buildTopics(info.topicIds, emailChannel));
                    return entry;
                })
                .flatMapSingle(entryItem -> SubscriptionsRx.addSubscriptions(entryItem)
                        .toSingle(() -> {
                            // toSingle runs only after addSubscriptions completes, so the ids
                            // match what was sent and keep topic order. For example, topics T1 and
                            // T2 yield ["T1","T2"].
                            List<TopicItem> topics = entryItem.getTopics();
                            List<String> topicIds = new ArrayList<>(topics.size());

                            // Extract the topic ids to be returned on Single success
                            for (TopicItem topic : topics) {
                                topicIds.add(topic.getTypeId());
                            }

                            return topicIds;
                        })
                )
                .singleOrError()
                .doOnSuccess(ids -> updateLocalSetting("Newsletter", true))
                .retry(1L);
    }

    /**
     * When this device already has a push channel, filter empties the stream, and no add is sent.
     * doOnComplete still sets the push setting to true and toSingleDefault still emits true, so
     * true covers both "added" and "already there". Any failure re-runs the chain once.
     */
    public Single<Boolean> subscribeToPush(String pushDeviceId) {
        return fetchSubscriptionsInfo(PlatformName.PUSH)
                .filter(info -> !hasPushSubscription(info.subscriptions.getEntries()))
                .flatMapSingle(this::withInstanceId)
                .map(info -> {
                    // withInstanceId ran earlier in the chain, so info.source already holds the
                    // instance id when applyPreferences copies it into the client details.
                    DeliveryChannelItem pushChannel = new DeliveryChannelItem(PlatformName.PUSH.getRaw(), pushDeviceId);
                    applyPreferences(info.source, pushChannel);
                    EntryItem entry = createEntryItem();
                    entry.setTopics(buildTopics(info.topicIds, pushChannel));
                    return entry;
                })
                .flatMapCompletable(SubscriptionsRx::addSubscriptions)
                .doOnComplete(() -> updateLocalSetting("Mobile Announcements", true))
                .toSingleDefault(true)
                .retry(1L);
    }

    /**
     * Call {@code subscribeToPush} on asynchronous way.
     *
     * @param context The context used to read the push device id
     */
    public void subscribeToPushAsync(Context context) {
        // Errors become false, so the bare subscribe() never sees an error. The user id
        // registration uses the current user's email and runs only for true while the push setting
        // is still on.
        subscribeToPush(DeviceUtils.getEvdeNorDeviceId(context))
                .onErrorReturnItem(false)
                .doOnSuccess(subscribed -> {
                    if (subscribed && settingsManager.getApplicationPushNotifications()) {
                        RaldenoShopApp.getApplication().registerEvdeNorUserId(userRepository.getUser().getEmail());
                    }
                }).subscribe();
    }

    /**
     * Skips when the user has an SMS channel of any number, not only phoneNumber. Unlike email and
     * push, no local setting changes and there is no retry.
     */
    public Completable subscribeToSMS(String phoneNumber) {
        return fetchSubscriptionsInfo(PlatformName.SMS)
                .filter(info -> !hasChannel(info.subscriptions.getEntries(), PlatformName.SMS.getRaw()))
                .map(info -> {
                    DeliveryChannelItem smsChannel = new DeliveryChannelItem(
                            PlatformName.SMS.getRaw(), phoneNumber);
                    smsChannel.setSource("Mobile notifications");
                    EntryItem entry = createEntryItem();
                    entry.setTopics(buildTopics(info.topicIds, smsChannel));
                    return entry;
                })
                .flatMapCompletable(SubscriptionsRx::addSubscriptions);
    }

    /**
     * Re-sends the existing push subscription of this device together with the current
     * Firebase instance id. Errors are ignored.
     */
    public Completable syncPushSubscription() {
        // The repeated filters require at least one push channel on any device. The new entry
        // reuses the topics of the entry holding this device's channel. applyPreferences mutates
        // that channel object in place, so the re-sent topics carry the refreshed preferences and
        // source. The empty topicIds list is fine because only entries are read.
        return fetchSubscriptions(userRepository.getUser())
                .filter(subs -> subs.getEntries().size() > 0)
                .filter(subs -> hasChannel(subs.getEntries(), PlatformName.PUSH.getRaw()))
                .flatMapSingle(subs -> withInstanceId(new SubscriptionsInfo(subs, new ArrayList<>(0))))
                .map(info -> {
                    Pair<EntryItem, DeliveryChannelItem> channelPair = findPushChannelPair(
                            info.subscriptions.getEntries());
                    DeliveryChannelItem pushChannel = channelPair.second;
                    applyPreferences(info.source, pushChannel);

                    EntryItem entry = createEntryItem();
                    entry.setTopics(channelPair.first.getTopics());

                    return entry;
                })
                .flatMapCompletable(SubscriptionsRx::addSubscriptions)
                .onErrorComplete();
    }

    /**
     * Perform de-subscription from the newsletter.
     *
     * @return {@link Single} with the ids of the removed topics.
     */
    public Single<List<String>> unsubscribeFromEmail() {
        // When no email channel exists, this returns the platform's package topic ids, not an
        // empty list. Otherwise it returns one topicName per deleted channel, so a topic with two
        // email channels appears twice. The device id is null because email collection ignores it.
        return fetchSubscriptionsInfo(PlatformName.EMAIL)
                .flatMapSingle(info -> {
                    if (!hasEmailSubscription(info.subscriptions.getEntries())) {
                        return Single.just(info.topicIds); // Not subscribed to email
                    } else {
                        return deleteNotifications("Newsletter", info.subscriptions, null)
                                .map(deleted -> {
                                    List<String> topicIds = new ArrayList<>(deleted.size());

                                    for (NotificationsDeleteInfo deleteInfo : deleted) {
                                        topicIds.add(deleteInfo.topicName);
                                    }

                                    return topicIds;
                                });
                    }
                })
                .singleOrError()
                .doOnSuccess(ids -> updateLocalSetting("Newsletter", false))
                .retry(1L);
    }

    /**
     * Perform de-subscription from push notifications.
     *
     * @return {@link Observable} true if the de-subscription is completed
     */
    public Observable<Boolean> unsubscribeFromPush() {
        // Uses the current user. A null user reaches the caller as an IllegalArgumentException
        // error from fetchSubscriptions.
        return unsuscribeFromPush(userRepository.getUser());
    }

    /**
     * Perform de-subscription from push notifications.
     *
     * @param user The user we want to unsubscribe from push subscription
     * @return {@link Observable} true if the de-subscription is completed
     */
    public Observable<Boolean> unsuscribeFromPush(@NonNull User user) {
        // The device id is read once, when the chain is built. If there are no entries or no push
        // channel for this device, the Observable completes without emitting, but doOnComplete
        // still sets the push setting to false. One retry follows any error.
        String evdeNorDeviceId = DeviceUtils.getEvdeNorDeviceId(RaldenoShopApp.getContext());

        return fetchSubscriptions(user)
                .filter(subscriptions -> subscriptions.getEntries().size() > 0)
                .filter(subscriptions -> hasPushSubscription(subscriptions.getEntries()))
                .flatMapSingle(subscriptions ->
                        deleteNotifications("Mobile Announcements", subscriptions, evdeNorDeviceId)
                )
                .doOnComplete(
                        () -> updateLocalSetting("Mobile Announcements", false))
                .map(notUsed -> true)
                .retry(1L);
    }

    /**
     * Resolves the instance id, stores it as info.source and passes the same info object on. A
     * failure here fails the surrounding subscribe chain.
     */
    private Single<SubscriptionsInfo> withInstanceId(SubscriptionsInfo info) {
        return RxFirebase.getInstance().getInstanceId().doOnSuccess(info::setSource).map(
                instanceId -> info);
    }

    @NonNull
    private EntryItem createEntryItem() {
        // Needs a non-null current user, because the user id is read and sent as text together
        // with the app language.
        return new EntryItem(null,
                             localizationManager.getAppLanguage(),
                             String.valueOf(userRepository.getUser().getId()));
    }

    /**
     * All topics share the same channel instance, so a later change to that channel shows on every
     * topic. An empty id list gives an empty topic list.
     */
    private List<TopicItem> buildTopics(List<String> topicIds, DeliveryChannelItem channel) {
        List<TopicItem> topics = new ArrayList<>();

        for (String topicId : topicIds) {
            TopicItem topic = new TopicItem();
            topic.setTypeId(topicId);
            topic.setDeliveryChannelItem(channel);
            topics.add(topic);
        }

        return topics;
    }

    /**
     * Reuses an existing preferences object when there is one and overwrites its culture, country
     * and category. Client details are always replaced with the given source and a fixed package
     * identifier.
     */
    private void applyPreferences(String source, DeliveryChannelItem channel) {
        SubscriptionChannelPreference preferences = channel.getPreferences();
        if (preferences == null) {
            preferences = new SubscriptionChannelPreference();
        }
        preferences.setCultureCode(localizationManager.getAppLanguage());
        preferences.setCountryCode(localizationManager.getCountryCode());
        preferences.setCategory(GenderUtils.getGenderForSubscriptions(
                settingsManager.getApplicationGender()));
        channel.setPreferences(preferences);

        SubscriptionClientDetails clientDetails = new SubscriptionClientDetails(source,
                                                                                "com.raldeno.farfetchshop");
        channel.setClientDetails(clientDetails);
    }

    private boolean hasEmailSubscription(List<EntryItem> entries) {
        return hasChannel(entries, PlatformName.EMAIL.getRaw());
    }

    /**
     * Only this device's channel counts: a push channel with address "A" gives false when the
     * device id is "B". Here the address comparison is case-sensitive, while findPushChannelPair
     * and collectDeleteInfos ignore case.
     */
    private boolean hasPushSubscription(List<EntryItem> entries) {
        List<Pair<EntryItem, DeliveryChannelItem>> pushChannels = findChannelPairs(entries,
                                                                                   PlatformName.PUSH.getRaw());
        String evdeNorDeviceId = DeviceUtils.getEvdeNorDeviceId(RaldenoShopApp.getContext());

        for (Pair<EntryItem, DeliveryChannelItem> pushChannel : pushChannels) {
            if (pushChannel != null && pushChannel.first != null &&
                    pushChannel.second != null &&
                    pushChannel.second.getAddress().equals(evdeNorDeviceId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any address counts. findChannelPairs only adds pairs whose entry and channel it has already
     * dereferenced, so this amounts to that list being non-empty.
     */
    private boolean hasChannel(List<EntryItem> entries, String platform) {
        List<Pair<EntryItem, DeliveryChannelItem>> channels = findChannelPairs(entries, platform);

        for (Pair<EntryItem, DeliveryChannelItem> channel : channels) {
            if (channel != null && channel.first != null && channel.second != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first match in entry, topic, channel order, with the platform compared ignoring
     * case. Returns null when entries is null or empty or nothing matches.
     */
    private Pair<EntryItem, DeliveryChannelItem> findPushChannelPair(List<EntryItem> entries) {
        String evdeNorDeviceId = DeviceUtils.getEvdeNorDeviceId(RaldenoShopApp.getContext());

        if (entries != null && !entries.isEmpty()) {
            for (EntryItem e : entries) {
                for (TopicItem topicItem : e.getTopics()) {
                    for (DeliveryChannelItem channelItem : topicItem.getDeliveryChannelItems()) {
                        if (channelItem.getPlatform() != null && channelItem.getPlatform()
                                .equalsIgnoreCase(PlatformName.PUSH.getRaw()) &&
                                channelItem.getAddress().equalsIgnoreCase(evdeNorDeviceId)) {
                            return Pair.create(e, channelItem);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * A channel listed under several topics gives one pair per topic. The result is an empty list,
     * never null, when entries is null or empty.
     */
    private List<Pair<EntryItem, DeliveryChannelItem>> findChannelPairs(List<EntryItem> entries,
                                                                        String platform) {
        List<Pair<EntryItem, DeliveryChannelItem>> channels = new ArrayList<>();

        if (entries != null && !entries.isEmpty()) {
            for (EntryItem e : entries) {
                for (TopicItem topicItem : e.getTopics()) {
                    for (DeliveryChannelItem channelItem : topicItem.getDeliveryChannelItems()) {
                        if (channelItem.getPlatform() != null && channelItem.getPlatform()
                                .equalsIgnoreCase(platform)) {
                            channels.add(Pair.create(e, channelItem));
                        }
                    }
                }
            }
        }

        return channels;
    }

    /**
     * Only these two names change a flag, matched ignoring case; any other name is ignored.
     */
    private void updateLocalSetting(String topicName, boolean subscribed) {
        if (topicName.equalsIgnoreCase("Newsletter")) {
            settingsManager.setApplicationEmailNewsletter(subscribed);
        } else if (topicName.equalsIgnoreCase("Mobile Announcements")) {
            settingsManager.setApplicationPushNotifications(subscribed);
        }
    }

    /**
     * A null user becomes an error emitted on subscription rather than a thrown exception.
     * Converting to Observable lets the result be zipped and filtered with the other sources.
     */
    private Observable<Subscriptions> fetchSubscriptions(@Nullable User user) {
        if (user == null) {
            return Observable.error(new IllegalArgumentException("user is null"));
        } else {
            return SubscriptionsRx.getSubscriptions(String.valueOf(user.getId()),
                                                    "", "", 1, 1).toObservable();
        }
    }

    /**
     * zip waits for one item from each source and emits a single SubscriptionsInfo. If the topic
     * source completes empty, nothing is emitted, and an error from either source fails the
     * result.
     */
    private Observable<SubscriptionsInfo> fetchSubscriptionsInfo(PlatformName platformName) {
        return Observable.zip(
                fetchTopicsForPlatform(platformName),
                fetchSubscriptions(userRepository.getUser()),
                (topicIds, subscriptions) -> new SubscriptionsInfo(subscriptions, topicIds)
        );
    }

    /**
     * merge runs all package requests at once, and reduce joins their lists in arrival order, not
     * package order. For example, P1=[a,b] and P2=[c] may give [c,a,b]. With no packages, reduce
     * emits nothing.
     */
    private Observable<List<String>> fetchTopicsForPlatform(PlatformName platformName) {
        List<Observable<List<String>>> requests = new ArrayList<>();

        for (PackageName packageName : platformName.getPackageNames()) {
            requests.add(fetchTopicsForPackage(packageName));
        }

        return Observable.merge(requests).reduce(SubscriptionsRepository::concatLists).toObservable();
    }

    /**
     * Only the first package in the response is used. An empty response makes get(0) throw, which
     * reaches subscribers as a stream error.
     */
    private Observable<List<String>> fetchTopicsForPackage(PackageName packageName) {
        return SubscriptionPackageRx.getSubscriptionPackages(packageName.getValue()).map(subscriptionPackages -> {
            SubscriptionPackage pkg = subscriptionPackages.get(0);
            List<String> topicIds = new ArrayList<>();

            for (PackageTopic pkgTopic : pkg.getPackageTopics()) {
                topicIds.add(pkgTopic.getTypeId());
            }

            return topicIds;
        });
    }

    /**
     * Targets are collected when this method is called, not on subscription. Deletes run
     * concurrently, and the list is emitted only after all of them finish. One failed delete fails
     * the Single even if others already succeeded, and an empty list emits at once.
     */
    private Single<List<NotificationsDeleteInfo>> deleteNotifications(String type, Subscriptions subscriptions, @Nullable String evdeNorDeviceId) {
        final List<NotificationsDeleteInfo> deleteInfos = collectDeleteInfos(type, subscriptions, evdeNorDeviceId);

        return Observable.fromIterable(deleteInfos)
                .flatMapCompletable(deleteInfo ->
                        SubscriptionsRx.deleteSubscriptions(deleteInfo.entryId,
                                deleteInfo.topicId,
                                deleteInfo.deliveryChannelId)
                )
                .toSingleDefault(deleteInfos);
    }

    @NonNull
    private List<NotificationsDeleteInfo> collectDeleteInfos(String type,
                                                             @NonNull Subscriptions subscriptions,
                                                             @Nullable String evdeNorDeviceId) {
        // For "Newsletter", every email channel on a topic with a typeId is collected. For "Mobile
        // Announcements", only push channels whose address equals evdeNorDeviceId ignoring case are
        // collected, so a null id collects nothing. The type is compared exactly.
        List<NotificationsDeleteInfo> deleteInfos = new ArrayList<>();

        for (EntryItem entry : subscriptions.getEntries()) {
            for (TopicItem topicItem : entry.getTopics()) {
                for (DeliveryChannelItem channelItem : topicItem.getDeliveryChannelItems()) {
                    if (type.equals("Newsletter") &&
                            PlatformName.EMAIL.getRaw()
                                    .equalsIgnoreCase(channelItem.getPlatform()) &&
                            topicItem.getTypeId() != null) {
                        deleteInfos.add(
                                new NotificationsDeleteInfo(entry.getId(), topicItem.getId(),
                                        channelItem.getId(), topicItem.getTypeId()));

                    } else if (type.equals("Mobile Announcements") &&
                            PlatformName.PUSH.getRaw()
                                    .equalsIgnoreCase(channelItem.getPlatform()) &&
                            channelItem.getAddress().equalsIgnoreCase(evdeNorDeviceId)) {
                        deleteInfos.add(
                                new NotificationsDeleteInfo(entry.getId(), topicItem.getId(),
                                        channelItem.getId(), topicItem.getTypeId()));
                    }
                }
            }
        }

        return deleteInfos;
    }


    /**
     * Appends into the first list and returns it, so the reduce accumulator is the first emitted
     * list itself, not a copy.
     */
    private static List<String> concatLists(List<String> list1, List<String> list2) throws Exception {
        list1.addAll(list2);
        return list1;
    }
}

/*
 * Manages a user's subscriptions to topics on several platforms by wrapping
 * SubscriptionsRepository calls in RxJava Singles and copying their outcomes into push preferences
 * and the push status emitter. Adding or removing a push topic first gathers the Firebase instance
 * id and the device id, then calls the repository, and on success records an "I" or "O" preference
 * for the known topics. It also starts a detached refetch that stores the first entry's id as the
 * subscription ID preference. Reading merges fetched subscriptions with newsletter topics, and
 * migration unsubscribes push topics bound to the current Firebase token and hands them back for
 * re-adding. Most failures become false or an empty list instead of an error.
 */
package com.raldeno.domain.usecase.subscriptions

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.emitters.PushNotificationStatusEmitter
import com.raldeno.data.firebase.RxFirebase
import com.raldeno.data.helpers.PushGender
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.model.subscriptions.PushInformation
import com.raldeno.data.model.subscriptions.SubscriptionsPlatforms
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.subscriptions.SubscriptionsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.push.SetPushPreferenceUseCase
import com.raldeno.domain.usecase.push.UpdatePushUserIdUseCase
import com.raldeno.domainmodels.user.User
import com.raldeno.marketingapi.models.recommendations.subscriptionpackages.PackageTopicDTO
import com.raldeno.marketingapi.models.recommendations.subscriptions.SpecificationDTO
import com.raldeno.marketingapi.models.recommendations.subscriptions.SubscriptionsDTO
import com.raldeno.push.managers.EvdeNorResponsysManager
import com.raldeno.push.models.PushPreference

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Each dependency defaults to a DIFactory lookup: the `as?` cast turns a missing or wrongly typed
 * instance into null, and the trailing `!!` then throws while the use case is being built, unless
 * checkInstance has already thrown. The last two parameters are not kept as fields; they are only
 * used to compute pushGender.
 */
class SubscriptionsUseCase(
    private val subscriptionRepository: SubscriptionsRepository = (DIFactory.factoryStrategy.getInstanceOf(
        SubscriptionsRepository::class.java
    ) as? SubscriptionsRepository).also { DIFactory.checkInstance(it, SubscriptionsRepository::class.java) }!!,
    private val userRepository: UserRepository = (DIFactory.factoryStrategy.getInstanceOf(
        UserRepository::class.java
    ) as? UserRepository).also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val localizationRepository: LocalizationRepository = (DIFactory.factoryStrategy.getInstanceOf(
        LocalizationRepository::class.java
    ) as? LocalizationRepository).also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
    private val evdeNorResponsysManager: EvdeNorResponsysManager = (DIFactory.factoryStrategy.getInstanceOf(
        EvdeNorResponsysManager::class.java
    ) as? EvdeNorResponsysManager).also { DIFactory.checkInstance(it, EvdeNorResponsysManager::class.java) }!!,
    private val setPushPreferenceUseCase: SetPushPreferenceUseCase = (DIFactory.factoryStrategy.getInstanceOf(
        SetPushPreferenceUseCase::class.java
    ) as? SetPushPreferenceUseCase).also { DIFactory.checkInstance(it, SetPushPreferenceUseCase::class.java) }!!,
    private val updatePushUserIdUseCase: UpdatePushUserIdUseCase = (DIFactory.factoryStrategy.getInstanceOf(
        UpdatePushUserIdUseCase::class.java
    ) as? UpdatePushUserIdUseCase).also { DIFactory.checkInstance(it, UpdatePushUserIdUseCase::class.java) }!!,
    configurationRepository: ConfigurationRepository = (DIFactory.factoryStrategy.getInstanceOf(
        ConfigurationRepository::class.java
    ) as? ConfigurationRepository).also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!,
    settingsRepository: SettingsRepository = (DIFactory.factoryStrategy.getInstanceOf(
        SettingsRepository::class.java
    ) as? SettingsRepository).also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!,
) {

    // Computed once, when the use case is built, from the department at that moment;
    // updateSubscriptions later reads its value for the gender preference.
    private val pushGender = PushGender.getFromDepartment(
        configurationRepository,
        settingsRepository.applicationDepartment
    )

    // Returns true only when every subscription call emits true, and returns false on any error.
    // An empty list gives true, because all on an empty list is true.
    fun addPushSubscriptions(
        topicWithSubscriptions: List<TopicWithSpecification>,
        applicationId: String
    ): Single<Boolean> {
        // The subscriptions run concurrently through flatMap. Only the item whose indexOf equals
        // size - 1 asks for the subscription id refresh. For example, in a list of three, only the
        // item at index 2 has 2 == 3 - 1.
        return Observable.fromIterable(topicWithSubscriptions)
            .flatMap {
                addSubscription(
                    topic = it.topic,
                    specification = it.specification,
                    applicationId = applicationId,
                    updateSubscriptionsId = topicWithSubscriptions.indexOf(it) == topicWithSubscriptions.size - 1
                ).toObservable()
            }
            .toList()
            .map { results -> results.all { it } }
            .onErrorReturn { false }
    }

    // The returned Single carries the repository's success flag. The preference updates and the id
    // refresh happen as side effects in doOnSuccess and do not change the value emitted.
    fun addSubscription(
        topic: SubscriptionsTopics,
        applicationId: String,
        specification: SpecificationDTO? = null,
        updateSubscriptionsId: Boolean = true
    ): Single<Boolean> {
        // For PUSH topics the request carries the Firebase instance id, the device id (an empty
        // string when absent) and the application id. Every other platform sends a PushInformation
        // made of three empty strings.
        return when (topic.platform) {
            SubscriptionsPlatforms.PUSH -> RxFirebase.getInstanceId()
                .map { firebaseId ->
                    PushInformation(
                        firebaseId,
                        evdeNorResponsysManager.getEvdeNorDeviceId().orEmpty(),
                        applicationId
                    )
                }
            else -> Single.just(PushInformation("", "", ""))
        }
            .flatMap { pushInfo ->
                return@flatMap subscriptionRepository.subscribeToTopic(
                    topic,
                    pushInfo,
                    specification
                )
            }
            .doOnSuccess { success ->
                if (success) {
                    // Preferences and the status emission apply only to push topics. Other
                    // platforms still reach the subscription id refresh below.
                    if (topic.platform == SubscriptionsPlatforms.PUSH) {
                        when (topic) {
                            // Only these three push topics map to a preference, each set to "I".
                            // Any other push topic skips this step but still emits the status.
                            SubscriptionsTopics.STOCK_UPDATES_PUSH ->
                                setPushPreferenceUseCase(mapOf(PushPreference.PrefStockUpdates to "I"))
                            SubscriptionsTopics.PROMO_AND_NEWS ->
                                setPushPreferenceUseCase(mapOf(PushPreference.PrefMarketing to "I"))
                            SubscriptionsTopics.ORDER_UPDATES ->
                                setPushPreferenceUseCase(mapOf(PushPreference.PrefOrderUpdates to "I"))
                            else -> { }
                        }
                        // After a successful push subscription, the status is always reported as
                        // true.
                        PushNotificationStatusEmitter.emitAuthenticationChanges(true)
                    }
                    if (updateSubscriptionsId) {
                        // Fire-and-forget: the refresh is not part of the returned Single, and its
                        // errors are swallowed by the empty handler.
                        getAndUpdateSubscriptionId(userRepository.requireUser()).subscribe({ }, { })
                    }
                }
            }
    }

    // Hands out the repository's publisher for the topic, which may be null.
    fun fetchPublisherFor(topic: SubscriptionsTopics): BehaviorSubject<Boolean>? =
        subscriptionRepository.getTopicStatePublisher(topic)

    // Emits the fetched DTO and, as a side effect, stores the first entry's id as the subscription
    // ID preference. When there are no entries, the stored preference is left unchanged.
    fun getAndUpdateSubscriptionId(user: User): Single<SubscriptionsDTO> =
        subscriptionRepository.getSubscriptions(
            user,
            evdenorDid = evdeNorResponsysManager.getEvdeNorDeviceId()
        )
            .doOnSuccess {
                if (it.entries.isNotEmpty()) {
                    setPushPreferenceUseCase(mapOf(PushPreference.PrefSubscriptionID to it.entries[0].id.toString()))
                }
            }

    // Push topics tied to the current Firebase token are unsubscribed, then returned so the caller
    // can add them again. A failed unsubscribe drops only that topic from the list; any other
    // failure yields an empty list, so nothing is re-added.
    fun getPushSubscriptionToBeMigrated(): Single<List<TopicWithSpecification>> =
        RxFirebase.getInstanceId()
            .flatMap { firebaseToken ->
                return@flatMap subscriptionRepository.getSubscriptions(
                    userRepository.requireUser(),
                    evdenorDid = evdeNorResponsysManager.getEvdeNorDeviceId()
                )
                    .map { dto -> Pair(dto, firebaseToken) }
            }
            .flatMap { (dto, firebaseToken) ->
                return@flatMap dto.entries
                    .flatMap { it.topics }
                    .filter { topicResultDTO ->
                        topicResultDTO.deliveryChannelItems.any {
                            // A topic counts only if one of its channels is on the push platform
                            // and its client token equals the current Firebase token.
                            it.platform == SubscriptionsPlatforms.PUSH.value &&
                                it.clientDetails?.token == firebaseToken
                        }
                    }
                    .filter {
                        // A null typeId is looked up as an empty string, and topics that do not
                        // resolve to a known push topic are dropped.
                        val topic = SubscriptionsTopics
                            .fetchBy(it.typeId.orEmpty(), SubscriptionsPlatforms.PUSH)
                        return@filter topic != null
                    }
                    .map {
                        // The `!!` depends on the previous filter, which already removed every
                        // item for which the same lookup returns null.
                        TopicWithSpecification(
                            topic = SubscriptionsTopics
                                .fetchBy(it.typeId.orEmpty(), SubscriptionsPlatforms.PUSH)!!,
                            specification = it.specification
                        )
                    }
                    .let {
                        // The unsubscribes run concurrently, so the resulting list follows their
                        // completion order rather than the input order.
                        return@flatMap Observable.fromIterable(it)
                            .flatMap { item ->
                                return@flatMap subscriptionRepository.unsubscribeFromTopic(
                                    item.topic,
                                    evdeNorResponsysManager.getEvdeNorDeviceId(),
                                    item.specification)
                                    .toObservable()
                                    .map { _ -> item }
                                    .onErrorResumeNext { Observable.empty<TopicWithSpecification>() }
                            }.toList()
                            .onErrorReturn { emptyList() }
                    }
            }
            .onErrorReturnItem(listOf())

    // Waits for both the subscriptions and the newsletter topics. singleOrError makes the whole
    // result fail if the newsletter source emits no items or more than one.
    fun getSubscriptions(user: User): Single<List<TopicWithSpecification>> {
        return Single.zip(
            subscriptionRepository.getSubscriptions(
                user,
                evdenorDid = evdeNorResponsysManager.getEvdeNorDeviceId()
            ),
            subscriptionRepository.getNewsletterTopics().singleOrError(),
            BiFunction { subscriptionsDTO: SubscriptionsDTO, newsletterTopics: List<PackageTopicDTO> ->

                if (subscriptionsDTO.entries.isNotEmpty()) {
                    // Same side effect as getAndUpdateSubscriptionId: the first entry's id becomes
                    // the subscription ID preference.
                    setPushPreferenceUseCase(
                        mapOf(
                            PushPreference.PrefSubscriptionID to subscriptionsDTO.entries[0].id.toString()
                        )
                    )
                }

                // The cleanup is started without being awaited, so the list returned below is
                // built from the DTO as it was fetched, before the cleanup.
                subscriptionRepository.removeDeprecatedAndDuplicatedTopics(
                    subscriptionsDTO,
                    newsletterTopics,
                    evdeNorResponsysManager.getEvdeNorDeviceId(),
                    user
                ).subscribe()

                // The result collects one entry per qualifying channel, then applies distinct. For
                // example, two matching channels for the same topic and platform yield equal
                // data-class values and collapse into one entry.
                return@BiFunction ArrayList<TopicWithSpecification>()
                    .apply {
                        subscriptionsDTO.entries
                            .flatMap { it.topics }
                            .forEach { topicResultDTO ->

                                topicResultDTO.deliveryChannelItems.forEach { deliveryChannelItemDTO ->

                                    val platform =
                                        SubscriptionsPlatforms.fetchBy(deliveryChannelItemDTO.platform)

                                    // A channel qualifies when its client type is missing or
                                    // "Android" and its address is either the user's email or the
                                    // device id. So an email channel with no client type sent to
                                    // user.email counts, while a channel of any other client type
                                    // does not.
                                    if ((deliveryChannelItemDTO.clientDetails?.type == null ||
                                            deliveryChannelItemDTO.clientDetails?.type == "Android") &&
                                        (deliveryChannelItemDTO.address == user.email ||
                                            deliveryChannelItemDTO.address == evdeNorResponsysManager.getEvdeNorDeviceId())
                                    ) {

                                        // The topic is looked up per channel platform. One typeId
                                        // delivered over both email and push can therefore produce
                                        // two different topics.
                                        val topic = SubscriptionsTopics
                                            .fetchBy(topicResultDTO.typeId.orEmpty(), platform)

                                        // A typeId with no known topic on that platform adds
                                        // nothing.
                                        if (topic != null) {
                                            this.add(TopicWithSpecification(topic, topicResultDTO.specification))
                                        }
                                    }
                                }
                            }

                        // Subscribed to the newsletter only when every newsletter topic has an e-mail channel
                        if (newsletterTopics.mapNotNull { it.getTypeId() }.isNotEmpty() &&
                            subscriptionsDTO.entries
                                .flatMap { it.topics }
                                .filter { topicResultDTO ->
                                    topicResultDTO.deliveryChannelItems
                                        .map { it.platform }
                                        .contains(SubscriptionsPlatforms.EMAIL.value)
                                }.mapNotNull { it.typeId }.toMutableList()
                                .containsAll(newsletterTopics.mapNotNull { it.getTypeId() })
                        ) {
                            // A newsletter topic list with no typeIds never adds NEWSLETTER,
                            // since containsAll of an empty list would be true even with no
                            // subscriptions at all.
                            this.add(
                                TopicWithSpecification(
                                    SubscriptionsTopics.NEWSLETTER,
                                    null
                                )
                            )
                        }
                    }.distinct()
            }
        )
    }

    // Emits true only if the topic has a channel addressed to this device, and the request asks
    // for forceRefresh.
    fun isPushTopicSubscribed(user: User, topic: SubscriptionsTopics): Observable<Boolean> {
        val evdeNorDeviceId = evdeNorResponsysManager.getEvdeNorDeviceId()
        return subscriptionRepository.getSubscriptions(
            user,
            forceRefresh = true,
            evdenorDid = evdeNorResponsysManager.getEvdeNorDeviceId()
        )
            .map { subscriptionsDTO ->
                return@map if (subscriptionsDTO.entries.isNotEmpty()) {
                    // Only the first subscription entry is checked. A topic found only in later
                    // entries reports false.
                    subscriptionsDTO.entries.first().topics.firstOrNull {
                        it.typeId == topic.typeId
                    }?.deliveryChannelItems?.any {
                        // The match uses the device id read once at the start of the method.
                        it.address == evdeNorDeviceId
                    } ?: false
                } else false
            }
            .toObservable()
    }

    // Emits the repository's unsubscribe flag, or false on any error. The DTO paired with the flag
    // is used for the follow-up state updates.
    fun removeSubscriptions(
        topic: SubscriptionsTopics,
        specification: SpecificationDTO? = null
    ): Single<Boolean> {
        return subscriptionRepository.unsubscribeFromTopic(
            topic,
            evdeNorResponsysManager.getEvdeNorDeviceId(),
            specification
        )
            .doOnSuccess { (unsubscribed, subscriptionsDTO) ->
                if (unsubscribed && topic.platform == SubscriptionsPlatforms.PUSH) {
                    // Reports whether any push channel remains in any topic of the returned
                    // subscriptions, rather than reporting a fixed false.
                    PushNotificationStatusEmitter.emitAuthenticationChanges(
                        subscriptionsDTO.entries
                            .flatMap { it.topics }
                            .flatMap { it.deliveryChannelItems }
                            .map { it.platform }
                            .distinct().contains(SubscriptionsPlatforms.PUSH.value)
                    )

                    // The preference is set to "O" only when the topic's typeId is absent from
                    // every entry on every platform. A topic still held on another channel keeps
                    // its preference.
                    if (subscriptionsDTO.entries.flatMap { it.topics }.none { it.typeId == topic.typeId }) {
                        when (topic) {
                            // Mirrors addSubscription: the same three topics are switched, here to
                            // "O".
                            SubscriptionsTopics.STOCK_UPDATES_PUSH ->
                                setPushPreferenceUseCase(
                                    mapOf(PushPreference.PrefStockUpdates to "O")
                                )
                            SubscriptionsTopics.PROMO_AND_NEWS ->
                                setPushPreferenceUseCase(
                                    mapOf(PushPreference.PrefMarketing to "O")
                                )
                            SubscriptionsTopics.ORDER_UPDATES ->
                                setPushPreferenceUseCase(
                                    mapOf(PushPreference.PrefOrderUpdates to "O")
                                )
                            else -> { // Do nothing.
                            }
                        }
                    }

                    // Detached refresh of the stored subscription ID, with its errors swallowed.
                    // It runs only after a successful push unsubscribe.
                    getAndUpdateSubscriptionId(userRepository.requireUser()).subscribe({ }, { })
                }
            }
            .map { it.first }
            .onErrorReturnItem(false)
    }

    // Errors from the repository are passed on to the caller unchanged. Preferences are written
    // only when the call emits true.
    fun updateSubscriptions(
        userId: String? = null
    ): Single<Boolean> {
        return subscriptionRepository.updateSubscriptionsPreferences(
            userId,
            evdeNorResponsysManager.getEvdeNorDeviceId()
        ).doOnSuccess { success ->
            if (success) {
                // Sends language, country and the precomputed gender together in a single
                // preference update.
                setPushPreferenceUseCase(
                    mapOf(
                        PushPreference.PrefLanguage to localizationRepository.appLanguage,
                        PushPreference.PrefCountry to localizationRepository.countryCode,
                        PushPreference.PrefGender to pushGender.value
                    )
                )

                // The push user id is updated only when a userId was passed in; the call's return
                // value is ignored.
                userId
                    ?.let {
                        updatePushUserIdUseCase()
                    }
            }
        }
    }

    // Pairs a topic with an optional specification. Its data-class equality is what distinct in
    // getSubscriptions and indexOf in addPushSubscriptions rely on.
    data class TopicWithSpecification(
        val topic: SubscriptionsTopics,
        val specification: SpecificationDTO?
    )
}

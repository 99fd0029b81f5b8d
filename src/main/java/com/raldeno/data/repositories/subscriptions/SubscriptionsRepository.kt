package com.raldeno.data.repositories.subscriptions

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.rx.SubscriptionsRx
import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.data.model.subscriptions.DeleteTopicInfo
import com.raldeno.data.model.subscriptions.PushInformation
import com.raldeno.data.model.subscriptions.SubscriptionsPlatforms
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domainmodels.user.User
import com.raldeno.marketingapi.FFMarketingAPI
import com.raldeno.marketingapi.models.recommendations.subscriptionpackages.PackageTopicDTO
import com.raldeno.marketingapi.models.recommendations.subscriptions.DeliveryChannelItemDTO
import com.raldeno.marketingapi.models.recommendations.subscriptions.EntryItemDTO
import com.raldeno.marketingapi.models.recommendations.subscriptions.SpecificationDTO
import com.raldeno.marketingapi.models.recommendations.subscriptions.SubscriptionClientDetailsDTO
import com.raldeno.marketingapi.models.recommendations.subscriptions.SubscriptionsDTO
import com.raldeno.marketingapi.models.recommendations.subscriptions.TopicItemDTO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Locale

/**
 * The user's marketing subscriptions (e-mail and push topics), with a subject per topic type telling whether
 * the user is subscribed to it.
 */
@RepositoryComponent
class SubscriptionsRepository(
    val userRepository: UserRepository = DIFactory.get(),
) {
    val subjects: Map<String?, BehaviorSubject<Boolean>> =
        SubscriptionsTopics.entries.map { it.typeId }.distinct().associateWith { BehaviorSubject.createDefault(false) }

    /**
     * Each change of the subscriptions clears the cache and starts a new generation; a read that began in an
     * earlier generation (e.g. the id refresh after one of two subscribe calls) must not put its older answer back.
     */
    private var cachedSubscriptions: SubscriptionsDTO? = null
        set(value) = synchronized(this) { field = value; if (value == null) cacheGeneration++ }
    private var cacheGeneration = 0

    fun getTopicStatePublisher(topic: SubscriptionsTopics): BehaviorSubject<Boolean>? = subjects[topic.typeId]

    /** A new subscription entry for the current user, without topics. */
    fun createEntryItem(): EntryItemDTO =
        EntryItemDTO(null, Locale.getDefault().toLanguageTag(), userRepository.requireUser().id.toString())

    /** The user's subscriptions, from cache unless forceRefresh; marks the topics found on the user's channels. */
    fun getSubscriptions(user: User, forceRefresh: Boolean = false, evdenorDid: String?): Single<SubscriptionsDTO> {
        val cached = cachedSubscriptions
        if (!forceRefresh && cached != null) return Single.just(cached)
        val generation = cacheGeneration
        return SubscriptionsRx.getSubscriptions(user.id.toString())
            .doOnSuccess { synchronized(this) { if (generation == cacheGeneration) cachedSubscriptions = it } }
            .doOnSuccess(GetSubscriptionsConsumer(user.email != null, user.email.orEmpty(), this))
            .doOnSuccess(GetSubscriptionsConsumer(evdenorDid != null, evdenorDid.orEmpty(), this))
    }

    /** Topics of the newsletter subscription package. */
    fun getNewsletterTopics(): Observable<List<PackageTopicDTO>> = Observable.fromCallable {
        FFMarketingAPI.getInstance().subscriptionPackagesAPI.getSubscriptionPackages(NEWSLETTER_PACKAGE)
            .execute().body().orEmpty().flatMap { it.packageTopics.orEmpty() }
    }

    /** Subscribes the user's e-mail, or this device for push topics, to the topic; emits whether it worked. */
    fun subscribeToTopic(topic: SubscriptionsTopics, pushInfo: PushInformation, specification: SpecificationDTO?): Single<Boolean> {
        val channel = if (topic.platform == SubscriptionsPlatforms.PUSH) {
            DeliveryChannelItemDTO(topic.platform.value, pushInfo.evdeNorId).apply {
                clientDetails = SubscriptionClientDetailsDTO(pushInfo.firebaseTokenId, pushInfo.applicationId)
            }
        } else {
            DeliveryChannelItemDTO(topic.platform.value, userRepository.user?.email.orEmpty())
        }
        val entry = createEntryItem().apply {
            topics = listOf(TopicItemDTO().apply {
                typeId = topic.typeId
                deliveryChannelItems = listOf(channel)
                specification?.let { this.specification = it }
            })
        }
        return (SubscribeToTopicFunction.apply(entry) as Completable)
            .toSingleDefault(true)
            .doOnSuccess {
                cachedSubscriptions = null
                subjects[topic.typeId]?.onNext(true)
            }
            .onErrorReturnItem(false)
    }

    /**
     * Removes the topic from the user's e-mail or this device's push channel; emits whether anything was
     * removed, with the subscriptions left.
     */
    fun unsubscribeFromTopic(
        topic: SubscriptionsTopics,
        evdenorDid: String?,
        specification: SpecificationDTO?
    ): Single<Pair<Boolean, SubscriptionsDTO>> {
        val user = userRepository.requireUser()
        val address = if (topic.platform == SubscriptionsPlatforms.PUSH) evdenorDid.orEmpty() else user.email.orEmpty()
        return getSubscriptions(user, true, evdenorDid)
            .flatMap { subscriptions ->
                val deletes = subscriptions.entries.flatMap { entry ->
                    entry.topics
                        .filter { it.typeId == topic.typeId && (specification == null || it.specification == specification) }
                        .flatMap { topicItem ->
                            topicItem.deliveryChannelItems
                                .filter { it.platform == topic.platform.value && it.address == address }
                                .map { DeleteTopicInfo(entry.id.orEmpty(), topicItem.id.orEmpty(), it.id.orEmpty()) }
                        }
                }
                Observable.fromIterable(deletes)
                    .flatMapCompletable { UnsubscribeFromTopicFunction.apply(it) as Completable }
                    .andThen(getSubscriptions(user, true, evdenorDid))
                    .map { Pair(deletes.isNotEmpty(), it) }
            }
            .doOnSuccess(UnsubscribeFromTopicConsumer(this, topic))
    }

    /**
     * Deletes, on the user's e-mail and this device's channels, topics the app no longer knows and repeated
     * subscriptions to the same topic.
     */
    fun removeDeprecatedAndDuplicatedTopics(
        subscriptions: SubscriptionsDTO,
        newsletterTopics: List<PackageTopicDTO>,
        evdenorDid: String?,
        user: User
    ): Completable {
        val knownTypes = SubscriptionsTopics.entries.map { it.typeId } + newsletterTopics.mapNotNull { it.getTypeId() }
        val seen = HashSet<Triple<String?, String, String>>()
        val deletes = ArrayList<DeleteTopicInfo>()
        subscriptions.entries.forEach { entry ->
            entry.topics.forEach { topicItem ->
                topicItem.deliveryChannelItems
                    .filter { it.address == user.email || it.address == evdenorDid }
                    .forEach { channel ->
                        if (topicItem.typeId !in knownTypes || !seen.add(Triple(topicItem.typeId, channel.platform, channel.address))) {
                            deletes.add(DeleteTopicInfo(entry.id.orEmpty(), topicItem.id.orEmpty(), channel.id.orEmpty()))
                        }
                    }
            }
        }
        return Observable.fromIterable(deletes)
            .flatMapCompletable { RemoveDeprecatedAndDuplicatedTopicsFunction.apply(it) as Completable }
            .doOnTerminate { if (deletes.isNotEmpty()) cachedSubscriptions = null }
            .onErrorComplete()
    }

    /** Re-sends the user's (or the given user id's) subscription entries with the current culture; emits whether it worked. */
    @Suppress("UNCHECKED_CAST")
    fun updateSubscriptionsPreferences(userId: String?, evdenorDid: String?): Single<Boolean> {
        val subscriberId = userId ?: userRepository.requireUser().id.toString()
        return SubscriptionsRx.getSubscriptions(subscriberId)
            .map { subscriptions -> subscriptions.entries.onEach { it.cultureCode = Locale.getDefault().toLanguageTag() } }
            .flatMap { UpdateSubscriptionsPreferencesFunction.apply(it) as Single<Boolean> }
            .doOnSuccess { cachedSubscriptions = null }
            .onErrorReturnItem(false)
    }

    private companion object {
        const val NEWSLETTER_PACKAGE = "Newsletter"
    }
}

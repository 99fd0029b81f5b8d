/*
 * Keeps the JPush alias and tags of the signed-in user in step with account, settings and
 * subscription changes. Bus events and the JPush connection callback call setAliasIfNeeded and
 * setTags, and each keeps at most one running job, cancelling the previous one first. The suspend
 * wrappers park a continuation in a shared field before calling the SDK; this object never resumes
 * them with a value and only cancels them. currentTags mirrors the tags JPush holds and is fed
 * through updateCurrentTags, so tag differences are sent only once that mirror exists. setUp must
 * run first, since it initializes the SDK and registers for the events.
 */
package com.raldeno.farfetchshop.push

import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.subscription.SubscribeAction
import com.raldeno.appservice.subscription.SubscriptionRepository
import com.raldeno.appservice.user.AccountEvent
import com.raldeno.appservice.user.pushAddress
import com.raldeno.pandakit.events.SettingEvent
import com.raldeno.pandakit.repos.getJpushTaggableTopics
import com.raldeno.pandakit.repos.subscribeInAppGeneralTopicIfNeeded
import com.raldeno.pandakit.repos.subscribedTopics
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

object PushManager : CoroutineScope, AccountEvent, SettingEvent {

    /**
     * The context holds no Job, so each launched coroutine has no parent and cancelling one leaves
     * the others running.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    /**
     * Only ever set to true, because a disconnect returns early in onJPushConnectionChanged.
     */
    private var isJPushConnected: Boolean = false

    private var tagsJob: Job? = null
    private var aliasJob: Job? = null

    // Sequence numbers passed along with the JPush alias and tag requests
    internal var aliasSequence: Int = 0
    /**
     * Incremented once per tag update; the add and delete requests of that update both use this
     * value plus their own base.
     */
    internal var currentSequence: Int = 0

    /**
     * Shared by getAlias and setAlias, so only one alias request can be awaited at a time; a new
     * call overwrites the stored continuation.
     */
    internal var aliasContinuation: CancellableContinuation<String>? = null
    internal var addTagsContinuation: CancellableContinuation<Unit>? = null
    internal var deleteTagsContinuation: CancellableContinuation<Unit>? = null

    // Tags known to be set on JPush; null until they have been fetched
    private var currentTags: Set<String>? = null

    private val subscriptionRepo = SubscriptionRepository()

    /**
     * Auth is granted before init, and event registration happens after init.
     */
    fun setUp(isMainProcess: Boolean) {
        JCollectionAuth.setAuth(appConfig.application, true)
        JPushInterface.setDebugMode(false)
        // Initialize JPush SDK.
        JPushInterface.init(appConfig.application)

        EventBus.register(AccountEvent::class, this)
        EventBus.register(SettingEvent::class, this)

        if (isMainProcess) {
            launch {
                // stateIn yields a StateFlow, which skips a repeated equal id; collectLatest
                // restarts the topic subscription for each new signed-in user id.
                accountRepo.userFlow.mapNotNull { it?.id }
                    .stateIn(this).collectLatest {
                        subscriptionRepo.subscribeInAppGeneralTopicIfNeeded()
                    }
            }
        }
    }

    fun onJPushConnectionChanged(isConnected: Boolean) {
        // A false value is ignored, so a disconnect triggers no alias or tag work.
        if (!isConnected) return
        isJPushConnected = isConnected
        setAliasIfNeeded()
        setTags()
    }

    override fun onUserProfileAndBenefitsDidFetch() {
        if (!isJPushConnected) {
            // Protection: JPush SDK should be connected before set push address as alias.
            return
        }
        setAliasIfNeeded()
        setTags()
    }

    override fun onSubscribedTopicsDidChange(topics: Set<String>) {
        // An unchanged topic set is skipped; otherwise the running tag job is cancelled and these
        // topics are used directly instead of being fetched.
        if (topics == KeyValueStore.subscribedTopics) return
        cancelTagsJob()
        setTags(topics = topics)
    }

    override fun onLanguageDidChange(source: SettingEvent.Source, locale: Locale) {
        setTags()
    }

    override fun onGenderDidChange(source: SettingEvent.Source, genderType: GenderType) {
        setTags()
    }

    override fun onRegionDidChange(source: SettingEvent.Source, locale: Locale) {
        setTags()
    }

    /**
     * A retryable failure relaunches with retryCount + 1 after 20 seconds. Attempts run with
     * retryCount 0 to 4; the fifth failure (retryCount 4, 4 + 1 < 5 is false) is logged as an
     * error.
     */
    fun setAliasIfNeeded(retryCount: Int = 0, delay: Long = 0) {
        // If current logged in, generate push address and set it as alias
        val currentUser = accountRepo.user ?: return
        val pushAddress = currentUser.pushAddress
        if (pushAddress.isNullOrEmpty()) return

        aliasJob?.cancel()
        aliasJob = launch {
            // The delay argument is in seconds.
            delay(delay.toDuration(DurationUnit.SECONDS))
            // One sequence per job, used by both the get and the set request.
            aliasSequence++
            try {
                val currentAlias = getAlias()
                val existedAlias = KeyValueStore.pushAddress
                // Logs the case where the stored address already equals the target but the SDK
                // reports a different, non-empty alias.
                if (existedAlias == pushAddress && !currentAlias.isNullOrEmpty() && currentAlias != existedAlias) {
                    Logger.error("[Push] Missed updating alias. current: $currentAlias, existed: $existedAlias, toSet: $pushAddress")
                }
                // The store is written only after setAlias resumes, so a failed set leaves the old
                // stored address.
                if (currentAlias.isNullOrEmpty() || currentAlias != pushAddress) {
                    setAlias(pushAddress)
                    KeyValueStore.pushAddress = pushAddress
                }
            } catch (e: AliasException) {
                if (e.isRetryable && retryCount + 1 < 5) {
                    Logger.warn(
                        "[Push] Failed to set alias with error code: ${e.code}." +
                                " Resetting...${retryCount + 1}. Alias to set: $pushAddress"
                    )
                    setAliasIfNeeded(retryCount + 1, 20)
                } else {
                    Logger.error("[Push] Failed to set alias with error code: ${e.code}. Alias to set: $pushAddress")
                }
            } catch (e: Exception) {
                // Other exceptions are ignored
            }
        }
    }

    /**
     * If the SDK throws at once, the continuation is cancelled with that exception, so the caller
     * fails rather than staying suspended.
     */
    internal suspend fun setAlias(alias: String) = suspendCancellableCoroutine<String> { continuation ->
        aliasContinuation = continuation
        try {
            JPushInterface.setAlias(appConfig.application, aliasSequence, alias)
        } catch (e: Exception) {
            aliasContinuation?.cancel(e)
            aliasContinuation = null
        }
    }

    internal suspend fun getAlias() = suspendCancellableCoroutine<String> { continuation ->
        aliasContinuation = continuation
        try {
            JPushInterface.getAlias(appConfig.application, aliasSequence)
        } catch (e: Exception) {
            aliasContinuation?.cancel(e)
            aliasContinuation = null
        }
    }

    /**
     * A synchronous SDK failure cancels the parked continuation and clears the field.
     */
    internal suspend fun addTags(tags: Set<String>) = suspendCancellableCoroutine<Unit> { continuation ->
        addTagsContinuation = continuation
        try {
            // 536870912 is the sequence base of add-tags requests
            JPushInterface.addTags(appConfig.application, currentSequence + 536870912, tags)
        } catch (e: Exception) {
            addTagsContinuation?.cancel(e)
            addTagsContinuation = null
        }
    }

    internal suspend fun deleteTags(tags: Set<String>) = suspendCancellableCoroutine<Unit> { continuation ->
        deleteTagsContinuation = continuation
        try {
            // 805306368 is the sequence base of delete-tags requests
            JPushInterface.deleteTags(appConfig.application, currentSequence + 805306368, tags)
        } catch (e: Exception) {
            deleteTagsContinuation?.cancel(e)
            deleteTagsContinuation = null
        }
    }

    /**
     * The base tags are built synchronously before the job starts; the language tag falls back to
     * the jurisdiction's language when LocaleUtil has none.
     */
    fun setTags(
        delay: Long = 0,
        topics: Set<String>? = null
    ) {
        cancelTagsJob()
        val currentUser = accountRepo.user ?: return
        // Generate tags
        val newTags =
            mutableSetOf<String>().apply {
                add("${JPushTagPrefix.USER.value}${currentUser.type.value}")
                add("${JPushTagPrefix.REGION.value}${jurisdiction.countryCode}")
                add("${JPushTagPrefix.LANGUAGE.value}${LocaleUtil.languageCode ?: jurisdiction.languageCode}")
                add("${JPushTagPrefix.GENDER.value}${accountRepo.genderType.value}")
            }

        // Records a topic-fetch failure so the finally block can tell a cancellation from other
        // errors.
        var exception: Exception? = null
        tagsJob = launch {
            delay(delay.toDuration(DurationUnit.SECONDS))

            // With no known tags this run only asks the SDK for all tags; a later call computes
            // differences once updateCurrentTags has filled currentTags.
            if (currentTags == null) {
                // 268435456 is the sequence of the get-all-tags request
                JPushInterface.getAllTags(appConfig.application, 268435456)
            } else {
                var pushTopics: Set<String>? = topics
                try {
                    // Null or empty given topics fall back to the server's push subscriptions.
                    if (pushTopics.isNullOrEmpty()) {
                        pushTopics =
                            SubscriptionRepository().fetchSubscriptions(SubscribeAction.PUSH).mapNotNull { it.topic }.toSet()
                    }
                    val jPushTaggableTopics =
                        accountRepo.user.getJpushTaggableTopics().map { it.value }
                    // Keeps only taggable topics: for example, topics {a, b} with taggable [b, c]
                    // give {b}.
                    pushTopics = pushTopics?.intersect(jPushTaggableTopics)
                    KeyValueStore.subscribedTopics = pushTopics
                } catch (e: Exception) {
                    exception = e
                    // On failure the last stored topics are used so the tags can still be sent.
                    pushTopics = KeyValueStore.subscribedTopics
                    Logger.error("Failed to fetch subscribed push topics when set tags", e)
                } finally {
                    // A cancellation is an Exception too, so it is caught above and the tag update
                    // is skipped.
                    if (exception !is CancellationException) {
                        Logger.debug("Subscribed topics: $pushTopics")
                        // Whitespace is removed from topic names, so "new arrivals" becomes the
                        // TOPIC prefix plus "newarrivals".
                        pushTopics?.forEach { newTags.add(JPushTagPrefix.TOPIC.value + it.filterNot { it.isWhitespace() }) }

                        currentTags?.let {
                            // With current {x, y} and new {y, z}, {x} is deleted and {z} is added.
                            val delTags = it subtract newTags
                            val addTags = newTags subtract it
                            try {
                                currentSequence++
                                if (delTags.isNotEmpty()) {
                                    // Delete runs before add, and each call suspends until its
                                    // continuation is resumed or cancelled.
                                    deleteTags(delTags)
                                }
                                if (addTags.isNotEmpty()) {
                                    addTags(addTags)
                                }
                            } catch (e: Exception) {
                                Logger.error("[JPush]Exception raised when update JPush tags: $e")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * With only allTags, the mirror is replaced, and null sets it back to unknown so the next
     * setTags fetches all tags again. Added tags are merged into an empty set when unknown;
     * deleted tags leave an unknown mirror null. Additions are applied before deletions.
     */
    fun updateCurrentTags(allTags: Set<String>? = null, addedTags: Set<String>? = null, deletedTags: Set<String>? = null) {
        if (addedTags == null && deletedTags == null) {
            currentTags = allTags
        } else {
            addedTags?.let { currentTags = currentTags.orEmpty() + it }
            deletedTags?.let { currentTags = currentTags?.subtract(it) }
        }
    }

    fun cancelTagsJob(reason: Throwable? = null) {
        // Continuations are cancelled before the job, so an awaiting addTags or deleteTags resumes
        // with a CancellationException that carries reason as its cause.
        cancelContinuations(reason)
        tagsJob?.cancel()
    }

    /**
     * Only the tag continuations are cancelled and cleared; aliasContinuation is left untouched.
     */
    internal fun cancelContinuations(reason: Throwable? = null) {
        deleteTagsContinuation?.cancel(CancellationException("[JPush]Deleting tags operation is cancelled.", reason))
        addTagsContinuation?.cancel(CancellationException("[JPush]Adding tags operation is cancelled.", reason))
        addTagsContinuation = null
        deleteTagsContinuation = null
    }
}

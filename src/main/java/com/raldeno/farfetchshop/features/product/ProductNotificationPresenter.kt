/*
 * Backs a product "notify me" screen by holding the product model and the chosen size, loading the
 * user's subscriptions and adding or removing back-in-stock subscriptions tied to a specification
 * built from product, country and size. setDataToPresenter must run before any member that reads
 * the lateinit productNotification. loadSubscriptions fills the subscribedTopics cache, and
 * subscribeToBackInStock and unsubscribeFromBackInStock both read and update that cache, so later
 * size filtering sees local changes without a reload. Tracking calls go through the inherited,
 * possibly null, tracking dispatcher.
 */
package com.raldeno.farfetchshop.features.product

import android.os.Bundle
import com.raldeno.auth.FFAuthentication
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.subscriptions.SubscribeToTopicsUseCase
import com.raldeno.domain.usecase.subscriptions.SubscriptionsUseCase
import com.raldeno.domain.usecase.subscriptions.SubscriptionsUseCase.TopicWithSpecification
import com.raldeno.domain.usecase.subscriptions.UnsubscribeTopicsUseCase
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.product.uimodel.NotifyMeSizeSelectedUIModel
import com.raldeno.farfetchshop.fragments.productNotification.ProductNotificationUIModel
import com.raldeno.farfetchshop.tracker.omnitracking.notifyMe.ProductNotifyMeTrackingDispatcher
import com.raldeno.farfetchshop.utils.ImageUtils
import com.raldeno.marketingapi.models.recommendations.subscriptions.SpecificationDTO
import com.raldeno.push.managers.MoEngageManager
import com.raldeno.ui.image.ImageProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Each default dependency comes from DIFactory; because of the as? cast, a missing or wrongly
 * typed instance becomes null and the trailing !! throws at construction.
 */
class ProductNotificationPresenter(
    private val userRepository: UserRepository =
        (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
            .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val localizationManager: LocalizationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
            .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
    private val subscriptionsUseCase: SubscriptionsUseCase = SubscriptionsUseCase(),
    private val moEngageManager: MoEngageManager =
        (DIFactory.factoryStrategy.getInstanceOf(MoEngageManager::class.java) as? MoEngageManager)
            .also { DIFactory.checkInstance(it, MoEngageManager::class.java) }!!,
) : BaseDataSource<FFBaseCallback, ProductNotifyMeTrackingDispatcher>() {

    lateinit var productNotification: ProductNotificationUIModel
        private set
    private var pickerShown = false
    // -1 means no size chosen, which makes buildSpecification leave size and scale unset and
    // trackSelectSize skip the size event.
    var selectedSizeIndex = -1
    // Full cached subscription list from the last successful load, updated locally after subscribe
    // and unsubscribe calls.
    private var subscribedTopics: MutableList<TopicWithSpecification> = mutableListOf()
    private val subscribeToTopicsUseCase = SubscribeToTopicsUseCase()
    private val unsubscribeTopicsUseCase = UnsubscribeTopicsUseCase()

    val generalToggleTopics: List<SubscriptionsTopics> = listOf(
        SubscriptionsTopics.STOCK_UPDATES_PUSH,
        SubscriptionsTopics.ORDER_UPDATES,
        SubscriptionsTopics.PROMO_AND_NEWS
    )

    // Topics absent from this map also yield null from getNotificationSystemId.
    private val notificationSystemIds: Map<SubscriptionsTopics, String?> = mapOf(
        SubscriptionsTopics.BACK_IN_STOCK_PUSH to "STOCK_UPDATES_CHANNEL_ID",
        SubscriptionsTopics.BACK_IN_STOCK_EMAIL to null
    )

    override fun provideTracking() = ProductNotifyMeTrackingDispatcher()

    // Example: with selectedSizeIndex 2, size and scale come from the third variant; with -1 only
    // productId and countryId are set. The result is compared with == elsewhere, so matching
    // depends on SpecificationDTO's equals.
    private fun buildSpecification(): SpecificationDTO = SpecificationDTO().apply {
        productId = productNotification.productId.toString()
        countryId = localizationManager.countryId.toString()
        if (selectedSizeIndex > -1) {
            size = productNotification.variantSizesAttr[selectedSizeIndex].sizeId
            scale = productNotification.variantSizesAttr[selectedSizeIndex].scaleId
        }
    }

    fun getGeneralSubscriptions(subscriptions: List<TopicWithSpecification>): List<TopicWithSpecification> =
        subscriptions.filter {
            generalToggleTopics.contains(it.topic)
        }

    val imageList: ImageProvider
        get() = ImageUtils.toImageProvider(productNotification.images)

    fun getNotificationSystemId(topic: SubscriptionsTopics): String? =
        notificationSystemIds[topic]

    // Example: preSelectedSizeOrder 3 finds the variant whose sizeOrder is 3; if it sits at index
    // 1, the model gets its description and index 1. No match or a null order yields null.
    val preselectedSize: NotifyMeSizeSelectedUIModel?
        get() = productNotification.preSelectedSizeOrder?.let { preselectedSizeOrder ->
            productNotification.variantSizesAttr.find {
                it.sizeOrder == preselectedSizeOrder
            }?.let { actualSize ->
                NotifyMeSizeSelectedUIModel(
                    actualSize.sizeDescription,
                    productNotification.variantSizesAttr.indexOf(actualSize),
                    0
                )
            }
        }

    // Precondition: selectedSizeIndex must be a valid index, because -1 makes this getter and
    // selectedSizeID throw.
    val selectedSizeDescription: String
        get() = productNotification.variantSizesAttr[selectedSizeIndex].sizeDescription

    val selectedSizeID: String
        get() = productNotification.variantSizesAttr[selectedSizeIndex].sizeId

    // Keeps a back-in-stock entry only when the matching general stock-update topic is also
    // present and its specification equals the current one. Example: with STOCK_UPDATES_PUSH,
    // BACK_IN_STOCK_PUSH and BACK_IN_STOCK_EMAIL for the current size, and no STOCK_UPDATES_EMAIL,
    // only BACK_IN_STOCK_PUSH is returned.
    fun getSubscriptionsForSelectedSize(
        subscriptionsTopics: List<TopicWithSpecification> = subscribedTopics,
    ): MutableList<TopicWithSpecification> {
        val hasStockPushSubscription =
            subscriptionsTopics.find { it.topic == SubscriptionsTopics.STOCK_UPDATES_PUSH } != null
        val hasStockEmailSubscription =
            subscriptionsTopics.find { it.topic == SubscriptionsTopics.STOCK_UPDATES_EMAIL } != null

        return subscriptionsTopics.filter {
            (it.topic == SubscriptionsTopics.BACK_IN_STOCK_EMAIL && hasStockEmailSubscription) ||
                (it.topic == SubscriptionsTopics.BACK_IN_STOCK_PUSH && hasStockPushSubscription)
        }.filter { it.specification == buildSpecification() }.toMutableList()
    }

    // A missing bundle entry or any resultSelectSize other than 0 is tracked as a size selection
    // with error instead of calling the callback.
    fun isResultSelectSize(bundle: Bundle, onSizeSelected: (NotifyMeSizeSelectedUIModel) -> Unit) {
        val notifyMeSizeSelectedData = bundle.getParcelable<NotifyMeSizeSelectedUIModel>("NOTIFY_ME_SIZE_SELECTED_DATA")
        if (notifyMeSizeSelectedData != null && notifyMeSizeSelectedData.resultSelectSize == 0) {
            onSizeSelected(notifyMeSizeSelectedData)
        } else {
            trackSelectSize(true)
        }
    }

    // A null authentication instance counts as logged out.
    fun isUserLoggedIn(): Boolean {
        val ffAuthentication = FFAuthentication.getInstance()
        return ffAuthentication != null && ffAuthentication.isSignIn
    }

    // requireUser runs as soon as this method is called, not when the stream is subscribed. The
    // emitted list holds the size-filtered back-in-stock entries followed by the general ones,
    // while the cache keeps the unfiltered list.
    fun loadSubscriptions(): Observable<List<TopicWithSpecification>> {
        return userRepository.requireUser().let { user ->
            subscriptionsUseCase.getSubscriptions(user)
                .doOnSuccess { subscriptions ->
                    this.subscribedTopics = subscriptions.toMutableList()
                    tracking?.setError(false)
                }
                .doOnError { tracking?.setError(true) }
                .map { subscriptions ->
                    getSubscriptionsForSelectedSize(subscriptions) + getGeneralSubscriptions(subscriptions)
                }
                .toObservable()
        }
    }

    fun moEngagePushEnabled(accepted: Boolean) {
        moEngageManager.setPushEnabled(accepted)
    }

    fun setDataToPresenter(productNotification: ProductNotificationUIModel) {
        this.productNotification = productNotification
    }

    fun setInitialTrackingInfo() {
        productNotification.let {
            tracking?.setInitialTrackingInfo(it.productId, it.isFromSimplifiedPDP, it.isFromProductUnavailable)
        }
    }

    fun setPickerHasBeenShown() {
        if (!pickerShown) {
            pickerShown = true
        }
    }

    // A back-in-stock topic needs its general stock-update topic, so that topic is added too, with
    // a null specification, when the cache lacks it. Example: BACK_IN_STOCK_EMAIL with no cached
    // STOCK_UPDATES_EMAIL sends two add requests.
    fun subscribeToBackInStock(topic: SubscriptionsTopics): Observable<Boolean> {
        val specification = buildSpecification()

        val hasStockPushSubscription =
            subscribedTopics.find { it.topic == SubscriptionsTopics.STOCK_UPDATES_PUSH } != null
        val hasStockEmailSubscription =
            subscribedTopics.find { it.topic == SubscriptionsTopics.STOCK_UPDATES_EMAIL } != null

        val stockUpdateSubscriptionTopic = when {
            topic == SubscriptionsTopics.BACK_IN_STOCK_PUSH && !hasStockPushSubscription -> SubscriptionsTopics.STOCK_UPDATES_PUSH
            topic == SubscriptionsTopics.BACK_IN_STOCK_EMAIL && !hasStockEmailSubscription -> SubscriptionsTopics.STOCK_UPDATES_EMAIL
            else -> null
        }

        val addStockUpdate = if (stockUpdateSubscriptionTopic != null) {
            subscriptionsUseCase.addSubscription(
                stockUpdateSubscriptionTopic,
                "com.raldeno.farfetchshop",
                null
            )
        } else {
            Single.just(true)
        }

        // An entry with the same topic and specification already in the cache skips the request
        // and counts as success.
        val addBackInStock =
            if (subscribedTopics.find { it.topic == topic && it.specification == specification } != null) {
                Single.just(true)
            } else {
                subscriptionsUseCase.addSubscription(
                    topic,
                    "com.raldeno.farfetchshop",
                    specification
                )
            }

        // zip runs both requests; if either errors, the combiner never runs, so the cache and
        // tracking stay unchanged and the error goes to the subscriber.
        return Single.zip(
            addStockUpdate,
            addBackInStock,
            BiFunction { stockUpdateState: Boolean, backInStock: Boolean ->
                val success = stockUpdateState && backInStock
                // Each part updates the cache on its own result. If the stock update returns true
                // and back-in-stock returns false, only the general topic is cached and false is
                // returned.
                if (stockUpdateState) {
                    stockUpdateSubscriptionTopic?.let { subscribedTopics.add(TopicWithSpecification(it, null)) }
                }
                // The none check keeps the cache free of duplicate back-in-stock entries.
                if (backInStock && subscribedTopics.none { it.topic == topic && it.specification == specification }) {
                    subscribedTopics.add(TopicWithSpecification(topic, specification))
                }
                if (success) {
                    tracking?.setNotifyMeSuccess()
                    tracking?.setError(false)
                } else {
                    tracking?.setError(true)
                }
                success
            }
        ).toObservable()
    }

    // Unlike the back-in-stock calls, this neither reads nor updates the subscribedTopics cache.
    fun subscribeToTopics(topics: List<SubscriptionsTopics>): Single<Boolean> =
        subscribeToTopicsUseCase.invoke(
            topics,
            "com.raldeno.farfetchshop"
        )

    fun trackOpenSizeSelector() {
        tracking?.trackOpenSizeSelector()
    }

    // With no size selected, only the error flag is set.
    fun trackSelectSize(hasErrorOnSelectSize: Boolean = false) {
        tracking?.apply {
            setError(hasErrorOnSelectSize)
            if (selectedSizeIndex > -1) {
                trackSelectSize(selectedSizeID)
            }
        }
    }

    fun trackTapEmailNotification(checked: Boolean) {
        tracking?.trackTapEmailNotification(checked)
    }

    fun trackTapGeneralNotification(checked: Boolean) {
        tracking?.trackTapGeneralNotification(checked)
    }

    fun trackTapPushNotification(checked: Boolean) {
        tracking?.trackTapPushNotification(checked)
    }

    // The cache entry is removed only when the call returns true, by equality with a
    // TopicWithSpecification built from the current specification. A false result leaves the cache
    // unchanged but still clears the error flag.
    fun unsubscribeFromBackInStock(topic: SubscriptionsTopics): Observable<Boolean> {
        val specification = buildSpecification()
        return subscriptionsUseCase.removeSubscriptions(topic, specification)
            .doOnError { tracking?.setError(true) }
            .doOnSuccess { success ->
                if (success) {
                    subscribedTopics.remove(TopicWithSpecification(topic, specification))
                    tracking?.setNotifyMeSuccess()
                }
                tracking?.setError(false)
            }
            .toObservable()
    }

    // Leaves the subscribedTopics cache unchanged, like subscribeToTopics.
    fun unsubscribeTopics(topics: List<SubscriptionsTopics>): Single<Boolean> =
        unsubscribeTopicsUseCase.invoke(
            topics
        )
}

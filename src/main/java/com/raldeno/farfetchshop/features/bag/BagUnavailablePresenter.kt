/*
 * Keeps a live model of the bag's unavailable items and handles their removal, moving to the
 * wishlist, back-in-stock subscriptions and event tracking. Subscribing to bagViewModelObservable
 * starts listening to the bag repository. Each bag emission is turned into a BagUnavailableUIModel
 * with per-item notification flags and pushed into a BehaviorSubject that the rest of the class
 * reads through bagViewModel. Those flags are computed against subscriptionTopics, an in-memory
 * cache that loadSubscriptions fills and that the subscribe and unsubscribe methods keep current,
 * so flags stay false until the cache holds matching entries. Remove and wishlist actions chain
 * repository Completables, tracking and a bag refresh. Most remaining methods forward UI events to
 * the tracking dispatcher with the current currency code.
 */
package com.raldeno.farfetchshop.features.bag

import com.raldeno.farfetchshop.features.bag.usecases.BagHelper
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.managers.WishlistManager
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.data.repositories.bag.BagRepository
import com.raldeno.data.repositories.product.ProductRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.bag.GetUnavailableBagProductsUseCase
import com.raldeno.domain.usecase.product.GetProductSizesByMerchantUseCase
import com.raldeno.domain.usecase.subscriptions.SubscriptionsUseCase
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.bag.BagItemUIModel
import com.raldeno.domainmodels.product.ProductSizeModel
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.domainmodels.variants.VariantAttribute
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.extensions.getErrorMessage
import com.raldeno.farfetchshop.features.bag.uimodels.BagOperation
import com.raldeno.farfetchshop.features.bag.uimodels.BagUnavailableUIModel
import com.raldeno.farfetchshop.fragments.productNotification.ProductNotificationUIModel
import com.raldeno.farfetchshop.tracker.omnitracking.bag.unavailable.BagUnavailableTrackingDispatcher
import com.raldeno.farfetchshop.usecases.GetProductRecommendationsUseCase
import com.raldeno.farfetchshop.utils.ProductUtils
import com.raldeno.mappers.category.toDomain
import com.raldeno.mappers.image.toDomain
import com.raldeno.mappers.product.toDomain
import com.raldeno.marketingapi.models.recommendations.subscriptions.SpecificationDTO
import com.raldeno.sdk.models.products.ProductDTO
import com.raldeno.tracking.mappers.toBestPriceTagListTracking
import com.raldeno.tracking.omnitracking.events.bag.ItemCloseBagPageAction
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

// Resolves a dependency from the DI factory and fails if none is registered
private inline fun <reified T : Any> instanceOf(): T {
    // A safe cast turns an instance of the wrong type into null before it is checked.
    val instance = DIFactory.factoryStrategy.getInstanceOf(T::class.java) as? T
    DIFactory.checkInstance(instance, T::class.java)
    // If checkInstance returns normally for a null instance, the !! still throws, so callers never
    // receive null.
    return instance!!
}

/**
 * Each dependency defaults to a DI lookup made when the presenter is constructed, except
 * SubscriptionsUseCase, which is built directly. Tests can pass their own instances instead.
 */
class BagUnavailablePresenter(
    private val bagRepository: BagRepository = instanceOf(),
    private val wishListManager: WishlistManager = instanceOf(),
    private val userRepository: UserRepository = instanceOf(),
    private val productRepository: ProductRepository = instanceOf(),
    private val localizationManager: LocalizationRepository = instanceOf(),
    private val settingsRepository: SettingsRepository = instanceOf(),
    private val subscriptionsUseCase: SubscriptionsUseCase = SubscriptionsUseCase(),
    private val getProductSizesByMerchantUseCase: GetProductSizesByMerchantUseCase = instanceOf(),
    private val getUnavailableBagProductsUseCase: GetUnavailableBagProductsUseCase = instanceOf()
) : BaseDataSource<BagFragmentCallback, BagUnavailableTrackingDispatcher>() {

    /**
     * Reassigned each time bagViewModelObservable gets a subscriber and disposed when that
     * subscription is disposed.
     */
    private var bagSubscription: Disposable? = null
    /**
     * Set from outside; hasStockUpdatesPushEnabled stays false while this is false, whatever
     * topics are cached.
     */
    var areSystemNotificationsEnabled = false
    /**
     * Passed to every notification-related tracking call.
     */
    private var notificationsOptIn = false
    /**
     * Starts empty, so reads go through bagViewModel's fallback until the first emission.
     */
    var bagUnavailableUIModelBS: BehaviorSubject<BagUnavailableUIModel> = BehaviorSubject.create()

    /**
     * Maps a back-in-stock topic to its system notification channel; the email topic maps to null.
     */
    private val notificationSystemIds: MutableMap<SubscriptionsTopics, String?>
    /**
     * Cached copy of the user's subscriptions. Channel state and per-item notification flags are
     * all derived from it.
     */
    private var subscriptionTopics: MutableList<SubscriptionsUseCase.TopicWithSpecification>

    /**
     * When the subject has no value, each read calls injectBagUnavailableViewModel() again rather
     * than storing its result.
     */
    val bagViewModel: BagUnavailableUIModel
        get() = bagUnavailableUIModelBS.value ?: injectBagUnavailableViewModel()

    val applicationGender: Int
        get() = settingsRepository.applicationGender

    /**
     * True when either channel topic is cached. For example, a cached STOCK_UPDATES_EMAIL alone
     * makes this true even if system notifications are off.
     */
    val areNotificationsChannelsEnabled: Boolean
        get() = (hasStockUpdatesEmailEnabled || hasStockUpdatesPushEnabled)

    /**
     * Push counts only when the topic is cached and system notifications are enabled.
     */
    val hasStockUpdatesPushEnabled: Boolean
        get() = subscriptionTopics.any { it.topic == SubscriptionsTopics.STOCK_UPDATES_PUSH }
                && areSystemNotificationsEnabled

    val hasStockUpdatesEmailEnabled: Boolean
        get() = subscriptionTopics.any { it.topic == SubscriptionsTopics.STOCK_UPDATES_EMAIL }

    /**
     * For each bag emission, the use case receives the previously known product summaries. The new
     * model is built with the subject's current value as its base, its flags are recomputed, and
     * then it is emitted. Errors from the bag stream are ignored.
     */
    val bagViewModelObservable: Observable<BagUnavailableUIModel>
        get() = bagUnavailableUIModelBS
            .doOnSubscribe {
                bagSubscription = bagRepository.bagObservable
                    .subscribe({ bag ->
                        getUnavailableBagProductsUseCase(bag, bagViewModel.productSummariesById)
                            .map { productSummariesById ->
                                return@map injectBagUnavailableViewModel(
                                    bag,
                                    productSummariesById,
                                    bagUnavailableUIModelBS.value
                                )
                            }
                            .subscribe { unavailableBagUIModel ->
                                checkNotificationsStatus(unavailableBagUIModel)
                                // Flags are recomputed before emitting, so observers never see a
                                // model with stale notification state.
                                bagUnavailableUIModelBS.onNext(unavailableBagUIModel)
                            }.let { addDisposable(it) }
                    }, { })
            }
            .doOnDispose {
                // Only the bag stream is stopped here. The per-emission inner subscriptions are
                // handed to the UI callback through addDisposable.
                bagSubscription?.dispose()
            }

    /**
     * Starts with an empty cache, so every notification flag is false until loadSubscriptions or a
     * subscribe call adds topics.
     */
    init {
        subscriptionTopics = ArrayList()
        notificationSystemIds =
            mutableMapOf(
                SubscriptionsTopics.BACK_IN_STOCK_PUSH to STOCK_UPDATES_CHANNEL_ID,
                SubscriptionsTopics.BACK_IN_STOCK_EMAIL to null
            )
    }

    /**
     * getTracking() may return null, which turns every track call below into a no-op.
     */
    public override fun provideTracking() =
        BagUnavailableTrackingDispatcher()

    private fun addDisposable(disposable: Disposable) {
        // When there is no UI callback, the disposable is not retained anywhere.
        mUICallback?.addDisposable(disposable)
    }

    private fun setBagOperationFinished(operation: BagOperation) {
        // Locking on the presenter keeps removing the pending operation and re-emitting the model
        // together when several operations finish at once.
        synchronized(this) {
            bagViewModel.also {
                it.removePendingOperation(operation)
            }.let { bagUnavailableUIModelBS.onNext(it) }
        }
    }

    /**
     * Loads the product, picks the sizes offered by the bag item's merchant and only then runs the
     * tracking action. If loading fails, the error is swallowed and no event is sent.
     */
    private fun executeTrackingWithProductSizes(
        bagItem: BagItem,
        action: (List<ProductSizeModel>) -> Unit
    ) {
        getProduct(bagItem.productId)
            .subscribe({ productDTO ->
                val (_, sizes) = getProductSizesByMerchantUseCase.invoke(
                    productDTO.toDomain(),
                    bagItem.merchantId
                )
                action.invoke(sizes)
            }, { })
            .let { addDisposable(it) }
    }

    /**
     * An item is flagged when a back-in-stock subscription for a channel that is on has a
     * specification equal to the item's. For example, with email on and a cached
     * BACK_IN_STOCK_EMAIL entry for product 123, size M and the current country, an item of
     * product 123 in size M becomes true. A matching push entry counts for nothing while system
     * notifications are off.
     */
    fun checkNotificationsStatus(
        newBagViewModel: BagUnavailableUIModel = bagViewModel,
        refreshViewModel: Boolean = false
    ) {
        for (index in newBagViewModel.unavailableItems.indices) {
            val bagItem = newBagViewModel.unavailableItems[index]
            val filteredSubscriptions = subscriptionTopics.filter {
                (it.topic == SubscriptionsTopics.BACK_IN_STOCK_EMAIL && hasStockUpdatesEmailEnabled) ||
                        (it.topic == SubscriptionsTopics.BACK_IN_STOCK_PUSH && hasStockUpdatesPushEnabled)
            }
            val newValue = filteredSubscriptions.any {
                it.specification == this.buildSpecification(bagItem.bagItem)
            }
            if (bagItem.areNotificationsEnabled != newValue) {
                // The model's list is changed in place, and only for items whose flag actually
                // changes.
                newBagViewModel.unavailableItems[index] =
                    bagItem.copy(areNotificationsEnabled = newValue)
            }
        }
        // The bag stream passes false because it emits the model itself right after this call.
        if (refreshViewModel) {
            bagUnavailableUIModelBS.onNext(newBagViewModel)
        }
    }

    /** Loads the user's subscriptions, then emits the current model with each item's notification state. */
    @Suppress("UNCHECKED_CAST")
    fun loadSubscriptions(): Observable<BagUnavailableUIModel> {
        // This emits the current model after recomputing its flags. The model is not pushed into
        // the subject.
        return userRepository.requireUser()
            .let { user ->
                subscriptionsUseCase.getSubscriptions(user)
                    .map<List<SubscriptionsUseCase.TopicWithSpecification>> {
                        if (it.isNotEmpty()) {
                            // The cache now refers to the returned list itself, so later adds and
                            // removes mutate that list.
                            subscriptionTopics = it as MutableList<SubscriptionsUseCase.TopicWithSpecification>
                            return@map it
                        }
                        // An empty result leaves the previous cache in place rather than clearing
                        // it.
                        return@map mutableListOf<SubscriptionsUseCase.TopicWithSpecification>()
                    }
            }.toObservable()
            .map { bagViewModel.also { checkNotificationsStatus(it) } }
    }

    /**
     * Scoped to this class so the three-argument removeItem below can call it on the repository
     * without a name clash.
     */
    private fun BagRepository.removeItem(bagItem: BagItem): Completable = removeFromBag(bagItem.id)

    /** Adds the item to the wishlist, with no size when it is one-size, then removes it from the bag. */
    private fun WishlistManager.moveBagItemToWishlist(item: BagItem): Completable {
        // One-size items are wishlisted with neither size nor variant.
        val isOneSize = BagHelper.isOneSize(item)
        val size = if (isOneSize) null else item.getAttribute(VariantAttribute.VariantAttributeType.SIZE)
        // The bag removal starts only after the wishlist add completes, so a failed add leaves the
        // item in the bag.
        return addToWishlist(item.productId, item.merchantId, size, if (isOneSize) null else item.variantId)
            .andThen(bagRepository.removeFromBag(item.id))
    }

    /**
     * Forces a reload unless the caller passes false.
     */
    fun loadBag(forceReload: Boolean = true) =
        bagRepository.requestBagRefresh(forceReload)

    /**
     * defer builds the operation and repository call at subscription time, so each subscribe runs
     * them again. On failure, the pending operation is cleared, a refresh is started, the error is
     * tracked, and the error propagates, which skips the andThen step.
     */
    fun removeItem(bagItem: BagItem, closeMessage: String, isBulkChange: Boolean): Completable =
        Completable.defer {
            val operation = BagOperation.Remove(bagItem)
            bagRepository.removeItem(bagItem)
                .doOnComplete {
                    trackRemoveFromUnavailableBag(bagItem)
                }
                .doOnError {
                    setBagOperationFinished(operation)
                    // This refresh runs on its own with errors ignored and is kept only through
                    // the UI callback.
                    addDisposable(bagRepository.requestBagRefresh().subscribe({}, {}))
                    trackRemoveFromUnavailableBag(bagItem, it.getErrorMessage())
                }
                .andThen(refreshBagWithQueuedMessage(closeMessage, isBulkChange))
        }

    fun removeAllUnavailable(closeMessage: String): Completable {
        // The list is read once, so items that arrive later are not included. concat removes the
        // items one at a time and stops at the first failure.
        val itemsToRemove = bagViewModel.unavailableItems
        return itemsToRemove.map { unavailableItem ->
            removeItem(unavailableItem.bagItem, closeMessage, true)
        }.let {
            Completable.concat(it)
                .doOnComplete {
                    // The close message is queued only after every removal succeeds, and the final
                    // refresh then runs. After a failure, neither happens.
                    bagRepository.queuedMessage = closeMessage
                    trackConfirmRemoveAllItems(itemsToRemove, hasError = false)
                }
                .doOnError {
                    trackConfirmRemoveAllItems(itemsToRemove, hasError = true)
                }.andThen(bagRepository.requestBagRefresh())
        }
    }

    fun moveAllUnavailableToWishlist(
        closeMessage: String
    ): Completable {
        // Same flow as removeAllUnavailable, with each item moved to the wishlist instead of
        // deleted.
        val itemsToRemove = bagViewModel.unavailableItems
        return itemsToRemove.map { unavailableItem ->
            removeItemToWishlist(unavailableItem.bagItem, closeMessage, true)
        }.let {
            Completable.concat(it)
                .doOnComplete {
                    bagRepository.queuedMessage = closeMessage
                    trackConfirmWishlistAllItems(itemsToRemove, hasError = false)
                }
                .doOnError {
                    trackConfirmWishlistAllItems(itemsToRemove, hasError = true)
                }.andThen(bagRepository.requestBagRefresh())
        }
    }

    fun removeItemToWishlist(
        item: BagItem,
        closeMessage: String,
        isBulkChange: Boolean
    ): Completable = Completable.defer {
        // The pending operation cleared on failure is a Remove for this item.
        val operation = BagOperation.Remove(item)
        wishListManager.moveBagItemToWishlist(item)
            .doOnComplete {
                trackMoveProductToWishlist(item)
            }
            .doOnError {
                setBagOperationFinished(operation)
                bagRepository.requestBagRefresh()
                trackMoveProductToWishlist(item, it.getErrorMessage())
            }
            .andThen(refreshBagWithQueuedMessage(closeMessage, isBulkChange))
    }

    fun trackItemCloseAction(
        bagItem: BagItem,
        type: ItemCloseBagPageAction.ItemCloseBagInteractionType
    ) {
        getTracking()?.trackItemCloseAction(
            bagItem,
            localizationManager.currencyCode,
            type
        )
    }

    /**
     * The event fires asynchronously, once the product's sizes have loaded.
     */
    fun trackOpenedItem(bagItem: BagItem) {
        executeTrackingWithProductSizes(bagItem) { productSizes ->
            getTracking()?.trackOpenedBagItem(bagItem, productSizes)
        }
    }

    fun trackReachEndOfAlternativesBottomSheet(productId: Int) {
        getTracking()?.trackReachEndOfAlternativesBottomSheet(productId)
    }

    fun trackLoadedNotificationsBottomSheet(productId: Int) {
        getTracking()?.trackLoadedNotificationsBottomSheet(
            localizationManager.currencyCode,
            notificationsOptIn,
            productId
        )
    }

    fun trackPressedNotificationsBottomSheetCTA(productId: Int) {
        getTracking()?.trackPressedNotificationsBottomSheetCTA(
            localizationManager.currencyCode,
            notificationsOptIn,
            productId
        )
    }

    fun trackTapRecommendedProduct(interactionType: String, productId: Int) {
        getTracking()?.trackTapRecommendedProduct(interactionType, productId)
    }

    fun trackTapSeeAlternatives(productId: Int, hasError: Boolean) {
        getTracking()?.trackTapSeeAlternatives(productId, hasError)
    }

    fun trackDismissAlternativesBottomSheet(productId: Int, interactionType: String) {
        getTracking()?.trackDismissAlternativesBottomSheet(productId, interactionType)
    }

    /**
     * An empty or null message counts as no error, and takeIf then passes null. For example, "" is
     * reported as null.
     */
    fun trackRemoveFromUnavailableBag(bagItem: BagItem, errorMessage: String? = null) {
        executeTrackingWithProductSizes(bagItem) { productSizes ->
            val error = if (errorMessage.isNullOrEmpty()) {
                false
            } else {
                true
            }
            getTracking()?.trackRemoveFromUnavailableBag(bagItem, localizationManager.currencyCode, productSizes, errorMessage.takeIf { error })
        }
    }

    /**
     * Uses the same error rule as trackRemoveFromUnavailableBag.
     */
    fun trackMoveProductToWishlist(bagItem: BagItem, errorMessage: String? = null) {
        executeTrackingWithProductSizes(bagItem) { productSizes ->
            val error = if (errorMessage.isNullOrEmpty()) {
                false
            } else {
                true
            }
            getTracking()?.trackMoveProductToWishlist(bagItem, localizationManager.currencyCode, productSizes, errorMessage.takeIf { error })
        }
    }

    fun trackConfirmRemoveAllItems(items: List<BagItemUIModel>, hasError: Boolean) {
        getTracking()?.trackConfirmRemoveAllItems(items, hasError)
    }

    fun trackConfirmWishlistAllItems(items: List<BagItemUIModel>, hasError: Boolean) {
        getTracking()?.trackConfirmWishlistAllItems(items, hasError)
    }

    /**
     * These tracking calls send whatever the model holds at call time.
     */
    fun trackCancelRemoveAllItems() {
        getTracking()?.trackCancelRemoveAllItems(bagViewModel.unavailableItems)
    }

    fun trackRemoveAllItems() {
        getTracking()?.trackRemoveAllItems(bagViewModel.unavailableItems)
    }

    fun trackCancelWishlistAllItems() {
        getTracking()?.trackCancelWishlistAllItems(bagViewModel.unavailableItems)
    }

    fun trackWishlistAllItems() {
        getTracking()?.trackWishlistAllItems(bagViewModel.unavailableItems)
    }

    fun trackMoveToWishlistRecommendedProduct(productId: Int, price: Double) {
        // Read synchronously, before the event is sent.
        val isProductOnWishlist = wishListManager.isProductOnWishlist(productId)
        getTracking()?.trackAddToWishlistFromRecommendation(
            isProductOnWishlist,
            productId,
            localizationManager.currencyCode,
            price
        )
    }

    /**
     * A new use case is created per call, with PLACEMENT_CODE as the strategy.
     */
    fun getProductRecommendations(product: ProductDTO): Observable<List<ProductSummary>> =
        GetProductRecommendationsUseCase()(
            productId = product.id,
            gender = product.gender,
            categories = product.categories.toDomain(),
            strategy = PLACEMENT_CODE
        )

    fun toggleWishlistSizelessProduct(itemId: Int, merchantId: Int) =
        wishListManager.toggleWishlistSizelessProduct(itemId, merchantId)

    fun isProductIdOnWishList(productId: Int) =
        wishListManager.isProductOnWishlist(productId)

    fun trackClosedNotificationsBottomSheet(interactionType: String, productId: Int) {
        getTracking()?.trackClosedNotificationsBottomSheet(
            interactionType,
            localizationManager.currencyCode,
            notificationsOptIn,
            productId
        )
    }

    /**
     * Errors never reach the caller; onErrorReturn replaces them with a placeholder model.
     */
    fun getProductNotificationUIModel(
        productId: Int,
        hasError: Boolean
    ): Single<ProductNotificationUIModel> =
        getProduct(productId)
            .map { productDTO ->
                ProductNotificationUIModel(
                    productId = productDTO.id,
                    imageUrlList = productDTO.images.images.toDomain(),
                    title = productDTO.brand.name,
                    subtitle = productDTO.shortDescription,
                    allAvailableSizes =
                    ProductUtils.getAllSizes(
                        productDTO.toDomain(),
                        -1
                    ),
                    hasError = hasError,
                    isSubscribeAlertVisible = true
                )
            }.onErrorReturn {
                // The placeholder has product id 0, no images, titles or sizes, and hasError true,
                // so the sheet can still open in its error state.
                ProductNotificationUIModel(
                    productId = 0,
                    imageUrlList = emptyList(),
                    title = "",
                    subtitle = "",
                    allAvailableSizes = emptyList(),
                    hasError = true,
                    isFullSizeRunErrorVisible = false,
                    isSubscribeAlertVisible = true
                )
            }

    /**
     * A per-item back-in-stock subscription also needs the matching channel topic, so that topic
     * is subscribed first if it is not cached. For example, asking for push with no
     * STOCK_UPDATES_PUSH cached and no entry for this item makes two calls. If only the channel
     * call returns true, the channel is cached and the result is false.
     */
    fun subscribeToBackInStock(topic: SubscriptionsTopics, bagItem: BagItem): Observable<Boolean> {
        val specification = buildSpecification(bagItem)
        val hasStockUpdatesPushSpec =
            subscriptionTopics.any { it.topic == SubscriptionsTopics.STOCK_UPDATES_PUSH }
        val hasStockUpdatesEmailSpec =
            subscriptionTopics.any { it.topic == SubscriptionsTopics.STOCK_UPDATES_EMAIL }
        val subscribeToAppNotifications: SubscriptionsTopics? =
            if (topic == SubscriptionsTopics.BACK_IN_STOCK_PUSH && hasStockUpdatesPushSpec.not()) {
                SubscriptionsTopics.STOCK_UPDATES_PUSH
            } else if (topic == SubscriptionsTopics.BACK_IN_STOCK_EMAIL && hasStockUpdatesEmailSpec.not()) {
                SubscriptionsTopics.STOCK_UPDATES_EMAIL
            } else {
                null
            }
        // No channel call is needed, so this side counts as a success.
        val subscribeApp: Single<Boolean> = subscribeToAppNotifications?.let {
            subscriptionsUseCase.addSubscription(
                topic = it,
                applicationId = "com.raldeno.farfetchshop",
                specification = null
            )
        } ?: Single.just(true)
        val subscribeStockUpdate: Single<Boolean> =
            if (subscriptionTopics.any { it.topic == topic && it.specification == specification }) {
                Single.just(true)
            } else {
                subscriptionsUseCase.addSubscription(
                    topic = topic,
                    applicationId = "com.raldeno.farfetchshop",
                    specification = specification
                )
            }
        // The result is true only when both sides succeed.
        return subscribeApp.zipWith(subscribeStockUpdate)
        { appSubscribeResponse, stockSubscribeResponse ->
            val allResponses = appSubscribeResponse && stockSubscribeResponse
            // Cache entries are added per side, so a partial success still records the side that
            // worked.
            if (appSubscribeResponse && subscribeToAppNotifications != null) {
                subscriptionTopics.add(
                    SubscriptionsUseCase.TopicWithSpecification(
                        topic = subscribeToAppNotifications,
                        specification = null
                    )
                )
            }
            if (stockSubscribeResponse) {
                subscriptionTopics.add(
                    SubscriptionsUseCase.TopicWithSpecification(
                        topic = topic,
                        specification = specification
                    )
                )
            }
            allResponses
        }.toObservable()
    }

    /**
     * The cache loses the entry only when the server reports true. List.remove drops only the
     * first equal TopicWithSpecification.
     */
    fun unsubscribeFromBackInStock(
        topic: SubscriptionsTopics,
        bagItem: BagItem
    ): Observable<Boolean> {
        val specification = buildSpecification(bagItem)
        return subscriptionsUseCase.removeSubscriptions(topic, specification)
            .doOnSuccess {
                if (it) {
                    subscriptionTopics.remove(
                        SubscriptionsUseCase.TopicWithSpecification(
                            topic,
                            specification
                        )
                    )
                }
            }.toObservable()
    }

    /**
     * The specification includes the current country, so after a country change the existing
     * subscriptions no longer match the item.
     */
    private fun buildSpecification(bagItem: BagItem) =
        SpecificationDTO(
            productId = bagItem.productId.toString(),
            size = bagItem.getAttribute(VariantAttribute.VariantAttributeType.SIZE),
            scale = bagItem.getAttribute(VariantAttribute.VariantAttributeType.SCALE),
            countryId = localizationManager.countryId.toString()
        )

    /**
     * Only the first item with this product id is updated and emitted. When no item matches,
     * nothing is emitted.
     */
    fun updateNotificationStatus(productId: Int, enabled: Boolean) {
        val productIndex = bagViewModel.unavailableItems.indexOfFirst {
            it.bagItem.productId == productId
        }
        if (productIndex != -1) {
            val item = bagViewModel.unavailableItems[productIndex]
            bagViewModel.unavailableItems[productIndex] =
                item.copy(areNotificationsEnabled = enabled)
            bagUnavailableUIModelBS.onNext(bagViewModel)
        }
    }

    fun getProduct(productId: Int): Single<ProductDTO> =
        productRepository.getProductById(productId)

    /**
     * Returns null for the email topic and for any topic without an entry.
     */
    fun getNotificationSystemId(topic: SubscriptionsTopics): String? =
        notificationSystemIds[topic]

    /**
     * Bulk changes skip both steps and complete at once. For a single change, the message is
     * queued only when at most one unavailable item remains: with 3 items no message is queued,
     * with 1 it is, and the refresh runs either way.
     */
    fun refreshBagWithQueuedMessage(queuedMessage: String?, moveAllUnavailable: Boolean) =
        if (!moveAllUnavailable) {
            if (bagViewModel.unavailableItems.size <= 1) {
                bagRepository.queuedMessage = queuedMessage
            }
            bagRepository.requestBagRefresh()
        } else {
            Completable.complete()
        }

    fun trackDismissedLearnMoreBottomSheet(
        interactedWithCta: Boolean = false,
        interactedWithClose: Boolean = false
    ) {
        getTracking()?.trackDismissedLearnMoreBottomSheet(
            localizationManager.currencyCode,
            when {
                // When both flags are set, the CTA label wins over close.
                interactedWithCta -> "got it"
                interactedWithClose -> "close"
                else -> "swipe"
            },
            notificationsOptIn
        )
    }

    /** The learn-more sheet was dismissed without its buttons. */
    fun trackDismissModal() = trackDismissedLearnMoreBottomSheet()

    /**
     * Same rule as areNotificationsChannelsEnabled: at least one channel topic is cached.
     */
    val hasUnavailableItemsNotificationEnabled: Boolean
        get() = areNotificationsChannelsEnabled

    /** The sheet's change targets the email topic when its email switch changed, else the push one. */
    fun shouldEnableStockUpdates(emailSwitchChanged: Boolean): Boolean = emailSwitchChanged

    /** Subscribes to the stock-updates channels not yet subscribed, then refreshes each item's state. */
    fun unLockUnavailableItemsNotifications() {
        // Only channels not yet cached are requested. For example, with email already cached, only
        // push is requested.
        val missing = listOf(SubscriptionsTopics.STOCK_UPDATES_EMAIL, SubscriptionsTopics.STOCK_UPDATES_PUSH)
            .filter { topic -> subscriptionTopics.none { it.topic == topic } }
        // Calls run one after another on the IO scheduler, and each success is cached at once.
        // Completion recomputes the flags and emits, even when no calls were needed. A failure
        // stops the remaining calls and skips that refresh.
        Observable.fromIterable(missing)
            .concatMapSingle { topic ->
                subscriptionsUseCase.addSubscription(topic = topic, applicationId = "com.raldeno.farfetchshop", specification = null)
                    .doOnSuccess { if (it) subscriptionTopics.add(SubscriptionsUseCase.TopicWithSpecification(topic = topic, specification = null)) }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { notificationsOptIn = true }, { checkNotificationsStatus(refreshViewModel = true) })
            .let { addDisposable(it) }
    }

    fun unlockNotificationChannelsIfNeeded() {
        // Runs only when neither channel topic is cached.
        if (!hasUnavailableItemsNotificationEnabled) unLockUnavailableItemsNotifications()
    }

    fun trackTapLearnMore() {
        getTracking()?.trackTapLearnMore()
    }

    fun trackInteractedPushNotification(status: Boolean) {
        getTracking()?.trackInteractedPushNotifications(
            status,
            localizationManager.currencyCode,
            notificationsOptIn
        )
    }

    fun trackInteractedEmailNotification(status: Boolean) {
        getTracking()?.trackInteractedEmailNotifications(
            status,
            localizationManager.currencyCode,
            notificationsOptIn
        )
    }

    fun trackEnableNotificationsForUnavailableProduct(
        isEnableNotificationAction: Boolean,
        hasError: Boolean,
        productId: Int
    ) {
        getTracking()?.trackEnableNotificationsForUnavailableProduct(
            isEnableNotificationAction,
            hasError,
            productId
        )
    }

    fun trackDismissedNoResultsBottomSheet(
        interactedWithCta: Boolean = false,
        interactedWithClose: Boolean = false,
        id: Int
    ) {
        // Uses the same interaction labels as the learn-more sheet, plus the product id.
        getTracking()?.trackDismissedSeeAlternativesNoResultsBottomSheet(
            localizationManager.currencyCode,
            when {
                interactedWithCta -> "got it"
                interactedWithClose -> "close"
                else -> "swipe"
            },
            notificationsOptIn,
            id
        )
    }

    fun trackBackButton() {
        getTracking()?.trackBackButton()
    }

    /**
     * Converts the product into its best-price tracking list before sending.
     */
    fun trackShowBestPriceBottomSheet(product: ProductSummary) {
        getTracking()?.trackShowBestPriceBottomSheet(
            product.toBestPriceTagListTracking()
        )
    }

    fun trackBestPriceBottomSheetInteraction(
        product: ProductSummary,
        interactionType: String
    ) {
        getTracking()?.trackBestPriceBottomSheetInteraction(
            product.toBestPriceTagListTracking(),
            interactionType
        )
    }

    fun trackShowRecommendationsBottomSheet(productId: Int) {
        getTracking()?.trackShowRecommendationsBottomSheet(productId)
    }

    companion object {
        /**
         * The push back-in-stock topic's system channel id, returned by getNotificationSystemId.
         */
        private const val STOCK_UPDATES_CHANNEL_ID = "STOCK_UPDATES_CHANNEL_ID"
        /**
         * Sent as the strategy for bag recommendations.
         */
        private const val PLACEMENT_CODE = "appandroid_bag_oos"
    }
}

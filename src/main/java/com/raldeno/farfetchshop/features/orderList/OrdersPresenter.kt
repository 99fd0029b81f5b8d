/*
 * Loads the user's orders page by page for the active or past tab, adds product images to each
 * order and accumulates the results. It also drives the order updates card: whether it shows,
 * subscribing and dismissing. loadData advances currentPage and totalPages as pages arrive, and
 * the loading flag stops overlapping loads through canLoadMoreOrders. Tracking goes through a
 * dispatcher that shares the isActiveOrders flag, and subscribe requests live in a
 * CompositeDisposable cleared in onCleared.
 */
package com.raldeno.farfetchshop.features.orderList

import android.content.Context
import com.raldeno.common.ContextProvider
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.data.repositories.orders.OrdersRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.orders.ShouldShowNotifyMeModuleOnOrdersAndReturnsData
import com.raldeno.domain.usecase.orders.ShouldShowNotifyMeModuleOnOrdersAndReturnsUseCase
import com.raldeno.domain.usecase.orders.ShouldShowNotifyModuleUseCase
import com.raldeno.domain.usecase.product.GetProductByIdUseCase
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.orderList.uiModels.OrderUIModel
import com.raldeno.farfetchshop.features.orderList.uiModels.OrdersUIModel
import com.raldeno.farfetchshop.helpers.OrderUpdatesHelper
import com.raldeno.farfetchshop.managers.OrdersManager
import com.raldeno.farfetchshop.tracker.omnitracking.me.orders.list.active.OrdersTrackingDispatcher
import com.raldeno.farfetchshop.utils.DeviceUtils
import com.raldeno.farfetchshop.utils.ImageUtils
import com.raldeno.farfetchshop.utils.OrderUtils
import com.raldeno.sdk.models.order.OrderDTO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Pages through the user's active or past orders, depending on [isActiveOrders], and keeps every
 * page loaded so far, so a recreated view shows them again without a request.
 */
class OrdersPresenter(
    private val ordersManager: OrdersManager = OrdersManager.getInstance(),
    private val userRepository: UserRepository = DIFactory.getInstance(UserRepository::class.java),
    private val ordersRepository: OrdersRepository = DIFactory.getInstance(OrdersRepository::class.java),
    private val getProductByIdUseCase: GetProductByIdUseCase = DIFactory.getInstance(GetProductByIdUseCase::class.java),
    private val shouldShowNotifyModuleUseCase: ShouldShowNotifyModuleUseCase = ShouldShowNotifyModuleUseCase(),
    private val shouldShowNotifyMeOnOrdersUseCase: ShouldShowNotifyMeModuleOnOrdersAndReturnsUseCase =
        ShouldShowNotifyMeModuleOnOrdersAndReturnsUseCase(),
) : BaseDataSource<FFBaseCallback, OrdersTrackingDispatcher>() {

    /**
     * Picks the filters and status used by loadData and the card check, and is read at each call.
     * The same instance is handed to the tracking dispatcher, so it sees later changes.
     */
    val isActiveOrders = AtomicBoolean(false)

    /**
     * Holds every order loaded so far, in load order; only loadData replaces it.
     */
    var ordersUIModel = OrdersUIModel()
        private set

    val finalOrderUIModels: List<OrderUIModel>
        get() = ordersUIModel.orderList

    /**
     * Handed to retrieveOrdersDetails with each page, and keeps insertion order.
     */
    private val cachedOrders = LinkedHashMap<String, OrderDTO>()
    private val loading = AtomicBoolean(false)
    /**
     * The next page to request, starting at 1. totalPages stays -1 until the first page reports a
     * count.
     */
    private var currentPage = 1
    private var totalPages = -1
    /**
     * Publishes each subscribe result; as a PublishSubject, it reaches only observers subscribed
     * at that moment.
     */
    private val orderUpdatesSubscriptions = PublishSubject.create<Boolean>()
    private val disposables = CompositeDisposable()
    private var onClickRetry: (() -> Unit)? = null

    override fun provideTracking() = OrdersTrackingDispatcher(isActiveOrders)

    /** True once the last page of the current list type has been loaded. */
    fun hasNoMorePagesToLoad(): Boolean = totalPages != -1 && currentPage > totalPages

    /**
     * Returns false while a page is in flight or after the last page. For example, with 3 total
     * pages, loading page 3 makes currentPage 4, and 4 > 3 stops further loads.
     */
    fun canLoadMoreOrders(): Boolean = !loading.get() && !hasNoMorePagesToLoad()

    /** Loads the next page; emits only that page's orders, each with the images of its first products. */
    fun loadData(): Observable<OrdersUIModel> {
        // Within this method, active and past orders differ only in these filters and the status
        // each order model gets.
        val filters = if (isActiveOrders.get()) OrderUtils.getActiveFilters() else OrderUtils.getNotActiveFilters()
        val status = if (isActiveOrders.get()) OrderUIModel.STATUS_ACTIVE else OrderUIModel.STATUS_COMPLETE
        return ordersManager.getUserOrders(userRepository.requireUser().id, currentPage, PAGE_SIZE, filters)
            .doOnSubscribe { loading.set(true) }
            .doOnNext { page ->
                totalPages = page.totalPages
                // The counters advance as soon as the page arrives, before its details and product
                // images are fetched.
                currentPage++
            }
            .flatMap { page -> ordersManager.retrieveOrdersDetails(cachedOrders, page) }
            .flatMapSingle { orders ->
                Observable.fromIterable(orders)
                    .concatMapSingle { order -> toOrderUIModel(order, status) }
                    .toList()
            }
            .map { orders -> OrdersUIModel(orders) }
            .doOnNext { page ->
                ordersUIModel = OrdersUIModel(ordersUIModel.orderList + page.orderList)
                // The accumulated list, not just this page, goes to the stored model and to
                // tracking, while subscribers still receive only this page.
                getTracking()?.setOrdersInfo(ordersUIModel.orderList)
            }
            .doFinally { loading.set(false) }
    }

    /**
     * Looks up the products of the first six items at most, one after another. A failed lookup
     * completes empty, so that product adds no image. For example, an order of 8 items with one
     * failed lookup yields 5 images in item order, each the first image of its product or null.
     */
    private fun toOrderUIModel(order: OrderDTO, status: Int): Single<OrderUIModel> =
        Observable.fromIterable(order.items.orEmpty().take(MAX_IMAGES_PER_ORDER))
            .concatMapMaybe { item -> getProductByIdUseCase(item.productId).toMaybe().onErrorComplete() }
            .toList()
            .map { products ->
                OrderUIModel(order, status).apply {
                    products.forEach { addProductImageProvider(ImageUtils.toImageProviderList(it.images).firstOrNull()) }
                }
            }

    /** The order updates card shows on the active orders tab, with orders, until the user subscribes or dismisses it enough times. */
    fun shouldShowOrderUpdatesCard(): Single<Boolean> {
        // The notification channel check runs when this method is called, not when the Single is
        // subscribed.
        val channelEnabled = DeviceUtils.isNotificationChannelEnabled(ContextProvider.getAppContext(), ORDER_UPDATES_CHANNEL_ID)
        return shouldShowNotifyModuleUseCase(SubscriptionsTopics.ORDER_UPDATES, channelEnabled)
            .map { shouldShow ->
                shouldShowNotifyMeOnOrdersUseCase.execute(
                    ShouldShowNotifyMeModuleOnOrdersAndReturnsData(shouldShow, finalOrderUIModels.isNotEmpty(), isActiveOrders.get())
                )
            }
            .doOnSuccess { if (it) getTracking()?.trackOrdersSubscriptionBannerLoad(uniqueViewId) }
    }

    /** Emits the result of each subscription to order updates started here. */
    fun fetchOrderUpdatesSubscriptionsPublisher(): Observable<Boolean>? = orderUpdatesSubscriptions

    /** Subscribes when notifications are allowed; otherwise the helper sends the user to the settings. */
    fun onSubscribeToOrderUpdates() {
        // A subscription is attempted on the IO scheduler only when app and order notifications
        // are allowed. Its result, or false on error, goes to the publisher.
        if (OrderUpdatesHelper.areAppAndOrdersNotificationsAllowed(ContextProvider.getAppContext())) {
            disposables.add(
                OrderUpdatesHelper.subscribeToOrderUpdates()
                    .subscribeOn(Schedulers.io())
                    .subscribe(orderUpdatesSubscriptions::onNext) { orderUpdatesSubscriptions.onNext(false) }
            )
        } else {
            // Otherwise the helper's own handler runs and nothing is published.
            OrderUpdatesHelper.onSubscribeToOrderUpdates()
        }
    }

    /**
     * Increments the stored count of notify-me card dismissals.
     */
    fun onDismissOneNotifyMe() = ordersRepository.increaseCountOfDismissNotifyMe()

    fun trackOnSubscribeToOrderUpdates() {
        getTracking()?.trackOnSubscribeToOrderUpdates(uniqueViewId)
    }

    fun trackOnDismissOrderUpdates() {
        getTracking()?.trackOnDismissOrderUpdates(uniqueViewId)
    }

    fun fetchCurrentNavigateAway(): String? = getTracking()?.getCurrentNavigateAway()

    fun dispatchTabNavigation(navigationTag: String?) {
        getTracking()?.dispatchTabNavigation(navigationTag)
    }

    fun setOnClickRetryListener(listener: () -> Unit) {
        onClickRetry = listener
    }

    /**
     * Runs the retry listener after the base handling and keeps the base result.
     */
    override fun onRetryClicked(context: Context): Boolean =
        super.onRetryClicked(context).also { onClickRetry?.invoke() }

    override fun onCleared() {
        // Disposes pending subscribe requests before the base cleanup.
        disposables.clear()
        super.onCleared()
    }

    private companion object {
        /**
         * Orders per page request.
         */
        const val PAGE_SIZE = 20
        /**
         * Cap on product lookups, and so on images, per order.
         */
        const val MAX_IMAGES_PER_ORDER = 6
        const val ORDER_UPDATES_CHANNEL_ID = "ORDER_UPDATES_CHANNEL_ID"
    }
}

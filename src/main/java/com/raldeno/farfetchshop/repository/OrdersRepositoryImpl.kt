/*
 * Builds the signed-in user's active orders as a list of OrderTrackerInfo, one entry per order
 * item, and caches the list until the app enters the background. loadActiveOrders fetches one page
 * of orders. For each undelivered order it loads the details, searches the products' categories to
 * mark beauty products, adds product images and sets click-and-collect. It then emits the whole
 * list with in-process items first. processOrderInfo fills allProductIds, refreshOrder and
 * processSearchResult fill the two product lookups, and updateOrderInfo reads and clears all
 * three; concatMap feeds these steps one item at a time. The user's customer flag and the
 * dismissed-notification counter live in UserRepository.
 */
package com.raldeno.farfetchshop.repository

import android.util.SparseArray
import androidx.core.util.Pair
import com.raldeno.auth.Authentication
import com.raldeno.auth.FFAuthentication
import com.raldeno.business.helpers.ProductHelper
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.rx.OrderRx
import com.raldeno.common.rx.ProductRx
import com.raldeno.core.repositories.FFBaseRepository
import com.raldeno.data.model.order.OrderTrackerInfo
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.repositories.orders.OrdersRepository
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.farfetchshop.utils.OrderUtils
import com.raldeno.sdk.models.order.OrderDTO
import com.raldeno.sdk.models.order.OrderItemDTO
import com.raldeno.sdk.models.order.OrderSummaryDTO
import com.raldeno.sdk.models.products.ProductDTO
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.sdk.models.search.ProductSummaryDTO
import com.raldeno.sdk.models.search.SearchDTO
import com.raldeno.toolkit.rx.RxUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

class OrdersRepositoryImpl internal constructor(
    private val authentication: Authentication? = FFAuthentication.getInstance(),
    private val userRepository: UserRepository =
        (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
            .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val searchRepository: SearchRepository =
        (DIFactory.factoryStrategy.getInstanceOf(SearchRepository::class.java) as? SearchRepository)
            .also { DIFactory.checkInstance(it, SearchRepository::class.java) }!!,
    ) :
    FFBaseRepository(), OrdersRepository {
    // Cache of the last built list; while it is non-empty, loadActiveOrders returns it without
    // making a request.
    private val orderTrackerInfoList: MutableList<OrderTrackerInfo> = ArrayList()
    // Set once a loaded order has no pre-order item; nothing in this class resets it, so pre-order
    // items stay skipped for the life of the instance.
    val nonActivePreOrder = AtomicBoolean(false)
    // Product ids of the order being processed; processSearchResult shrinks this list to the ids
    // the search did not return.
    private val allProductIds: MutableList<Int> = ArrayList()
    // Both lookups are keyed by product id, filled by processSearchResult and emptied by
    // updateOrderInfo.
    private val productSummaries = SparseArray<ProductSummaryDTO?>()
    private val productDetails = SparseArray<ProductDTO?>()

    // Dropping the cache here makes the next loadActiveOrders call fetch fresh orders.
    override fun onEnterBackground() {
        clearOrderTrackerData()
    }

    override fun onEnterForeground() {
    }

    override fun clearOrderTrackerData() {
        orderTrackerInfoList.clear()
    }

    override fun loadActiveOrders(userId: Long): Observable<List<OrderTrackerInfo>> {
        // A user id of -1, or a known signed-out state, yields an empty list without a request; a
        // null authentication does not block the request.
        if (userId == -1L || authentication != null && authentication.isSignIn.not()) {
            return Observable.just(ArrayList())
        }

        // A non-empty cache is returned as is. Otherwise the chain below rebuilds it: each sorted
        // item is appended to orderTrackerInfoList and that list is mapped out. takeLast(1) keeps
        // only the last emission, so the subscriber receives one complete list. doOnSubscribe
        // clears the list first, so a repeated subscription starts from empty.
        if (orderTrackerInfoList.isNotEmpty()) {
            return Observable.just<List<OrderTrackerInfo>>(orderTrackerInfoList)
        } else {
            // Pages without entries are dropped. Orders with status "Order delivered" are skipped
            // before their details load, and repeated orders are removed by id, or by the summary
            // itself when the id is null.
            return OrderRx.getUserOrders(
                userId,
                DEFAULT_ORDERS_PAGE,
                DEFAULT_ORDERS_RANGE,
                OrderUtils.getActiveFilters()
            )
                .toObservable()
                .filter { page ->
                    ((page.entries.isNotEmpty()) ?: null) ?: false
                }
                .doOnNext { page ->
                    val isCustomer = page.totalItems > 0
                    // Uses the page's total item count, so any past order, delivered or not,
                    // counts.
                    saveIsCustomer(isCustomer)
                }
                .flatMapIterable { page ->
                    page.entries
                }
                .filter { item: OrderSummaryDTO -> item.status != "Order delivered" }
                .distinct { item: OrderSummaryDTO ->
                    item.id ?: item
                }
                .concatMap { item: OrderSummaryDTO ->
                    processOrderInfo(item)
                }
                .concatMap { orderTrackerInfo: OrderTrackerInfo ->
                    processOrderImages(orderTrackerInfo)
                }
                .concatMap { orderTrackerInfo: OrderTrackerInfo ->
                    processOrderShippingOptions(orderTrackerInfo)
                }
                .distinct()
                .sorted { orderTrackerInfo1: OrderTrackerInfo?, orderTrackerInfo2: OrderTrackerInfo? ->
                    if (orderTrackerInfo1 != null && orderTrackerInfo2 != null) {
                        // In-process items sort before others, and every other pair compares
                        // equal; for example [done, in process] becomes [in process, done].
                        if (orderTrackerInfo1.isInProcess && !orderTrackerInfo2.isInProcess) {
                            return@sorted -1
                        }
                        if (!orderTrackerInfo1.isInProcess && orderTrackerInfo2.isInProcess) {
                            return@sorted 1
                        }
                        return@sorted 0
                    }
                    -1
                }
                .doOnNext { orderTrackerInfo: OrderTrackerInfo ->
                    orderTrackerInfoList.add(orderTrackerInfo)
                }
                .map<List<OrderTrackerInfo>> { this.orderTrackerInfoList }
                .takeLast(1)
                .doOnSubscribe { orderTrackerInfoList.clear() }
                .doOnComplete {
                    // Completion marks the user as a customer only when active orders were found.
                    if (orderTrackerInfoList.isNotEmpty() && !userRepository.isCustomer()) {
                        userRepository.setIsCustomer(true)
                    }
                }
                .doOnError {
                    // On failure the customer flag is reloaded from persistence, and
                    // onErrorReturnItem then turns the error into an empty list.
                    userRepository.checkIsCustomerFromPersistence()
                }
                .switchIfEmpty(Observable.just(ArrayList()))
                .onErrorReturnItem(ArrayList())
        }
    }

    // Loads the order's details, records each product id in allProductIds, and sets
    // nonActivePreOrder when no item is a pre-order, then emits one pair per item. For example,
    // once an earlier order without pre-orders has set the flag, an order with item 10 (pre-order)
    // and item 11 emits only item 11.
    private fun processOrderInfo(orderSummary: OrderSummaryDTO): Observable<OrderTrackerInfo> =
        OrderRx.getOrderDetailById(orderSummary.id)
            .compose(RxUtils.onErrorIgnore())
            .map { order: OrderDTO ->
                if (order.items != null) {
                    var orderHasPreOrders = false
                    for (itemDTO in order.items!!) {
                        if (itemDTO.isPreOrder) {
                            orderHasPreOrders = true
                        }
                        // The contains check keeps each id once, so the search page size counts
                        // distinct products.
                        if (!allProductIds.contains(itemDTO.productId)) {
                            allProductIds.add(itemDTO.productId)
                        }
                    }
                    if (!orderHasPreOrders) {
                        nonActivePreOrder.set(true)
                    }
                }
                order
            }
            .flatMapIterable { order: OrderDTO ->
                order.items?.map { itemDTO -> Pair<OrderDTO?, OrderItemDTO?>(order, itemDTO) } ?: emptyList()
            }
            .filter { orderItemPair ->
                !nonActivePreOrder.get() || orderItemPair.second?.isPreOrder != true
            }
            .concatMap { orderItemPair -> refreshOrder(orderItemPair) }

    private fun processOrderImages(orderTrackerInfo: OrderTrackerInfo): Observable<OrderTrackerInfo> {
        val productId: Int = orderTrackerInfo.orderItem.productId

        // A product id of -1 skips the lookup; images are set only when the product has at least
        // one, and a failed lookup passes the info through unchanged.
        return if (productId == -1) {
            Observable.just(orderTrackerInfo)
        } else {
            ProductRx.getProductById(productId)
                .flatMap { product ->
                    product?.images?.images?.let {
                        if (it.isNotEmpty()) {
                            orderTrackerInfo.setProductImages(it)
                        }
                    }
                    Observable.just(orderTrackerInfo)
                }
                .onErrorReturnItem(orderTrackerInfo)
        }
    }

    private fun processOrderShippingOptions(orderTrackerInfo: OrderTrackerInfo): Observable<OrderTrackerInfo> =
        Observable.just(orderTrackerInfo)
            .flatMap { trackerInfo -> Observable.just(trackerInfo) }
            .map { orderTrackerInfo }

    // Searches the collected product ids so their categories are known before the order info is built
    private fun refreshOrder(orderItemPair: Pair<OrderDTO?, OrderItemDTO?>?): Observable<OrderTrackerInfo> {
        // The search asks only for the id and categories fields of every collected id, in one page
        // sized to the number of ids; a failed search counts as an empty result.
        val searchResult: Observable<SearchDTO> = if (orderItemPair != null) {
            val filters: MutableMap<String, MutableList<FFFilterValue>> = LinkedHashMap()
            filters[FilterConstantsDTO.Keys.ID.toString()] =
                allProductIds.map { productId -> FFFilterValue(productId.toString()) }.toMutableList()
            filters[FilterConstantsDTO.Keys.FIELDS.toString()] =
                SearchQueryHelper.getFilterValue(
                    mutableListOf(ProductDTO.Field.id, ProductDTO.Field.categories)
                ).toMutableList()
            val searchQuery = SearchQueryHelper.buildProductNewSearchQuery(
                Constants.AppPage.HOME,
                null,
                filters,
                false
            )
            searchRepository.searchProducts(searchQuery, 1, allProductIds.size)
                .onErrorReturn { SearchDTO() }
        } else {
            Observable.just(SearchDTO())
        }
        // processSearchResult fills the lookups before updateOrderInfo reads them on the io
        // scheduler; an item that repeats an order and order item pair already emitted is dropped.
        return searchResult
            .flatMap { result -> processSearchResult(result) }
            .observeOn(Schedulers.io())
            .map { updateOrderInfo(orderItemPair) }
            .doOnNext { orderTrackerInfo -> setClickAndCollect(orderTrackerInfo) }
            .distinct { orderTrackerInfo -> Pair(orderTrackerInfo.order, orderTrackerInfo.orderItem) }
    }

    // Products missing from the search result are loaded one by one
    private fun processSearchResult(searchResult: SearchDTO): Observable<MutableList<ProductDTO>> {
        // Ids the search returned are removed, so only the missing ones are loaded below; for
        // example, ids [1, 2, 3] with summaries for 1 and 3 leave [2], which ProductRx then
        // fetches.
        for (productSummary in searchResult.products.entries) {
            productSummaries.put(productSummary.id, productSummary)
            allProductIds.remove(productSummary.id)
        }
        // The collected list only marks that all loads have finished; refreshOrder ignores it and
        // reads productDetails, which doOnNext fills.
        return Observable.fromIterable(allProductIds)
            .flatMap { productId ->
                ProductRx.getProductById(productId)
                    .doOnNext { product -> productDetails.put(productId, product) }
            }
            .toList()
            .toObservable()
    }

    // The flag is set only while the user is not yet a customer, so a true value is never turned
    // back to false here.
    private fun saveIsCustomer(isCustomer: Boolean) {
        if (!userRepository.isCustomer()) {
            userRepository.setIsCustomer(isCustomer)
        }
    }

    // A missing pair or order item yields OrderTrackerInfo(-1).
    private fun updateOrderInfo(orderItemPair: Pair<OrderDTO?, OrderItemDTO?>?): OrderTrackerInfo {
        if (orderItemPair?.second != null) {
            val orderTrackerInfo = OrderTrackerInfo(orderItemPair.second!!.merchantId)
            val order = orderItemPair.first
            if (order?.items != null) {
                // Marks the order's beauty products, preferring the search summaries over full products
                for (itemDTO in order.items!!) {
                    val productSummary = productSummaries.get(itemDTO.productId)
                    // When a summary exists, the full product is not consulted, even if the
                    // summary has no categories.
                    if (productSummary != null) {
                        if (productSummary.categories.isNotEmpty() &&
                            ProductHelper.isBeautyProduct(productSummary.categories) &&
                            !order.beautyProducts.contains(productSummary.id)
                        ) {
                            order.beautyProducts.add(productSummary.id)
                        }
                        continue
                    }
                    val product = productDetails.get(itemDTO.productId)
                    if (product != null && product.categories.isNotEmpty() &&
                        ProductHelper.isBeautyProduct(product.categories) &&
                        !order.beautyProducts.contains(product.id)
                    ) {
                        order.beautyProducts.add(product.id)
                    }
                }
            }
            orderTrackerInfo.order = orderItemPair.first
            orderTrackerInfo.orderItem = orderItemPair.second!!
            // Clearing here ends the shared state for this item, so the next item starts with no
            // collected ids or lookups.
            productSummaries.clear()
            productDetails.clear()
            allProductIds.clear()
            return orderTrackerInfo
        }
        return OrderTrackerInfo(-1)
    }


    // The count is kept in UserRepository, so clearOrderTrackerData does not reset it.
    override var countOfDismissedNotifyOrdersUpdates: Int
        get() = userRepository.countOfDismissedNotifyOrdersUpdates
        set(total) {
            userRepository.countOfDismissedNotifyOrdersUpdates = total
        }

    // Adds one by reading the stored count and writing the new value back.
    override fun increaseCountOfDismissNotifyMe() {
        userRepository.countOfDismissedNotifyOrdersUpdates =
            userRepository.countOfDismissedNotifyOrdersUpdates + 1
    }

    companion object {
        private const val DEFAULT_ORDERS_PAGE = 1
        private const val DEFAULT_ORDERS_RANGE = 180

        @Volatile
        private var instance: OrdersRepository? = null
        /**
         * Same double-checked locking as the other repositories: the volatile read skips the lock,
         * and the second check stops a second instance from being created.
         */
        fun getInstance(): OrdersRepository =
            instance ?: synchronized(this) {
                instance ?: OrdersRepositoryImpl().also { instance = it }
            }

        /**
         * Leaves isClickAndCollect unchanged when the info has no order.
         */
        private fun setClickAndCollect(orderTrackerInfo: OrderTrackerInfo) {
            val order = orderTrackerInfo.order
            if (order != null) {
                orderTrackerInfo.isClickAndCollect =
                    OrderUtils.checkClickAndCollect(orderTrackerInfo.orderItem, order.clickAndCollect)
            }
        }
    }
}

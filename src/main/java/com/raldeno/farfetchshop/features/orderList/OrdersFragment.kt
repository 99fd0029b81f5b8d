/*
 * Shows one tab of the order list, paging orders from the presenter into an adapter with sticky
 * headers. It switches between a placeholder, an empty-orders view and the list. The "OrdersTab"
 * argument set by newInstance marks the presenter as active or past orders and sets the flag
 * passed to order details. Loads start on view creation when the adapter is empty, on scrolling
 * near the end, on retry and after an error is removed. Each load stops early once the presenter
 * reports no more orders. A notify card subscribes the user to order updates and is hidden when
 * the subscription publisher reports success.
 */
package com.raldeno.farfetchshop.features.orderList

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.ds.cards.DSOrdersNotifyCard
import com.raldeno.branding.utils.gone
import com.raldeno.common.extensions.navigateTo
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.farfetchshop.features.orderList.components.OrdersAdapter
import com.raldeno.farfetchshop.features.orderList.components.OrdersListHostAdapter
import com.raldeno.farfetchshop.features.orderList.uiModels.OrderUIModel
import com.raldeno.farfetchshop.features.orderList.uiModels.OrdersUIModel
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter
import com.raldeno.ui.extensions.animations.goneFadingOut
import com.raldeno.toolkit.http.RequestError
import com.raldeno.ui.listeners.EndlessRecyclerOnScrollListener
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class OrdersFragment : FFParentFragment<OrdersPresenter>(), FFBaseRecyclerAdapter.OnRecyclerItemClickListener {
    private lateinit var bottomLoader: ProgressBar
    private lateinit var ordersPlaceholder: View
    private lateinit var emptyOrdersView: View
    private lateinit var notifyCard: DSOrdersNotifyCard
    private lateinit var ordersRecyclerView: RecyclerView
    private lateinit var ordersAdapter: OrdersAdapter
    private lateinit var startShoppingButton: View

    private var isActiveOrders: Boolean = false

    companion object {
        const val TAG = "OrdersFragment"

        @JvmStatic
        fun newInstance(position: Int): OrdersFragment {
            val fragment = OrdersFragment()
            val args = bundleOf("OrdersTab" to position)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Tracking is sent before the subscribe request, and the card is hidden at once without
     * waiting for the result.
     */
    private fun onNotifyMeSubscribed(view: DSOrdersNotifyCard) {
        mDataSource?.trackOnSubscribeToOrderUpdates()
        mDataSource?.onSubscribeToOrderUpdates()
        view.gone()
    }

    /**
     * While loading, the full-screen loader is used only when the presenter has no final order
     * models yet; otherwise the bottom spinner marks a next-page load. If mDataSource is null,
     * isEmpty is false and the bottom spinner is used. Turning loading off hides both loaders.
     */
    private fun updateBottomLoader(showLoading: Boolean) {
        when {
            showLoading -> {
                val isEmpty = mDataSource?.finalOrderUIModels?.isEmpty() == true

                when {
                    isEmpty -> showMainLoading(true)
                    else -> bottomLoader.visibility = View.VISIBLE
                }
            }

            else -> {
                showMainLoading(false)
                bottomLoader.visibility = View.GONE
            }
        }
    }

    fun dismissNotifyMe() {
        notifyCard.gone()
    }

    override fun getResourceLayout(): Int {
        return R.layout.content_orders_fragment
    }

    /**
     * The visibility switch runs in the fade-out callback. With zero elements the empty-orders
     * view appears; otherwise the list does.
     */
    private fun updateOrdersPlaceholder() {
        when (ordersAdapter.elementsCount) {
            0 -> {
                ordersPlaceholder.goneFadingOut {
                    emptyOrdersView.visibility = View.VISIBLE
                }
            }
            else -> ordersPlaceholder.goneFadingOut {
                ordersRecyclerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The third callback receives a loading flag that drives the loaders. On error, both loaders
     * are hidden, a full-screen error is raised and the placeholder is swapped out.
     */
    private fun loadOrders() {
        if (!dataSource.canLoadMoreOrders()) return

        addDisposable(
            dataSource.loadData()
                .uiSubscribe(
                    {
                        showOrders(it)
                    },
                    {
                        updateBottomLoader(false)
                        checkError(it)
                        updateOrdersPlaceholder()
                    },
                    {
                        updateBottomLoader(it)
                    }
                )
        )
    }

    /**
     * Each call subscribes again to the card check. The card is shown only on true, and errors are
     * ignored.
     */
    private fun showOrders(ordersUIModel: OrdersUIModel?) {
        addDisposable(
            dataSource.shouldShowOrderUpdatesCard().uiSubscribe({ shouldShow ->
                if (shouldShow == true) {
                    notifyCard.visibility = View.VISIBLE
                    notifyCard.setOnClickListener { onNotifyMeSubscribed(notifyCard) }
                }
            }, {})
        )
        ordersUIModel?.let { model ->
            val orders = model.orderList.toMutableList()
            // Subscribed orders first, then the most recent ones
            orders.sortWith(Comparator { order1, order2 ->
                val subscribedFirst = -1
                when {
                    order1.isSubscribing && !order2.isSubscribing -> subscribedFirst
                    !order1.isSubscribing && order2.isSubscribing -> -subscribedFirst
                    else -> order1.getSortingDate().compareTo(order2.getSortingDate()) * subscribedFirst
                }
            })
            // Only model.orderList is sorted; items already in the adapter are not re-sorted with
            // it.
            ordersAdapter.addAll(orders, false, true)

            updateOrdersPlaceholder()
        }
    }

    /**
     * A null item ignores the click. Otherwise the tab is read from the arguments again, and the
     * order is opened with a flag saying whether this is the active-orders tab.
     */
    override fun onRecyclerItemClick(position: Int, viewHolder: RecyclerView.ViewHolder) {
        (ordersAdapter.getItem(position) as OrderUIModel?)?.let {
            val tab = arguments?.getInt("OrdersTab")
            val isActiveOrder = (tab == OrdersListHostAdapter.OrdersListType.ActiveOrder.position)

            val action = OrdersHostFragmentDirections.openOrderDetails(it.order, isActiveOrder)
            navigateTo(action)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter starts with an empty list, so the emptiness check at the end of
        // onViewCreated decides whether to fetch.
        ordersAdapter = OrdersAdapter(
            activity,
            imageLoader
        ).apply {
            setRecyclerItemClickListener(this@OrdersFragment)
            addAll(ArrayList<OrderUIModel>())
        }

        // The tab type is pushed into the presenter before any load below runs.
        isActiveOrders =
            arguments?.getInt("OrdersTab") == OrdersListHostAdapter.OrdersListType.ActiveOrder.position
        mDataSource?.isActiveOrders?.set(isActiveOrders)

        bottomLoader = view.findViewById(R.id.ff_bottom_progress_bar)
        emptyOrdersView = view.findViewById(R.id.empty_order_view)
        ordersPlaceholder = view.findViewById(R.id.orders_placeholder)
        ordersRecyclerView = view.findViewById(R.id.orders_list)
        startShoppingButton = emptyOrdersView.findViewById(R.id.start_shopping_button)
        notifyCard = view.findViewById(R.id.order_notify_card)

        // This replaces the earlier orders_list reference with the same view after attaching the
        // layout manager, adapter, sticky-header decoration and paging listener.
        ordersRecyclerView = view.findViewById<RecyclerView>(R.id.orders_list).apply {
            val layoutManager = LinearLayoutManager(context)
            this.layoutManager = layoutManager
            adapter = ordersAdapter
            addItemDecoration(StickyRecyclerHeadersDecoration(ordersAdapter))
            addOnScrollListener(object : EndlessRecyclerOnScrollListener(layoutManager) {
                // A page load starts only when the presenter still has pages left. The method
                // always returns false.
                override fun onLoadMore(): Boolean {
                    mDataSource?.takeIf { !it.hasNoMorePagesToLoad() }
                        ?.let {
                            loadOrders()
                        }

                    return false
                }
            })
        }

        // Orders the presenter already holds are shown without a network call, which fills the
        // adapter so the final check skips loading.
        if (dataSource.ordersUIModel.orderList.isNotEmpty()) {
            showOrders(dataSource.ordersUIModel)
        }

        // The publisher may be null. The result is handled on the main thread, a true result hides
        // the card, and the subscription is tied to this fragment.
        dataSource.fetchOrderUpdatesSubscriptionsPublisher()?.let {
            it
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { subscribeResultOK ->
                    if (subscribeResultOK == true) {
                        dismissNotifyMe()
                    }
                }.addDisposable(this)
        }

        startShoppingButton.setOnClickListener {
            navigateTo(OrdersFragmentDirections.openShopping())
        }

        dataSource.setOnClickRetryListener {
            loadOrders()
        }

        // An empty adapter triggers the first fetch. Otherwise only the placeholder and the
        // notify-card check are refreshed.
        if (ordersAdapter.items.isEmpty()) {
            loadOrders()
        } else {
            updateOrdersPlaceholder()
            dataSource.shouldShowOrderUpdatesCard().uiSubscribe({ shouldShow ->
                if (shouldShow == true) {
                    notifyCard.visibility = View.VISIBLE
                    notifyCard.setOnClickListener { onNotifyMeSubscribed(notifyCard) }
                }
            }, {})
        }
    }

    private fun checkError(error: RequestError) {
        dataSource.onFullScreenError(error, getString(R.string.generic_please_try_again_error))
    }

    /**
     * After the error view is cleared, the full-screen loader is shown and loading is retried.
     */
    override fun removeError() {
        super.removeError()
        showMainLoading(true)
        loadOrders()
    }
}

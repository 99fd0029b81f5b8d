/*
 * Renders the home order-tracker row: the holder claims HomeOrderTrackerUIModel items, inflates
 * the row layout, and passes binding and recycling to its inner VH. VH owns a horizontal carousel
 * of orders that snaps one card per swipe, and keeps its scroll offset in the shared
 * RecyclerViewScrollStateHolder. bind registers the list and restores the offset after a fresh
 * adapter is attached, and recycle saves the offset when the row is recycled. Order clicks,
 * tracking-switch changes and reaching the last card go out through the constructor callbacks.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.core.images.ImageLoader
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.home.HomeVHListener
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState
import com.raldeno.farfetchshop.features.home.uimodels.HomeOrderTrackerUIModel
import com.raldeno.farfetchshop.features.orderDetails.components.OrderTrackerAdapter
import com.raldeno.sdk.models.order.OrderDTO
import com.raldeno.ui.RecyclerViewMarginItemDecoration
import com.raldeno.ui.viewholders.RecyclerViewScrollStateHolder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class OrderTrackerUnitTypeHolder(
    private val listener: HomeVHListener,
    private val imageLoader: ImageLoader,
    private val disposable: CompositeDisposable,
    private val onOrderClick: (OrderDTO, Int) -> Unit,
    private val ordersPublisher: BehaviorSubject<Boolean>?,
    private val onLastItemSeen: () -> Unit,
    private val scrollStateHolder: RecyclerViewScrollStateHolder,
    private val onOrdersTrackStateChange: (Boolean) -> Unit
) : FFMultiTypeHolder<OrderTrackerUnitTypeHolder.VH, HomeOrderTrackerUIModel>() {

    /**
     * Matches on type alone, so this holder takes the model in every state, including ones bind
     * ignores.
     */
    override fun isViewType(obj: Any): Boolean {
        return obj is HomeOrderTrackerUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): VH {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.typeholder_home_order_tracker, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(item: HomeOrderTrackerUIModel, holder: VH) {
        holder.bind(item)
    }

    /**
     * Saves the carousel offset so a later bind of this row can restore it.
     */
    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

    inner class VH(itemView: View) : FFMultiTypeAdapter.VH(itemView),
        RecyclerViewScrollStateHolder.NestedRecyclerViewScrollStateKeyProvider {

        /**
         * Assigned once in init from the inflated layout and reused by every bind and recycle.
         */
        private val recyclerView: RecyclerView
        /**
         * Replaced by each bind that has orders, and read by the snap helper, so it has to be set
         * before the carousel is swiped.
         */
        lateinit var orderTrackerAdapter: OrderTrackerAdapter

        init {

            // Read once per holder and passed to the margin decoration together with the spacing.
            val isRtl = itemView.context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

            itemView.findViewById<RecyclerView>(R.id.home_order_tracker_recycler_view).also {

                // Snaps one card at a time and reports when the last card is reached
                val snapHelper: PagerSnapHelper = object : PagerSnapHelper() {
                    override fun findTargetSnapPosition(
                        layoutManager: RecyclerView.LayoutManager,
                        velocityX: Int,
                        velocityY: Int
                    ): Int {
                        // With no snapped child, for example an empty list, NO_POSITION means no
                        // snap target is chosen.
                        val centerView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION

                        // Velocity is not used: the target is the card findSnapView picked, the
                        // one closest to the center.
                        val position = layoutManager.getPosition(centerView)

                        // Example: with 3 orders, itemCount is 3, so settling on position 2 calls
                        // onLastItemSeen, and it is called again on each later fling that lands
                        // there.
                        if (position == orderTrackerAdapter.itemCount.minus(1)) {
                            onLastItemSeen()
                        }

                        return position
                    }
                }

                snapHelper.attachToRecyclerView(it)

                // Added once in init rather than in bind, so rebinding does not stack margins.
                it.addItemDecoration(
                    RecyclerViewMarginItemDecoration(
                        it.resources.getDimensionPixelSize(com.raldeno.branding.R.dimen.spacing_C16),
                        isRtl
                    )
                )

                recyclerView = it
            }
        }

        fun bind(item: HomeOrderTrackerUIModel) {

            // Any other state leaves the row as the last bind left it.
            if (item.state == HomeModuleState.LOADED) {

                val pagination = item.orders
                val ordersNotificationsEnabled = item.isOrdersNotificationsEnabled
                val adapterPosition = bindingAdapterPosition
                // Registers the list with this VH as key provider before content is set.
                scrollStateHolder.setupRecyclerView(recyclerView, this)

                pagination.also {
                    if (it.isNotEmpty()) {
                        recyclerView.visible()
                        // A new adapter is built on every bind, wired to the constructor's
                        // callbacks and publisher.
                        orderTrackerAdapter =
                            OrderTrackerAdapter(
                                imageLoader,
                                disposable,
                                { orderTracker, position ->
                                    onOrderClick(
                                        orderTracker,
                                        position
                                    )
                                },
                                onOrdersTrackStateChange = onOrdersTrackStateChange,
                                ordersPublisher = ordersPublisher
                            )
                        orderTrackerAdapter.addOrderList(it, ordersNotificationsEnabled)
                        val layoutManager: LinearLayoutManager =
                            LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
                        recyclerView.adapter = orderTrackerAdapter
                        recyclerView.layoutManager = layoutManager
                        // Runs after the adapter and layout manager are set, so the saved offset
                        // applies to the new content.
                        scrollStateHolder.restoreScrollState(recyclerView, this)
                    } else {
                        // An empty list only hides the carousel and keeps the previous adapter
                        // attached.
                        recyclerView.gone()
                    }
                }
            }
        }

        fun getItemView(): View {
            return itemView
        }

        /**
         * This key provider is passed to every setup, restore and save call, and it always returns
         * null.
         */
        override fun getScrollStateKey(): String? {
            return null
        }

        fun recycle() {
            scrollStateHolder.saveScrollState(recyclerView, this)
        }

    }
}

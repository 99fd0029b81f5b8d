/*
 * Lists the user's order cards on the home screen, followed by one extra card holding the order
 * updates switch. addOrderList replaces the cards and the switch state, then redraws everything.
 * The order card holders read the adapter's own list by position. The switch card gets the
 * callback, publisher and disposable handed in at construction.
 */
package com.raldeno.farfetchshop.features.orderDetails.components

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.core.images.ImageLoader
import com.raldeno.data.model.order.OrderTrackerInfo
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.home.components.OrderCardViewHolder
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.TrackerCardViewHolder
import com.raldeno.sdk.models.order.OrderDTO
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Home strip of order cards, followed by a card with the order updates switch.
 */
class OrderTrackerAdapter(
    private val imageLoader: ImageLoader,
    private val disposable: CompositeDisposable,
    private val onOrderClick: (OrderDTO, Int) -> Unit,
    private val onOrdersTrackStateChange: (Boolean) -> Unit,
    private val ordersPublisher: BehaviorSubject<Boolean>?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The same list instance is given to every order card holder, which reads it by position.
     */
    private val orders = mutableListOf<OrderTrackerInfo>()
    /**
     * This value is handed to the switch card only when its holder is created.
     */
    private var ordersNotificationsEnabled = false

    fun addOrderList(orderList: List<OrderTrackerInfo>, isOrdersNotificationsEnabled: Boolean) {
        orders.clear()
        orders.addAll(orderList)
        ordersNotificationsEnabled = isOrdersNotificationsEnabled
        notifyDataSetChanged()
    }

    /**
     * The switch card appears only when there is at least one order: 3 orders give 4 rows, and no
     * orders give 0.
     */
    override fun getItemCount(): Int = if (orders.isEmpty()) 0 else orders.size + 1

    /**
     * Every position past the orders is the switch card; with 3 orders, positions 0 to 2 are
     * orders and 3 is the switch.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < orders.size) ORDER_CARD else TRACKER_CARD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == ORDER_CARD) {
            OrderCardViewHolder(
                inflater.inflate(R.layout.home_unit_order_tracker, parent, false),
                imageLoader,
                onOrderClick,
                orders
            )
        } else {
            TrackerCardViewHolder(
                inflater.inflate(R.layout.home_unit_order_tracker_switch, parent, false),
                onOrdersTrackStateChange,
                ordersNotificationsEnabled,
                ordersPublisher,
                disposable
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only order cards need the position; the switch card binds without one.
        when (holder) {
            is OrderCardViewHolder -> holder.bind(position)
            is TrackerCardViewHolder -> holder.bind()
        }
    }

    private companion object {
        const val ORDER_CARD = 0
        const val TRACKER_CARD = 1
    }
}

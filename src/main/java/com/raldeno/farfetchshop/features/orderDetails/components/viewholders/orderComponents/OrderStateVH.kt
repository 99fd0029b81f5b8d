/*
 * Shows an order's status steps in a horizontal list and scrolls it smoothly to the relevant step.
 * The RecyclerView and its horizontal layout manager are created once per holder. Each bind
 * creates a new OrdersViewStateAdapter with the step items and attaches it. It then starts the
 * holder's single smooth scroller, unless the order is cancelled.
 */
package com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents

import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.raldeno.branding.R
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.OrdersViewStateAdapter
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.OrderStateGraphUIModel

/**
 * View Holder used to host RV for Order State
 */
class OrderStateVH(val parent: ViewGroup) :
    BaseOrderDetailsVH(
        OrderDetailsViewType.ORDER_STATE,
        RecyclerView(parent.context).apply {
            val margin = resources.getDimension(R.dimen.spacing_C24).toInt()
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    bottomMargin = margin
                    topMargin = margin
                }
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    ) {
    // Sets the total duration, in milliseconds, of a scroll across the whole list.
    private val scrollSpeedNumerator = 500f
    private val linearSmoothScroller = object : LinearSmoothScroller(parent.context) {

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // LinearSmoothScroller treats this value as milliseconds per pixel. Dividing 500 by
            // the horizontal scroll range makes crossing the full range take about 500 ms; for
            // example, a range of 2000 px gives 0.25 ms per pixel.
            return scrollSpeedNumerator / ((itemView as? RecyclerView)?.computeHorizontalScrollRange() ?: 0)
        }
    }

    fun bind(orderState: OrderStateGraphUIModel) {
        with(OrdersViewStateAdapter()) {
            setItems(orderState.items)
            (itemView as? RecyclerView)?.let {
                it.adapter = this
                if (!orderState.isOrderCancelled) {
                    // A completed order scrolls to the last step, itemCount - 1 (for example,
                    // index 4 of 5 items). Otherwise the model's status position is the target.
                    if (orderState.isOrderCompleted) {
                        linearSmoothScroller.targetPosition = itemCount - 1
                    } else {
                        linearSmoothScroller.targetPosition = orderState.statusPosition
                    }
                    it.layoutManager?.startSmoothScroll(linearSmoothScroller)
                }
            }
        }
    }
}

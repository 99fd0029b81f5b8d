/*
 * Feeds a RecyclerView with order state steps and picks a holder class for the first, middle and
 * last steps. setItems swaps in the whole list and redraws it. All three holders are built on the
 * same layout, and each binds its step itself.
 */
package com.raldeno.farfetchshop.features.orderDetails.components.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderState.EndStateViewHolder
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderState.InitialStateViewHolder
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderState.MiddleStateViewHolder
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderState.StateViewHolder
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderStateUIModel

/**
 * Horizontal order timeline: the first step, the steps in between and the last step.
 */
class OrdersViewStateAdapter : RecyclerView.Adapter<StateViewHolder>() {

    private var items: List<OrderStateUIModel> = emptyList()

    fun setItems(items: List<OrderStateUIModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The initial flag is checked first, so a step flagged both initial and final counts as
     * initial. A step with neither flag is a middle step.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item.isInitialState -> INITIAL_STATE
            item.isFinalState -> FINAL_STATE
            else -> MIDDLE_STATE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StateViewHolder {
        // The layout is the same for every view type; only the holder class changes.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.order_state_item, parent, false)
        return when (viewType) {
            INITIAL_STATE -> InitialStateViewHolder(view)
            FINAL_STATE -> EndStateViewHolder(view)
            else -> MiddleStateViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: StateViewHolder, position: Int) {
        // Each holder draws its step from the model at that position.
        holder.bind(items[position])
    }

    /** How the line on either side of a step is drawn. */
    enum class StateProgressViewType { Line, Dash }

    /** Icon of a reached step. */
    enum class StateIconViewType { InProgress, Closed, Canceled }

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    private companion object {
        const val INITIAL_STATE = 0
        const val MIDDLE_STATE = 1
        const val FINAL_STATE = 2
    }
}

/*
 * Shows paged OrderItem rows and binds each one with the delete callback. Paging's diff treats
 * rows with the same order id as one row and redraws it when the two items are not equal.
 */
package com.raldeno.orderslice.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.raldeno.orderslice.databinding.ViewOrderListItemBinding
import com.raldeno.orderslice.models.OrderItem

/** The paged order list; [onClickDelete] gets the id of the order whose delete action was tapped. */
class OrderListAdapter(
    private val onClickDelete: (orderId: String) -> Unit
) : PagingDataAdapter<OrderItem, OrderListViewHolder>(DIFF) {

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OrderListViewHolder(
        ViewOrderListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * getItem returns null for a placeholder that is not yet loaded, and the holder receives that
     * null.
     */
    override fun onBindViewHolder(holder: OrderListViewHolder, position: Int) =
        holder.bind(getItem(position), onClickDelete)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<OrderItem>() {
            override fun areItemsTheSame(oldItem: OrderItem, newItem: OrderItem) = oldItem.orderId == newItem.orderId
            override fun areContentsTheSame(oldItem: OrderItem, newItem: OrderItem) = oldItem == newItem
        }
    }
}

/*
 * Binds the last step of the order progress timeline, which has no line after its marker, so the
 * end line is hidden in every state.
 */
package com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderState

import android.view.View
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.branding.utils.gone
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.OrdersViewStateAdapter
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderStateUIModel

class EndStateViewHolder(view: View) : StateViewHolder(view) {
    override fun bind(item: OrderStateUIModel) {
        super.bind(item)

        endLineStateView.gone()

        // Canceled is checked before completed, so an item flagged as both shows the cross icon.
        if (item.isCanceled) {

            stateName.setTextAppearance(R.style.ds_body_bold)

            updateStateIcon(OrdersViewStateAdapter.StateIconViewType.Canceled)
            // A reached end state is joined to the previous step by a solid line.
            setStartAndEndStateView(
                startStyle = OrdersViewStateAdapter.StateProgressViewType.Line
            )
        } else if (item.isCompleted) {
            updateStateIcon(OrdersViewStateAdapter.StateIconViewType.Closed)
            setStartAndEndStateView(
                startStyle = OrdersViewStateAdapter.StateProgressViewType.Line
            )
            stateName.setTextAppearance(R.style.ds_body_bold)
        } else {
            // An end state that has not been reached is not made bold here. It shows an empty gray
            // dot and is joined to the previous step by a dashed line.
            stateDot.background = ContextCompat.getDrawable(
                itemView.context,
                com.raldeno.farfetchshop.R.drawable.gray_empty_circle
            )

            setStartAndEndStateView(
                startStyle = OrdersViewStateAdapter.StateProgressViewType.Dash
            )
        }
    }
}

/*
 * Binds a step between the first and last of the order progress timeline. It picks the step's
 * icon, name style and the style of the lines on both sides from three flags.
 */
package com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderState

import android.view.View
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.OrdersViewStateAdapter
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderStateUIModel

class MiddleStateViewHolder(view: View) : StateViewHolder(view) {
    override fun bind(item: OrderStateUIModel) {
        super.bind(item)
        // isCurrentState is checked first, and inProgress only counts when the step is not
        // current. Any other step is drawn as passed, with solid lines on both sides.
        if (item.isCurrentState) {
            if (item.isCompleted) {
                // The tick is set straight on the image rather than through updateStateIcon, so it
                // gets no oval backing and this branch does not change the image's visibility.
                stateImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ds_icon_tick_circle
                    )
                )

                setStartAndEndStateView(
                    startStyle = OrdersViewStateAdapter.StateProgressViewType.Line,
                    endStyle = OrdersViewStateAdapter.StateProgressViewType.Line
                )
            } else {
                updateStateIcon(OrdersViewStateAdapter.StateIconViewType.InProgress)
                stateName.setTextAppearance(R.style.ds_body_bold)

                setStartAndEndStateView(
                    startStyle = OrdersViewStateAdapter.StateProgressViewType.Line,
                    endStyle = OrdersViewStateAdapter.StateProgressViewType.Dash
                )
            }
        } else if (item.inProgress) {
            // A step not yet reached shows an empty gray dot with dashed lines on both sides.
            stateDot.background = ContextCompat.getDrawable(
                itemView.context,
                com.raldeno.farfetchshop.R.drawable.gray_empty_circle
            )
            setStartAndEndStateView(
                startStyle = OrdersViewStateAdapter.StateProgressViewType.Dash,
                endStyle = OrdersViewStateAdapter.StateProgressViewType.Dash
            )

        } else {
            setStartAndEndStateView(
                startStyle = OrdersViewStateAdapter.StateProgressViewType.Line,
                endStyle = OrdersViewStateAdapter.StateProgressViewType.Line
            )
        }
    }
}

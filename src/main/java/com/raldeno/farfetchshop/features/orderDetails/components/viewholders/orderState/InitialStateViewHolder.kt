/*
 * Binds the first step of the order progress timeline, which has no line before its marker, so the
 * start line is hidden in every state.
 */
package com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderState

import android.view.View
import com.raldeno.branding.R
import com.raldeno.branding.utils.gone
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.OrdersViewStateAdapter
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderStateUIModel

class InitialStateViewHolder(view: View) : StateViewHolder(view) {
    override fun bind(item: OrderStateUIModel) {
        super.bind(item)

        // While this is the current step, its name is bold, it shows the in-progress icon and a
        // dashed line leads on. Otherwise the following line is solid.
        if (item.isCurrentState) {

            stateName.setTextAppearance(R.style.ds_body_bold)

            updateStateIcon(OrdersViewStateAdapter.StateIconViewType.InProgress)
            setStartAndEndStateView(
                endStyle = OrdersViewStateAdapter.StateProgressViewType.Dash,
            )
        } else {
            setStartAndEndStateView(endStyle = OrdersViewStateAdapter.StateProgressViewType.Line)
        }

        startLineStateView.gone()
    }
}

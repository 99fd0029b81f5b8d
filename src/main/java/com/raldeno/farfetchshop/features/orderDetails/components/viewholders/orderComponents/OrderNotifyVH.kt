/*
 * Shows a notification opt-in card in the order details list. The card view and its start and end
 * margins are created once per holder. bind fills in the card's three texts from string resources
 * and wires its notify and close buttons to ClickEvents that carry the holder's adapter position.
 */
package com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

import com.raldeno.branding.R
import com.raldeno.branding.ds.cards.DSOrdersNotifyCard
import com.raldeno.branding.utils.visible
import com.raldeno.farfetchshop.features.orderDetails.components.ClickEvent
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType

/**
 * View Holder used to host [DSOrdersNotifyCard]
 */
class OrderNotifyVH(context: Context) :
    BaseOrderDetailsVH(
        OrderDetailsViewType.NOTIFY_ORDERS,
        DSOrdersNotifyCard(context).apply {
            /**
             * The dimension is read in pixels and truncated to Int, and that one value is used for
             * both the start and end margins.
             */
            val margin = resources.getDimension(R.dimen.spacing_C16).toInt()
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    marginStart = margin
                    marginEnd = margin
                }
        }
    ) {
    fun bind(clickListener: (ClickEvent) -> Unit) {
        (itemView as? DSOrdersNotifyCard)?.apply {
            visible()
            with(context) {
                setupCard(
                    getString(com.raldeno.farfetchshop.R.string.order_notify_card_title),
                    getString(com.raldeno.farfetchshop.R.string.orders_details_notify_card_text),
                    getString(com.raldeno.farfetchshop.R.string.product_detail_notify_me),
                    btnNotifyListener = {
                        clickListener.invoke(ClickEvent.OrdersNotifyAccept(bindingAdapterPosition))
                    },
                    btnCloseListener = {
                        clickListener.invoke(ClickEvent.OrdersNotifyClose(bindingAdapterPosition))
                    }
                )
            }
        }
    }
}

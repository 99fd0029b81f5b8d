/*
 * Shows pre-order arrival details in an expandable cell that opens by itself after binding. bind
 * sets the title, inflates a fresh info layout into the cell, and fills its message with the
 * pre-order value. It wires the learn-more button to a ClickEvent and makes a click on the cell
 * expand it. A one-shot pre-draw listener then expands the content before the cell is next drawn.
 */
package com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.widgets.expandable.FFbExpandableCollapseCell
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.orderDetails.components.ClickEvent
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.PreOrderExpandableUIModel

/**
 * View Holder used to host [FFbExpandableCollapseCell] that contains PreOrder information
 */
class PreOrderExpandableVH(val context: Context) :
    BaseOrderDetailsVH(
        OrderDetailsViewType.PRE_ORDER,
        FFbExpandableCollapseCell(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    ) {

    fun bind(preOrder: PreOrderExpandableUIModel, clickListener: (ClickEvent) -> Unit) {
        (itemView as? FFbExpandableCollapseCell)?.apply {
            with(context) {
                setText(getString(R.string.preorder_arrival_title))

                // A new info view is inflated with no parent on every bind and handed to
                // setContentView.
                val infoViewGroup = LayoutInflater.from(context)
                        .inflate(R.layout.content_expandable_pre_order_info, null) as LinearLayout
                setContentView(infoViewGroup)

                infoViewGroup.findViewById<TextView>(R.id.pre_order_more_info_message)
                        .text = getString(R.string.preorder_arrival_message, preOrder.preOrder)

                // The button lookup uses ?., so a layout without learn_more_btn simply gets no
                // listener.
                infoViewGroup.findViewById<DSButtonSecondary>(R.id.learn_more_btn)?.setOnClickListener {
                    clickListener.invoke(ClickEvent.PreOrderLearnMoreTapped)
                }

                setOnClickListener {
                    expandContent()
                }

                visibility = View.VISIBLE

                viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // The listener removes itself first, so it runs once per bind. Returning
                        // false cancels the current draw pass, so the next draw shows the expanded
                        // content.
                        viewTreeObserver.removeOnPreDrawListener(this)
                        expandContent()
                        return false
                    }
                })
            }
        }
    }
}

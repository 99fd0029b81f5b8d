/*
 * Builds the order cancellation section from an expandable cell created in code rather than
 * inflated. bind sets the title, inflates fresh content and installs it in the cell, then picks
 * the description text based on whether the order is a pre-order. It sends CancelItemTapped to the
 * listener when the cancel button is pressed, toggles the cell on taps, and expands it once just
 * before its next draw.
 */
package com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnPreDrawListener
import android.widget.LinearLayout
import android.widget.TextView
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.widgets.expandable.FFbExpandableCollapseCell
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.orderDetails.components.ClickEvent
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.CancelProductExpandableUIModel

/**
 * View holder for the order cancellation section
 */
class CancelProductExpandableVH(val context: Context): BaseOrderDetailsVH(
    OrderDetailsViewType.CANCEL_ORDER,
    FFbExpandableCollapseCell(context).apply {
        /**
         * The cell has no parent at construction time, so the holder gives it full-width,
         * wrap-height layout params itself.
         */
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
) {
    /**
     * Method that fills the holder information
     */
    @SuppressLint("InflateParams")
    fun bind(cancelData: CancelProductExpandableUIModel, clickListener: (ClickEvent) -> Unit) {
        val view = itemView
        if (view is FFbExpandableCollapseCell) {
            view.setText(
                context.getString(
                    if (cancelData.preOrder) R.string.preorder_cancel_title else R.string.preorder_cancel_title
                )
            )

            // A new content layout is inflated on every bind. It is inflated with a null root,
            // which is why InflateParams is suppressed.
            val contentView = LayoutInflater.from(context)
                .inflate(R.layout.content_expandable_pre_order_cancel, null) as LinearLayout
            view.setContentView(contentView)

            // The description and the button are looked up through the cell after its content has
            // been set, not through contentView directly.
            val descriptionTextView = view.findViewById<TextView>(R.id.order_details_return_policy_desc_tv)

            if (cancelData.preOrder) {
                descriptionTextView.setText(R.string.preorder_cancel_message)
            } else {
                descriptionTextView.setText(R.string.cancel_message)
            }

            val button = view.findViewById<DSButtonSecondary>(R.id.cancel_btn)
            // The safe call means that if the button is not found, no listener is attached and
            // nothing fails.
            button?.setOnClickListener { clickListener(ClickEvent.CancelItemTapped) }

            // A tap anywhere on the cell switches it between expanded and collapsed, depending on
            // its current state.
            view.setOnClickListener { if (view.isExpanded()) view.collapseContent() else view.expandContent() }
            view.visibility = VISIBLE
            view
                .viewTreeObserver.addOnPreDrawListener(object : OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        view.viewTreeObserver.removeOnPreDrawListener(this)
                        view.expandContent()
                        return false
                    }
                })
        }
    }
}

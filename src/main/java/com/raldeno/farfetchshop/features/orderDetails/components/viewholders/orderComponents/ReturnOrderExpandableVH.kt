/*
 * Shows an order's return information in an expandable cell, and fills new content into that cell
 * on every bind. The constructor builds the cell. bind picks the title and description from
 * ReturnOrderUIModel, hides the return button when no return can be started, and underlines the
 * policy link. Both taps go to the caller's listener as ClickEvent values. A one-shot pre-draw
 * listener expands the content before the cell is drawn after binding.
 */
package com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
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
import com.raldeno.farfetchshop.features.orderDetails.uimodels.ReturnTypeInfo
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.ReturnOrderUIModel

/**
 * The item view is built in code as a full-width, content-height FFbExpandableCollapseCell, which
 * is what lets bind cast itemView back to that type.
 */
class ReturnOrderExpandableVH(val context: Context) :
    BaseOrderDetailsVH(
        OrderDetailsViewType.RETURN_ORDER,
        FFbExpandableCollapseCell(context).apply {
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
        }
    ) {

    fun bind(returnOrder: ReturnOrderUIModel, clickListener: (ClickEvent) -> Unit) {
        (itemView as? FFbExpandableCollapseCell)?.let {
            // Each bind inflates a new content layout without a parent and hands it to the cell
            // with setContentView, so the views found below belong only to this bind.
            val view: LinearLayout =
                LayoutInflater.from(context).inflate(
                    R.layout.content_expandable_info_order_details,
                    null
                ) as LinearLayout

            val infoDescription = view.findViewById<TextView>(R.id.order_details_return_policy_desc_tv)
            val infoReturnBtn = view.findViewById<DSButtonSecondary>(R.id.order_details_return_btn)
            val infoClickableTv = view.findViewById<TextView>(R.id.order_details_return_policy_tv)

            infoReturnBtn.setOnClickListener { clickListener(ClickEvent.OrderReturnTapped) }
            it.setContentView(view)

            // Non-returnable orders get a generic title and keep the layout's own description
            // text. Returnable orders take both title and description from returnTypeInfo.
            if (!returnOrder.isReturnable) {
                it.setText(R.string.returns_information_title)
            }else{
                it.setText(returnOrder.returnTypeInfo.title)
                // Only the normal 30-day type formats its description with returnDays as the
                // argument. Every other type's description is set straight from its string
                // resource.
                if (returnOrder.returnTypeInfo ==ReturnTypeInfo.ALL_ITEMS_NORMAL_30_DAYS)
                    infoDescription.text = context.getString(
                        returnOrder.returnTypeInfo.description,
                        returnOrder.returnDays
                    )
                else
                    infoDescription.setText(returnOrder.returnTypeInfo.description)
            }
            // The button comes from the layout inflated in this call, so hiding it here does not
            // carry over to a later bind.
            if (!returnOrder.isReturnable || returnOrder.returnTypeInfo == ReturnTypeInfo.ALL_ITEMS_HAZMAT) {
                infoReturnBtn.setVisibility(View.GONE)
            }

            val spannableText = SpannableString(context.getString(R.string.order_details_full_returns_url))
            spannableText.setSpan(UnderlineSpan(),0,spannableText.length,0)
            infoClickableTv.text = spannableText

            infoClickableTv.setOnClickListener { clickListener(ClickEvent.OrderReturnPolicyTapped) }

            it.setOnClickListener {
                    view -> view?.isSelected = !view!!.isSelected
            }

            it.visibility = View.VISIBLE

            // Expand the content once, right before the first draw
            it.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                // Removing the listener first makes it run only once. Returning false cancels this
                // draw pass, so the next frame is drawn with the content already expanded.
                override fun onPreDraw(): Boolean {
                    it.viewTreeObserver.removeOnPreDrawListener(this)
                    it.expandContent()
                    return false
                }
            })
        }
    }
}

/*
 * Shows the summary rows at the top of the order details: reference, creation date, item count and
 * total. The constructor builds and styles an FFbBottomSummary in code. bind only fills in the
 * values from TopSummaryUIModel.
 */
package com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.raldeno.branding.FFbBottomSummary
import com.raldeno.branding.R
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.TopSummaryUIModel

class TopSummaryVH(context: Context) :
    BaseOrderDetailsVH(
        OrderDetailsViewType.TOP_SUMMARY,
        FFbBottomSummary(context).apply {
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            /**
             * getDimension returns pixels as a Float and toInt truncates it, so 23.5 px becomes
             * 23.
             */
            val padding = resources.getDimension(com.raldeno.branding.R.dimen.spacing_C12).toInt()
            setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    com.raldeno.branding.R.color.brand5
                )
            )
            /**
             * Margins are cleared and padding is added only above and below the summary section,
             * so the only vertical spacing is spacing_C12 on each side.
             */
            setSummarySectionMargin(
                0, 0, 0, 0
            )
            addSummarySectionPadding(
                0, padding, 0, padding
            )
        }
    ) {

    // The safe cast always succeeds for views built by this class's constructor. Each label is an
    // app string, and each value is the model field, passed as given.
    fun bind(topSummaryInformation: TopSummaryUIModel) {
        (itemView as? FFbBottomSummary)?.let { summary ->
            summary.setFirstLineValues(
                summary.context.getString(com.raldeno.farfetchshop.R.string.order_reference_order_details_label),
                topSummaryInformation.orderId
            )

            summary.setSecondLineValue(
                summary.context.getString(com.raldeno.farfetchshop.R.string.order_date),
                topSummaryInformation.orderCreatedDate
            )

            summary.setThirdLineValue(
                summary.context.getString(com.raldeno.farfetchshop.R.string.order_detail_header_order_count_label),
                topSummaryInformation.totalQuantity
            )

            // The total setter takes a third argument, unlike the three line setters, and it is
            // passed as null here.
            summary.setTotalValue(
                summary.context.getString(com.raldeno.farfetchshop.R.string.bs_total),
                topSummaryInformation.grandTotal,
                null
            )
        }
    }
}

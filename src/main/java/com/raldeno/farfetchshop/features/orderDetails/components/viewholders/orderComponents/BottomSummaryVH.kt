/*
 * Fills the order summary card. The order reference, creation date and shipping address are
 * written to fixed text views, and the cost breakdown is rebuilt as a vertical list of name/value
 * cells inside the summary container. Rows are added in a fixed order: subtotal (its label carries
 * the item count), then shipping, then taxes, promotion and credit only when their strings are not
 * empty, and finally the grand total in bold. Because the container is cleared first, a recycled
 * holder never keeps rows from an earlier order.
 */
package com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.raldeno.branding.FFbNameValueCell
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.BottomSummaryUIModel

/**
 * Class handling the data display for the order bottom summary
 */
class BottomSummaryVH(val parent: ViewGroup)
    :BaseOrderDetailsVH(
        OrderDetailsViewType.BOTTOM_SUMMARY,
    LayoutInflater.from(parent.context)
    .inflate(R.layout.order_details_bottom_summary_fragment, parent, false)){

    @SuppressLint("SetTextI18n")
    fun bind(bottomSummaryInformation: BottomSummaryUIModel){
        val summaryContainer = itemView.findViewById<LinearLayout>(R.id.order_details_summary_container)
        //Applying the information to the order and shipping section
        val orderNumber = itemView.findViewById<TextView>(R.id.ff_order_reference_tv)
        val orderDate = itemView.findViewById<TextView>(R.id.ff_order_date_tv)
        val shippingAddress = itemView.findViewById<TextView>(R.id.ff_shipping_address_content_tv)
        orderNumber.text = bottomSummaryInformation.orderId
        orderDate.text = bottomSummaryInformation.orderCreatedDate
        shippingAddress.text = bottomSummaryInformation.shippingAddress

        //Applying the information to the summary costs section
        // Remove any existing views to prevent duplicates
        summaryContainer.removeAllViews()

        // Add each name-value pair dynamically
        var nameValueCellName = parent.context.getString(
            R.string.subtotal_with_count,
            bottomSummaryInformation.totalQuantity
        )
        // Subtotal and shipping are always added, even when their strings are empty; only the
        // optional rows below are skipped when empty. For example, if taxes and credit are empty
        // but a discount is set, the container ends up with four rows: subtotal, shipping,
        // promotion and total.
        addSummaryRow(summaryContainer, nameValueCellName, bottomSummaryInformation.subTotal, false)
        nameValueCellName = parent.context.getString(R.string.shipping)
        addSummaryRow(summaryContainer,nameValueCellName, bottomSummaryInformation.shippingFee, false)
        //Tax row
        if (bottomSummaryInformation.totalDomesticTaxes.isNotEmpty()){
            nameValueCellName = parent.context.getString(R.string.taxes)
            addSummaryRow(summaryContainer,nameValueCellName, bottomSummaryInformation.totalDomesticTaxes, false)
        }
        //Promo row
        if (bottomSummaryInformation.totalDiscount.isNotEmpty()){
            nameValueCellName = parent.context.getString(R.string.promotion_label)
            addSummaryRow(summaryContainer,nameValueCellName, bottomSummaryInformation.totalDiscount, false)
        }
        //Credit row
        if (bottomSummaryInformation.credit.isNotEmpty()){
            nameValueCellName = parent.context.getString(R.string.cs_credit)
            addSummaryRow(summaryContainer,nameValueCellName, bottomSummaryInformation.credit, false)
        }
        //Total row
        nameValueCellName = parent.context.getString(R.string.bs_total)
        // The total is the only row passed true, which makes it the only bold row and the only one
        // that shows a divider.
        addSummaryRow(summaryContainer, nameValueCellName, bottomSummaryInformation.grandTotal, true)
    }

    /**
     * Method that add a summary raw to the order details order summary section
     */
    private fun addSummaryRow(parentView: LinearLayout, name: String, value: String, addDivider: Boolean){
        // Both branches assign the cell before it is used, so the lateinit is always initialised
        // by the time showDivider runs.
        lateinit var nameValueCell: FFbNameValueCell
        if (!addDivider){
            // The regular rows use the constructor that takes the name and value, with the cell's
            // default text style.
            nameValueCell = FFbNameValueCell(parent.context, name, value)
        }
        else{
            //Last raw of the container
            nameValueCell = FFbNameValueCell(parent.context)
            nameValueCell.setNameWithStyle(name,com.raldeno.branding.R.style.ds_body_bold)
            nameValueCell.setValueWithStyle(value,com.raldeno.branding.R.style.ds_body_bold)
        }
        // The same flag that chooses the bold style also turns on the divider, so a row is either
        // plain without a divider or bold with one.
        nameValueCell.showDivider(addDivider)
        parentView.addView(nameValueCell)
    }
}

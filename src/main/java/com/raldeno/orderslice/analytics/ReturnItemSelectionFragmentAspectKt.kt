/*
 * Turns return data into tracking strings. One extension builds a JSON array with one summary per
 * product item, using the summary's order id for each entry. The other maps each ReturnReason to a
 * fixed label, which the aspects use in reason-selected actions and line items.
 */
@file:JvmName("ReturnItemSelectionFragmentAspectKt")

package com.raldeno.orderslice.analytics

import com.raldeno.appkit.common.moshi
import com.raldeno.orderslice.ui.ReturnReason
import com.raldeno.orderslice.viewmodels.ReturnSummaryParameter

// Serializes a summary of every returned item as a JSON array
fun ReturnSummaryParameter.getLineItems(): String {
    return this.productItems.map { item ->
        ReturnTrackingData.ItemSummary(
            this.orderId,
            item.boutiqueItemCellModel.itemId,
            item.boutiqueItemCellModel.productId,
            item.boutiqueItemCellModel.size,
            item.boutiqueItemCellModel.merchantId?.toIntOrNull(),
            item.boutiqueItemCellModel.quantity,
            item.returnReason?.getReason(),
            item.attachments?.size ?: 0
        )
    }.let {
        moshi.adapter<List<ReturnTrackingData.ItemSummary>>(List::class.java).toJson(it)
    }
}

internal fun ReturnReason.getReason(): String = when (this) {
    ReturnReason.WRONG_ITEM -> "Wrong item received"
    ReturnReason.NOT_AS_DESCRIBED -> "Item not as described"
    ReturnReason.CHANGE_MY_MIND -> "Changed my mind"
    ReturnReason.QUALITY -> "Quality"
    ReturnReason.FAULTY -> "Faulty"
    ReturnReason.TOO_BIG -> "Item is too big"
    ReturnReason.TOO_SMALL -> "Item is too small"
    ReturnReason.OTHER_FITTING_PROBLEM -> "Other fitting problem"
}

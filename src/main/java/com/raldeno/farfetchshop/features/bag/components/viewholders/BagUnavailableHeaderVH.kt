/*
 * Binds the collapsible header above unavailable bag items. The title shows the item count, and
 * the expanded flag sets both the body's visibility and the chevron's direction. A tap only runs
 * the item's onHeaderClick lambda; the look changes only when the row is rebound with new Data.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import com.raldeno.branding.bag.FFbBagUnavailableHeader
import com.raldeno.farfetchshop.R

class BagUnavailableHeaderVH(val view: FFbBagUnavailableHeader) :
    BagVH<BagUnavailableHeaderVH.Data, BagVH.Callback>(view) {

    override fun bind(item: Data, callback: Callback) {
        // The count goes into the format string as text, so 3 is passed as "3".
        view.title = itemView.context.getString(R.string.bag_unavailable_items_header, item.itemCount.toString())
        view.body = itemView.context.getString(R.string.bag_unavailable_items_text)
        view.setHeaderOnClickListener { item.onHeaderClick() }
        // Expanded shows the body with an up chevron; collapsed hides it with a down chevron.
        if (item.unavailableExpanded) {
            view.showBodyText()
        } else {
            view.hideBodyText()
        }
        view.setDropDownIcon(
            if (item.unavailableExpanded) {
                com.raldeno.branding.R.drawable.ds_icon_chevron_up
            } else {
                com.raldeno.branding.R.drawable.ds_icon_chevron_down
            }
        )
    }

    class Data(val itemCount: Int, val unavailableExpanded: Boolean, val onHeaderClick: () -> Unit) :
        RowData(RowType.UNAVAILABLE_HEADER) {
        /**
         * Contents match when count and expanded flag are equal, so toggling expansion triggers a
         * rebind; the lambda is ignored.
         */
        override fun hasSameContentsAs(newItem: RowData): Boolean {
            if (newItem !is Data) return false
            return itemCount == newItem.itemCount && unavailableExpanded == newItem.unavailableExpanded
        }
    }
}

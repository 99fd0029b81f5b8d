/*
 * Binds a text header row in the bag list by copying the row's text into the header view.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import com.raldeno.branding.bag.FFbBagHeader

class BagHeaderVH(val view: FFbBagHeader) : BagVH<BagHeaderVH.Data, BagVH.Callback>(view) {

    override fun bind(item: Data, callback: BagVH.Callback) {
        view.header = item.text
    }

    /**
     * Both the identity and content checks compare only the text, so headers with equal text count
     * as one row.
     */
    class Data(val text: String) : BagVH.RowData(BagVH.RowType.TEXT) {
        override fun hasSameContentsAs(newItem: BagVH.RowData): Boolean =
            newItem is Data && text == newItem.text

        override fun isSameAs(newItem: BagVH.RowData): Boolean =
            newItem is Data && text == newItem.text
    }
}

/*
 * Binds a static header in the unavailable-items list. Its only dynamic part is an underlined
 * learn-more link, whose taps go to the adapter callback passed to bind.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import android.view.View
import android.widget.TextView

import com.raldeno.branding.extensions.underline
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.features.bag.BagUnavailableAdapter

class BagUnavailableItemsHeaderVH(itemView: View?) :
    BagVH<BagUnavailableItemsHeaderVH.Data, BagUnavailableAdapter.BagUnavailableAdapterCallBack>(itemView as View) {

    override fun bind(item: Data, callback: BagUnavailableAdapter.BagUnavailableAdapterCallBack) {
        // The link view is looked up on each bind, and both its text and its listener are reset
        // each time.
        itemView.findViewById<TextView>(R.id.unavailable_header_link).apply {
            text = getString(R.string.learn_more_unavailable).underline()
            setOnClickListener { callback.onHeaderLinkClick() }
        }
    }

    /**
     * Any two instances count as the same item with the same contents, since the header holds no
     * data that can change.
     */
    class Data : RowData(RowType.UNAVAILABLE_HEADER) {
        override fun isSameAs(newItem: RowData): Boolean = true

        override fun hasSameContentsAs(newItem: RowData) = true
    }
}

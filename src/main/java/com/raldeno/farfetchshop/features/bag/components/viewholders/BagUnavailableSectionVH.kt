/*
 * Binds a card-style navigation row for the unavailable-items section. It passes the item's title,
 * tag text and two icons to DSNavigationLarge and sends taps to the item's own onEventClick.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import com.raldeno.branding.ds.navigation.DSNavigationLarge

class BagUnavailableSectionVH(val view: DSNavigationLarge) :
    BagVH<BagUnavailableSectionVH.Data, BagUnavailableSectionVH.Callback>(view) {

    override fun bind(item: Data, callback: Callback) {
        view.setup(
            title = item.title,
            tagText = item.subtitle,
            startIcon = item.startIcon,
            endIcon = item.endIcon,
            type = DSNavigationLarge.NavigationType.CARD,
            sectionClick = { item.onEventClick() }
        )
    }

    /**
     * startIcon and endIcon are Int values passed to setup unchanged; subtitle appears as the tag
     * text.
     */
    class Data(
        val title: String,
        val subtitle: String,
        val startIcon: Int,
        val endIcon: Int,
        val onEventClick: () -> Unit
    ) : RowData(RowType.UNAVAILABLE_SECTION)

    interface Callback : BagVH.Callback {
        fun onBagUnavailableSectionClick()
    }
}

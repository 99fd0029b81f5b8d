/*
 * Hosts a Compose-rendered information card in the bag list, passing the row's
 * CardInformationUIModel and the bind callback to BagInformationTouchPoint2Content.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import androidx.compose.ui.platform.ComposeView

import com.raldeno.farfetchshop.models.messagingtool.CardInformationUIModel

class BagInformationTouchPoint2VH(val view: ComposeView) :
    BagVH<BagInformationTouchPoint2VH.Data, BagInformationTouchPoint2VH.BagInformataionTouchPoint2VHCallback>(
        view
    ) {

    override fun bind(item: Data, callback: BagInformataionTouchPoint2VHCallback) {
        // setContent runs on every bind and replaces the previous content, so a recycled holder
        // shows only its latest item.
        view.setContent {
            BagInformationTouchPoint2Content(item = item, callback = callback)
        }
    }

    class Data(val cardInformationUIModel: CardInformationUIModel) : RowData(
        RowType.BAG_TOUCHPOINT_2
    )

    interface BagInformataionTouchPoint2VHCallback : Callback {
        fun onTouchBannerTouchPoint2(cardInformationUIModel: CardInformationUIModel)
    }
}

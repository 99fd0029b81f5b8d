/*
 * Renders a bag information card as a Compose banner inside a ComposeView row. Each bind replaces
 * the view's composition with a themed banner built from the card's single model. Tapping the
 * banner's link hands the whole card model back to the callback.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.raldeno.branding.ds.banner.DSBannerMessage
import com.raldeno.branding.ds.banner.DSBannerMessageState
import com.raldeno.branding.ds.link.ClickableLink
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.theme.spacingC16
import com.raldeno.farfetchshop.models.messagingtool.CardInformationUIModel
import com.raldeno.farfetchshop.uimappers.toCompose

class BagInformataionTouchPoint2VH(val view: ComposeView) :
    BagVH<BagInformataionTouchPoint2VH.Data, BagInformataionTouchPoint2VH.BagInformataionTouchPoint2VHCallback>(view) {

    override fun bind(item: Data, callback: BagInformataionTouchPoint2VHCallback) {
        view.setContent {
            RaldenoComposeTheme {
                // Title, body, footer and style all come from the single-card model, and a null
                // body or footer becomes an empty string.
                val currentData = item.cardInformationUIModel.singleCardModel
                DSBannerMessage(
                    modifier = Modifier
                        .padding(spacingC16, spacingC16, spacingC16, spacingC16)
                        .fillMaxWidth(),
                    dsBannerMessageState = DSBannerMessageState(
                        title = currentData.title,
                        info = currentData.body?.toString().orEmpty(),
                        link = ClickableLink(text = currentData.footer.orEmpty()) {
                            // The full card model is passed, not just its single card, so the
                            // callback receives all of it.
                            callback.onTouchBannerTouchPoint2(item.cardInformationUIModel)
                        },
                        type = currentData.style.toCompose()
                    )
                )
            }
        }
    }

    interface BagInformataionTouchPoint2VHCallback : BagVH.Callback {
        fun onTouchBannerTouchPoint2(cardInformationUIModel: CardInformationUIModel)
    }

    class Data(val cardInformationUIModel: CardInformationUIModel) : BagVH.RowData(BagVH.RowType.BAG_TOUCHPOINT_2)
}

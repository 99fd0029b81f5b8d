/*
 * Renders the merchant header of an order as a Compose view inside a list view holder. The holder
 * is built around a ComposeView, and bind replaces its content on each call, choosing between two
 * header composables by a feature flag from CodeGuardsService. Both variants turn the header's
 * button press into a ClickEvent passed to the caller's listener. bind also resets the view's
 * layout params with fixed margins.
 */
package com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents

import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.compose.ui.platform.ComposeView

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.farfetchshop.features.orderDetails.components.ClickEvent
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.MerchantHeaderUIModel
import com.raldeno.farfetchshop.utils.SizeUtils

/**
 * View Holder used to host [MerchantHeaderUIModel]
 */
class MerchantHeaderVH(
    val parent: ViewGroup,
    private val codeGuardsService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService).also {
            /**
             * The lookup result is cast with as?, so a missing or wrongly typed instance becomes
             * null, goes to checkInstance, and is then rejected by !! when the holder is
             * constructed.
             */
            DIFactory.checkInstance(it, CodeGuardsService::class.java)
        }!!
) : BaseOrderDetailsVH(OrderDetailsViewType.MERCHANT_HEADER, ComposeView(parent.context)) {
    fun bind(merchantHeader: MerchantHeaderUIModel, clickListener: (ClickEvent) -> Unit) {
        (itemView as? ComposeView)?.setContent {
            PreviewBackground {
                // The flag is read when this content is composed, inside setContent, not once at
                // construction.
                if (codeGuardsService.isMarketPlaceV1Enabled()) {
                    SplitOrderMerchantHeader(
                        order = merchantHeader.order,
                        selectedLanguage = merchantHeader.selectedLanguage
                    ) {
                        clickListener.invoke(
                            SplitOrderMerchantButtonEvent(
                                merchantHeader.order.walletPayload,
                                merchantHeader.order.merchant?.id?.toInt() ?: -1
                            )
                        )
                    }
                } else {
                    DSOrdersMerchantHeader(
                        order = merchantHeader.order,
                        selectedLanguage = merchantHeader.selectedLanguage
                    ) {
                        clickListener.invoke(
                            if (merchantHeader.order.walletPayload.isEmpty())
                                MerchantButtonEvent() else MerchantButtonEvent(merchantHeader.order.walletPayload)
                        )
                    }
                }
            }
        }
        (itemView as? ComposeView)?.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    // setMargins takes left, top, right, bottom, so this gives 16dp on both sides,
                    // 24dp above and none below, each converted to pixels.
                    setMargins(SizeUtils.dpToPx(16), SizeUtils.dpToPx(24), SizeUtils.dpToPx(16), SizeUtils.dpToPx(0))
                }
    }
}

package com.raldeno.orderslice.adapters

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.orderslice.OrderContentDescription
import com.raldeno.orderslice.R
import com.raldeno.orderslice.models.Carrier
import com.raldeno.orderslice.viewmodels.howToReturnSteps
import com.raldeno.orderslice.viewmodels.returnStandardRes

/** One card of the return info row of an order: the carrier, how to return, the return standard. */
sealed class ReturnInfoUiState {
    abstract val cardWidth: Dp
    @get:DrawableRes
    abstract val titleRes: Int
    abstract val title: String
    abstract val titleDescription: OrderContentDescription?
    open val subtitleDescription: OrderContentDescription? = null
    open val returnCode: String = ""
    open val returnCodeDescription: OrderContentDescription? = null

    /** The carrier picking the return up, its pickup date as title and the code or action below. */
    data class DeliveryMethod(
        override val titleRes: Int,
        override val title: String,
        override val returnCode: String,
        val carrierName: String,
        val carrier: Carrier?,
        val reference: String?,
        override val subtitleDescription: OrderContentDescription?,
        override val titleDescription: OrderContentDescription?,
        override val returnCodeDescription: OrderContentDescription?,
    ) : ReturnInfoUiState() {
        override val cardWidth: Dp = 200.dp
        val carrierColor: Color
            get() = if (carrier == null) text2 else text1
        /** SF gives a pickup code, shown spaced out under a reference-code heading. */
        val isReferenceCode: Boolean
            get() = carrier == Carrier.SF
        /** Without a known carrier the card offers to refresh the return. */
        val showRefreshIcon: Boolean
            get() = carrier == null
        val canRefresh: Boolean
            get() = carrier == null
        /** Another carrier's card opens the return reference document. */
        val canDownload: Boolean
            get() = carrier == Carrier.OTHER
    }

    /** The steps of sending the return back; [_returnReference] is set when the return has one. */
    data class HowToReturn(
        private val _returnReference: String?,
        val isCarrierSf: Boolean,
    ) : ReturnInfoUiState() {
        override val cardWidth: Dp = 240.dp
        override val titleRes: Int = R.drawable.ds_icon_box_return
        override val title: String = localizedString(R.string.order_order_detail_info_card_how_to_return)
        override val titleDescription = OrderContentDescription.TV_ORDER_RETURN_GUIDANCE_TITLE
        val instructions: String?
            get() = _returnReference
        val isCourierPickup: Boolean
            get() = isCarrierSf
        val steps: List<Int> = howToReturnSteps(isCarrierSf, _returnReference != null)
    }

    /** The conditions a returned item must meet. */
    data class ReturnStandard(val isCarrierSf: Boolean) : ReturnInfoUiState() {
        override val cardWidth: Dp = 240.dp
        override val titleRes: Int = R.drawable.ds_icon_tick_circle
        override val title: String = localizedString(R.string.order_order_detail_info_card_return_standard)
        override val titleDescription = OrderContentDescription.TV_ORDER_RETURN_EDU_TITLE
        val educationRes: List<Int> = returnStandardRes
    }
}

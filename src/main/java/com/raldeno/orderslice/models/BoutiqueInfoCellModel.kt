/*
 * Holds one merchant's order data for a boutique cell and works out two things from it on every
 * read: the list of call-to-action buttons, and the return info rows. The return info rows exist
 * only while the return explanation is visible. Both read the mutable delivery, pickup and comment
 * fields when called, so changing those vars changes the next result. The carrier is parsed again
 * from the raw delivery method on each access. It chooses the icon and texts of the
 * delivery-method row and suppresses the return-reference button and how-to-return content for SF.
 */
package com.raldeno.orderslice.models

import android.graphics.drawable.Drawable
import android.view.View
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appservice.order.CommentStatus
import com.raldeno.appservice.order.Order
import com.raldeno.appservice.order.OrderItemComments
import com.raldeno.appservice.order.OrderReturn
import com.raldeno.orderslice.OrderContentDescription
import com.raldeno.orderslice.R
import com.raldeno.orderslice.adapters.ReturnInfoUiState
import com.raldeno.orderslice.adapters.ReturnInfoUiState.DeliveryMethod
import com.raldeno.orderslice.adapters.ReturnInfoUiState.HowToReturn
import com.raldeno.orderslice.adapters.ReturnInfoUiState.ReturnStandard
import org.joda.time.DateTimeZone

data class BoutiqueInfoCellModel(
    val orderId: String,
    val id: String?,
    val countryDrawable: Drawable?,
    val countryName: String?,
    val countryId: Int?,
    val merchantId: String?,
    val merchantName: String?,
    val shippingDesc: CharSequence,
    val shippingDate: CharSequence?,
    val status: MerchantOrderStatus,
    val statusList: List<MerchantOrderStatus>,
    val groupStatusVisibility: Int,
    val statusDetailExplain: String?,
    val currentStatusPosition: Int,
    val trackingNumber: String?,
    val shippingAddress: String?,
    val returnTrackingNumber: String?,
    val returnPickupAddress: String?,
    val shippingNotice: String?,
    val returnId: String?,
    val btnTrackingVisibility: Int,
    val isReturnAvailable: Boolean,
    val isConfirmDeliveryAvailable: Boolean,
    val shouldShowReturnRestriction: Boolean?,
    val isOrderItemCompleted: Boolean,
    val isReturnExplainVisible: Boolean,
    val hasReturnReference: Boolean,
    var deliveryMethodRaw: String?,
    var deliveryComment: String?,
    var pickupSchedule: OrderReturn.PickupSchedule?,
    var commentStatus: CommentStatus?,
    var comment: OrderItemComments?,
    val feedbackSummary: Order.FeedbackSummary?,
    val isOwnedByTenant: Boolean?,
) {
    /**
     * Mirrors isReturnAvailable exactly; it has no logic of its own.
     */
    val canReturn: Boolean get() = isReturnAvailable

    /**
     * An alias for the comment field, so reading or writing either one sees the same value.
     */
    var comments: OrderItemComments?
        get() = comment
        set(value) {
            comment = value
        }

    /**
     * True only when the locale supports comments and the item is still waiting for one; once it
     * is COMMENTED, the COMMENT button in ctas takes over.
     */
    val isAwaitingComment: Boolean
        get() = LocaleUtil.isCommentLocale() &&
                commentStatus == CommentStatus.WAITING_COMMENT

    /**
     * Not cached: each read re-parses deliveryMethodRaw, so a later change to that var switches
     * the carrier.
     */
    private val carrier
        get() = Carrier.fromMethod(deliveryMethodRaw)

    /**
     * Every check is independent, so several buttons can appear, always in this order. Example: a
     * commented item in a comment locale with a return available and tracking visible gives
     * COMMENT, RETURN, TRACKING.
     */
    val ctas: List<OrderDetailCTA>
        get() = buildList<OrderDetailCTA> {
            if (LocaleUtil.isCommentLocale() && commentStatus == CommentStatus.COMMENTED) {
                add(OrderDetailCTA.COMMENT)
            }
            if (feedbackSummary != null) {
                add(OrderDetailCTA.RETURN_NPS)
            }
            if (isReturnAvailable) {
                add(OrderDetailCTA.RETURN)
            }
            if (isConfirmDeliveryAvailable) {
                add(OrderDetailCTA.CONFIRM_DELIVERY)
            }
            if (btnTrackingVisibility == View.VISIBLE) {
                add(OrderDetailCTA.TRACKING)
            }
            // The return reference button needs both flags and is withheld for the SF carrier.
            if (isReturnExplainVisible &&
                hasReturnReference &&
                !carrier.isSF()
            ) {
                add(OrderDetailCTA.RETURN_REFERENCE)
            }
            // A blank return tracking number counts as absent.
            if (!returnTrackingNumber.isNullOrBlank()) {
                add(OrderDetailCTA.RETURN_TRACKING)
            }
        }

    /**
     * A null carrier, or one not listed here, falls to the last branch.
     */
    private fun getCarrierInfo(carrier: Carrier?): CarrierInfo {
        return when (carrier) {
            Carrier.DHL -> {
                CarrierInfo(
                    icon = R.drawable.ic_carrier_logo_dhl,
                    _comment = localizedString(R.string.order_cb_carrier_notice_dhl) +
                            localizedString(R.string.order_address_list_title_pickup),
                    _retDesc =
                    localizedString(R.string.order_order_detail_carrier_noreference),
                    contentDescription = OrderContentDescription.IV_ORDER_RETURN_CARRIER_DHL,
                )
            }
            Carrier.SF -> {
                CarrierInfo(
                    icon = R.drawable.ic_carrier_logo_sf,
                    _comment = localizedString(R.string.order_cb_carrier_notice_sf) +
                            localizedString(R.string.order_address_list_title_pickup),
                    _retDesc = (deliveryComment ?: "").take(6),
                    contentDescription = OrderContentDescription.IV_ORDER_RETURN_CARRIER_SF,
                )
            }
            Carrier.OTHER -> {
                CarrierInfo(
                    icon = R.drawable.ic_clock,
                    _comment =
                    localizedString(R.string.order_order_detail_carrier_check),
                    _retDesc =
                    localizedString(R.string.order_order_detail_carrier_check_button),
                    contentDescription = OrderContentDescription.IV_ORDER_RETURN_CARRIER_GENERAL,
                )
            }
            else -> {
                // This fallback passes no contentDescription, so CarrierInfo's default is used.
                CarrierInfo(
                    icon = R.drawable.ic_no_delivery_method,
                    _comment =
                    localizedString(R.string.order_order_detail_carrier_refresh),
                    _retDesc =
                    localizedString(R.string.order_order_detail_carrier_refresh_button),
                )
            }
        }
    }

    /**
     * Returns an empty list when the return explanation is hidden; otherwise it returns exactly
     * three rows at fixed positions 0, 1 and 2.
     */
    fun buildReturnInfo(): List<ReturnInfoUiState> = buildList<ReturnInfoUiState> {
        if (isReturnExplainVisible) {
            with(getCarrierInfo(carrier)) {
                add(
                    0,
                    DeliveryMethod(
                        icon,
                        pickupDate,
                        retDesc,
                        comment,
                        carrier,
                        returnId,
                        contentDescription,
                        OrderContentDescription.TV_ORDER_RETURN_CARRIER_DATE,
                        OrderContentDescription.TV_ORDER_RETURN_COMMENT
                    )
                )
                // Computed once so that the HowToReturn and ReturnStandard rows agree on the
                // carrier.
                val isCarrierSF = carrier.isSF()
                add(
                    1,
                    HowToReturn(
                        _returnReference = if (hasReturnReference) returnId else null,
                        isCarrierSf = isCarrierSF,
                    )
                )
                add(2, ReturnStandard(isCarrierSf = isCarrierSF))
            }
        }
    }

    /**
     * Formats the UTC-adjusted pickup schedule in UTC. A missing schedule, or one that yields no
     * date, becomes an empty string.
     */
    private val pickupDate
        get() = getAsUTCPickupSchedule(pickupSchedule)?.pickupDate(DateTimeZone.UTC).orEmpty()
}

/*
 * Holds the analytics payloads for the returns flow: ItemSummary describes one returned item,
 * ReturnPageView is the page-view event and ReturnReasonSelectedAction the action for a chosen
 * reason. All three are marked for Moshi JSON adapters, and omniTracking builds one page view tied
 * to this tracker's uniqueViewId.
 */
package com.raldeno.orderslice.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.appservice.common.getJurisdiction
import com.raldeno.omnitracking.model.PageAction
import com.raldeno.omnitracking.model.PageView
import com.raldeno.pandakit.analytics.OmniPageActions
import com.squareup.moshi.JsonClass

class ReturnTrackingData : DataTrackable() {
    companion object {
        const val RETURNS = "Returns"
        /**
         * Private, so it is used only as ReturnPageView's default subtype.
         */
        private const val RETURNS_REASON = "Returns Reasons"
        const val RETURNS_ITEM_SELECTION = "Returns Item Selection"
    }

    /**
     * Built on first read, so the view's currency default comes from getJurisdiction() at that
     * moment rather than when the tracker is created.
     */
    val omniTracking by lazy { ReturnPageView(uniqueViewId = uniqueViewId) }

    /**
     * Summary of a returned item used in return tracking.
     */
    @JsonClass(generateAdapter = true)
    data class ItemSummary(
        val orderCode: String,
        val orderItemId: String?,
        val productId: String?,
        val sizeID: String?,
        val storeID: Int?,
        val itemQuantity: Int,
        val returnReason: String?,
        val photoCount: Int
    )

    /**
     * Type and subtype default to RETURNS and RETURNS_REASON but are var, so callers can change
     * them after construction; lineItems stays null until set.
     */
    @JsonClass(generateAdapter = true)
    data class ReturnPageView(
        override var viewType: String = RETURNS,
        override var viewSubType: String? = RETURNS_REASON,
        override val uniqueViewId: String,
        var viewCurrency: String? = getJurisdiction().currencyCode,
        var lineItems: String? = null
    ) : PageView(viewType, viewSubType, uniqueViewId)

    /**
     * The tid defaults to the RETURN_REASON_SELECTED action id, and `val` needs backticks because
     * it is a Kotlin keyword.
     */
    @JsonClass(generateAdapter = true)
    data class ReturnReasonSelectedAction(
        override val tid: Int = OmniPageActions.RETURN_REASON_SELECTED.tid,
        override val uniqueViewId: String,
        override var `val`: String? = null,
        var productid: String? = null,
    ) : PageAction(tid, uniqueViewId)
}

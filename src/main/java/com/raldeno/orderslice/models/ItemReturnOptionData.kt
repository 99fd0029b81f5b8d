/*
 * Holds the identifiers and flags that a return-option flow needs for one order item. The
 * companion object builds it from an OrderDetailItemModel using only the first order item, and
 * leaves the courier and contest flags at false.
 */
package com.raldeno.orderslice.models

import com.raldeno.pandakit.utils.MerchantInfo

data class ItemReturnOptionData(
    var isCourierPickupOptionSupported: Boolean = false,
    var isContest: Boolean = false,
    val merchantOrderId: String,
    val merchantInfo: MerchantInfo,
    val itemId: String,
    val productId: String,
    val isCheckEligibilityRequesting: Boolean = false
) {
    /**
     * Alias over isCourierPickupOptionSupported, so both names read and write one stored flag;
     * only the constructor property takes part in equals, hashCode and copy.
     */
    var isCourierPickupAvailable: Boolean
        get() = isCourierPickupOptionSupported
        set(value) {
            isCourierPickupOptionSupported = value
        }

    /** Set when the return must first be confirmed on the contest return page. */
    var isReturnConfirmRequired: Boolean
        get() = isContest
        set(value) {
            isContest = value
        }

    companion object {
        fun from(model: OrderDetailItemModel) = toReturnOptionData(model)

        fun toReturnOptionData(model: OrderDetailItemModel): ItemReturnOptionData {
            // When the model has no order items, itemId and productId become empty strings rather
            // than failing.
            val orderItem = model.orderItems.firstOrNull()
            val boutiqueInfo = model.boutiqueInfo
            val merchantOrderId = model.merchantOrderId
            val itemId = orderItem?.id ?: ""
            val productId = orderItem?.productId ?: ""
            val merchantInfo = boutiqueInfo.getMerchantInfo()

            return ItemReturnOptionData(
                merchantOrderId = merchantOrderId,
                merchantInfo = merchantInfo,
                itemId = itemId,
                productId = productId
            )
        }
    }
}

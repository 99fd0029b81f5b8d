/*
 * Holds tracking fields for one order entry; every field is nullable and defaults to null, so
 * callers fill in only what they know.
 */
package com.raldeno.tracking.omnitracking.events.me.orderdetails

data class OrdersListTracking(
    val orderItemId: Long? = null,
    val orderCode: String? = null,
    val status: String? = null,
    val returnRestriction: String? = null,
    val orderstatus: String? = null,
    val productId: String? = null,
    val isPrintAvailable: Boolean? = null,
    val checkoutOrderId: Int? = null,
    val orderCodeId: String? = null,
    val itemQuantity: Int? = null,
    val creditValue: Double? = null,
) {
    /**
     * Each constant carries its reported text in value, separate from the constant name.
     */
    enum class Status(
        val value: String,
    ) {
        ACTIVE("active"),
        COMPLETE("complete"),
        /**
         * Unlike the one-word labels above, this value is a readable phrase.
         */
        NOT_MAPPED("status not mapped"),
    }
}

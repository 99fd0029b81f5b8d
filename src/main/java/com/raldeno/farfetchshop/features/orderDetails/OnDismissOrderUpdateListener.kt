/*
 * Declares one callback that takes no arguments and returns nothing, for implementers to supply.
 */
package com.raldeno.farfetchshop.features.orderDetails

interface OnDismissOrderUpdateListener {
    fun onDismissOneNotifyMeListener()
}

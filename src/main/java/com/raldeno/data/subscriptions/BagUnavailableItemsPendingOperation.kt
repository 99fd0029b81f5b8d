/*
 * Pairs a bag item and its position with a pending operation on a subscription topic.
 */
package com.raldeno.data.subscriptions

import com.raldeno.domainmodels.bag.BagItem

public data class BagUnavailableItemsPendingOperation(
    val position: Int,
    val pendingOperation: PendingOperation,
    val bagItem: BagItem
)

/*
 * Describes one order state: an integer name plus flags for its position, completion, progress and
 * cancellation, all false by default.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels

data class OrderStateUIModel(
    val stateName: Int,
    val isInitialState: Boolean = false,
    val isFinalState: Boolean = false,
    val isCurrentState: Boolean = false,
    val isCompleted: Boolean = false,
    val inProgress: Boolean = false,
    val isCanceled: Boolean = false
)

/*
 * Provides the bottom-section model of the order detail screen, carrying only a visibility flag.
 */
package com.raldeno.orderslice.models

data class OrderDetailBottomModel(val show: Boolean) : OrderDetailUIModel(OrderDetailModelType.BOTTOM)

/*
 * Wraps the order rows for a list, and it is empty by default.
 */
package com.raldeno.farfetchshop.features.orderList.uiModels

data class OrdersUIModel(
    val orderList: List<OrderUIModel> = arrayListOf()
)

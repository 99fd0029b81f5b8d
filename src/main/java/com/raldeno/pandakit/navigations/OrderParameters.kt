package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized

/** Opens the order list on the tab of the type. */
data class OrderListParameter(val type: Type = Type.ALL) : Parameterized {
    enum class Type { ALL, RETURN }
}

/** Opens an order, scrolled to the item anchorItemId when given. */
data class OrderDetailParameter(
    val orderId: String,
    val anchorItemId: String? = null,
    val merchantOrderId: String? = null,
    val isPidEntrance: Boolean = false,
) : Parameterized

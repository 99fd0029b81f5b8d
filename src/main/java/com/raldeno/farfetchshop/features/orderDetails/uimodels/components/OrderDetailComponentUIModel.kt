/*
 * Open base type that lets each order-details row model carry a view type fixed by its subclass.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.components

import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType

open class OrderDetailComponentUIModel (
    val viewType: OrderDetailsViewType
        )

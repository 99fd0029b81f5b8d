package com.raldeno.appservice.models

import com.raldeno.appservice.order.Order

/** Why an item may not be returned; the same values as an order item's. */
typealias ReturnRestriction = Order.Item.ReturnRestriction

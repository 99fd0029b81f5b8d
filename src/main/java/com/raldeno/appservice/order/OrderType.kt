package com.raldeno.appservice.order

/** The order list a shortcut of the account page leads to. */
enum class OrderType { WAITING_COMMENT, RETURN }

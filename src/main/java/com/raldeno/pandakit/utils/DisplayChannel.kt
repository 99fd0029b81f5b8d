/*
 * The order screens a display can belong to, from checkout to cancellation.
 */
package com.raldeno.pandakit.utils

enum class DisplayChannel {
    CHECKOUT, ORDER_CONFIRM, ORDER_DETAIL, ORDER_RETURN_CONFIRM, ORDER_CANCEL,
}

package com.raldeno.orderslice.models

import com.raldeno.appkit.cache.MemoryCache
import com.raldeno.appservice.address.Address
import com.raldeno.pandakit.navigations.OrderListParameter
import com.raldeno.pandakit.utils.contactInfo
import com.raldeno.pandakit.utils.detail

/** The currencies cached for formatting order prices in their own locale. */
var MemoryCache.currencyList: List<CurrencyCache>?
    @Suppress("UNCHECKED_CAST")
    get() = this["currencyList"] as? List<CurrencyCache>
    set(value) {
        this["currencyList"] = value
    }

/** The order list filter the service takes; null lists every order. */
fun getOrderType(type: OrderListParameter.Type): String? = when (type) {
    OrderListParameter.Type.ALL -> null
    OrderListParameter.Type.RETURN -> "Return"
}

/** The contact line over the address lines, as shown on an order. */
fun getAddress(address: Address): String = address.contactInfo + "\n" + address.detail

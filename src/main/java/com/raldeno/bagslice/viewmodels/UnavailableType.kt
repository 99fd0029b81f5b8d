package com.raldeno.bagslice.viewmodels

/** Why bag items can't be bought: out of stock, or taken offline. */
enum class UnavailableType {
    OOS,
    OFFLINE
}

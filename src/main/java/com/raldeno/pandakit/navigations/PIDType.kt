package com.raldeno.pandakit.navigations

/** The identity document customs clearance takes: a national ID card or a passport. */
enum class PIDType {
    ID,
    PASSPORT
}

/** Where the identity document form was opened from: an order's detail or the account's list. */
enum class PidSourceType {
    ORDER_DETAIL,
    ACCOUNT
}

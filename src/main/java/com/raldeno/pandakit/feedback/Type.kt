package com.raldeno.pandakit.feedback

/** Where a feedback question sheet is shown. */
enum class Type {
    HOME_FEEDS,
    ORDER_NPS,
    RETURN_NPS
}

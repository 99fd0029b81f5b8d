package com.raldeno.homeslice.analytics

/** Which part of a home module was clicked. */
enum class ItemType {
    TITLE,
    ITEM,
    PRODUCT,
    MORE
}

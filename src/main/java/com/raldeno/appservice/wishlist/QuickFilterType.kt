package com.raldeno.appservice.wishlist

/** The quick filters of the wish list page. */
enum class QuickFilterType { STOCK, DISCOUNT, CONFIRM }

package com.raldeno.orderslice.viewmodels

/** The return item selection flow's two pages: the entrance list, then the item selection. */
enum class ReturnItemSelectionPage {
    ENTRANCE,
    SELECTION
}

package com.raldeno.orderslice.ui

/** Why an item is being returned, as chosen on the return item selection page. */
enum class ReturnReason {
    WRONG_ITEM,
    NOT_AS_DESCRIBED,
    CHANGE_MY_MIND,
    QUALITY,
    FAULTY,
    TOO_BIG,
    TOO_SMALL,
    OTHER_FITTING_PROBLEM
}

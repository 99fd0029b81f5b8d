package com.raldeno.orderslice.models

/** Which explanation the return explanation page shows. */
enum class ReturnExplanationType {
    HOW_TO_RETURN,
    RETURN_STANDARD
}

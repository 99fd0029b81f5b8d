package com.raldeno.orderslice.ui

import androidx.annotation.StringRes
import com.raldeno.orderslice.R

/** Why an item is being returned, as chosen on the return item selection page. */
enum class ReturnReason(@StringRes val titleRes: Int) {
    WRONG_ITEM(R.string.order_return_reason_wrong_item),
    NOT_AS_DESCRIBED(R.string.order_return_reason_not_as_described),
    CHANGE_MY_MIND(R.string.order_return_reason_change_my_mind),
    QUALITY(R.string.order_return_reason_quality),
    FAULTY(R.string.order_return_reason_faulty),
    TOO_BIG(R.string.order_return_reason_too_big),
    TOO_SMALL(R.string.order_return_reason_too_small),
    OTHER_FITTING_PROBLEM(R.string.order_return_reason_other_fitting_problem)
}

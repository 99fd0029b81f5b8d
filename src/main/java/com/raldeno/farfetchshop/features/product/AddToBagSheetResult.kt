package com.raldeno.farfetchshop.features.product

import android.os.Bundle
import com.raldeno.farfetchshop.features.bag.DSAddToBagSheetFragment

/** Hands the sheet's dismiss result (its [DSAddToBagSheetFragment.SHOW_BAG_PARAM] flag) to [listener], then the sheet closes. */
fun DSAddToBagSheetFragment.setOnResult(listener: (Bundle) -> Unit) {
    onResult = {
        listener(it)
        true
    }
}

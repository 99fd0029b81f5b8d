/*
 * Routes a bottom sheet's result bundle to the owning product fragment, choosing by the int under
 * "result"; a missing key yields -1, which, like any other unmatched value, does nothing.
 */
package com.raldeno.farfetchshop.fragments.products

import android.os.Bundle
import com.raldeno.core.fragments.FFBottomSheetFragment

internal class ProductSizesResultListener(
        private val fragment: BaseProductFragment<*>
) :

        FFBottomSheetFragment.BottomSheetListener {

    override fun onResult(bundle: Bundle) {
        val actionResult = bundle.getInt("result", -1)

        // 0: a size was picked, 1: the size guide was requested
        when (actionResult) {
            0 -> fragment.onSizeSelected(bundle)
            1 -> fragment.showSizeGuide()
        }
    }

}

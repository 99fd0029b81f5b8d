package com.raldeno.farfetchshop.features.product

import android.view.View

/** Close button taps: [kind] 0 dismisses a [LearnMoreSheetDialogFragment], 1 finishes a [PhotoZoomActivity]. */
class CloseClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as LearnMoreSheetDialogFragment).dismiss()
            1 -> (target as PhotoZoomActivity).finish()
        }
    }
}

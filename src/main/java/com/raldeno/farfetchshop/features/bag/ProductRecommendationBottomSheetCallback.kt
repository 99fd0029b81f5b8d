/*
 * Reports the recommendation sheet being hidden to the fragment's listener as a dismiss event
 * carrying the fragment's swipe value.
 */
package com.raldeno.farfetchshop.features.bag

import android.view.View
import com.raldeno.ui.bottomsheet.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ProductRecommendationBottomSheetCallback(
    private val fragment: ProductRecommendationBottomSheetFragment
) : BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Only STATE_HIDDEN is handled, so collapsing, expanding or dragging sends nothing.
        when (newState) {
            BottomSheetBehavior.STATE_HIDDEN -> {
                fragment.listener?.trackVHInteraction(
                    BagRecTrackingEvents.DismissBottomSheet(fragment.swipeInteraction)
                )
            }
        }
    }
}

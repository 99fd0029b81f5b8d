/*
 * Waits for the next layout pass of the order list, then smoothly scrolls so the item at the given
 * position lands at the top.
 */
package com.raldeno.farfetchshop.features.orderDetails

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewTreeObserver

class ScrollToMerchantHeaderListener(
    private val fragment: OrderDetailsFragment,
    private val position: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so the scroll runs only once; later layouts won't start it again.
        fragment.orderRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val smoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(fragment.context) {
            // SNAP_TO_START lines up the target's top with the list's top.
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }

            // Doubling the time per distance halves the speed, so a scroll that would take 100 ms
            // takes 200 ms.
            override fun calculateTimeForScrolling(dx: Int): Int {
                return super.calculateTimeForScrolling(dx) * 2
            }
        }
        smoothScroller.targetPosition = position
        val layoutManager = fragment.orderRecyclerView.layoutManager
        layoutManager?.startSmoothScroll(smoothScroller)
    }
}

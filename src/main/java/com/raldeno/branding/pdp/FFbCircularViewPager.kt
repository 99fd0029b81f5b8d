/*
 * Makes a ViewPager2 loop by treating its first and last adapter items as padding pages that
 * mirror the real pages at the opposite end. One internal callback sits on the pager and relays
 * events to the registered listeners with positions shifted down by one, so listeners see
 * real-page indices. Landing on a padding page is not relayed; instead a delayed, non-animated
 * jump moves to the mirrored real page, and that jump's own selection is then relayed. The adapter
 * must be set on the pager for anything to happen, because every step reads its item count.
 */
package com.raldeno.branding.pdp

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class FFbCircularViewPager(private val viewPager: ViewPager2) {

    /**
     * Listeners here never see a padding page selected, only shifted indices.
     */
    private val pageChangeListenerList = ArrayList<ViewPager2.OnPageChangeCallback>()

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {

            val max = viewPager.adapter?.itemCount?.minus(1) ?: return

            // Example with itemCount 5 (max 4): positions 1, 2 and 3 are passed on as 0, 1 and 2,
            // while 0 and 4 keep their value and trigger the jump instead.
            val corrected = when (position) {
                max, 0 -> position
                else -> position - 1
            }

            if (corrected == position) {
                handleSetCurrentItemWithDelay(corrected)
            } else {
                for (listener in pageChangeListenerList) {
                    listener.onPageSelected(corrected)
                }
            }
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {

            // Offsets are passed on unchanged, so while the leading padding page is showing,
            // listeners get position -1.
            for (listener in pageChangeListenerList) {
                listener.onPageScrolled(
                    position - 1, positionOffset,
                    positionOffsetPixels
                )
            }

        }

        override fun onPageScrollStateChanged(state: Int) {
            for (listener in pageChangeListenerList) {
                listener.onPageScrollStateChanged(state)
            }
        }
    }

    init {

        // Nested scrolling is turned off on both the pager and its inner RecyclerView.
        viewPager.isNestedScrollingEnabled = false
        viewPager.children.firstOrNull { it is RecyclerView }?.let {
            (it as RecyclerView).isNestedScrollingEnabled = false
        }

        // Starts on index 1, the first real page; because the callback is registered only
        // afterwards, this selection is not relayed.
        viewPager.setCurrentItem(1, false)
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    // Jumps from a padding page at either end to the real page it mirrors
    private fun handleSetCurrentItemWithDelay(position: Int) {
        viewPager.postDelayed({
            val lastIndex = viewPager.adapter?.itemCount?.minus(1) ?: return@postDelayed
            // Does nothing if the user has moved to another page during the 300 ms delay.
            if (viewPager.currentItem != position) return@postDelayed
            if (position == 0) {
                // With itemCount 5, padding page 0 jumps to 3, and padding page 4 jumps to 1.
                viewPager.setCurrentItem(lastIndex - 1, false)
            } else if (position == lastIndex) {
                viewPager.setCurrentItem(1, false)
            }
        }, 300)
    }

    fun addOnPageChangeListener(listener: ViewPager2.OnPageChangeCallback) {
        pageChangeListenerList.add(listener)
    }

    /**
     * Listeners must be added again after this, because the list is emptied.
     */
    fun unregisterOnPageChangeListeners() {
        try {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
            pageChangeListenerList.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object
}

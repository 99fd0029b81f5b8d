/*
 * A ViewPager2 callback that tells subclasses which page was left, through `onHideFragment`, once
 * scrolling has come to rest on a different page.
 */
package com.raldeno.farfetchshop.features.onboarding.revamp

import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewpager2.widget.ViewPager2

@StabilityInferred(parameters = 0)
abstract class HighlightsOnPageChangeCallback: ViewPager2.OnPageChangeCallback() {

    /**
     * Starts at 0, which matches a pager that opens on its first page.
     */
    private var currentPosition: Int = 0

    abstract fun onHideFragment(lastPosition: Int)

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        //once the pager has settled on another page, hide the previous item
        if (currentPosition != position && positionOffset == 0f && positionOffsetPixels == 0) {
            onHideFragment(currentPosition)
            currentPosition = position
        }
    }
}

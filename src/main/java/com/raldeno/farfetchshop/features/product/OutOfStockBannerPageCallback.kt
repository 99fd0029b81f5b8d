/*
 * Shows the out-of-stock banner on the image carousel only while its first page is selected, and
 * hides it on every other page.
 */
package com.raldeno.farfetchshop.features.product

import androidx.viewpager2.widget.ViewPager2

internal class OutOfStockBannerPageCallback(private val fragment: BaseProductFragment<*>) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (position == 0) {
            fragment.productImageCarousel.showOutOfStockBanner()
        } else {
            fragment.productImageCarousel.hideOutOfStockBanner()
        }
    }
}

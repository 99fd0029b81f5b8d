/*
 * Page-change listener with empty default methods, so implementers override only the callbacks
 * they need.
 */
package com.raldeno.farfetchshop.utils

import android.support.v4.view.ViewPager

interface ViewPagerAdapter : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}

/*
 * Shows images in a full-screen carousel. initViewPager inflates the layout as a child of this
 * view and hands its pager and indicator to the base class fields. The close button pops the
 * current screen from the navigator.
 */
package com.raldeno.productslice.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.viewpager.CarouselViewPager
import com.raldeno.productslice.databinding.ViewPagerPreviewImagesBinding

class PhotoViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CarouselViewPager<ViewPagerPreviewImagesBinding>(context, attrs) {

    override fun initViewPager() {
        binding = ViewPagerPreviewImagesBinding.inflate(LayoutInflater.from(context), this, true)
        viewPager = binding.viewPager
        indicator = binding.indicator

        viewPager.apply {
            // Keeps one page on each side of the visible page built.
            offscreenPageLimit = 1
            registerOnPageChangeCallback(CycleOnPageChangeCallback())
        }
        binding.ivClose.setOnClickListener {
            navigator.pop()
        }
    }
}

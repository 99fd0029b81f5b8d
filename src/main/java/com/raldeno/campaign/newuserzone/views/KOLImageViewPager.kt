/*
 * Image carousel for KOL pictures. initViewPager inflates the layout into this view and hands the
 * base carousel its binding, its inner ViewPager2 and its page indicator. It also tints the
 * indicator and registers a CycleOnPageChangeCallback on the inner pager.
 */
package com.raldeno.campaign.newuserzone.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.graphics.ColorUtils
import androidx.viewpager2.widget.ViewPager2
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.viewpager.CarouselViewPager
import com.raldeno.campaign.R
import com.raldeno.campaign.databinding.ViewKolImageBinding
import com.raldeno.campaign.newuserzone.adapters.KOLImageAdapter

internal class KOLImageViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : CarouselViewPager<ViewKolImageBinding>(
    context, attrs
) {

    /**
     * The cast throws if the adapter is anything other than a KOLImageAdapter.
     */
    val imageAdapter: KOLImageAdapter
        get() = adapter as KOLImageAdapter

    override fun initViewPager() {
        val binding = ViewKolImageBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        this.binding = binding

        val viewPager: ViewPager2 = binding.viewPager
        this.viewPager = viewPager
        val indicator = binding.indicator
        // The selected dot uses text3 unchanged. Unselected dots use the same color with its alpha
        // replaced.
        indicator.setSelectedColor(colorInt(R.color.text3))
        indicator.setUnSelectedColor(
            ColorUtils.setAlphaComponent(
                colorInt(R.color.text3),
                UNSELECTED_INDICATOR_ALPHA
            )
        )
        this.indicator = indicator

        viewPager.registerOnPageChangeCallback(CycleOnPageChangeCallback())
    }
}

/**
 * Alpha is on the 0–255 scale that setAlphaComponent uses, so 102 makes unselected dots 40%
 * opaque.
 */
private const val UNSELECTED_INDICATOR_ALPHA = 102

/*
 * Auto-turning hero carousel whose text follows the current page. initViewPager inflates the
 * layout and hands the binding, pager and indicator to the base class, then starts auto-turning
 * every 5000 units. Each page selection reads that page's CellItem from the adapter, pushes its
 * title and subtitle into the text switchers, and shows the backdrop shadow only when there is
 * text.
 */
package com.raldeno.homeslice.views.herobanner

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.graphics.ColorUtils
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.viewpager.CarouselViewPager
import com.raldeno.homeslice.R
import com.raldeno.homeslice.adapters.ImgCardViewAdapter
import com.raldeno.homeslice.automation.HomeContentDescription
import com.raldeno.homeslice.databinding.ViewHeroBannerBinding
import com.raldeno.homeslice.models.CellItem

/**
 * Auto-turning carousel that shows the title and subtitle of the selected cell.
 */
class HeroBanner : CarouselViewPager<ViewHeroBannerBinding> {
    companion object {
        /**
         * 102 of 255 gives unselected indicator dots about 40% opacity of the selected colour.
         */
        private const val UNSELECTED_INDICATOR_ALPHA = 102
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun initViewPager() {
        // The layout attaches to this view. Each switcher's factory builds its text views through
        // createTitleView with a different text style.
        val binding = ViewHeroBannerBinding.inflate(LayoutInflater.from(context), this, true).apply {

            titleSwitcherAt.setFactory { createTitleView(R.style.HERO_BANNER_TITLE) }
            titleSwitcherAt.setContentDesc(HomeContentDescription.TV_HERO_BANNER_CAROUSELL_CELL_TITLE.value)
            subTitleSwitcherAt.setFactory { createTitleView(R.style.M) }
            subTitleSwitcherAt.setContentDesc(HomeContentDescription.TV_HERO_BANNER_CAROUSELL_CELL_SUBTITLE.value)
        }
        // onPageSelected reads binding, so it must be set before any page is selected.
        this.binding = binding
        val viewPager = binding.mainViewPagerAt.apply {
            registerOnPageChangeCallback(CycleOnPageChangeCallback())
            // Keeps one neighbouring page built on each side of the current one.
            offscreenPageLimit = 1
            setContentDesc(HomeContentDescription.IV_HERO_BANNER_CAROUSEL_CELL_IMAGE.value)
        }
        this.viewPager = viewPager
        val indicator = binding.indicatorAt.apply {
            setSelectedColor(colorInt(R.color.text3))
            setUnSelectedColor(
                ColorUtils.setAlphaComponent(
                    colorInt(R.color.text3),
                    UNSELECTED_INDICATOR_ALPHA,
                )
            )
        }
        this.indicator = indicator
        setAutoTurningTime(5000)
        setAutoTurningEnable(true)
    }

    override fun onPageSelected(position: Int) {
        // The base class handles the selection first. The text update is skipped when the item is
        // not a CellItem.
        super.onPageSelected(position)
        (adapter?.getItem(position) as? CellItem)?.let { cellItem ->
            binding.backgroundShadowAt.visibility =
                if (cellItem.title.isNullOrBlank() && cellItem.subTitle.isNullOrBlank()) View.GONE else View.VISIBLE
            binding.titleSwitcherAt.setText(cellItem.title)
            binding.subTitleSwitcherAt.setText(cellItem.subTitle)
        }
    }

    /**
     * Throws if the adapter is null or of another type.
     */
    fun getImgCardViewAdapter(): ImgCardViewAdapter = adapter as ImgCardViewAdapter

    fun createTitleView(@StyleRes textAppearance: Int): TextView = TextView(context).apply {
        setTextAppearance(textAppearance)
        setTextColor(colorInt(R.color.text3))
        // Long titles stay on one line and are cut with a trailing ellipsis.
        setSingleLine()
        gravity = Gravity.CENTER
        ellipsize = TextUtils.TruncateAt.END
    }
}

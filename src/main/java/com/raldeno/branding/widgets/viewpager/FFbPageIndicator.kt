package com.raldeno.branding.widgets.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.raldeno.branding.R
import com.raldeno.branding.utils.ViewUtils
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import kotlin.math.abs

/**
 * Page indicator showing one dot per page.
 */
class FFbPageIndicator : LinearLayout {

    /**
     * Dots within this distance of the selected page stay visible; a dot exactly this far away is
     * drawn at half size.
     */
    private val neighborDistance = 2
    private var pageCount = 0
    private var animateThreshold: Int = -1
    private var indicatorMargin: Int = -1
    private var indicatorWidth: Int = -1
    private var indicatorHeight: Int = -1
    private var unselectedBackgroundResId: Int = R.drawable.ffb_gray_circle
    private var selectedBackgroundResId: Int = R.drawable.ffb_black_circle

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        initAttributes(context, attrs)
    }

    /**
     * Shows up to five dots centred on position and hides the two at distance 3. Dots further away
     * keep whatever visibility an earlier call gave them.
     */
    private fun updateVisibility(position: Int, animate: Boolean) {

        if (animate) {

            // One dot slot: its width plus the margin on each side. Edge padding fills the slots
            // that have no dot, so the selected dot stays centred.
            val consumedWidth = indicatorWidth + indicatorMargin + indicatorMargin
            val penultimate = pageCount - 2
            val ultimate = pageCount - 1
            // Order matters: 0 and 1 are tested before penultimate and ultimate. With two pages,
            // penultimate is 0 and takes the first branch.
            when (position) {
                0 -> {
                    // Two slots are missing on the left of page 0, so it gets two slots of
                    // padding.
                    setPadding(consumedWidth * 2, 0, 0, 0)
                    getChildAt(position)?.visible()
                    getChildAt(position + 1)?.visible()
                    getChildAt(position + 2)?.visible()
                    getChildAt(position + 3)?.gone()
                }
                1 -> {
                    setPadding(consumedWidth, 0, 0, 0)
                    getChildAt(position - 1)?.visible()
                    getChildAt(position)?.visible()
                    getChildAt(position + 1)?.visible()
                    getChildAt(position + 2)?.visible()
                    getChildAt(position + 3)?.gone()
                }
                penultimate -> {
                    setPadding(0, 0, consumedWidth, 0)
                    getChildAt(position - 2)?.visible()
                    getChildAt(position - 1)?.visible()
                    getChildAt(position - 3)?.gone()
                    getChildAt(position + 1)?.visible()
                    getChildAt(position)?.visible()
                }
                ultimate -> {
                    setPadding(0, 0, consumedWidth * 2, 0)
                    getChildAt(position - 2)?.visible()
                    getChildAt(position - 1)?.visible()
                    getChildAt(position - 3)?.gone()
                    getChildAt(position)?.visible()
                }
                else -> {
                    setPadding(0, 0, 0, 0)
                    getChildAt(position - 2)?.visible()
                    getChildAt(position - 1)?.visible()
                    getChildAt(position)?.visible()
                    getChildAt(position + 1)?.visible()
                    getChildAt(position + 2)?.visible()

                    getChildAt(position - 3)?.gone()
                    getChildAt(position + 3)?.gone()
                }
            }

            return
        }

        // Without animation only the padding is reset; child visibility is left as it was.
        setPadding(0, 0, 0, 0)
    }

    /**
     * A negative size means unset and falls back to ViewUtils.dipFromPx(5f). A zero drawable id
     * falls back to the gray circle. The selected drawable is never defaulted here.
     */
    private fun applyDefaults() {
        indicatorWidth = if (indicatorWidth < 0) {
            ViewUtils.dipFromPx(5f)
        } else {
            indicatorWidth
        }

        indicatorHeight = if (indicatorHeight < 0) {
            ViewUtils.dipFromPx(5f)
        } else {
            indicatorHeight
        }

        indicatorMargin = if (indicatorMargin < 0) {
            ViewUtils.dipFromPx(5f)
        } else {
            indicatorMargin
        }

        unselectedBackgroundResId = if (unselectedBackgroundResId == 0) {
            R.drawable.ffb_gray_circle
        } else {
            unselectedBackgroundResId
        }
    }

    private fun initAttributes(context: Context?, attrs: AttributeSet?) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        if (attrs != null) {
            // Missing attributes read as -1 so that applyDefaults can replace them.
            val ta =
                context!!.obtainStyledAttributes(attrs, R.styleable.FFbPageIndicator)
            indicatorWidth =
                ta.getDimensionPixelSize(R.styleable.FFbPageIndicator_ci_width, -1)
            indicatorHeight =
                ta.getDimensionPixelSize(R.styleable.FFbPageIndicator_ci_height, -1)
            indicatorMargin =
                ta.getDimensionPixelSize(R.styleable.FFbPageIndicator_ci_margin, -1)
            unselectedBackgroundResId = ta.getResourceId(
                R.styleable.FFbPageIndicator_ci_drawable,
                R.drawable.ffb_gray_circle
            )
            ta.recycle()
        }
        applyDefaults()
    }

    /**
     * Call this to set a threshold for indicator size animation when swipe. If total pages is greater than threshold,
     * only visible items will be animated in size.
     */

    fun configureAnimateThreshold(quantity: Int) {
        animateThreshold = quantity
    }


    /**
     * Use this to set size and margin of indicators page indicator
     * @param indicatorWidth width in pixels of each page indicator
     * @param indicatorHeight height in pixels of each page indicator
     * @param indicatorMargin margin in pixels of each page indicator
     * @param animateIfLongerThan If the indicator length reaches this quantity,
     * an animation will be executed. This animation centralizes the visible items,
     * striking a look similarly on the native carousel.
     */
    fun configureIndicator(
        indicatorWidth: Int,
        indicatorHeight: Int,
        indicatorMargin: Int,
        animateIfLongerThan: Int = -1
    ) {
        this.indicatorWidth = indicatorWidth
        this.indicatorHeight = indicatorHeight
        this.indicatorMargin = indicatorMargin
        // This replaces any ci_drawable value read from XML with the gray circle.
        unselectedBackgroundResId = R.drawable.ffb_gray_circle
        // The default of -1 turns off animation in setSelectedPage, which needs a threshold from 1
        // to pageCount - 1.
        animateThreshold = animateIfLongerThan

        applyDefaults()
    }

    /**
     * Change the selected indicator background resource id
     */

    fun setSelectedIndicatorBackground(@DrawableRes newSelectedBackgroundResId: Int){
        this.selectedBackgroundResId = newSelectedBackgroundResId
    }



    /**
     * Set the selected page (do the setup drawableResourceId of selected element)
     * @param position new position to set and update
     */
    fun setSelectedPage(position: Int) {

        val count = pageCount
        // Animates only when 1 <= threshold < pageCount. For example, threshold 5 with 6 pages
        // animates, but 5 pages does not.
        val doAnimate = animateThreshold in 1 until count

        (0 until count).forEach { index ->
            val child = getChildAt(index)
            child?.let { it.setBackgroundResource(if (index == position) selectedBackgroundResId else unselectedBackgroundResId) }

            var animateScale = if (doAnimate) 1f else 0f
            if (doAnimate) {
                // Scale by distance from the selected page: up to 2 away is 1, exactly 2 is 0.5,
                // more is 0. At position 4, index 6 is 0.5 and index 7 is 0.
                val distance = abs(index - position) // used for indicator animations
                animateScale = when {
                    distance > neighborDistance -> 0f
                    distance >= neighborDistance -> 0.5f
                    else -> animateScale
                }
                // Indicators near the selected page get back their full size
                child!!.let {
                    // setTotalPages may have built this dot at zero or half size. It is given its
                    // full layout size again before the scale animation.
                    if (distance <= neighborDistance && it.width < indicatorWidth) {
                        val layoutParams = it.layoutParams
                        layoutParams.height = indicatorHeight
                        layoutParams.width = indicatorWidth
                        it.layoutParams = layoutParams

                    }
                    // The scale animates over 200 ms instead of jumping.
                    it.animate().scaleX(animateScale).scaleY(animateScale).setDuration(200)
                }
            } else {
                // Fallback if it is not in threshold bounds
                child.scaleX = 1f
                child.scaleY = 1f
            }

        }
        updateVisibility(position, doAnimate)
    }

    /**
     * This needs to be invoked each time the number of pages changes; it restarts the indicator bullets
     * @param totalPages total pages to show the indicator amount
     */
    fun setTotalPages(totalPages: Int) {

        // Uses the same bounds as setSelectedPage, so the default threshold of -1 never animates.
        val doAnimate = animateThreshold in 1 until totalPages

        // Children are rebuilt together with pageCount, so the child count always equals pageCount
        // afterwards.
        removeAllViews()
        pageCount = totalPages

        var view: View
        var indicatorId: Int?
        var width = indicatorWidth
        var height = indicatorHeight

        (0 until totalPages).forEach { i ->
            indicatorId = if (i == 0) {
                selectedBackgroundResId
            } else {
                unselectedBackgroundResId
            }
            view = View(context)

            view.setBackgroundResource(indicatorId!!)
            view.setBackgroundResource(if (i == 0) selectedBackgroundResId else unselectedBackgroundResId)

            // width and height carry over from the previous index. While animating, indices 0 and
            // 1 get the full size, index 2 half, and 3 onward 0. For example, width 10 gives 10,
            // 10, 5, 0, 0.
            width =
                if (abs(i) > neighborDistance && doAnimate) 0 else if (abs(i) >= neighborDistance && doAnimate) width / 2 else width
            height =
                if (abs(i) > neighborDistance && doAnimate) 0 else if (abs(i) >= neighborDistance && doAnimate) height / 2 else height

            addView(view, width, height)

            val itemView = view
            val params = itemView.layoutParams as LayoutParams
            params.setMarginStart(indicatorMargin)
            params.setMarginEnd(indicatorMargin)
            params.gravity = Gravity.CENTER
            itemView.layoutParams = params

            if (doAnimate) {
                // Only the first two dots start visible; updateVisibility(0) below then shows dot
                // 2 and adds the left padding.
                if (i in 0..1) view.visible() else view.gone()
            }
        }

        if (doAnimate)
            updateVisibility(0, doAnimate)

        // This replaces the CENTER gravity set in initAttributes.
        gravity = Gravity.CENTER_HORIZONTAL
    }

    companion object
}

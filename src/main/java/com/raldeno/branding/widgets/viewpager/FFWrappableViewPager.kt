/*
 * Provides a ViewPager whose height follows its content rather than the height spec it is given.
 * An XML boolean attribute picks the mode: either every child is measured and the tallest sets the
 * height, or only the page returned by ViewPagerPages.currentPage does. Width comes from the
 * ViewPager's own measurement in both modes.
 */
package com.raldeno.branding.widgets.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.View.MeasureSpec.AT_MOST
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.View.MeasureSpec.getMode
import android.view.View.MeasureSpec.getSize
import android.view.View.MeasureSpec.makeMeasureSpec
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPagerPages
import com.raldeno.branding.R
import kotlin.math.max
import kotlin.math.min

class FFWrappableViewPager(context: Context, attributeSet: AttributeSet?) :
    ViewPager(context, attributeSet) {

    /**
     * Read once from the wrap_content_from_biggest_view attribute; false unless the XML sets it.
     */
    private var wrapContentFromBiggestView = false

    init {
        attributeSet?.let { attrSet ->
            context.obtainStyledAttributes(attrSet, R.styleable.FFWrappableViewPager).apply {
                wrapContentFromBiggestView = getBoolean(
                    R.styleable.FFWrappableViewPager_wrap_content_from_biggest_view,
                    wrapContentFromBiggestView
                )
                // Returns the TypedArray once the value has been read.
                recycle()
            }
        }
    }

    // Sizes the pager to its tallest child, or to the current page when not wrapping to the biggest view.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Runs first so measuredWidth is set; that width is reused below, and this measurement
        // stands when no child is found.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (wrapContentFromBiggestView) {
            val childCount = childCount
            var biggestChild: View? = null
            var currentHeight = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // Each child gets the pager's width spec but an unconstrained height, so
                // measuredHeight is its natural height.
                child.measure(
                    widthMeasureSpec,
                    makeMeasureSpec(0, UNSPECIFIED)
                )
                // The strict comparison keeps the first of equally tall children; heights 120,
                // 300, 300 pick the second child and a height of 300.
                if (child.measuredHeight > currentHeight) {
                    biggestChild = child
                    currentHeight = child.measuredHeight
                }
                currentHeight = max(currentHeight, child.measuredHeight)
            }
            if (biggestChild != null) {
                // The spec is built as EXACTLY, so the mode check below leaves height equal to the
                // tallest child's height.
                val hSpec = makeMeasureSpec(currentHeight, EXACTLY)
                val hMode = getMode(hSpec)
                var height = getSize(hSpec)
                if (hMode != EXACTLY) {
                    val childHeight = biggestChild.measuredHeight
                    height = if (hMode == AT_MOST) {
                        min(childHeight, height)
                    } else {
                        childHeight
                    }
                }
                setMeasuredDimension(measuredWidth, height)
            }
        } else {
            var heightMeasureSpec = heightMeasureSpec
            val view = ViewPagerPages.currentPage(this)
            // With no child showing the current item, the measurement from super stands.
            if (view != null) {
                // Only the current page is measured, with an unconstrained height, and that height
                // becomes the pager's height; other pages do not count.
                view.measure(widthMeasureSpec, makeMeasureSpec(0, UNSPECIFIED))
                val h = view.measuredHeight
                heightMeasureSpec = makeMeasureSpec(h, EXACTLY)
                val hMode = getMode(heightMeasureSpec)
                var height = getSize(heightMeasureSpec)
                if (hMode != EXACTLY) {
                    val childHeight = view.measuredHeight
                    height = if (hMode == AT_MOST) {
                        min(childHeight, height)
                    } else {
                        childHeight
                    }
                }
                setMeasuredDimension(measuredWidth, height)
            }
        }
    }
}

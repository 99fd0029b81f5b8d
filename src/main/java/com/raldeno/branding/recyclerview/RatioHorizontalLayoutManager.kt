/*
 * Lays items out in a horizontal, optionally reversed, list and sizes each item's width as a
 * fraction of the list's inner width. Every path by which the layout manager creates or converts
 * item layout params passes the result through one helper that overwrites the width, so any width
 * set in an item's own layout is replaced.
 */
package com.raldeno.branding.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RatioHorizontalLayoutManager(
    context: Context?,
    private val ratio: Float,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, HORIZONTAL, reverseLayout) {

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        val params = super.generateLayoutParams(lp)
        return applyRatioWidth(params)
    }

    override fun generateLayoutParams(
        context: Context?,
        attrs: AttributeSet?
    ): RecyclerView.LayoutParams {
        val params = super.generateLayoutParams(context, attrs)
        return applyRatioWidth(params)
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        val params = super.generateDefaultLayoutParams()
        return applyRatioWidth(params)
    }

    // item width is the given ratio of the layout manager's inner width, rounded
    private fun applyRatioWidth(params: RecyclerView.LayoutParams) = params.apply {
        // For example, a width of 1080 with 40 padding on each side and a ratio of 0.5 gives 1000
        // * 0.5 + 0.5 = 500.5, which truncates to 500.
        width = ((this@RatioHorizontalLayoutManager.width - paddingStart - paddingEnd) * ratio + 0.5).toInt()
    }
}

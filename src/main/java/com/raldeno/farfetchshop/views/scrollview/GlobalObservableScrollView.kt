/*
 * Reports this scroll view's vertical offset to one listener, both when the user scrolls and after
 * every global layout pass. The layout and pre-draw listeners are added in init and re-added on
 * attach, then removed on detach, where the scroll listener is also cleared. After inflation,
 * nested scrolling is switched off on each direct child. Of the two listener methods, this view
 * only calls onScrollChanged and never calls onScrollStateChange.
 */
package com.raldeno.farfetchshop.views.scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.core.view.children
import androidx.core.widget.NestedScrollView

class GlobalObservableScrollView(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {

    private var scrollListener: ScrollListener? = null
    private val maxNestedDepth = 2
    /**
     * Sends the current scrollY after each layout pass, so the listener also learns the offset
     * when content size changes without any scrolling.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        scrollListener?.onScrollChanged(scrollY)
    }
    /**
     * Returns true, so it never cancels a draw pass.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener { true }
    private var scrollMode: Int = 1
    private var pendingScrollY = 0

    init {
        this.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        this.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    fun setScrollListener(listener: ScrollListener?) {
        scrollListener = listener
    }

    fun clearScrollListener() {
        scrollListener = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing before adding keeps each listener registered at most once on this observer,
        // even when it already holds them from init.
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // disable nested scrolling on the inflated direct children
        this.children
            .forEach { child ->
                child.isNestedScrollingEnabled = false
            }
    }

    override fun onDetachedFromWindow() {
        // The listener is dropped on detach, so a caller must set it again after the view is
        // reattached.
        clearScrollListener()
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        super.onDetachedFromWindow()
    }

    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        // The listener is told the new offset before the superclass handles the change.
        scrollListener?.onScrollChanged(y)
        super.onScrollChanged(x, y, oldX, oldY)
    }

    interface ScrollListener {
        /**
         * Called whenever the scroll position of a [GlobalObservableScrollView] changes.
         */
        fun onScrollChanged(scrollY: Int)

        /**
         * Called when the scroll state changes.
         *
         * @param scrollState The new scroll state.
         */
        fun onScrollStateChange(scrollState: Int)
    }

}

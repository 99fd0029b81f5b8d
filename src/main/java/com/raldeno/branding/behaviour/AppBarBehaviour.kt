/*
 * Drives an FFbEntryToolbar, when it is the app bar's first child, from a scroll fraction rather
 * than by moving the app bar. The toolbar height is measured once as scrollRange. currentScrollY
 * is kept clamped to 0..scrollRange, from nested scroll events or from listeners this class
 * attaches to NestedScrollView and RecyclerView targets. Each update passes currentScrollY /
 * scrollRange to the toolbar. setScroll animates the same value in code, and both numbers are
 * saved to and restored from a Bundle.
 */
package com.raldeno.branding.behaviour

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.FFbEntryToolbar
import com.google.android.material.appbar.AppBarLayout

/**
 * Covers the deprecated RecyclerView.setOnScrollListener call used in onStartNestedScroll.
 */
@Suppress("DEPRECATION")
class AppBarBehaviour(context: Context, attrs: AttributeSet) : AppBarLayout.Behavior(context, attrs) {

    /**
     * -1 means not measured yet; it is replaced by the toolbar height, or by DEFAULT_SCROLL_RANGE
     * if that height is 0.
     */
    private var scrollRange = -1f
    /**
     * Pixels scrolled, from 0 to scrollRange; for example 100 of a 400 range gives the toolbar
     * 0.25.
     */
    private var currentScrollY = 0
    /**
     * Targets that already have a scroll listener, so a new nested scroll does not attach another
     * one.
     */
    private val listenedTargets = ArrayList<View>()
    private var scrollAnimator: ValueAnimator? = null

    /**
     * Returning false here and in onNestedFling leaves flings to the scrolling target.
     */
    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, velocityX: Float, velocityY: Float) = false

    override fun onNestedFling(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, velocityX: Float, velocityY: Float, consumed: Boolean) = false

    /**
     * Used as an early hook to measure the toolbar at its next pre-draw, once it has a real
     * height; the result still comes from the base class.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: AppBarLayout, dependency: View): Boolean {
        if (child.getChildAt(0) is FFbEntryToolbar && scrollRange == -1f) {
            val listener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    scrollRange = getToolbar(child).height.toFloat()
                    // A zero range would make every fraction divide by zero, so the default is
                    // used instead.
                    if (scrollRange == 0f) {
                        scrollRange = DEFAULT_SCROLL_RANGE
                    }
                    // The listener removes itself, so the height is read from a single frame only.
                    getToolbar(child).viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
            }
            getToolbar(child).viewTreeObserver.addOnPreDrawListener(listener)
        }
        return super.layoutDependsOn(parent, child, dependency)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        // Only reached for targets accepted by onStartNestedScroll, so here the position comes
        // from target.scrollY.
        updateScrollPosition(target, child)
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
    }


    override fun onRestoreInstanceState(parent: CoordinatorLayout, appBarLayout: AppBarLayout, state: Parcelable) {
        // The state is the Bundle written by onSaveInstanceState
        with(state as Bundle) {
            scrollRange = getFloat(SCROLL_RANGE)
            currentScrollY = getInt(SCROLL_Y)

            if (appBarLayout.getChildAt(0) is FFbEntryToolbar) {
                // Reapplies the saved position at once, so 200 of 400 shows the toolbar at 0.5.
                getToolbar(appBarLayout).animationScrollTo(currentScrollY / scrollRange)
                appBarLayout.invalidate()
            }
        }
        super.onRestoreInstanceState(parent, appBarLayout, state)
    }

    /**
     * Stores only the two values that onRestoreInstanceState reads back.
     */
    override fun onSaveInstanceState(parent: CoordinatorLayout, abl: AppBarLayout): Parcelable? {
        val state = Bundle()
        state.putInt(SCROLL_Y, currentScrollY)
        state.putFloat(SCROLL_RANGE, scrollRange)
        return state
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        if (!listenedTargets.contains(target)) {
            when (target) {
                is NestedScrollView -> {
                    // This replaces any scroll-change listener the view already had.
                    target.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                        updateScrollPosition(target, child)
                    })
                    listenedTargets.add(target)
                }
                is RecyclerView -> {
                    target.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            // Calls with dy of 0 carry no vertical movement and are skipped.
                            if (dy != 0) {
                                updateScrollPosition(target, child)
                            }
                        }
                    })
                    listenedTargets.add(target)
                }
            }
        }
        // Scroll views and recycler views drive the toolbar through their own listeners
        return target !is NestedScrollView && target !is RecyclerView
    }

    /**
     * For a RecyclerView with a LinearLayoutManager, the offset counts only while item 0 is
     * visible; otherwise the list counts as fully scrolled. With range 400, an offset of 150 gives
     * 0.375, and any offset past item 0 gives 1.0. Other views use scrollY, clamped the same way.
     */
    private fun updateScrollPosition(target: View, child: AppBarLayout) {
        currentScrollY = when (target) {
            is RecyclerView -> if ((target.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0) {
                target.computeVerticalScrollOffset().coerceAtLeast(0).coerceAtMost(scrollRange.toInt())
            } else {
                scrollRange.toInt()
            }
            else -> target.scrollY.coerceAtLeast(0).coerceAtMost(scrollRange.toInt())
        }
        // The position is tracked even with no toolbar; it is only applied when one is present.
        if (child.getChildAt(0) is FFbEntryToolbar)
            getToolbar(child).animationScrollTo(currentScrollY / scrollRange)
    }

    /**
     * Moves to pos, clamped to 0..scrollRange, by animating from the current position, so the
     * toolbar passes through every step in between.
     */
    fun setScroll(pos: Int, child: AppBarLayout) {
        // Cancelling first stops two animators from fighting over currentScrollY.
        scrollAnimator?.cancel()
        val newPos = pos.coerceAtLeast(0).coerceAtMost(scrollRange.toInt())
        scrollAnimator = ValueAnimator.ofInt(currentScrollY, newPos)
        scrollAnimator?.apply {
            addUpdateListener { animation ->
                currentScrollY = animation.animatedValue as Int
                if (child.getChildAt(0) is FFbEntryToolbar)
                    getToolbar(child).animationScrollTo(currentScrollY / scrollRange)
            }
            interpolator = AccelerateInterpolator()
            // Duration scales with the distance: going from 0 to 200 of 400 takes half of
            // config_longAnimTime.
            duration = (Math.abs(currentScrollY - newPos) / scrollRange * child.context.resources.getInteger(
                android.R.integer.config_longAnimTime
            )).toLong()
            start()
        }
    }

    /**
     * Callers must first check that child 0 is an FFbEntryToolbar, or the cast throws.
     */
    private fun getToolbar(child: AppBarLayout): FFbEntryToolbar = child.getChildAt(0) as FFbEntryToolbar

    companion object {
        /**
         * Fallback range used when the toolbar measures 0 high; the keys name the Bundle entries.
         */
        const val DEFAULT_SCROLL_RANGE = 400f
        const val SCROLL_Y = "scrollY"
        const val SCROLL_RANGE = "scrollRange"
    }
}

/*
 * Drives a custom collapsing animation for an app bar whose first child is an FFbEntryToolbar,
 * reporting scroll progress as a fraction instead of letting the app bar scroll itself. Scroll
 * listeners attached to NestedScrollView and RecyclerView targets, plus onNestedScroll for other
 * targets, feed updateScrollOffset, which clamps a pixel offset to scrollRange and passes offset
 * divided by range to the toolbar. scrollRange starts at -1 and is measured from the toolbar
 * height on its first pre-draw. scrollOffset and scrollRange are saved and restored through a
 * Bundle, and setScroll animates the same offset from code.
 */
package com.raldeno.farfetchshop.views.appbar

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
import kotlin.math.abs

class AppBarBehaviour(context: Context, attributeSet: AttributeSet?) :
    AppBarLayout.Behavior(context, attributeSet) {

    /**
     * -1 marks the range as not yet measured; layoutDependsOn replaces it with the toolbar height.
     */
    private var scrollRange: Float = -1f
    private var scrollOffset: Int = 0
    private var scrollAnimator: ValueAnimator? = null
    private val scrollTargets: ArrayList<View> = arrayListOf()

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // Each target gets its listener only once; the list keeps references to these views for
        // the lifetime of the behaviour.
        if (!scrollTargets.contains(target)) {
            if (target is NestedScrollView) {
                target.setOnScrollChangeListener { _, _, _, _, _ -> updateScrollOffset(target, child) }
                scrollTargets.add(target)
            } else if (target is RecyclerView) {
                target.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)

                        if (dy != 0) {
                            updateScrollOffset(target, child)
                        }
                    }
                })
                scrollTargets.add(target)
            }
        }
        // Declining nested scroll for these two types keeps the app bar from moving with them, so
        // their own listeners give the only updates; any other target is accepted and handled in
        // onNestedScroll.
        return target !is NestedScrollView && target !is RecyclerView
    }


    /**
     * Flings are never consumed or handled here, so the app bar does not react to fling velocity.
     */
    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean = false

    override fun onNestedFling(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean = false

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        dependency: View
    ): Boolean {
        // layoutDependsOn serves as an early hook to measure the toolbar once; a zero height falls
        // back to DEFAULT_SCROLL_RANGE so later divisions by scrollRange are not by zero.
        if (child.getChildAt(0) is FFbEntryToolbar && scrollRange == -1f) {
            getFFbEntryToolbar(child).viewTreeObserver.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        scrollRange = getFFbEntryToolbar(child).height.toFloat()
                        if (scrollRange == 0f) {
                            scrollRange = DEFAULT_SCROLL_RANGE
                        }
                        getFFbEntryToolbar(child).viewTreeObserver.removeOnPreDrawListener(this)
                        return true
                    }
                })
        }
        return super.layoutDependsOn(parent, child, dependency)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View,
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int
    ) {
        updateScrollOffset(target, child)
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type
        )
    }


    override fun onRestoreInstanceState(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        state: Parcelable
    ) {
        val bundle = state as Bundle
        scrollRange = bundle.getFloat(SCROLL_RANGE)
        scrollOffset = bundle.getInt(SCROLL_Y)

        if (child.getChildAt(0) is FFbEntryToolbar) {
            // Reapplies the saved progress right away, e.g. offset 100 with range 400 restores the
            // toolbar at 0.25.
            getFFbEntryToolbar(child).animationScrollTo((scrollOffset / scrollRange))
            child.invalidate()
        }
        super.onRestoreInstanceState(parent, child, state)
    }

    override fun onSaveInstanceState(parent: CoordinatorLayout, child: AppBarLayout): Parcelable? {
        val bundle = Bundle()
        bundle.putInt(SCROLL_Y, scrollOffset)
        bundle.putFloat(SCROLL_RANGE, scrollRange)
        return bundle
    }

    private fun getFFbEntryToolbar(child: AppBarLayout) = (child.getChildAt(0) as FFbEntryToolbar)

    private fun updateScrollOffset(target: View, child: AppBarLayout) {
        scrollOffset = when (target) {
            is RecyclerView -> {
                // Once the first item has scrolled out of view the exact offset no longer matters,
                // so the toolbar is treated as fully collapsed; the layout manager must be a
                // LinearLayoutManager.
                if ((target.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0) {
                    target.computeVerticalScrollOffset().coerceAtLeast(0).coerceAtMost(scrollRange.toInt())
                } else {
                    scrollRange.toInt()
                }
            }
            else -> {
                target.scrollY.coerceAtLeast(0).coerceAtMost(scrollRange.toInt())
            }
        }

        if (child.getChildAt(0) is FFbEntryToolbar) {
            getFFbEntryToolbar(child).animationScrollTo((scrollOffset / scrollRange))
        }
    }

    /**
     * Cancels any running animation and animates from the current offset to pos clamped to [0,
     * scrollRange], updating the toolbar on every frame.
     */
    fun setScroll(pos: Int, child: AppBarLayout) {
        scrollAnimator?.cancel()
        val scrollTo = pos.coerceAtLeast(0).coerceAtMost(scrollRange.toInt())
        scrollAnimator = ValueAnimator.ofInt(scrollOffset, scrollTo)
        scrollAnimator?.addUpdateListener {
            scrollOffset = it.animatedValue as Int
            getFFbEntryToolbar(child).animationScrollTo((scrollOffset / scrollRange))
        }
        scrollAnimator?.interpolator = AccelerateInterpolator()
        // Duration scales with the share of the range travelled: with a 500 ms long animation
        // time, range 400 and a move from 0 to 200, it lasts 250 ms.
        scrollAnimator?.duration = (child.context.resources.getInteger(android.R.integer.config_longAnimTime).toFloat() * (abs(scrollOffset - scrollTo) / scrollRange)).toLong()
        scrollAnimator?.start()
    }

    companion object {
        const val SCROLL_Y = "scrollY"
        const val SCROLL_RANGE = "scrollRange"
        const val DEFAULT_SCROLL_RANGE = 400f
    }
}

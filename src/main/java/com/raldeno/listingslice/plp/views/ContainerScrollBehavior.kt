package com.raldeno.listingslice.plp.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.raldeno.appkit.ui.views.NavToolbar
import com.raldeno.listingslice.R

/**
 * Slides the content child up under the header and pos view by translationY, at most scrollRange
 * pixels.
 */
internal class ContainerScrollBehavior @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null
) : CoordinatorLayout.Behavior<View>(context, attrs) {
    private var titleHeaderView: ProductListingTitleHeaderView? = null
    private var toolbar: NavToolbar? = null
    /**
     * Header height plus pos view height when visible; recomputed on every layout.
     */
    private var scrollRange = 0

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Only vertical nested scrolls are handled.
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        // While the child can still move, all of dy is consumed so the list stays put. E.g.
        // scrollRange 100, translationY -90, dy 20: the child clamps to -100, 10 is consumed,
        // and the list scrolls the other 10.
        if (dy > 0) { // Handle the up rolling gesture
            val newTranslationY = child.translationY - dy
            // Content slides up to calculate the scrolling delta value
            consumed[1] = if (newTranslationY >= -scrollRange) dy
            else (child.translationY + scrollRange).toInt().coerceAtLeast(0)
            child.translationY = newTranslationY.coerceAtLeast(-scrollRange.toFloat())
            // The header moves with the gesture but hides at most its own height.
            titleHeaderView?.let {
                it.translationY =
                    (it.translationY - dy).coerceAtLeast(-it.measuredHeight.toFloat())
            }
        } else { // Handle scrolling down gestures
            // Scrolling down here only brings the header back to -brandHeight; the brand part
            // returns in onNestedScroll.
            titleHeaderView?.let { headerView ->
                if (headerView.translationY <= -headerView.brandHeight) { // Sticky down
                    headerView.translationY =
                        (headerView.translationY - dy).coerceAtMost(-headerView.brandHeight.toFloat())
                }
            }
        }
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type,
            consumed
        )
        // Only leftover downward scroll, with the list already at its top, pulls the child back.
        if (dyUnconsumed < 0) {
            child.translationY = (child.translationY - dyUnconsumed).coerceAtMost(
                0f
            ) // Do not need to slide down beyond the top boundary
            // The header follows once the child is within brandHeight of its resting position.
            titleHeaderView?.let { headerView ->
                if (child.translationY >= -headerView.brandHeight) {
                    headerView.translationY = (headerView.translationY - dyUnconsumed).coerceAtMost(
                        0f
                    ) // Do not need to slide down beyond the top boundary
                }
            }
        }
        stopNestedScrollAtBounds(child, target, dyUnconsumed, type) // Stop scrolling at the boundary
    }

    private fun findTitleHeaderView(parent: CoordinatorLayout): ProductListingTitleHeaderView? {
        // Cached after the first successful lookup; a null result is looked up again next time.
        return titleHeaderView ?: parent.findViewById<ProductListingTitleHeaderView>(R.id.header_view)
            ?.also { titleHeaderView = it }
    }

    private fun findToolbar(parent: CoordinatorLayout): NavToolbar? {
        return toolbar ?: parent.findViewById<NavToolbar>(R.id.plp_nav_toolbar)?.also {
            toolbar = it
        }
    }

    /**
     * The child starts below the header, visible pos view and toolbar. E.g. header 200, pos 50,
     * toolbar 56 gives an offset of 306.
     */
    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        // Layout first
        parent.onLayoutChild(child, layoutDirection)
        // Then calculate the response height and location
        scrollRange = findTitleHeaderView(parent).let { it?.measuredHeight ?: 0 }
        parent.findViewById<View>(R.id.pos_view)?.let { posView ->
            if (posView.visibility == View.VISIBLE) {
                scrollRange += posView.measuredHeight
            }
        }
        findToolbar(parent)
            .let {
                scrollRange + (it?.measuredHeight ?: 0) // Add toolbar height
            }.also { offsetTop ->
                ViewCompat.offsetTopAndBottom(child, offsetTop)
            }
        return true
    }

    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ): Boolean {
        findToolbar(parent)?.let { toolbar ->
            // Calculate the height that the child view needs to occupy dynamically
            if (toolbar.measuredHeight > 0) {
                // A pixel height, not a spec; it is wrapped below as EXACTLY.
                val childHeightMeasureSpec = parent.measuredHeight - toolbar.measuredHeight
                if (childHeightMeasureSpec > 0) {
                    parent.onMeasureChild(
                        child,
                        parentWidthMeasureSpec,
                        widthUsed,
                        View.MeasureSpec.makeMeasureSpec(childHeightMeasureSpec, View.MeasureSpec.EXACTLY),
                        heightUsed
                    )
                    return true
                }
            }
        }
        // false lets CoordinatorLayout measure the child by default.
        return false
    }

    /**
     * Stops the non-touch nested scroll of target once child reaches its top or bottom bound.
     *
     * @param child                view, used to mark top
     * @param target               Target View to be scrolled
     * @param unconsumed           Y axis displacement
     */
    private fun stopNestedScrollAtBounds(child: View, target: View, unconsumed: Int, type: Int) {
        // Touch drags are never stopped; only flings are.
        if (type != ViewCompat.TYPE_NON_TOUCH) return
        // translationY truncated to Int.
        val offset = child.translationY.toInt()
        val isTopBoundary = unconsumed < 0 && offset == 0
        val isBottomBoundary = unconsumed > 0 && offset == -scrollRange
        if (isTopBoundary || isBottomBoundary) {
            ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH)
        }
    }
}

/*
 * Hosts the listing header in one ComposeView. bind fills it with brand title content and
 * setFCModel fills it with a header built from the view model alone, and the later call replaces
 * the earlier. The title height is pushed in from outside, and brandHeight is derived from it.
 * showTooltip expands the nearest enclosing AppBarLayout, then anchors a bubble under this view
 * inside its direct parent.
 */
package com.raldeno.listingslice.plp.views

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.appbar.AppBarLayout
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.views.bubble.Bubble
import com.raldeno.listingslice.plp.viewmodels.ProductListingViewModel
import com.raldeno.listingslice.plp.viewmodels.Tooltip
import com.raldeno.pandakit.favourite.FavouriteBrandsSharedViewModel
import com.raldeno.pandakit.utils.BubbleProvider

/**
 * The listing header: a brand part on top that scrolls away first, then the title part of
 * [titleHeight] px that stays.
 */
class ProductListingTitleHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), BubbleProvider {

    override var bubble: Bubble? = null

    private val composeView = ComposeView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    var titleHeight: Int = 0
        private set

    /**
     * Clamped at zero: a measured height of 300 px with titleHeight 120 gives 180, while
     * titleHeight 400 gives 0 rather than -100.
     */
    val brandHeight: Int
        get() = (measuredHeight - titleHeight).coerceAtLeast(0)

    /**
     * JvmName avoids a clash with the setter generated for titleHeight; requestLayout triggers a
     * fresh measure and layout after the split changes.
     */
    @JvmName("updateTitleHeight")
    fun setTitleHeight(height: Int) {
        titleHeight = height
        requestLayout()
    }

    fun bind(model: ProductListingViewModel, favouriteBrands: FavouriteBrandsSharedViewModel) {
        val content = SetBrandModelContent(model, favouriteBrands, this)
        composeView.setContent { content.renderBrandTitle() }
    }

    fun setFCModel(model: ProductListingViewModel) {
        val content = SetFCModelContent(model, this)
        composeView.setContent { content.renderFCHeader() }
    }

    /** Expands the app bar holding the header and shows [tooltip] below it. */
    fun showTooltip(tooltip: Tooltip) {
        // Without a ViewGroup parent nothing happens: the app bar stays as it is and no bubble
        // shows.
        val parentLayout = parent as? ViewGroup ?: return
        findAppBarLayoutFromParent(parent)?.setExpanded(true)
        showBubble(
            anchorView = this,
            parentLayout = parentLayout,
            text = localizedString(tooltip.textRes),
            gravity = Bubble.Gravity.BOTTOM,
            anchorOffset = PointF(tooltip.offsetX, 0f),
        )
    }
}

/**
 * Checks each ancestor upward and returns the first AppBarLayout, or null once the chain ends.
 */
private fun View.findAppBarLayoutFromParent(parent: ViewParent?): AppBarLayout? {
    if (parent == null) return null
    val appBarLayout = parent as? AppBarLayout
    return if (appBarLayout == null) findAppBarLayoutFromParent(parent.parent) else appBarLayout
}

private val View.centerY get() = y.toInt() + (height / 2)

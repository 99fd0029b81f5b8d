/*
 * A bottom navigation bar: a divider line sits above a horizontal row, and addNavItem appends
 * NavItemView children to that row. Clicking an item writes its id to selectedItemId. The observer
 * then marks the new view selected, clears the old one and calls itemSelectedListener, or calls
 * itemReSelectedListener if the view was already selected. The first item added starts selected
 * while selectedItemId is still 0, and the observer reads 0 as meaning that item.
 */
package com.raldeno.branding.bottomnav

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import kotlin.properties.Delegates

class FFbBottomNav @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The row of items, set in init, so it is non-null once the view is built.
     */
    private var navItemsContainer: LinearLayout? = null

    /**
     * The observable stores the new id even when no view has it. In that case nothing changes on
     * screen, but that id becomes the old id for the next change.
     */
    @get:IdRes
    var selectedItemId: Int by Delegates.observable(0) { _, old, new ->
        val view = findViewById<NavItemView>(new)
        view?.let {
            // When the item is already selected, only the reselect listener runs and the selection
            // stays as it is.
            if (it.isSelected)
                itemReSelectedListener?.invoke(it.id)
            else {
                it.isSelected = true
                // No previous selection means the first item, which is selected on creation
                val oldView: NavItemView? = if (old == 0) navItemsContainer?.getChildAt(0) as NavItemView else findViewById(old)
                oldView?.isSelected = false
                itemSelectedListener?.invoke(it.id)
            }
        }
    }

    /**
     * Both listeners receive the id of the item that was clicked.
     */
    var itemSelectedListener: ((Int) -> Unit)? = null

    var itemReSelectedListener: ((Int) -> Unit)? = null

    /**
     * Passes the state to every item, so disabled items stop acting on clicks.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        navItemsContainer?.let { container ->
            for (i in 0 until container.childCount) {
                container.getChildAt(i).isEnabled = enabled
            }
        }
    }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        val divider = View(context)
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.brand5))
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.nav_divider)))
        val navContainer = LinearLayout(context)
        navContainer.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        navContainer.orientation = HORIZONTAL
        // Each item has weight 0.25 out of 1, so four items fill the row and three leave a quarter
        // of it empty.
        navContainer.weightSum = 1f
        navContainer.isBaselineAligned = false
        navItemsContainer = navContainer
        addView(navContainer)
    }

    fun addNavItem(item: NavItem) {
        // Only the first item starts selected, which matches the observer's reading of id 0.
        val isFirst = navItemsContainer?.childCount == 0
        val itemView = NavItemView(context).apply {
            id = item.id
            isSelected = isFirst
            icon = item.icon
            label = item.label
            badgeVisibility = item.showBadge
            // Clicks go through selectedItemId, so all selection changes happen in its observer.
            setOnClickListener { this@FFbBottomNav.selectedItemId = id }
        }
        navItemsContainer?.addView(
            itemView,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                resources.getDimensionPixelSize(R.dimen.nav_item_height),
                0.25f
            )
        )
    }

    /**
     * Ids with no matching item are ignored here and in showBadgeIcon.
     */
    fun hideBadgeIcon(@IdRes id: Int) {
        findViewById<NavItemView>(id)?.let {
            it.badgeVisibility = false
        }
    }

    fun showBadgeIcon(@IdRes id: Int) {
        findViewById<NavItemView>(id)?.let {
            it.badgeVisibility = true
        }
    }
}

/*
 * A CoordinatorLayout behavior for the title header. It lays the header out again whenever the
 * fl_container view changes, then pushes it down by the navigation toolbar's measured height.
 */
package com.raldeno.listingslice.plp.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.raldeno.appkit.ui.views.NavToolbar
import com.raldeno.listingslice.R

class TitleHeaderScrollBehavior @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null
) : CoordinatorLayout.Behavior<ProductListingTitleHeaderView>(context, attrs) {

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: ProductListingTitleHeaderView,
        dependency: View
    ): Boolean = dependency.id == R.id.fl_container

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: ProductListingTitleHeaderView,
        layoutDirection: Int
    ): Boolean {
        // Standard placement comes first, and the offset below is added on top of it. Returning
        // true tells the parent that the child is already laid out.
        parent.onLayoutChild(child, layoutDirection)

        // Place the header right below the navigation toolbar, if there is one
        val navToolbar: NavToolbar? = parent.findViewById(R.id.plp_nav_toolbar)
        val navToolbarHeight = navToolbar?.measuredHeight ?: 0
        ViewCompat.offsetTopAndBottom(child, navToolbarHeight)

        return true
    }
}

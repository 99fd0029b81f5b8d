/*
 * Before a draw pass, stores the sticky toolbar's height in the fragment. It then sets that height
 * as the details container's top margin, so the content starts below the toolbar.
 */
package com.raldeno.farfetchshop.fragments.products

import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.farfetchshop.R

internal class StickyToolbarPreDrawListener(private val fragment: BaseProductFragment<*>) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        if (fragment.view?.findViewById<ConstraintLayout>( R.id.stickyToolbarLayout) != null) {
            val observer = fragment.view!!.findViewById<ConstraintLayout>( R.id.stickyToolbarLayout).viewTreeObserver
            // Removing itself once the toolbar exists makes the measurement happen once; while the
            // toolbar is absent, the listener stays registered and the margin uses the previously
            // stored size.
            observer.removeOnPreDrawListener(this)
            fragment.measurementsSize = fragment.view!!.findViewById<ConstraintLayout>( R.id.stickyToolbarLayout).getHeight()
        }
        val containerLayout = fragment.view?.findViewById<LinearLayout>( R.id.scrollDetailsContainer)

        if (containerLayout?.layoutParams != null && containerLayout.layoutParams is ConstraintLayout.LayoutParams) {
            val marginParams = containerLayout.layoutParams as ConstraintLayout.LayoutParams
            marginParams.setMargins(marginParams.leftMargin, fragment.measurementsSize,
                    marginParams.rightMargin, marginParams.bottomMargin)
            fragment.view!!.findViewById<LinearLayout>( R.id.scrollDetailsContainer).layoutParams = marginParams
        }
        // Returning true lets the current draw pass go ahead.
        return true
    }
}

/*
 * Constraint block that centres an element on its parent and stretches its width to fill the
 * parent's horizontal constraints.
 */
package com.raldeno.listingslice.plp.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object BrandTitleConstrainToParent : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.centerTo(it.parent)
        it.width = Dimension.fillToConstraints
    }
}

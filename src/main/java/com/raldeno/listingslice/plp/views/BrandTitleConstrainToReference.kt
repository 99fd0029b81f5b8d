/*
 * Constraint block that centres an element on the given layout reference and sets both width and
 * height to fill the constraints. Linked on all four sides to the reference, the element takes
 * that reference's bounds.
 */
package com.raldeno.listingslice.plp.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BrandTitleConstrainToReference(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.centerTo(reference)
        it.width = Dimension.fillToConstraints
        it.height = Dimension.fillToConstraints
    }
}

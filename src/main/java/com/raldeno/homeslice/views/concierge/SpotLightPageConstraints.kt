/*
 * Constraint block that places a page right under the given reference, aligned to its start edge,
 * with its width stretched to fill whatever horizontal constraints apply.
 */
package com.raldeno.homeslice.views.concierge

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class SpotLightPageConstraints(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(reference.bottom)
            start.linkTo(reference.start)
            width = Dimension.fillToConstraints
        }
    }
}

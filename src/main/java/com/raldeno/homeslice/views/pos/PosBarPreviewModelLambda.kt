/*
 * Singleton function object that accepts a POSModel and an Int and does nothing with them.
 */
package com.raldeno.homeslice.views.pos

import com.raldeno.homeslice.models.POSModel

internal object PosBarPreviewModelLambda : (POSModel, Int) -> Unit {
    override fun invoke(_1: POSModel, _2: Int) {
    }
}

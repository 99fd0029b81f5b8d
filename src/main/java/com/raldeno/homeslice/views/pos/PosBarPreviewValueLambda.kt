/*
 * Singleton function object that accepts one Int and ignores it.
 */
package com.raldeno.homeslice.views.pos

internal object PosBarPreviewValueLambda : (Int) -> Unit {
    override fun invoke(_1: Int) {
    }
}

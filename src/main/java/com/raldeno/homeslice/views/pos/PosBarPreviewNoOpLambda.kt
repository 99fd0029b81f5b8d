/*
 * Singleton no-argument function object whose invocation has no effect.
 */
package com.raldeno.homeslice.views.pos

internal object PosBarPreviewNoOpLambda : () -> Unit {
    override fun invoke() {
    }
}

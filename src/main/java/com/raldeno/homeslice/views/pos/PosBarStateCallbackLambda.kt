/*
 * Turns an Int callback into a no-argument function that reads shared state.
 */
package com.raldeno.homeslice.views.pos

import androidx.compose.runtime.MutableState

internal class PosBarStateCallbackLambda(
    private val indexCallback: (Int) -> Unit,
    private val selectedIndexState: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // The state is read on each call, so the callback gets the current index rather than one
        // captured earlier.
        indexCallback.invoke(selectedIndexState.value)
    }
}

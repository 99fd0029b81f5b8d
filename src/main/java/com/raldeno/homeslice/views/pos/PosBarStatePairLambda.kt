/*
 * Builds a Pair from the current selected index and a newly produced value.
 */
package com.raldeno.homeslice.views.pos

import androidx.compose.runtime.MutableState

internal class PosBarStatePairLambda(
    private val valueProvider: () -> Any,
    private val selectedIndexState: MutableState<Int>
) : () -> Pair<Int, Any?> {
    /**
     * Returning Pair<Int, Any> is allowed here because Pair's type parameters are covariant.
     */
    override fun invoke(): Pair<Int, Any> {
        // The state is read before the provider runs, and the provider runs again on every call.
        return Pair(selectedIndexState.value, valueProvider.invoke())
    }
}

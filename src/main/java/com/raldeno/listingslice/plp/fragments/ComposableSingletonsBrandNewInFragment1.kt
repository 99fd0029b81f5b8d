/*
 * Holds a reassignable composable slot whose default lambda emits no UI.
 */
package com.raldeno.listingslice.plp.fragments

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBrandNewInFragment1 {
    var Content: @Composable () -> Unit = {
        Unit
    }
}

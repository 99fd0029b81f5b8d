/*
 * Creates a new Compose state holding an empty map on each call, matching the type of the
 * renderer's expandedStates parameter.
 */
package com.raldeno.listingslice.filter.views

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShowAllStateFactory : (() -> MutableState<Map<String, Boolean>>) {
    override fun invoke(): MutableState<Map<String, Boolean>> = mutableStateOf(emptyMap())
}

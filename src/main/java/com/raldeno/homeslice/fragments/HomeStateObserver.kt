/*
 * Runs tooltip-state and scroll-event collection as two concurrent child coroutines of the
 * receiver scope.
 */
package com.raldeno.homeslice.fragments

import com.raldeno.homeslice.databinding.FragmentHomeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Launches the home state observers (loading/tooltip, scroll-to-top). */
internal fun CoroutineScope.observeHome(fragment: HomeFragment, binding: FragmentHomeBinding) {
    launch { observeLoadingState(fragment) }
    // A separate launch is needed because each collection suspends and would otherwise block the
    // other.
    launch { observeScrollEvents(fragment, binding) }
}

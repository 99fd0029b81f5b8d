/*
 * Suspend function object that sets bottom navigation visibility from a boolean flag.
 */
package com.raldeno.homeslice.viewmodels

import com.raldeno.pandakit.bottomnavigation.BottomNavRepository

private class BottomNavVisibilityUpdater(
    private val repository: BottomNavRepository
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        // Inverted: true hides the bar and false shows it.
        repository.setShowing(!value)
    }
}

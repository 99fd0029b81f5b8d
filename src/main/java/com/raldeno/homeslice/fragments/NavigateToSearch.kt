/*
 * Wraps search navigation as a (String) -> Unit callback, so invoking it with a hint opens the
 * search page through the fragment's navigator.
 */
package com.raldeno.homeslice.fragments

import com.raldeno.appkit.navigator.NavMode
import com.raldeno.appkit.navigator.navigator
import com.raldeno.homeslice.R
import com.raldeno.homeslice.viewmodels.HomeViewModel
import com.raldeno.pandakit.navigations.SearchPageParameter
import com.raldeno.pandakit.navigations.getPageName

private class NavigateToSearch(private val fragment: HomeFragment) : (String) -> Unit {
    private fun navigateToSearch(hint: String) {
        // Sends HomeViewModel's search source and the hint as the page parameter, null as the
        // third argument, and NavMode.RESET.
        fragment.navigator.navigate(
            R.string.page_search.getPageName(),
            SearchPageParameter(
                HomeViewModel.searchSource(),
                hint
            ),
            null,
            NavMode.RESET,
            false
        )
    }

    override fun invoke(p1: String) {
        navigateToSearch(p1)
    }

}

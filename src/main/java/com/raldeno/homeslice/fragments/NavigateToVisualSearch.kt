/*
 * Turns visual search navigation into a no-argument callback that asks the fragment's navigator to
 * open the page named by the visual search string resource, passing no parameters.
 */
package com.raldeno.homeslice.fragments

import com.raldeno.appkit.navigator.navigator
import com.raldeno.homeslice.R
import com.raldeno.pandakit.navigations.getPageName

private class NavigateToVisualSearch(private val fragment: HomeFragment) : () -> Unit {
    private fun navigateToVisualSearch() {
        fragment.navigator.navigate(R.string.page_visual_search.getPageName())
    }

    override fun invoke() {
        navigateToVisualSearch()
    }

}

/*
 * Filter screen actions: show a toast from a string resource, or navigate with given directions.
 */
package com.raldeno.listingslice.filter.models

import androidx.annotation.StringRes
import androidx.navigation.NavDirections

sealed class FilterViewAction {
    class ShowToast(@StringRes val textId: Int) : FilterViewAction()
    class NavigateWithDirections(val navDirections: NavDirections) : FilterViewAction()
}

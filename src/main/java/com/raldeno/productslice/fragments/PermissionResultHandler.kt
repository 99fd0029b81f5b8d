/*
 * Routes a permission result. A granted status hides the poster bottom sheet; any other outcome
 * asks for the save-poster permission again.
 */
package com.raldeno.productslice.fragments

import com.raldeno.appkit.ui.fragments.PermissionStatus

class PermissionResultHandler(private val fragment: ProductDetailFragment) {
    fun onPermissionResult(permissions: Map<String, PermissionStatus>?) {
        // Only the first value the map yields is checked. A null or empty map gives null here and
        // takes the request branch.
        val permissionsStatus = permissions?.values?.firstOrNull()
        if(permissionsStatus == PermissionStatus.GRANTED) {
            fragment.posterViewModel.hideBottomSheet()
        } else {
            fragment.showSavePosterPermissionRequest()
        }
    }
}

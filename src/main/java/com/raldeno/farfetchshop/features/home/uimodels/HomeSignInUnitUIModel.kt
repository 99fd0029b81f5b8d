/*
 * Sign-in home unit with a fixed name and id; init sets the inherited state to 1, and a nested
 * listener declares its three click callbacks.
 */
package com.raldeno.farfetchshop.features.home.uimodels

class HomeSignInUnitUIModel : HomeUnitUIModel(
    unitName = "Login Module",
    unitId = "loginUnit"
) {

    init {
        state = 1
    }

    // region interfaces

    interface OnSignInUnitClickListener {
        fun onSignInClick()
        fun onCreateAccountClick()
        fun onDismissSignInViewClick()
    }

    // endregion
}

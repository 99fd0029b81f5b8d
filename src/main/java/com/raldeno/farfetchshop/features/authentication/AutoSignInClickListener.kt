package com.raldeno.farfetchshop.features.authentication

import android.view.View

/** Action 0 turns on biometric sign-in and 1 declines it; both are tracked, then the screen closes. */
class AutoSignInClickListener(private val fragment: AutoSignInFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val dataSource = fragment.dataSource
        if (action == 0) dataSource.alwaysEnableBiometrics()
        dataSource.updateDispatchAutoSignIn(action == 0)
        fragment.activity?.finish()
    }
}

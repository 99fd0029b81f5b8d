package com.raldeno.farfetchshop.features.authentication

import android.view.View

/** Runs sign-in [action] of [fragment]: 0 Facebook, 1 Google, 2 forgot password, 3 and 4 email sign-in. */
class SignInClickListener(private val fragment: SingleSignInFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) = fragment.onSignInAction(action)
}

/** Submitting the password from the keyboard runs sign-in [action] of [fragment]. */
class SignInEditTextListener(fragment: SingleSignInFragment, action: Int) : EditTextListener({ fragment.onSignInAction(action) })

/*
 * Base for address book screens that require sign-in. It launches the authentication activity with
 * mode 3 and request code 110. When that activity returns OK with the SignIn extra true, it calls
 * the subclass's addEditAddress and posts a signInRequestKey fragment result.
 */
package com.raldeno.farfetchshop.features.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.raldeno.farfetchshop.core.AuthenticationActivity
import com.raldeno.farfetchshop.core.FFParentFragment

abstract class BaseAddressBookFragment<T : BaseAddressBookPresenter> : FFParentFragment<T>() {

    abstract fun addEditAddress()

    fun callAuthenticationActivity() {
        // The navigate-away tag is recorded only when a data source exists; the activity is
        // launched either way.
        if (mDataSource != null) {
            mDataSource!!.setNavigateAway(
                AuthenticationActivity.getFragmentTag(
                    3,
                    0
                )
            )
        }

        val bundle = Bundle()
        bundle.putInt(
            "AUTHENTICATION_MODE",
            3
        )
        openActivityForResult(
            AuthenticationActivity::class.java,
            bundle,
            110
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, a cancelled result, missing extras or SignIn false leaves the
        // screen unchanged.
        if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val bundle = data.extras
                if (bundle != null) {
                    if ((bundle.getBoolean("SignIn", false))) {
                        addEditAddress()
                        setFragmentResult("signInRequestKey", bundleOf("signInBundle" to true))
                    }
                }
            }
        }
    }
}

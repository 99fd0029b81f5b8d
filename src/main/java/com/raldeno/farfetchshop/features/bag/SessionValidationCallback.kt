package com.raldeno.farfetchshop.features.bag

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.raldeno.checkout.ui.models.FFCheckoutBagData
import com.raldeno.farfetchshop.core.AuthenticationActivity

/**
 * Asks checkout's user to sign in again: opens the authentication screen in session validation
 * mode, with the result going back to checkout under [requestCode].
 */
class SessionValidationCallback : FFCheckoutBagData.CheckoutSessionValidationCallback {
    override fun validateSession(context: Fragment, requestCode: Int) {
        val intent = Intent(context.context, AuthenticationActivity::class.java)
        intent.putExtras(Bundle().apply { putInt("AUTHENTICATION_MODE", 3) })
        context.startActivityForResult(intent, requestCode)
    }
}

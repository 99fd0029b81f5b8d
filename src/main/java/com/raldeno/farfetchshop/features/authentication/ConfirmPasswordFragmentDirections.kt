/*
 * Builds the argument-less navigation from the confirm-password screen to the authentication
 * success screen, by its action id.
 */
package com.raldeno.farfetchshop.features.authentication

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.raldeno.farfetchshop.R

object ConfirmPasswordFragmentDirections {
    /**
     * JvmStatic lets Java callers skip INSTANCE.
     */
    @JvmStatic
    fun actionConfirmPasswordFragmentToAuthenticationSuccessFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_confirmPasswordFragment_to_authenticationSuccessFragment)
}

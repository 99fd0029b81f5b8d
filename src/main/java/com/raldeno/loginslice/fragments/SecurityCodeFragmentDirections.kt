/*
 * Builds the navigation request from the security code screen to the error screen, carrying the
 * phone number.
 */
package com.raldeno.loginslice.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.raldeno.loginslice.R

class SecurityCodeFragmentDirections {
  data class ActionSecurityCodeFragmentToSecurityCodeErrorFragment(
    public val phoneNumber: String
  ) : NavDirections {
    public override val actionId: Int
      get() = R.id.action_securityCodeFragment_to_securityCodeErrorFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // This key has to match the "phoneNumber" key that
        // SecurityCodeErrorFragmentArgs.fromBundle reads. If it does not, fromBundle throws
        // because the argument is missing.
        result.putString("phoneNumber", this.phoneNumber)
        return result
      }
  }

  public companion object {
    public fun toSecurityCodeErrorFragment(phoneNumber: String): NavDirections =
        ActionSecurityCodeFragmentToSecurityCodeErrorFragment(phoneNumber)
  }
}

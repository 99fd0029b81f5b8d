/*
 * Builds the navigation action from the SMS login screen to the security code screen. It carries a
 * phone number and an optional register mode. The companion factory creates it, and the arguments
 * Bundle is rebuilt on each read.
 */
package com.raldeno.loginslice.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.raldeno.loginslice.R
import com.raldeno.loginslice.models.RegisterMode
import java.io.Serializable

public class LoginWithSmsFragmentDirections private constructor() {
  public data class ActionLoginWithSmsFragmentToSecurityCodeFragment(
    public val phoneNumber: String,
    public val registerMode: RegisterMode?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_loginWithSmsFragment_to_securityCodeFragment
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("phoneNumber", this.phoneNumber)
        // This type check runs on RegisterMode's class at run time. It picks parcelable or
        // serializable storage. If RegisterMode is neither, no registerMode key is written, and a
        // null value is still stored in either branch.
        if (Parcelable::class.java.isAssignableFrom(RegisterMode::class.java)) {
          result.putParcelable("registerMode", this.registerMode as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(RegisterMode::class.java)) {
          result.putSerializable("registerMode", this.registerMode as Serializable?)
        }
        return result
      }
  }

  public companion object {
    /**
     * registerMode defaults to null, so callers that pass only a phone number get a null
     * registerMode entry.
     */
    public fun actionLoginWithSmsFragmentToSecurityCodeFragment(phoneNumber: String,
        registerMode: RegisterMode? = null): NavDirections =
        ActionLoginWithSmsFragmentToSecurityCodeFragment(phoneNumber, registerMode)
  }
}

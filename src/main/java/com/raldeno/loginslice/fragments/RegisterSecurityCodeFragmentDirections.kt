/*
 * Builds the navigation request from the security code screen to the password screen, carrying a
 * username and an optional register mode. The data class supplies the action id and packs both
 * values into a Bundle whenever its arguments are read. The companion factory is the shorthand
 * entry point and defaults the mode to null.
 */
package com.raldeno.loginslice.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.raldeno.loginslice.R
import com.raldeno.loginslice.models.RegisterMode
import java.io.Serializable

class RegisterSecurityCodeFragmentDirections {
  data class ActionRegisterSecurityCodeFragmentToRegisterPasswordFragment(
    public val username: String,
    public val registerMode: RegisterMode?
  ) : NavDirections {
    public override val actionId: Int
      get() = R.id.action_registerSecurityCodeFragment_to_registerPasswordFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("username", this.username)
        // The storage method is picked by checking RegisterMode's class at runtime. If
        // RegisterMode is neither Parcelable nor Serializable, the mode is left out of the bundle
        // without any error.
        if (Parcelable::class.java.isAssignableFrom(RegisterMode::class.java)) {
          result.putParcelable("registerMode", this.registerMode as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(RegisterMode::class.java)) {
          result.putSerializable("registerMode", this.registerMode as Serializable?)
        }
        return result
      }
  }

  public companion object {
    public fun actionRegisterSecurityCodeFragmentToRegisterPasswordFragment(username: String,
        registerMode: RegisterMode? = null): NavDirections =
        ActionRegisterSecurityCodeFragmentToRegisterPasswordFragment(username, registerMode)
  }
}

/*
 * Rebuilds the error screen's single argument from a Bundle. The phoneNumber string is required
 * and must not be null.
 */
package com.raldeno.loginslice.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class SecurityCodeErrorFragmentArgs(
  public val phoneNumber: String
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SecurityCodeErrorFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.setClassLoader(SecurityCodeErrorFragmentArgs::class.java.classLoader)
      val __phoneNumber : String?
      if (bundle.containsKey("phoneNumber")) {
        __phoneNumber = bundle.getString("phoneNumber")
        if (__phoneNumber == null) {
          throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
      }
      return SecurityCodeErrorFragmentArgs(__phoneNumber)
    }

  }
}

/*
 * Carries the claiming reward screen's required ClaimingRewardParameter into and out of a
 * navigation Bundle, as a Parcelable under the key parameter.
 */
package com.raldeno.loyaltyslice.fragments.taskcenter

import android.os.Bundle
import androidx.navigation.NavArgs

data class ClaimingRewardFragmentArgs(
  public val parameter: ClaimingRewardParameter
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putParcelable("parameter", this.parameter)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ClaimingRewardFragmentArgs {
      // Sets the class loader so the parcelled parameter class can be resolved when read.
      bundle.setClassLoader(ClaimingRewardFragmentArgs::class.java.classLoader)
      // A missing or null parameter throws IllegalArgumentException rather than giving a null
      // argument.
      @Suppress("DEPRECATION")
      val __parameter = bundle.getParcelable<ClaimingRewardParameter>("parameter")
        ?: throw IllegalArgumentException("Required argument \"parameter\" is missing or null.")
      return ClaimingRewardFragmentArgs(__parameter)
    }
  }
}

/*
 * Carries the loyalty center's optional spend level into and out of a navigation Bundle, as a
 * Serializable under the key spendLevel.
 */
package com.raldeno.loyaltyslice.fragments.loyaltycenter

import android.os.Bundle
import androidx.navigation.NavArgs
import com.raldeno.appservice.marketing.SpendLevel

data class LoyaltyCenterFragmentArgs(
  public val spendLevel: SpendLevel? = null
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putSerializable("spendLevel", this.spendLevel)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LoyaltyCenterFragmentArgs {
      // Sets the class loader so the SpendLevel class can be resolved when the value is read.
      bundle.setClassLoader(LoyaltyCenterFragmentArgs::class.java.classLoader)
      // A missing value, or one of another type, becomes null through as?.
      @Suppress("DEPRECATION")
      return LoyaltyCenterFragmentArgs(bundle.getSerializable("spendLevel") as? SpendLevel)
    }
  }
}

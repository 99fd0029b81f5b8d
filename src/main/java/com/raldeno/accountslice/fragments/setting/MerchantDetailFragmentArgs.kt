/*
 * Carries a MerchantDetailModel as the Parcelable navigation argument merchant.
 */
package com.raldeno.accountslice.fragments.setting

import android.os.Bundle
import androidx.navigation.NavArgs
import com.raldeno.accountslice.models.MerchantDetailModel

data class MerchantDetailFragmentArgs(
  public val merchant: MerchantDetailModel
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putParcelable("merchant", this.merchant)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): MerchantDetailFragmentArgs {
      // The bundle gets this module's class loader so it can unparcel MerchantDetailModel.
      bundle.setClassLoader(MerchantDetailFragmentArgs::class.java.classLoader)
      // A missing or null merchant throws IllegalArgumentException instead of building the args.
      @Suppress("DEPRECATION")
      val __merchant = bundle.getParcelable<MerchantDetailModel>("merchant")
        ?: throw IllegalArgumentException("Required argument \"merchant\" is missing or null.")
      return MerchantDetailFragmentArgs(__merchant)
    }
  }
}

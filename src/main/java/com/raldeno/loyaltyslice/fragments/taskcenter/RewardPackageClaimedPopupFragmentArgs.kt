/*
 * Carries the reward package popup's required TaskRewardData into and out of a navigation Bundle,
 * as a Parcelable under the key rewardData.
 */
package com.raldeno.loyaltyslice.fragments.taskcenter

import android.os.Bundle
import androidx.navigation.NavArgs
import com.raldeno.loyaltyslice.viewmodels.taskcenter.TaskRewardData

data class RewardPackageClaimedPopupFragmentArgs(
  public val rewardData: TaskRewardData
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putParcelable("rewardData", this.rewardData)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): RewardPackageClaimedPopupFragmentArgs {
      // Sets the class loader so TaskRewardData can be resolved when the Bundle is read.
      bundle.setClassLoader(RewardPackageClaimedPopupFragmentArgs::class.java.classLoader)
      // When rewardData is absent or null, reading fails with IllegalArgumentException and no args
      // object is built.
      @Suppress("DEPRECATION")
      val __rewardData = bundle.getParcelable<TaskRewardData>("rewardData")
        ?: throw IllegalArgumentException("Required argument \"rewardData\" is missing or null.")
      return RewardPackageClaimedPopupFragmentArgs(__rewardData)
    }
  }
}

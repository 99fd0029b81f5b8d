/*
 * Carries the task detail screen's required TaskCenterDetailParameter into and out of a navigation
 * Bundle, as a Parcelable under the key parameter.
 */
package com.raldeno.loyaltyslice.fragments.taskcenter

import android.os.Bundle
import androidx.navigation.NavArgs

data class TaskCenterDetailFragmentArgs(
  public val parameter: TaskCenterDetailParameter
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putParcelable("parameter", this.parameter)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): TaskCenterDetailFragmentArgs {
      // Sets the class loader so the parcelled parameter class can be resolved when read.
      bundle.setClassLoader(TaskCenterDetailFragmentArgs::class.java.classLoader)
      // A missing or null parameter throws IllegalArgumentException instead of building the args.
      @Suppress("DEPRECATION")
      val __parameter = bundle.getParcelable<TaskCenterDetailParameter>("parameter")
        ?: throw IllegalArgumentException("Required argument \"parameter\" is missing or null.")
      return TaskCenterDetailFragmentArgs(__parameter)
    }
  }
}

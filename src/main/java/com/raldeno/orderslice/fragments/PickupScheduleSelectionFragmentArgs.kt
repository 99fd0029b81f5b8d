/*
 * Navigation argument for the pickup schedule selection screen. `toBundle` stores the parameter
 * under "orderReturnProcess", and `fromBundle` reads it back, throwing IllegalArgumentException
 * when it is absent.
 */
package com.raldeno.orderslice.fragments

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import com.raldeno.orderslice.viewmodels.PickupScheduleSelectionParameter

data class PickupScheduleSelectionFragmentArgs(val orderReturnProcess: PickupScheduleSelectionParameter) : NavArgs {
    fun toBundle() = bundleOf("orderReturnProcess" to orderReturnProcess)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PickupScheduleSelectionFragmentArgs {
            // The class loader must be set before the parcelable is read so that the parameter
            // class can be unmarshalled.
            bundle.classLoader = PickupScheduleSelectionParameter::class.java.classLoader
            return PickupScheduleSelectionFragmentArgs(
                requireNotNull(BundleCompat.getParcelable(bundle, "orderReturnProcess", PickupScheduleSelectionParameter::class.java)) {
                    "Required argument \"orderReturnProcess\" is missing"
                }
            )
        }
    }
}

/*
 * Holds the single required String argument params for GenderSelectionFragment and rebuilds it
 * from either a Bundle or a SavedStateHandle. Both factories apply the same rule: the key must be
 * present and its value non-null. Otherwise they throw IllegalArgumentException with a message
 * naming which check failed.
 */
package com.raldeno.campaign.newuserzone.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class GenderSelectionFragmentArgs(
    val params: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GenderSelectionFragmentArgs {
            // The bundle's class loader is set before any value is read from it.
            bundle.setClassLoader(GenderSelectionFragmentArgs::class.java.classLoader)
            val __params: String
            if (bundle.containsKey("params")) {
                // A key that is present with a null value is rejected, just as a missing key is.
                __params = bundle.getString("params") ?: throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            return GenderSelectionFragmentArgs(__params)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GenderSelectionFragmentArgs {
            val __params: String?
            if (savedStateHandle.contains("params")) {
                __params = savedStateHandle["params"]
                if (__params == null) {
                    throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            // After the null check, __params is smart-cast to the non-null String that the
            // constructor requires.
            return GenderSelectionFragmentArgs(__params)
        }
    }
}

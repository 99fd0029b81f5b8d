/*
 * Carries one optional string argument, "params", for KOLListFragment, rebuilt either from a
 * Bundle or from a SavedStateHandle. In both paths a missing key yields null, the same as the
 * constructor default, so no argument is ever required.
 */
package com.raldeno.campaign.newuserzone.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class KOLListFragmentArgs(val params: String? = null) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): KOLListFragmentArgs {
            bundle.setClassLoader(KOLListFragmentArgs::class.java.classLoader)
            val __params : String?
            if (bundle.containsKey("params")) {
                // A key that is present but holds null also gives null here.
                __params = bundle.getString("params")
            } else {
                __params = null
            }
            return KOLListFragmentArgs(__params)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                KOLListFragmentArgs {
            val __params : String?
            if (savedStateHandle.contains("params")) {
                // The read value's type is inferred from __params; checking the key first makes an
                // absent key map to null explicitly.
                __params = savedStateHandle["params"]
            } else {
                __params = null
            }
            return KOLListFragmentArgs(__params)
        }
    }
}

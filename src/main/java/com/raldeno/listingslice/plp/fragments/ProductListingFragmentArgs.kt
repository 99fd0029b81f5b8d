/*
 * Carries the listing's parameter JSON and title through a Bundle under Navigator's keys. The
 * parameter is decoded with Moshi when listingParameter is read.
 */
package com.raldeno.listingslice.plp.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.pandakit.navigations.ProductListingParameter

/** Arguments of the listing page: its [ProductListingParameter] as JSON and the page title. */
data class ProductListingFragmentArgs(
    val parameter: String? = null,
    val title: String? = null,
) : NavArgs {
    /**
     * Parses again on every read, and a null parameter gives null.
     */
    val listingParameter: ProductListingParameter?
        get() = parameter?.let { moshi.adapter(ProductListingParameter::class.java).fromJson(it) }

    fun toBundle(): Bundle = Bundle().apply {
        putString(Navigator.PARAMETER, parameter)
        putString(Navigator.TITLE, title)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductListingFragmentArgs {
            bundle.classLoader = ProductListingFragmentArgs::class.java.classLoader
            // Missing keys give null fields, which match the constructor defaults.
            return ProductListingFragmentArgs(bundle.getString(Navigator.PARAMETER), bundle.getString(Navigator.TITLE))
        }
    }
}

package com.raldeno.listingslice.plp.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import com.raldeno.appservice.models.GenderType

/** Arguments of the brand new-in page, from its deep link: the brand to open first and the gender. */
data class BrandNewInFragmentArgs(val brandId: String? = null, val gender: String? = null) : NavArgs {
    val genderType: GenderType? get() = gender?.let { GenderType.fromValue(it) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BrandNewInFragmentArgs =
            BrandNewInFragmentArgs(bundle.getString("brand-id"), bundle.getString("gender"))
    }
}

/*
 * Carries the address form's JSON parameter as a navigation argument, stored under
 * Navigator.PARAMETER.
 */
package com.raldeno.accountslice.fragments.address

import android.os.Bundle
import androidx.navigation.NavArgs
import com.raldeno.appkit.navigator.Navigator

/** The [com.raldeno.accountslice.models.AddressFormParameter] JSON the form is opened with. */
data class AddressFormFragmentArgs(val parameter: String? = null) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString(Navigator.PARAMETER, parameter) }

    companion object {
        /**
         * A bundle without that key yields a null parameter, the same as the default.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddressFormFragmentArgs = AddressFormFragmentArgs(bundle.getString(Navigator.PARAMETER))
    }
}

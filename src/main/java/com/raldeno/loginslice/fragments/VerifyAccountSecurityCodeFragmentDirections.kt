/*
 * Describes the navigation action from the security-code screen to the binding screen, packing an
 * optional params string into the arguments bundle.
 */
package com.raldeno.loginslice.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.raldeno.loginslice.R

class VerifyAccountSecurityCodeFragmentDirections private constructor() {
    data class ActionVerifyAccountSecurityCodeFragmentToBindingFragment(
        val params: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_verifyAccountSecurityCodeFragment_to_bindingFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null params is stored as a null entry under the key rather than being omitted.
                result.putString("params", this.params)
                return result
            }
    }

    companion object
}

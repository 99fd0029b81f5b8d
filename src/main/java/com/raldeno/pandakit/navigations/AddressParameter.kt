package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized

/**
 * Opens the address list for a purpose; the chosen address is sent back to the fragment
 * callbackFragmentId, with currentAddressId preselected.
 */
data class AddressParameter(
    val sourceType: SourceType,
    val title: String? = null,
    val callbackFragmentId: Int? = null,
    val currentAddressId: String? = null,
) : Parameterized {
    enum class SourceType { ME, SHIPPING, BILLING, RETURN_PICKUP, TASK_CLAIM, WEB }
}

package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized

/** Opens mobile binding: bind a new number or verify the current one. */
data class BindingParameter(val mode: Mode, val isFromVerify: Boolean = false) : Parameterized {
    enum class Mode { BINDING_MOBILE, VERIFY_MOBILE }
}

package com.raldeno.loginslice.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

/** Navigation arguments of the mobile binding screen: "params" is a BindingParameter as JSON. */
data class BindingFragmentArgs(val params: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("params", params) }
}

/*
 * Carries the JSON params string of the payment promotion page in a Bundle under the key params.
 * fromBundle throws IllegalArgumentException when that key is absent.
 */
package com.raldeno.checkoutslice.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class PaymentPromotionFragmentArgs(val params: String): NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("params", params) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentPromotionFragmentArgs {
            bundle.setClassLoader(PaymentPromotionFragmentArgs::class.java.classLoader)
            val params = requireNotNull(bundle.getString("params")) { "Argument \"params\" is missing" }
            return PaymentPromotionFragmentArgs(params)
        }
    }
}

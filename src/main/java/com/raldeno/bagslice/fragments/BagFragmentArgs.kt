/*
 * Carries the optional items of a checkout to resume into the bag screen, written to a Bundle by
 * toBundle and read back by fromBundle under the same key.
 */
package com.raldeno.bagslice.fragments

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import com.raldeno.appservice.checkout.CheckoutRequest

/** Arguments of the bag screen: the items of a checkout to resume, if any. */
data class BagFragmentArgs(val resumeCheckoutIds: Array<CheckoutRequest.Item>? = null) : NavArgs {
    fun toBundle(): Bundle = bundleOf(KEY_RESUME_CHECKOUT to resumeCheckoutIds)

    companion object {
        private const val KEY_RESUME_CHECKOUT = "resumeCheckoutIds"

        @JvmStatic
        fun fromBundle(bundle: Bundle): BagFragmentArgs {
            bundle.classLoader = BagFragmentArgs::class.java.classLoader
            // A missing key or a non-array value gives null, and elements of any other type are
            // dropped.
            val items = (bundle.getSerializable(KEY_RESUME_CHECKOUT) as? Array<*>)
                ?.filterIsInstance<CheckoutRequest.Item>()?.toTypedArray()
            return BagFragmentArgs(items)
        }
    }
}

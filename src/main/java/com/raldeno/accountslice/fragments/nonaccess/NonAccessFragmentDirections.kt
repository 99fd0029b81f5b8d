/*
 * Describes the navigation action from the non-access screen to the coupon instruction screen. The
 * companion factory wraps title and content in a NavDirections whose action id selects the
 * destination and whose argument bundle uses the keys that
 * CouponInstructionFragmentArgs.fromBundle reads, so renaming a key on one side breaks the other.
 */
package com.raldeno.accountslice.fragments.nonaccess

import android.os.Bundle

import androidx.navigation.NavDirections

import com.raldeno.accountslice.R

class NonAccessFragmentDirections private constructor() {
    data class ActionNonaccessFragmentToCouponInstructionFragment(
        val title: String? = null,
        val content: String? = null
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_nonaccessFragment_to_CouponInstructionFragment

        /**
         * Built anew on each read, and null values are still stored under their keys.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("content", this.content)
                return result
            }
    }

    companion object {
        fun actionNonaccessFragmentToCouponInstructionFragment(
            title: String? = null,
            content: String? = null
        ): NavDirections =
            ActionNonaccessFragmentToCouponInstructionFragment(title, content)
    }
}

/*
 * Holds the optional title and content for the coupon instruction screen and converts them to and
 * from a Bundle under the keys "title" and "content", the same keys the non-access screen's
 * navigation action writes.
 */
package com.raldeno.accountslice.fragments.nonaccess

import android.os.Bundle

import androidx.navigation.NavArgs

data class CouponInstructionFragmentArgs(
    val title: String? = null,
    val content: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("content", this.content)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CouponInstructionFragmentArgs {
            bundle.setClassLoader(CouponInstructionFragmentArgs::class.java.classLoader)
            return CouponInstructionFragmentArgs(
                title = if (bundle.containsKey("title")) {
                    bundle.getString("title")
                } else {
                    null
                },
                content = if (bundle.containsKey("content")) {
                    bundle.getString("content")
                } else {
                    null
                }
            )
        }
    }
}

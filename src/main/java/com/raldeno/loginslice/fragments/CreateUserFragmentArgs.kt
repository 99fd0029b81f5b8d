/*
 * Moves the optional RegisterMode argument of the create-user screen into and out of a navigation
 * Bundle under the key "registerMode". toBundle writes it as a Parcelable or a Serializable,
 * depending on which interface RegisterMode implements, and fromBundle reads the same key back.
 */
package com.raldeno.loginslice.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.raldeno.loginslice.models.RegisterMode
import java.io.Serializable

data class CreateUserFragmentArgs(
    val registerMode: RegisterMode? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle() = Bundle().apply {
        // If RegisterMode implements neither interface, nothing is written, and fromBundle then
        // sees no key and returns null.
        if (Parcelable::class.java.isAssignableFrom(RegisterMode::class.java)) {
            putParcelable("registerMode", this@CreateUserFragmentArgs.registerMode as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(RegisterMode::class.java)) {
            putSerializable("registerMode", this@CreateUserFragmentArgs.registerMode as Serializable?)
        }
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreateUserFragmentArgs {
            // The bundle gets this class's class loader before it is read, so the stored
            // RegisterMode can be resolved.
            bundle.classLoader = CreateUserFragmentArgs::class.java.classLoader
            // A missing key gives null. A present key throws UnsupportedOperationException only
            // when RegisterMode is neither Parcelable nor Serializable.
            return CreateUserFragmentArgs(
                if (bundle.containsKey("registerMode"))
                    if (Parcelable::class.java.isAssignableFrom(RegisterMode::class.java) ||
                        Serializable::class.java.isAssignableFrom(RegisterMode::class.java))
                        bundle.get("registerMode") as RegisterMode? else
                                throw UnsupportedOperationException("${RegisterMode::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                else null
            )
        }
    }
}

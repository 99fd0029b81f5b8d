/*
 * Typed navigation arguments for the order and return screens, each stored in a Bundle under a
 * fixed key. `toBundle` writes each value under the same key that `fromBundle` reads, so the two
 * must change together. Renaming a key on one side only makes `fromBundle` fail. String and
 * parcelable arguments are read through two helpers, and the string array inline. All of them
 * throw IllegalArgumentException naming the key when the value is absent, so a screen opened
 * without its argument fails at once.
 */
package com.raldeno.orderslice.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import com.raldeno.orderslice.viewmodels.ContestReturnParameter
import com.raldeno.orderslice.viewmodels.OrderTrackingParameter
import com.raldeno.orderslice.viewmodels.ReturnConfirmationParameter
import com.raldeno.orderslice.viewmodels.ReturnItemSelectionParameter
import com.raldeno.orderslice.viewmodels.ReturnSummaryParameter

/**
 * `getString` gives null both for a missing key and for a key holding a non-string value; either
 * case throws here.
 */
private fun Bundle.requireString(key: String): String =
    requireNotNull(getString(key)) { "Required argument \"$key\" is missing" }

/**
 * The bundle's class loader is set to the parameter class's loader before reading, so the
 * parcelable can be unmarshalled with that class. A stored value that is not of `clazz` also reads
 * as null and is reported as missing.
 */
private fun <T : Parcelable> Bundle.requireParcelable(key: String, clazz: Class<T>): T {
    classLoader = clazz.classLoader
    return requireNotNull(BundleCompat.getParcelable(this, key, clazz)) { "Required argument \"$key\" is missing" }
}

/** [parameterJson] is an OrderDetailParameter as JSON. */
data class OrderDetailFragmentArgs(val parameterJson: String) : NavArgs {
    fun toBundle() = bundleOf("parameterJson" to parameterJson)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = OrderDetailFragmentArgs(bundle.requireString("parameterJson"))
    }
}

data class ContestReturnFragmentArgs(val parameter: ContestReturnParameter) : NavArgs {
    fun toBundle() = bundleOf("parameter" to parameter)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            ContestReturnFragmentArgs(bundle.requireParcelable("parameter", ContestReturnParameter::class.java))
    }
}

data class OrderTrackingFragmentArgs(val parameter: OrderTrackingParameter) : NavArgs {
    fun toBundle() = bundleOf("parameter" to parameter)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            OrderTrackingFragmentArgs(bundle.requireParcelable("parameter", OrderTrackingParameter::class.java))
    }
}

/** [parameterJson] is a ReturnExplanationParameter as JSON. */
data class ReturnExplanationFragmentArgs(val parameterJson: String) : NavArgs {
    fun toBundle() = bundleOf("parameterJson" to parameterJson)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ReturnExplanationFragmentArgs(bundle.requireString("parameterJson"))
    }
}

data class ReturnItemSelectionFragmentArgs(val parameter: ReturnItemSelectionParameter) : NavArgs {
    fun toBundle() = bundleOf("parameter" to parameter)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            ReturnItemSelectionFragmentArgs(bundle.requireParcelable("parameter", ReturnItemSelectionParameter::class.java))
    }
}

data class ReturnReasonSelectionFragmentArgs(val itemId: String) : NavArgs {
    fun toBundle() = bundleOf("itemId" to itemId)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ReturnReasonSelectionFragmentArgs(bundle.requireString("itemId"))
    }
}

data class ReturnSummaryFragmentArgs(val parameter: ReturnSummaryParameter) : NavArgs {
    fun toBundle() = bundleOf("parameter" to parameter)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            ReturnSummaryFragmentArgs(bundle.requireParcelable("parameter", ReturnSummaryParameter::class.java))
    }
}

/**
 * The key is "returnData" rather than "parameter" as in the other parcelable arguments;
 * `fromBundle` reads that same key.
 */
data class ReturnConfirmationFragmentArgs(val returnData: ReturnConfirmationParameter) : NavArgs {
    fun toBundle() = bundleOf("returnData" to returnData)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            ReturnConfirmationFragmentArgs(bundle.requireParcelable("returnData", ReturnConfirmationParameter::class.java))
    }
}

/**
 * A data class would compare the array by identity, so `equals` and `hashCode` are overridden to
 * compare `links` by content.
 */
data class OrderReturnReferenceFragmentArgs(val links: Array<String>, val orderId: String) : NavArgs {
    fun toBundle() = bundleOf("links" to links, "orderId" to orderId)

    override fun equals(other: Any?) =
        other is OrderReturnReferenceFragmentArgs && links.contentEquals(other.links) && orderId == other.orderId

    /**
     * Equal contents give equal hashes, consistent with `equals`. For example, two separate arrays
     * holding the same strings, with the same `orderId`, give the same value.
     */
    override fun hashCode() = 31 * links.contentHashCode() + orderId.hashCode()

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = OrderReturnReferenceFragmentArgs(
            requireNotNull(bundle.getStringArray("links")) { "Required argument \"links\" is missing" },
            bundle.requireString("orderId")
        )
    }
}

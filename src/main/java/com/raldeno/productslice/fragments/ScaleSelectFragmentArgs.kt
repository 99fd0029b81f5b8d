/*
 * Carries the scale list through a Bundle as a Parcelable array under "contents", so toBundle and
 * fromBundle must agree on that key and element type.
 */
package com.raldeno.productslice.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import com.raldeno.productslice.model.SizeGuideSelection

/**
 * Arguments of the scale sheet: the scales it lists.
 */
@Suppress("ArrayInDataClass")
data class ScaleSelectFragmentArgs(val contents: Array<SizeGuideSelection>) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelableArray("contents", contents) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScaleSelectFragmentArgs {
            bundle.classLoader = ScaleSelectFragmentArgs::class.java.classLoader
            // Each element is cast to SizeGuideSelection, so an element of another type throws
            // ClassCastException; a missing key yields null and throws IllegalArgumentException.
            val contents = bundle.getParcelableArray("contents")?.map { it as SizeGuideSelection }?.toTypedArray()
                ?: throw IllegalArgumentException("Required argument \"contents\" is missing and does not have an android:defaultValue")
            return ScaleSelectFragmentArgs(contents)
        }
    }
}

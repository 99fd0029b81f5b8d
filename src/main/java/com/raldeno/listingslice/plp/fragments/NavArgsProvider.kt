/*
 * Gives a fragment's argument bundle through a function type and fails fast with
 * IllegalStateException when the fragment has no arguments.
 */
package com.raldeno.listingslice.plp.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class NavArgsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments ?:
        throw IllegalStateException("Fragment $fragment has null arguments")
    }
}

/*
 * Builds a debug screen in code: a ScrollView holding a vertical LinearLayout with one Button per
 * label and direction, in the order given. Calling it with no pairs gives an empty column.
 */
package com.raldeno.farfetchshop.fragments.debug

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/** A scrollable column with one button per destination, each navigating there when tapped. */
internal fun Fragment.debugNavigationList(vararg destinations: Pair<String, NavDirections>): View =
    ScrollView(requireContext()).apply {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            destinations.forEach { (label, directions) ->
                addView(Button(context).apply {
                    text = label
                    // findNavController is looked up at tap time, so the fragment must be inside a
                    // navigation host when the button is tapped.
                    setOnClickListener { findNavController().navigate(directions) }
                })
            }
        })
    }

/*
 * Gives static entry points for debug tools: showing them for a fragment with a language callback,
 * an endpoint picker tag, and an endpoint picker fragment.
 */
package com.raldeno.farfetchshop.managers

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.raldeno.core.fragments.FFFragment

object DebugToolsManager {
    @JvmStatic
    fun showDebugTools(
        fragment: FFFragment<*>,
        view: View,
        languages: List<String>?,
        onLanguageSelected: (langCode: String) -> Unit
    ) {
    }

    @JvmStatic
    val endpointPickerTag: String
        get() {
            return ""
        }

    @JvmStatic
    fun getEndpointPicker(extras: Bundle?): Fragment {
        // Returns a new plain Fragment on each call; extras are not read.
        return Fragment()
    }
}

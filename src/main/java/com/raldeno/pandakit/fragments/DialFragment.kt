/*
 * Fills the inherited selection sheet with two customer-service phone lines and dials the chosen
 * one.
 */
package com.raldeno.pandakit.fragments

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.dialAction
import com.raldeno.pandakit.R
import java.util.Locale

/** Lets the user pick the Chinese or English customer service line and dials it. */
class DialFragment : SelectionFragment() {
    init {
        // On a Chinese default locale the Chinese line comes first; otherwise the list is reversed
        // so English comes first.
        val chineseFirst = Locale.getDefault().language == Locale.CHINESE.language
        val lines = listOf(
            R.string.pandakit_cs_contact_phone_language_CN to R.string.pandakit_cs_contact_phone_CN,
            R.string.pandakit_cs_contact_phone_language_EN to R.string.pandakit_cs_contact_phone_EN,
        ).let { if (chineseFirst) it else it.reversed() }
        title = localizedString(R.string.pandakit_cs_contact_phone_language_selection)
        listOptions = lines.map { localizedString(it.first) }
        // The index picks the same pair whose label was shown, so labels and numbers stay in step.
        // Nothing is dialed once the fragment has no context.
        selectedItemAction = { index -> context?.let { localizedString(lines[index].second).dialAction(it) } }
    }
}

package com.raldeno.pandakit.utils

import androidx.fragment.app.Fragment
import com.raldeno.appkit.ui.fragments.BaseFragment

object WindowUtils {
    /** Whether [fragment] sets its own presentation style over the app's default window look. */
    fun hasCustomPresentationStyle(fragment: Fragment?): Boolean =
        (fragment as? BaseFragment<*>)?.presentationStyle != null
}

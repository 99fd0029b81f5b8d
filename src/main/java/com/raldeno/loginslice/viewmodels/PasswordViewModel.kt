/*
 * Accepts a password only if it is non-blank, six or more characters long and matches the
 * NAME_AND_PWD pattern.
 */
package com.raldeno.loginslice.viewmodels

import androidx.lifecycle.ViewModel
import com.raldeno.appkit.utils.RegexUtil

class PasswordViewModel : ViewModel() {
    fun isValidPassword(
        text: CharSequence?,
    ): Boolean = (!text.isNullOrBlank())
             && (text.length >= 6)
             && (RegexUtil.matches(text, RegexUtil.Type.NAME_AND_PWD))
}

/*
 * Builds the styled policy text by passing four policy types and a localized content string to
 * convertToSpannableString.
 */
package com.raldeno.farfetchshop.onboarding

import android.text.SpannableString
import androidx.lifecycle.ViewModel
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.farfetchshop.R
import com.raldeno.pandakit.userpolicy.PolicyType
import com.raldeno.pandakit.userpolicy.convertToSpannableString

class UserPolicyViewModel : ViewModel() {
    /**
     * This is a getter, so each read rebuilds the SpannableString and looks up the localized
     * string again.
     */
    val userPolicyContentText: SpannableString
        get() = listOf(
            PolicyType.RETURN_POLICY,
            PolicyType.TERMS_AND_CONDITIONS,
            PolicyType.PRIVACY,
            PolicyType.USER_INFO
        ).convertToSpannableString(
            content = localizedString(R.string.app_splash_terms_content)
        )
}

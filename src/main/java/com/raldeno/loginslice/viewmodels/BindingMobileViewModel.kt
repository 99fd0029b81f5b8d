/*
 * Supplies the text and flags for a mobile-number screen, based on the BindingParameter.Mode fixed
 * at construction. The dialing code appears only in BINDING_MOBILE, and the user's current phone
 * only in VERIFY_MOBILE. Every text getter recomputes on each read.
 */
package com.raldeno.loginslice.viewmodels

import androidx.lifecycle.ViewModel
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.common.accountRepo
import com.raldeno.loginslice.R
import com.raldeno.loginslice.utils.LoginUtil
import com.raldeno.pandakit.navigations.BindingParameter
import com.raldeno.pandakit.utils.PackageUtil

class BindingMobileViewModel(internal val mode: BindingParameter.Mode) : ViewModel() {

    /**
     * True for every mode except VERIFY_MOBILE, so any other mode counts as binding.
     */
    val binding = mode != BindingParameter.Mode.VERIFY_MOBILE

    val dialingCode: CharSequence?
        get() = when (mode) {
            BindingParameter.Mode.BINDING_MOBILE -> localizedString(R.string.login_cn_national_dialing_code)
            else -> null
        }

    val verifiedMobile
        get() = when (mode) {
            // The phone is null when there is no user, and run passes that null straight to
            // replaceDashesWithSpaces.
            BindingParameter.Mode.VERIFY_MOBILE -> accountRepo.user?.phone.run {
                LoginUtil.replaceDashesWithSpaces(this)
            }
            else -> null
        }

    val pageTitle: String
        get() = when (mode) {
            BindingParameter.Mode.BINDING_MOBILE -> localizedString(R.string.login_binding_mobile_number_title)
            else -> localizedString(R.string.login_verify_mobile_number_title)
        }

    fun isValidMobile(text: String): Boolean {
        return LoginUtil.isValidPhoneNumber(text)
    }

    /**
     * Needed only while binding, and only when the package is not the China package.
     */
    val isPackageCheckNeeded: Boolean
        get() = binding && !PackageUtil.isChinaPackage()
}

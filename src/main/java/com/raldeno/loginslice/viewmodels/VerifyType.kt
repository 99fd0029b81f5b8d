/*
 * Supplies the localized texts for each verification page mode: a title, a subtitle, the label of
 * the button that switches modes, and the label of the main action. The switch label of each mode
 * is the other mode's verification string, so PASSWORD offers SMS and SMS offers password.
 */
package com.raldeno.loginslice.viewmodels

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.loginslice.R

enum class VerifyType {
    PASSWORD,
    SMS;

    /**
     * Built anew on each read, so the strings are looked up again on every access.
     */
    val config: Config
        get() {
            return when(this) {
                PASSWORD -> Config(localizedString(R.string.login_change_mobile_verify_password_title), localizedString(R.string.login_change_mobile_verify_password_description), localizedString(R.string.login_account_verification_sms), localizedString(R.string.login_next_button_on_password_page))
                SMS ->  Config(localizedString(R.string.login_account_verification_sms), localizedString(R.string.login_account_verification_sms_des), localizedString(R.string.login_account_verification_password), localizedString(R.string.login_get_sms_code_newlogin_page))
            }
        }

    data class Config(val title: String, val subtitle: String, val switchButtonText: String, val actionButtonText: String) {
        /**
         * Both getters return the constructor values unchanged.
         */
        val switchTitle get() = switchButtonText
        val buttonTitle get() = actionButtonText
    }
}

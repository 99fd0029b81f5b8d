/*
 * Fixes the register screen's flag and button label from the register mode once, at construction.
 */
package com.raldeno.loginslice.viewmodels

import androidx.lifecycle.ViewModel
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.loginslice.R
import com.raldeno.loginslice.models.RegisterMode as RegisterParameter
import com.raldeno.loginslice.models.RegisterMode.Mode.NORMAL_REGISTER
import com.raldeno.loginslice.models.RegisterMode.Mode.WECHAT_BIND_REGISTER

class EmailRegisterViewModel(private val mode: RegisterParameter.Mode) : ViewModel() {

    val normalRegister: Boolean = mode == NORMAL_REGISTER

    /**
     * This when has no else branch, so adding a Mode value forces a new branch here; the label is
     * read once and never refreshed.
     */
    val buttonText = when (mode) {
        NORMAL_REGISTER -> localizedString(R.string.login_create_account_on_login_page)
        WECHAT_BIND_REGISTER -> localizedString(R.string.login_external_sign_up_bind_button_text_step4)
    }
}

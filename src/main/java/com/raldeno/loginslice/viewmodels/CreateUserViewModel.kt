/*
 * Holds the texts and input rules for the first registration screen. The channel is fixed once
 * from the device locale, mobile for a China locale and email otherwise. The init block derives
 * the step label, title and error message from that channel, while the Mode passed in only chooses
 * the button and link texts. isValidInput and isMobileUnsupported also follow the channel, so a
 * screen built from this model validates one kind of input only.
 */
package com.raldeno.loginslice.viewmodels

import androidx.lifecycle.ViewModel
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appkit.utils.RegexUtil
import com.raldeno.loginslice.R
import com.raldeno.loginslice.models.RegisterMode.Channel
import com.raldeno.loginslice.models.RegisterMode.Mode
import com.raldeno.loginslice.utils.PhoneUtils.isValidPhone
import com.raldeno.pandakit.utils.PackageUtil

/**
 * 仅仅用于注册第一步
 */
class CreateUserViewModel(val mode: Mode) : ViewModel() {
    companion object {
        private const val STEP_FOR_MOBILE = "1/4"
        private const val STEP_FOR_EMAIL = "1/3"
    }

    /**
     * This is read at construction, so a later locale change does not switch the channel of an
     * existing instance.
     */
    val channel = if (LocaleUtil.isChinaLocale()) Channel.MOBILE else Channel.EMAIL

    val step: String
    val title: String
    val errorMessage: String

    init {
        when (channel) {
            Channel.MOBILE -> {
                step = STEP_FOR_MOBILE
                title = localizedString(R.string.login_login_with_mobile)
                errorMessage = localizedString(R.string.login_error_format_mobile_wrong)
            }
            Channel.EMAIL -> {
                step = STEP_FOR_EMAIL
                title = localizedString(R.string.login_login_with_email)
                errorMessage = localizedString(R.string.login_error_format_email_wrong)
            }
        }
    }

    fun getSubmitButtonText(): String =
        when (mode) {
            Mode.NORMAL_REGISTER -> localizedString(R.string.login_register_agree_terms_and_conditions_and_continue)
            Mode.WECHAT_BIND_REGISTER -> localizedString(R.string.login_next_button_on_registration_page)
        }

    fun getCreateAccountText(): String =
        when (mode) {
            Mode.NORMAL_REGISTER -> localizedString(R.string.login_create_account_on_login_page)
            Mode.WECHAT_BIND_REGISTER -> localizedString(R.string.login_external_sign_up_bind_button_text_step4)
        }

    /**
     * Blank text is rejected before any pattern runs. A mobile number is checked after its
     * whitespace becomes dashes, and an email is matched against the EMAIL pattern directly.
     */
    fun isValidInput(text: String): Boolean =
        if (text.isNotBlank())
            when (channel) {
                Channel.MOBILE -> text.isValidPhone()
                Channel.EMAIL -> RegexUtil.matches(text, RegexUtil.Type.EMAIL)
            }
        else false

    fun isNormalMode() = when (mode) {
        Mode.NORMAL_REGISTER -> true
        Mode.WECHAT_BIND_REGISTER -> false
    }

    fun isMobileUnsupported(): Boolean =
        channel == Channel.MOBILE && !PackageUtil.isMobileLoginSupported()
}

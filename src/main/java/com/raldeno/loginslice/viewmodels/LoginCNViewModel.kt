/*
 * Holds the state of a login screen that switches between a phone (SMS) page and a password page.
 * Labels and visibility flags come from the optional LoginParameter.Mode, the mainland-locale
 * check and the China-package check. The mode is read only at construction, while pageType is the
 * mutable driver: togglePageType flips it and posts the new page on switchPageEvent.
 * loginButtonText and switchButtonText re-read pageType on each access, so read them after a
 * toggle. dismissed and passwordSaved are plain flags that the screen sets and reads.
 */
package com.raldeno.loginslice.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.loginslice.R
import com.raldeno.loginslice.models.RegisterMode as RegisterParameter
import com.raldeno.loginslice.utils.LoginUtil
import com.raldeno.loginslice.viewmodels.LoginCNPageType.PASSWORD
import com.raldeno.loginslice.viewmodels.LoginCNPageType.PHONE
import com.raldeno.pandakit.navigations.LoginParameter
import com.raldeno.pandakit.navigations.LoginParameter.Mode.EMAIL_ALREADY_REGISTERED
import com.raldeno.pandakit.utils.PackageUtil
import com.raldeno.pandakit.utils.isValidMailOrPhone
import com.raldeno.pandakit.utils.isValidPassword

/**
 * [LoginCNPageType] managed by this viewModel.
 * Currently, CN supports phone and password as LoginType.
 */
class LoginCNViewModel(
    mode: LoginParameter.Mode?
) : ViewModel() {

    /**
     * True only when no mode was passed; it gates quick login, phone input and isFreshEntry.
     */
    val noMode = mode == null

    val wechatBind = when (mode) {
        LoginParameter.Mode.WECHAT_BIND,
        LoginParameter.Mode.WECHAT_BIND_WITH_REGISTERED_EMAIL -> true
        else -> false
    }
    /**
     * All three conditions must hold, so a China package with a mainland locale hides quick login.
     */
    internal val showQuickLogin = !LoginUtil.isMainlandLocale()
            && noMode
            && PackageUtil.isChinaPackage()
    /**
     * Both email-registered modes count, so WECHAT_BIND_WITH_REGISTERED_EMAIL sets both this flag
     * and wechatBind.
     */
    private val emailRegistered = mode == EMAIL_ALREADY_REGISTERED
            || mode == LoginParameter.Mode.WECHAT_BIND_WITH_REGISTERED_EMAIL
    private var dismissed = false
    /**
     * A record of the password state: to determine whether the user has clicked the saved button password
     */
    private var passwordSaved = false // 密码是否有勾选保存 默认false,未勾选 true,勾选表示 勾选选项`保存密码`为true

    val switchPageEvent: MutableLiveData<Event<LoginCNPageType>> by lazy { MutableLiveData() }

    /**
     * Outside the mainland locale, phone input is enabled only when no mode was given.
     */
    val phoneInputEnabled = LoginUtil.isMainlandLocale() || noMode
    /**
     * Starts on PHONE only for a mainland locale without an email-registered mode; for example,
     * EMAIL_ALREADY_REGISTERED on a mainland locale starts on PASSWORD. Assigning this var
     * directly does not post switchPageEvent.
     */
    var pageType = if (LoginUtil.isMainlandLocale() && !emailRegistered) PHONE else PASSWORD
    var lastInput = ""

    /**
     * Stays true until setDismissed(true) is called, and is never true when a mode was given.
     */
    fun isFreshEntry() = noMode && !dismissed

    val pageTitle: String
        get() =
            localizedString(if (wechatBind && emailRegistered) {
                R.string.login_email_has_been_registered_bind_title
            } else if (wechatBind) {
                R.string.login_external_login_bind_navigation_title
            } else if (emailRegistered) {
                R.string.login_email_has_been_registered_title
            } else {
                R.string.login_title_for_newlogin_page
            })

    val loginButtonText: String
        get() =
            localizedString(when (pageType) {
                PASSWORD -> when (wechatBind) {
                    true -> R.string.login_external_login_bind_login_button_text // 第三方登录-绑定页面 文案
                    else -> R.string.login_loginbutton_on_login_page // 登录页面的登录按钮文案
                }
                PHONE -> R.string.login_get_sms_code_newlogin_page
            })

    val phoneHint: String
        get() =
            localizedString(if (LoginUtil.isMainlandLocale()) {
                R.string.login_placeholder_phone_number_input_box
            } else {
                R.string.login_title_phone_number_input_box
            })

    val switchButtonText: String get() = localizedString(
            when (pageType) {
                PASSWORD -> if (wechatBind) R.string.login_use_sms_third_party_login else R.string.login_sign_in_with_sms // 登录切换成“使用验证码登录”
                PHONE -> if (wechatBind) R.string.login_use_password_third_party_login else R.string.login_use_account_login // 验证码切换成“使用 用户名/密码 登录”
            })

    val showPhoneOption: Boolean
        get() = !wechatBind && LoginUtil.isMainlandLocale()

    /**
     * Never shown during a wechat bind. Otherwise the China package alone is enough, while a
     * mainland locale also needs the PHONE page or isThirdParty. For example, a non-China package,
     * mainland locale, PASSWORD page and isThirdParty false gives false.
     */
    fun showSmsSwitch(isThirdParty: Boolean): Boolean {
        return !wechatBind && (PackageUtil.isChinaPackage() || (LoginUtil.isMainlandLocale()
                        && (pageType == PHONE || isThirdParty)))
    }

    fun togglePageType() {
        // Each call reverses the previous one and posts the new value to switchPageEvent.
        pageType = if (pageType == PASSWORD) PHONE else PASSWORD
        switchPageEvent.postValue(Event(pageType))
    }

    /**
     * Only the current page's fields are checked: phone is ignored on PASSWORD, and mailOrPhone
     * and password are ignored on PHONE.
     */
    fun isInputValid(phone: String, mailOrPhone: String, password: String): Boolean {
        return when (pageType) {
            LoginCNPageType.PASSWORD -> mailOrPhone.isValidMailOrPhone() && password.isValidPassword()
            LoginCNPageType.PHONE ->
                LoginUtil.isValidPhoneNumber(phone)
        }
    }

    /**
     * A wechat bind registers in WECHAT_BIND_REGISTER mode; every other case uses
     * RegisterParameter's default arguments.
     */
    fun buildRegisterParameter() = if (wechatBind) {
        RegisterParameter(mode = RegisterParameter.Mode.WECHAT_BIND_REGISTER)
    } else {
        RegisterParameter()
    }

    fun setDismissed(dismissed: Boolean) {
        this.dismissed = dismissed
    }

    fun isPasswordSaved() = passwordSaved

    fun setPasswordSaved(passwordSaved: Boolean) {
        this.passwordSaved = passwordSaved
    }
}

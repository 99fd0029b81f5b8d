package com.raldeno.loginslice.viewmodels

import android.app.AlertDialog
import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.FacebookSdk
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.store.BiometricPromptManager
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.RegexUtil
import com.raldeno.appkit.utils.boldSpan
import com.raldeno.appservice.auth.AuthException
import com.raldeno.appservice.common.KeyChainStore
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.common.authRepo
import com.raldeno.appservice.common.enableTouchId
import com.raldeno.appservice.user.facebookLogin
import com.raldeno.loginslice.R
import com.raldeno.loginslice.automation.LoginContentDescription
import com.raldeno.loginslice.repos.LoginRepository
import com.raldeno.loginslice.utils.toAuthErrorMsg
import com.raldeno.pandakit.navigations.LoginParameter
import com.raldeno.pandakit.utils.PackageUtil
import com.raldeno.pandakit.captcha.CaptchaChannel
import com.raldeno.pandakit.captcha.getCaptcha
import com.raldeno.pandakit.utils.TouchIdUtils
import com.raldeno.pandakit.utils.isValidMailOrPhone
import com.raldeno.pandakit.utils.isValidPassword
import com.raldeno.socialsdk.SocialPlatform
import com.raldeno.socialsdk.SocialSdk
import com.raldeno.socialsdk.event.SocialAuthEvent
import com.raldeno.socialsdk.model.AuthResult
import kotlinx.coroutines.launch

open class LoginViewModel(private val loginRepo: LoginRepository) : ViewModel(), SocialAuthEvent {
  private var username = ""
  private var password = ""
  private var loading = false
  private var skipBinding = false
  private var onSuccessCallback: (() -> Unit)? = null
  private var autoLoginEnabled = false
  private var loginFailCount = 0
  val authResult: MutableLiveData<Event<Result<Unit>>> by lazy { MutableLiveData<Event<Result<Unit>>>() }
  val loginResult: MutableLiveData<Event<Result<LoginType>>> by lazy { MutableLiveData<Event<Result<LoginType>>>() }
  val weChatResult: MutableLiveData<Event<Result<Unit>>> by lazy { MutableLiveData<Event<Result<Unit>>>() }
  val navigateWeChatBinding: MutableLiveData<Event<Result<Unit>>> by lazy { MutableLiveData<Event<Result<Unit>>>() }
  val loginInfo get() = authResult
  val validationLogin get() = loginResult
  val weChatLogin get() = weChatResult
  val requireBindingPaCode get() = navigateWeChatBinding

  /** Set while the page only verifies the password of the signed-in user. */
  var shouldChangePassword = false
  var accountOrMobile = ""
    private set
  var userPassword = ""
    private set
  var isShowPassword = false
    private set
  val hasFacebookConfig: Boolean get() = FacebookSdk.isInitialized()
  /**
   * This is read once when the view model is built; installing the app later is not seen until a
   * new instance is created.
   */
  private val weChatAvailable =
    SocialSdk.isInstalled(SocialPlatform.WECHAT) &&
      SocialSdk.isSupported(SocialPlatform.WECHAT)

  init {
    // Paired with the unregister in onCleared, so a cleared view model stops receiving social auth
    // callbacks.
    EventBus.register(SocialAuthEvent::class, this)
  }

  fun setCredentials(username: String, pwd: String) {
    this.username = username
    this.password = pwd
  }

  fun setOnSuccessCallback(callback: (() -> Unit)?) {
    this.onSuccessCallback = callback
  }

  fun setLoading(loading: Boolean) {
    this.loading = loading
  }

  fun setSkipBinding(skipBinding: Boolean) {
    this.skipBinding = skipBinding
  }

  fun setLoginFailCount(loginFailCount: Int) {
    this.loginFailCount = loginFailCount
  }

  fun setUsername(username: String) {
    this.username = username
  }

  fun getPassword() = password

  fun getUsername() = username

  fun getLoginFailCount(): Int = loginFailCount

  fun isAutoLoginEnabled() = autoLoginEnabled

  fun isLoading() = loading

  fun isWeChatAvailable() = weChatAvailable

  val hasWeChatConfig: Boolean get() = weChatAvailable

  /** Keeps what the user typed, to put it back when the page comes back. */
  fun saveUserInfo(account: String, password: String) {
    accountOrMobile = account
    userPassword = password
  }

  fun saveIsShowPassword(show: Boolean) {
    isShowPassword = show
  }

  fun isValidateMailOrPhone(mailOrPhone: String?) = mailOrPhone.isValidMailOrPhone()

  fun isValidatePassword(pwd: String?) = pwd.isValidPassword()

  fun isEnableLoginButton(mailOrPhone: String?, pwd: String?) = isValidCredentials(mailOrPhone, pwd)

  /** Biometric login is tried on a plain login page once touch ID is set up. */
  fun shouldAutoLogin(mode: LoginParameter.Mode?) = mode == null && isTouchIdSupported()

  /** Calls [onLoggedIn] when a user is already signed in and the page is not verifying a password. */
  fun requestToken(onLoggedIn: () -> Unit) {
    if (!shouldChangePassword && !accountRepo.user?.token.isNullOrBlank()) onLoggedIn()
  }

  /** Verifies the password of the signed-in user in password-verify mode, else logs in. */
  fun alternativeLogin(userName: String, password: String, loginFrom: LoginType) =
    if (shouldChangePassword) reAuthentication(userName, password) else login(userName, password, loginFrom)

  /** The policy to agree to before logging in, or null when none is needed or it was agreed to. */
  fun getPolicyData(): PolicyData? =
    if (!hasCheckedPolicy && PackageUtil.isPolicyRequired()) {
      PolicyData(localizedString(R.string.login_registration_policy_agree_tip))
    } else null

  /** Logs in with biometrics, enrolling the typed credentials while touch ID is not set up. */
  fun doLogin(context: Context, fragment: Fragment) = authenticate(context, fragment)

  fun exitLogin() = postLoginEvent()

  /** Logs in with a Facebook access token; the outcome is posted to [loginResult] as a FACEBOOK login. */
  fun facebookLogin(token: String) {
    viewModelScope.launch {
      loginResult.postValue(Event(Result.Loading(localizedString(R.string.login_desc_for_login_loading))))
      try {
        accountRepo.facebookLogin(token)
        loginResult.postValue(Event(Result.Success(LoginType.FACEBOOK)))
      } catch (e: Exception) {
        Logger.error("Facebook login fail", e)
        loginResult.postValue(Event(Result.Failure(e.toAuthErrorMsg())))
      }
    }
  }

  fun isValidPassword(pwd: String?) = pwd.isValidPassword()

  /**
   * Validates that both the mail or phone and password are valid.
   *
   * @param mailOrPhone the user's mail or phone.
   * @param pwd the user's password.
   * @return true if both the mail or phone and password are valid, false otherwise.
   */
  fun isValidCredentials(mailOrPhone: String?, pwd: String?): Boolean =
    mailOrPhone.isValidMailOrPhone() && pwd.isValidPassword()

  /**
   * Authenticates a user with the provided credentials and login type.
   *
   * This function checks if a user is already logged in by verifying the user's token. If the user
   * is not logged in, it retrieves a CAPTCHA for password authentication and attempts to
   * authenticate the user using the provided credentials. It supports both normal and touch ID
   * login types.
   *
   * If login fails due to invalid username or password, the login fail count is incremented for
   * phone numbers and reset otherwise.
   *
   * For normal login:
   * - On success, the touch ID is cleared.
   *
   * For touch ID login:
   * - If login fails due to invalid username or password, the touch ID is cleared.
   *
   * @param mailOrPhone The user's email or phone number.
   * @param password The user's password.
   * @param type The type of login (normal or touch ID).
   */
  fun login(mailOrPhone: String, password: String, type: LoginType = LoginType.NORMAL) {
    // Login runs only when no user token is stored; with a token present nothing is posted to
    // loginResult, so observers stay in their previous state.
    val userToken = accountRepo.user?.token
    if (userToken.isNullOrBlank()) {
      // Stored before the coroutine starts, because getUsernameForAuth reads the prefixed username
      // kept by this call.
      val isPhone = validateAndStoreCredentials(mailOrPhone, password)
      viewModelScope.launch {
        // The captcha is awaited before Loading is posted, so the loading state appears only once
        // the captcha step returns.
        val captcha = getCaptcha(CaptchaChannel.PASSWORD)
        loginResult.postValue(
          Event(Result.Loading(localizedString(R.string.login_desc_for_login_loading)))
        )

        try {
          Logger.info("Start login")
          loginRepo.login(
            getUsernameForAuth(),
            password,
            captcha
          )
          // A successful password login clears touch ID; the user can enrol again through the
          // biometric flow.
          if (type == LoginType.NORMAL) {
            TouchIdUtils.clearTouchId()
          }
          loginResult.postValue(Event(Result.Success(type)))
        } catch (e: Exception) {
          Logger.error("Failed to login", e)

          // Only a wrong username or password changes the fail count. Phone logins add one each
          // time, and mail logins reset it to zero. Three wrong phone attempts give a count of 3,
          // and isLoginLocked then returns true.
          if (e is AuthException.InvalidUsernamePassword) {
            if (isPhone) {
              setLoginFailCount(getLoginFailCount() + 1)
            } else {
              setLoginFailCount(0)
            }

            // Stored touch ID credentials that the server rejects are cleared so they are not
            // offered again.
            if (type == LoginType.TOUCHID) {
              TouchIdUtils.clearTouchId()
            }
          }
          loginResult.postValue(Event(Result.Failure(toAuthErrorMessage(e, isPhone))))
        }
      }
    }
  }

  fun isTouchIdSupported(): Boolean = TouchIdUtils.isTouchIdEnabled()

  /**
   * Attempts to log in the user using the provided username and password with touch id login
   * authentication.
   *
   * @param username The username of the user.
   * @param password The password of the user.
   */
  fun loginWithTouchId(username: String, password: String) {
    login(username, password, LoginType.TOUCHID)
  }

  fun loginWithPair(pair: Pair<String, String>) {
    (pair.first to pair.second).run { loginWithTouchId(first, second) }
  }

  fun onTouchIdAuthSuccess() {
    enableTouchIdLogin()
    onSuccessCallback?.invoke()
    // enableTouchIdLogin saves the current username and password, so it must run after
    // setCredentials. The callback fires before the login event, and the event is not posted when
    // binding is skipped.
    if (!skipBinding) {
      postLoginEvent()
    }
  }

  fun onTouchIdAuthFallback() {
    if (skipBinding) {
      onSuccessCallback?.invoke()
    } else {
      // The login event is posted only if a session token already exists.
      if (!accountRepo.user?.token.isNullOrBlank()) {
        onSuccessCallback?.invoke()
        postLoginEvent()
      }
    }
  }

  /**
   * Stores the credentials, prefixing phone numbers with "+86-" when missing.
   *
   * @return true if [mailOrPhone] is a phone number.
   */
  fun validateAndStoreCredentials(mailOrPhone: String, password: String): Boolean {
    var username: String
    val isPhone = RegexUtil.matches(mailOrPhone, RegexUtil.Type.PHONE)
    username = when {
      // The check is a plain prefix test, so "13800000000" becomes "+86-13800000000", while
      // anything already starting with "+86", with or without the dash, is kept as given.
      isPhone && !mailOrPhone.startsWith("+86") -> "+86-$mailOrPhone"
      else -> mailOrPhone
    }
    setCredentials(username = username, pwd = password)
    return isPhone
  }

  fun getUsernameForAuth() = username

  fun postLoginEvent() {
    loginRepo.postUserDidLoginEvent()
  }

  override fun onAuthSuccess(result: AuthResult, platform: SocialPlatform) {
    super.onAuthSuccess(result, platform)
    if (platform == SocialPlatform.WECHAT) {
      weChatLogin(result)
    }
  }

  fun weChatLogin(result: AuthResult) {
    weChatResult.postValue(Event(Result.Loading(localizedString(R.string.login_desc_for_login_loading))))
    viewModelScope.launch {
      try {
        Logger.info("Start WeChat login")
        loginRepo.weChatLogin(result.code, result.openId)
        // Login success
        TouchIdUtils.clearTouchId()
        weChatResult.postValue(Event(Result.Success(Unit)))
      } catch (e: Exception) {
        Logger.error("WeChat login fail")
        val msg =
          if (e is AuthException.ExternalBindNeeded) {
            navigateWeChatBinding.postValue(Event(Result.Success(Unit)))
            ""
          } else {
            e.toAuthErrorMsg()
          }
        weChatResult.postValue(
          Event(Result.Failure(msg))
        )
      }
    }
  }

  fun showAuthDialog(
    context: Context,
    fragment: Fragment,
    onDisagree: () -> Unit
  ) {
    // The dialog cannot be cancelled, so the user must choose one of the buttons and onDisagree is
    // not bypassed by dismissing it.
    AlertDialog.Builder(context, R.style.AlertDialog)
      .setCancelable(false)
      .setTitle(R.string.login_touch_ID_login_setup_confirm_title)
      .setMessage(R.string.login_touch_ID_login_setup_confirm_detail)
      .setPositiveButton(localizedString(R.string.login_confirm_in_popup).boldSpan()) { _, _
        ->
        authenticate(context, fragment)
      }
      .setNegativeButton(localizedString(R.string.login_cancel_in_popup).boldSpan()) { _, _ ->
        onDisagree()
      }
      .show()
      .apply {
        // Buttons exist only after show(), so content descriptions are set on the shown dialog.
        getButton(AlertDialog.BUTTON_POSITIVE).setContentDesc(
          LoginContentDescription.BTN_BIOMETRIC_CONFIRM.value
        )
        getButton(AlertDialog.BUTTON_NEGATIVE).setContentDesc(
          LoginContentDescription.BTN_BIOMETRIC_CANCEL.value
        )
      }
  }

  fun authenticate(context: Context, fragment: Fragment) {
    val biometricManager = BiometricManager.from(context)
    if (biometricManager.canAuthenticate(Authenticators.BIOMETRIC_WEAK) ==
      BiometricManager.BIOMETRIC_SUCCESS
    ) {
      val promptInfo =
        BiometricPrompt.PromptInfo.Builder()
          .setTitle(localizedString(R.string.login_touch_ID_login_popup_title))
          .setNegativeButtonText(localizedString(R.string.login_cancel_in_popup))
          .build()
      // Without an attached activity there is no manager, and the prompt is silently skipped.
      val biometricPromptManager =
        fragment.activity?.let { BiometricPromptManager(it, promptInfo) }

      // While binding is skipped or touch ID is not yet enabled, the entered credentials are
      // encrypted for enrolment. Otherwise the stored pair is decrypted and used to log in. A
      // missing stored value is passed on as empty.
      if (skipBinding || !isTouchIdSupported()) {
        biometricPromptManager?.encryptCredentials(
          username,
          password,
          ::onTouchIdAuthFallback,
          { onTouchIdAuthSuccess() }
        )
      } else {
        // touch id login biometric prompt
        biometricPromptManager?.decryptCredentials(
          KeyChainStore.getStoredUsername().orEmpty(),
          KeyChainStore.getStoredPassword().orEmpty(),
          ::onTouchIdAuthFallback,
          ::loginWithPair
        )
      }
    }
  }

  fun reAuthentication(mailOrPhone: String, password: String) {
    val isPhone = validateAndStoreCredentials(mailOrPhone, password)
    viewModelScope.launch {
      val captcha = getCaptcha(CaptchaChannel.PASSWORD)
      // Unlike login, this neither checks for an existing token nor changes the fail count.
      authResult.postValue(Event(Result.Loading()))

      try {
        authRepo.validateUserTokenByPassword(getUsernameForAuth(), password, captcha)
        authResult.postValue(Event(Result.Success(Unit)))
      } catch (e: Exception) {
        Logger.error("Failed to authentication", e)
        authResult.postValue(Event(Result.Failure(toAuthErrorMessage(e, isPhone))))
      }
    }
  }

  override fun onCleared() {
    EventBus.unregister(SocialAuthEvent::class, this)
    super.onCleared()
  }

  fun toAuthErrorMessage(e: Exception, isMobile: Boolean) = e.toAuthErrorMsg(isMobile)

  fun isLoginLocked(): Boolean = loginFailCount >= MAX_RETRY_COUNT

  fun enableTouchIdLogin() {
    // The flag is set before the credentials are saved.
    KeyValueStore.enableTouchId = true
    KeyChainStore.saveCredentials(
      username,
      password
    )
  }

  companion object {
    private const val MAX_RETRY_COUNT = 3
  }
}
